/*
 * Edits a user's first name, last name, phone and gender, and submits them with
 * ApiClient.updateProfile. initView reads the user passed in the intent and sets the starting
 * gender. Taps on tv_male and tv_female change the gender and redraw both buttons through
 * updateGenderView. Submit checks that the three text fields are not empty and sends gender as "1"
 * or "2". On success it shows the reply message, finishes, copies the values into the passed user
 * and posts them in a UserUpdateEvent on the default EventBus.
 */
package com.norvotia.mmm.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.UserBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import org.greenrobot.eventbus.EventBus;
import event.UserUpdateEvent;

public class RenameActivity extends BaseActivity {


    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;

    /**
     * 1 means male and 2 means female, as set by the tv_male and tv_female taps. The form starts
     * on the user's gender, or on male when it is not female.
     */
    private int gender=1;
    /**
     * The user object from the intent, read in initView and changed in the submit callback.
     */
    private UserBean.DataBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename;
    }

    /**
     * Swaps the text color and background between the two options so only the chosen one has the
     * shape_ffe79e_50dp background. Any gender other than 1 draws female as chosen.
     */
    private void updateGenderView(){
        if(gender==1){
            tvMale.setTextColor(0xFF000000);
            tvMale.setBackgroundResource(R.drawable.shape_ffe79e_50dp);
            tvFemale.setTextColor(0xFF999999);
            tvFemale.setBackgroundResource(R.drawable.shape_f7f7f7_1px);
        }else{
            tvFemale.setTextColor(0xFF000000);
            tvFemale.setBackgroundResource(R.drawable.shape_ffe79e_50dp);
            tvMale.setTextColor(0xFF999999);
            tvMale.setBackgroundResource(R.drawable.shape_f7f7f7_1px);
        }
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The caller must pass a serializable UserBean.DataBean under "user", because onSuccess
        // writes into it. Its sex ("2" female) chooses the gender drawn.
        userData= (UserBean.DataBean) getIntent().getSerializableExtra("user");
        // equals is called on the literal, so a null sex also leaves the default of 1.
        if ("2".equals(userData.getSex())) gender=2;
        updateGenderView();
    }



    @OnClick({R.id.tv_male, R.id.tv_female, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_male:
                gender=1;
                updateGenderView();
                break;
            case R.id.tv_female:
                gender=2;
                updateGenderView();
                break;
            case R.id.tv_submit:
                // The three text fields must be non-empty, checked in the order first name, last
                // name, phone. Each failure shows its own toast, and the phone gets no format
                // check.
                if(TextUtils.isEmpty(etFirstName.getText())){
                    ToastUtils.showShort(getString(R.string.enter_firstname_null));
                    return;
                }
                if(TextUtils.isEmpty(etLastName.getText())){
                    ToastUtils.showShort(getString(R.string.enter_lastname_null));
                    return;
                }
                if(TextUtils.isEmpty(etPhone.getText())){
                    ToastUtils.showShort(getString(R.string.enter_phone_null));
                    return;
                }
                // The fields are read again here, untrimmed, and gender is mapped to the string
                // "1" or "2".
                ApiClient.getInstance().updateProfile(context, etFirstName.getText().toString(),
                        etLastName.getText().toString(), etPhone.getText().toString(),
                        gender==1?"1":"2",
                        new ApiClient.ResultCallback<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtils.showShort(baseBean.getMsg());
                        // The submitted names, phone and gender are copied into userData, then
                        // posted in a UserUpdateEvent.
                        finishActivity();
                        userData.setFirst_name(etFirstName.getText().toString());
                        userData.setLast_name(etLastName.getText().toString());
                        userData.setMobile(etPhone.getText().toString());
                        userData.setSex(gender==1?"1":"2");
                        // true and the updated userData go to subscribers of UserUpdateEvent on
                        // the default bus.
                        EventBus.getDefault().post(new UserUpdateEvent(true, userData));
                    }

                });
                break;
            default:
                break;
        }
    }
}
