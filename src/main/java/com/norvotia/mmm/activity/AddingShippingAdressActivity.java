/*
 * Form for adding a shipping address. The country list is requested on start; the user picks a
 * country and then a zone from wheel pickers, and the zones are fetched for each chosen country.
 * The submit tap checks the country, the zone and six text fields, then saves the address with a
 * default flag and closes. selectedCountry and selectedZone are -1 until chosen in this session.
 * savedCountry and savedZone come from PrefsStore and only set where each wheel starts; they are
 * stored again as "country_zone" after each zone choice.
 */
package com.norvotia.mmm.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.common.PrefsStore;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.CountryZoneBean;
import com.norvotia.mmm.entity.JsonBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;

import builder.OptionsPickerBuilder;
import listener.OnDismissListener;
import listener.OnOptionsSelectListener;
import picker.OptionsPickerView;

/**
 * 新增地址
 */
public class AddingShippingAdressActivity extends BaseActivity {

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.img_country_add)
    ImageView imgCountryAdd;
    @BindView(R.id.tv_area_num)
    TextView tvAreaNum;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.et_zip)
    EditText etZip;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.img_zone_add)
    ImageView imgZoneAdd;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_email)
    EditText etEmail;

    private ArrayList<JsonBean> jsonBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtOptions = new ArrayList<>();

    private OptionsPickerView countryPicker;    // 国家选择器
    private OptionsPickerView zonePicker;       // 地区选择器
    private ArrayList<CountryZoneBean.DataBean.CountryListBean> countryList = new ArrayList<>(); // 国家列表
    private ArrayList<CountryZoneBean.DataBean.CountryListBean> zoneList = new ArrayList<>(); // 地区列表
    /**
     * Index into countryList chosen in this session; -1 blocks both opening the zone picker and
     * submitting.
     */
    private int selectedCountry = -1;     // 国家选择索引
    /**
     * Index into zoneList; reset to -1 whenever a different country is chosen.
     */
    private int selectedZone = -1;        // 地区选择索引
    /**
     * Starting wheel positions read from preferences; both stay 0 when nothing usable is stored.
     */
    private int savedCountry = 0;         // 保存国家索引
    private int savedZone = 0;            // 保存地区索引

    private boolean isDefaultAddress = true;    // 默认地址
    private int addressType = 1;            // 收货地址类型, 1:家里, 2:公司
    private String areaCode = "";           // 国际区号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adding_shipping_adress;
    }

    @Override
    protected void initData() {
        // Stored as "country_zone", e.g. "3_7", which gives savedCountry 3 and savedZone 7; a
        // value without "_" keeps the defaults.
        String Last = PrefsStore.getCountryZonePosition(context);
        if (Last != null && Last.contains("_")) {
            String[] lastArr = Last.split("_");
            savedCountry = Integer.parseInt(lastArr[0]);
            savedZone = Integer.parseInt(lastArr[1]);
        }

        // Fetched at start so the first tap on the country icon can show the picker right away.
        requestCountries();
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.img_country_add, R.id.img_zone_add, R.id.tv_default, R.id.tv_home, R.id.tv_company, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_company: // 公司地址
                addressType = 2;
                updateTypeButtons();
                break;
            case R.id.tv_home: // 家庭地址
                addressType = 1;
                updateTypeButtons();
                break;

            case R.id.img_country_add:
                // While the country list is still empty, a tap only requests it again and shows no
                // picker, so the user has to tap once more.
                if (countryList.size() == 0) {
                    requestCountries();
                } else {
                    // The icon changes to qa_sub while a picker is open, and each picker's dismiss
                    // listener sets it back to qa_add.
                    imgCountryAdd.setImageResource(R.mipmap.qa_sub);
                    showCountryPicker();
                }
                break;
            case R.id.img_zone_add:
                if (selectedCountry == -1) {    // 检查是否选择国家
                    ToastUtils.showShort(R.string.address_choose_country);
                    return;
                }

                // zoneList is emptied whenever a different country is chosen, and it can also be
                // empty when the background zone load has not returned yet; it is then fetched
                // here for the selected country.
                if (zoneList.size() == 0) {
                    ApiClient.getInstance().getZones(context, countryList.get(selectedCountry).getId() + "", new ApiClient.ResultCallback<CountryZoneBean>() {
                        @Override
                        public void onSuccess(CountryZoneBean response) {
                            if (response == null) {
                                imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                                return;
                            }
                            zoneList.clear();
                            zoneList.addAll(response.getData().getCountry_list());

                            // An empty zone list for the country shows a network error toast and
                            // opens no picker.
                            if (zoneList.size() == 0) {
                                ToastUtils.showShort(R.string.neterror);
                                return;
                            }

                            imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                            showZonePicker();
                        }
                    });

                } else {
                    imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                    showZonePicker();
                }
                break;
            case R.id.tv_default:   // 默认地址
                // Toggles the flag; updateTypeButtons then redraws all three buttons from the
                // current state.
                isDefaultAddress = !isDefaultAddress;
                updateTypeButtons();
                break;
            case R.id.tv_add:
                // Checks run in order: country, zone, contact name, mobile, last name, street,
                // zip, city; the first missing one shows its toast and stops the save.
                if (selectedCountry == -1) {    // 检查是否选择国家
                    ToastUtils.showShort(R.string.address_choose_country);
                    return;
                }

                if (selectedZone == -1) {   // 检查是否选择地区
                    ToastUtils.showShort(R.string.address_choose_zone);
                    return;
                }

                if (TextUtils.isEmpty(etContactName.getText())) {
                    ToastUtils.showShort(R.string.address_choose_name);
                    return;
                }

                if (TextUtils.isEmpty(etMobile.getText())) {
                    ToastUtils.showShort(R.string.address_choose_mobile);
                    return;
                }

                if (TextUtils.isEmpty(etLastName.getText())) {
                    ToastUtils.showShort(R.string.address_choose_last_name);
                    return;
                }

                if (TextUtils.isEmpty(etStreet.getText())) {
                    ToastUtils.showShort(R.string.address_choose_street_address);
                    return;
                }

                if (TextUtils.isEmpty(etZip.getText())) {
                    ToastUtils.showShort(R.string.address_choose_zip);
                    return;
                }

                if (TextUtils.isEmpty(etCity.getText())) {
                    ToastUtils.showShort(R.string.address_choose_city);
                    return;
                }

                // 添加地址
                ApiClient.getInstance().saveAddress(context, etContactName.getText().toString(), etLastName.getText().toString(),
                        countryList.get(selectedCountry).getId() + "", zoneList.get(selectedZone).getId() + "",
                        etCity.getText().toString(), etStreet.getText().toString(), etZip.getText().toString(),
                        etMobile.getText().toString(), isDefaultAddress ? "1" : "0", new ApiClient.ResultCallback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean response) {
                                if (response == null) return;

                                // When the server message equals the fixed success text, a
                                // localized string is shown instead; any other message is shown as
                                // it is, and the screen closes either way.
                                if (response.getMsg().equals("添加成功")) {
                                    ToastUtils.showShort(R.string.address_successfully_added);
                                } else {
                                    ToastUtils.showShort(response.getMsg());
                                }

                                finishActivity();
                            }
                        });
                break;
        }
    }

    /**
     * 1. 获取国家列表
     */
    private void requestCountries() {
        ApiClient.getInstance().getCountries(context, data -> onCountriesLoaded(data));
    }

    /**
     * A null result leaves countryList as it was, so a later tap on the country icon will request
     * it again.
     */
    private void onCountriesLoaded(CountryZoneBean data) {
        if (data == null) return;
        countryList.clear();
        countryList.addAll(data.getData().getCountry_list());
    }

    /**
     * 更新收货地址类型与默认收货地址按钮状态
     */
    private void updateTypeButtons() {
        // The selected state uses the shape_ffe79e_50dp background and the unselected state uses
        // shape_f7f7f7_1px.
        tvDefault.setBackgroundResource(isDefaultAddress ? R.drawable.shape_ffe79e_50dp : R.drawable.shape_f7f7f7_1px);
        tvHome.setBackgroundResource(addressType == 1 ? R.drawable.shape_ffe79e_50dp : R.drawable.shape_f7f7f7_1px);
        tvCompany.setBackgroundResource(addressType == 2 ? R.drawable.shape_ffe79e_50dp : R.drawable.shape_f7f7f7_1px);
    }

//        region 对话框

    /**
     * 显示国家选择器
     */
    private void showCountryPicker() {
        // A saved index past the end of the list is reset to 0, and this tap then shows no picker.
        if (countryList.size() <= savedCountry) {
            savedCountry = 0;
            return;
        }

        // The picker is built once and reused; on reuse, only the starting position is reset to
        // savedCountry.
        if (countryPicker != null) {
            countryPicker.setSelectOptions(savedCountry);
            countryPicker.show();
        } else {
            countryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (selectedCountry != options1) {
                        // Choosing a different country clears the chosen zone, its text and the
                        // old country's zones, and reloads zones. Re-picking the same country
                        // keeps the zone.
                        selectedCountry = options1;
                        selectedZone = -1;
                        tvZone.setText("");
                        zoneList.clear();

                        // Adds a leading "+" when missing, so "44" shows as "+44" and "+1" stays
                        // "+1".
                        areaCode = countryList.get(options1).getArea_code();
                        if (!areaCode.startsWith("+")) {
                            areaCode = "+" + areaCode;
                        }

                        tvAreaNum.setText(areaCode);

                        // 加载相对应地区
                        ApiClient.getInstance().getZones(context, "" + countryList.get(options1).getId(), new ApiClient.ResultCallback<CountryZoneBean>() {
                            @Override
                            public void onSuccess(CountryZoneBean response) {
                                if (response == null) return;

                                zoneList.clear();
                                zoneList.addAll(response.getData().getCountry_list());
                            }
                        });
                    }

                    // The country text is set on every confirm, including when the same country is
                    // picked again.
                    String tx = countryList.get(options1).getPickerViewText();
                    tvCountry.setText(tx);
                }
            })
                    .setTitleText(getString(R.string.address_country))
                    .setTitleSize(20)
                    .setContentTextSize(20)
                    .setSubmitText(getString(R.string.address_confirm))
                    .setCancelText(getString(R.string.address_cancel))
                    .setSubCalSize(15)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(0xFF333333)
                    .setCancelColor(0xFF333333)
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setContentTextSize(18)
                    .setTextColorCenter(0xFF000000)
                    .setTextColorOut(0xFF666666)
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(Color.WHITE)
                    .setCyclic(false, false, false)
                    .setSelectOptions(savedCountry)
                    .build();

            // The country list is handed to the picker only here, when it is first built.
            countryPicker.setPicker(countryList);
            countryPicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    imgCountryAdd.setImageResource(R.mipmap.qa_add);
                }
            });
            countryPicker.show();
        }

    }

    /**
     * 地址选择器
     */
    private void showZonePicker() {
        // The saved zone index belongs to the saved country, so for any other selected country the
        // wheel starts at 0.
        if (savedCountry != selectedCountry) {
            savedZone = 0;
        }

        if (zonePicker != null) {
            // On reuse the list is set again, because zoneList now holds the zones of whichever
            // country is selected.
            zonePicker.setPicker(zoneList);
            zonePicker.setSelectOptions(savedZone);
            zonePicker.show();
        } else {
            zonePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = zoneList.get(options1).getPickerViewText();
                    selectedZone = options1;
                    tvZone.setText(tx);

                    // Persists both indexes, e.g. country 2 and zone 5 as "2_5", which initData
                    // reads back next time the screen opens.
                    savedCountry = selectedCountry;
                    savedZone = selectedZone;
                    PrefsStore.saveCountryZonePosition(context, savedCountry + "_" + savedZone);
                }
            })
                    .setTitleText(getString(R.string.address_choose_zone))
                    .setTitleSize(20)
                    .setContentTextSize(20)
                    .setSubmitText(getString(R.string.address_confirm))
                    .setCancelText(getString(R.string.address_cancel))
                    .setSubCalSize(15)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(0xFF333333)
                    .setCancelColor(0xFF333333)
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setContentTextSize(18)
                    .setTextColorCenter(0xFF000000)
                    .setTextColorOut(0xFF666666)
                    .setLineSpacingMultiplier(2f)
                    .setDividerColor(Color.WHITE)
                    .setCyclic(false, false, false)
                    .setSelectOptions(savedZone)
                    .build();

            zonePicker.setPicker(zoneList);
            zonePicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    imgZoneAdd.setImageResource(R.mipmap.qa_add);
                }
            });
            zonePicker.show();
        }
    }

//    endregion

}
