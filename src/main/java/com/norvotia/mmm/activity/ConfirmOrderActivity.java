/*
 * Runs checkout in two stages. Before an order exists, it quotes totals for the chosen address,
 * shipping type, coupon and payment method. Once the server creates the order, the same screen
 * switches to a payment stage. Setup reads the launch intent (cart ids, one goods choice, or an
 * existing order); initData then loads notices, payment methods and shipping types, and the
 * payment list load chains into the default address and the first quote. Quotes and order creation
 * share the requestParams map, while payId/payIdTemp, westernId, couponId and shippingId carry the
 * current choices between requests. Payment happens in a bottom dialog whose container shows
 * either a WebView with the payment page or the billing address form, switched by billingMode;
 * each page load polls the order status so the screen can leave for the order detail once paid.
 */
package com.norvotia.mmm.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norvotia.mmm.databinding.ActivityConfirmOrderRollviewItemBinding;
import com.norvotia.mmm.databinding.ActivityPaymentMethodCreditCardDialogBinding;
import com.norvotia.mmm.entity.AddressBean;
import com.norvotia.mmm.entity.CheckInfoBean;
import com.norvotia.mmm.entity.CountryZoneBean;
import com.norvotia.mmm.entity.CouponBean;
import com.norvotia.mmm.entity.DeliveryTypeBean;
import com.norvotia.mmm.entity.NoticeBean;
import com.norvotia.mmm.entity.OrderDetailBean;
import com.norvotia.mmm.entity.PayBean;
import com.norvotia.mmm.entity.PayTypeBean;
import com.norvotia.mmm.entity.UpdatePayBean;
import com.norvotia.mmm.widget.AutoConstraintLayout;
import com.norvotia.mmm.widget.RollView;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.rkwl.luxuryhub.R;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;
import app.api.ApiClient;
import builder.OptionsPickerBuilder;
import app.common.ActivityStack;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.HtmlUtils;
import app.common.ImageLoadUtils;
import app.common.PrefsStore;
import event.AddressEvent;
import event.CloseEvent;
import event.FinishEvent;
import event.RefreshEvent;
import listener.OnDismissListener;
import listener.OnOptionsSelectListener;
import picker.OptionsPickerView;
import util.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定订单
 */

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.con)
    AutoConstraintLayout con;
    @BindView(R.id.lv_goods)
    Scroll4Listview lvGoods;
    @BindView(R.id.lv_shipping)
    Scroll4Listview lvShipping;
    @BindView(R.id.tv_shipping_money)
    TextView tv_shipping_money;
    @BindView(R.id.img_coupon_right)
    ImageView imgCouponRight;
    @BindView(R.id.con_no_address)
    AutoConstraintLayout conNoAddress;
    @BindView(R.id.con_address)
    AutoConstraintLayout conAddress;
    @BindView(R.id.lv_payment)
    Scroll4Listview lvPayment;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_money)
    TextView tv_coupon_money;
    @BindView(R.id.tv_payment_discount_money)
    TextView tvPaymentDiscountMoney;
    @BindView(R.id.click_coupon)
    View clickCoupon;
    @BindView(R.id.tv_pay_order_num)
    TextView tvPayOrderNum;
    @BindView(R.id.tv_order_total_money)
    TextView tvOrderTotalMoney;
    @BindView(R.id.con_pay)
    AutoConstraintLayout conPay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_sub_total_money)
    TextView tv_sub_total_money;
    /**
     * Launch parameters read in initView; which of them are set depends on from_type: cart ids, a
     * single goods choice, or an existing order id and number.
     */
    private String fromType, cartIds, orderId, goodsLabel, goodsValue, goodsNumber, orderNumber;
    private int goodsId;
    @BindView(R.id.tv_tax_money)
    TextView tv_tax_money;
    @BindView(R.id.tv_extra_discount_money)
    TextView tvExtraDiscountMoney;
    @BindView(R.id.rollView)
    RollView rollView;
    /**
     * 支付的dialog
     */
    private Dialog payDialog;
    /**
     * 加载支付url
     */
    private WebView payWebView;
    private ProgressBar progressBar;
    private TextView dialogTitle, refreshButton;
    //收货人姓名
    @BindView(R.id.tv_name)
    TextView tvName;
    //收货人电话
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    //收货人地址
    @BindView(R.id.tv_address)
    TextView tvAddress;
    //选中的地址
    AddressBean.DataBean.AddresslistBean selectedAddress;
    private LinearLayout webContainer;
    /**
     * Payment page per payment method, keyed by the id's string form (id 12 is stored under "12").
     * A hit lets the pay button reopen the page without asking the server again. The map is
     * rebuilt empty every time the payment list loads.
     */
    private HashMap<String, String> payUrlMap;
    //订单详情中的账单地址信息
    private OrderDetailBean.DataBean.BillingAddressBean billingAddress;
    //创建dialog的binding
    private ActivityPaymentMethodCreditCardDialogBinding billingBinding;
    //商品列表
    private List<CheckInfoBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Package-visible because PayMethodAdapter and PayChildClickListener read and change it. It is
     * the list the payment adapter renders, so it is only cleared and refilled, never replaced.
     */
    List<PayTypeBean.DataBean.PaylistBean> payTypeList = new ArrayList<>();
    private List<DeliveryTypeBean.DataBean> shippingTypeList = new ArrayList<>();
    //地址信息
    private String addressSummary;
    //商品列表adapter
    private CommonAdapter<CheckInfoBean.DataBean.GoodsListBean> goodsAdapter;
    //支付列表adapter
    private CommonAdapter<PayTypeBean.DataBean.PaylistBean> payMethodAdapter;
    //选中的优惠券
    private CouponBean.DataBean.UserCouponsListBean selectedCoupon;
    //商品列表bean
    private CheckInfoBean.DataBean checkInfo;
    //选中的优惠券id
    private Integer couponId = 0;
    //支付id
    private Integer payId = 0;
    //支付id临时
    Integer payIdTemp = 0;
    //选中的配送类型下标
    private Integer selectedShippingIndex = 0;
    //配送类型id
    private Integer shippingId = -1;
    /**
     * Wid of the selected child account of the chosen method, or empty when that method has no
     * children. Sent as western_id when the order is created and to updatePayment, and written by
     * both payment adapters.
     */
    String westernId = "";
    //paylist支持的选择支付者的账号
    private String payAccount = "";
    /**
     * Rate returned by the last updatePayment reply, forwarded as the discount extra to
     * PaySuccessfullyActivity.
     */
    private String paymentRate = "";
    /**
     * Index into payTypeList of the highlighted method. It is -1 until the list loads;
     * onPayListLoaded then sets it to 0 and selectPayMethod moves it.
     */
    private int selectedPayIndex = -1;

    /**
     * Notices shown in rollView; its size decides whether flipping runs, which happens only with
     * more than one notice.
     */
    private List<NoticeBean.DataBean> noticeList = new ArrayList<>();

    @Override
    protected void initView() {
        Intent fromIntent = getIntent();
        // Without from_type all launch fields stay null, so neither quote branch in
        // requestCheckInfo sends anything.
        if (fromIntent.hasExtra("from_type")) {
            fromType = fromIntent.getStringExtra("from_type");
            if (fromType.equals("cart")) {
                cartIds = fromIntent.getStringExtra("ids");
            } else
                if (fromType.equals("goods")) {
                    goodsId = fromIntent.getIntExtra("id", -1);
                    goodsLabel = fromIntent.getStringExtra("label");
                    goodsValue = fromIntent.getStringExtra("value");
                    goodsNumber = fromIntent.getStringExtra("number");
                } else
                    if (fromType.equals("order")) {
                        orderId = fromIntent.getStringExtra("order_id");
                        orderNumber = fromIntent.getStringExtra("order_number");
                        // An existing order skips the quote stage: the screen switches to the
                        // payment layout at once, and orderMode 1 routes the pay button to payment
                        // instead of order creation.
                        showPaymentStage();
                        orderMode = 1;
                    }
        }
        // The adapters must exist before the list loads started in initData call
        // notifyDataSetChanged on them.
        initListAdapters();
        initBillingDialogView();
    }

    /**
     * init the adapter
     */
    private void initListAdapters() {
        // Rows bind directly to goodsList, which every quote reply refills. Each row shows the
        // price with its unit, the quantity as "X2" for two items, and the chosen specification as
        // "label : value".
        goodsAdapter = new CommonAdapter<CheckInfoBean.DataBean.GoodsListBean>(context, R.layout.activity_confirm_order_lv_item, goodsList) {
            @Override
            protected void convert(CommonViewHolder holder, CheckInfoBean.DataBean.GoodsListBean item, int position) {
                ViewHelper.adapt(holder.getItemView());
                ImageLoadUtils.loadImage(context, item.getImage(), holder.getView(R.id.img_goods));
                holder.setText(R.id.tv_money, AppUtils.withUnit(item.getSales_price()));
                holder.setText(R.id.tv_num, "X" + item.getNumber());
                holder.setText(R.id.tv_name, item.getGoods_name());
                holder.setText(R.id.tv_specifications, item.getLabel() + " : " + item.getValue());
            }
        };
        lvGoods.setAdapter(goodsAdapter);
        // Payment rows use a separate adapter class that holds this activity, so its clicks can
        // change payIdTemp, westernId and the selection here.
        payMethodAdapter = new PayMethodAdapter(this, context, R.layout.activity_payment_method_rv_item, payTypeList);
        lvPayment.setAdapter(payMethodAdapter);
        shippingAdapter = new CommonAdapter<DeliveryTypeBean.DataBean>(context, R.layout.activity_confirm_order_shipping_rv_item, shippingTypeList) {
            @Override
            protected void convert(CommonViewHolder holder, final DeliveryTypeBean.DataBean item, final int position) {
                holder.setText(R.id.tv_name, item.getDelivery_name());
                holder.setText(R.id.tv_shipping_time, item.getPrescription_start() + "-" + item.getPrescription_end() + getString(R.string.order_carrier_days));
                holder.setText(R.id.tv_des1, item.getDelivery_desc());
                // The selected row gets the filled background and the others the outlined one; the
                // selection flag lives on the items themselves.
                if (item.isSelected()) {
                    holder.getItemView().setBackgroundResource(R.drawable.shape_ffe79e_7dp);
                } else {
                    holder.getItemView().setBackgroundResource(R.drawable.rect_ffe79e_7dp_3px);
                }
                ImageLoadUtils.loadImageWithPlaceholder(context, item.getIcon(), holder.getView(R.id.img_logo),
                        R.mipmap.ic_launcher);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shipping cannot be changed before an address is chosen.
                        if (selectedAddress == null) {
                            ToastUtils.showShort(R.string.order_select_address);
                            return;
                        }
                        // Tapping the row that is already selected does nothing. Otherwise the old
                        // index is cleared before the new one is stored, so exactly one item stays
                        // selected. For example, moving from row 0 to row 2 unsets item 0, sets
                        // item 2 and records item 2's shipping_id.
                        if (!item.isSelected()) {
                            shippingTypeList.get(selectedShippingIndex).setSelected(false);
                            item.setSelected(true);
                            notifyDataSetChanged();
                            selectedShippingIndex = position;
                            shippingId = item.getShipping_id();
                            // A new quote is requested only once a payment method is known; payId
                            // 0 means none has been chosen yet.
                            if (selectedAddress != null && payId != 0) {
                                onPostInit();
                            }
                        }
                    }
                });
            }
        };
        lvShipping.setAdapter(shippingAdapter);
    }


    /**
     * 底部 的运费和优惠券显示
     *
     * @param checkInfoBean
     */
    private void showOrderTotals(CheckInfoBean.DataBean checkInfoBean) {
        if (checkInfoBean != null) {

            // A total the server reports as negative (for example "-4.50") is shown as 0.01
            // instead. This is the same floor the order request sends as order_total.
            if (checkInfoBean.getOrder_total().startsWith("-")) {
                tvTotal.setText(getString(R.string.confirm_total) + AppUtils.withUnit("0.01"));
                tvOrderTotalMoney.setText(AppUtils.withUnit("0.01"));
            } else {
                tvTotal.setText(getString(R.string.confirm_total) + AppUtils.withUnit(checkInfoBean.getOrder_total()));
                tvOrderTotalMoney.setText(AppUtils.withUnit(checkInfoBean.getOrder_total()));
            }
            DecimalFormat df = new DecimalFormat("#.00");

            tv_coupon_money.setText("-" + AppUtils.withUnit(checkInfoBean.getCoupon_discount()));
            tvPaymentDiscountMoney.setText("-" + AppUtils.withUnit(checkInfoBean.getPayment_discount()));
            tv_shipping_money.setText(AppUtils.withUnit(checkInfoBean.getShipping_fee()));
            // Tax is always displayed as zero; the quote's own figures fill the other rows.
            tv_tax_money.setText(AppUtils.withUnit("0.00"));
            tvExtraDiscountMoney.setText("-" + AppUtils.withUnit(checkInfoBean.getExtra_discount()));
            tv_sub_total_money.setText(AppUtils.withUnit(checkInfoBean.getSub_total()));
        }
    }


    //所有国家
    private ArrayList<CountryZoneBean.DataBean.CountryListBean> countryList = new ArrayList<>();
    //某个国家的所有州
    private ArrayList<CountryZoneBean.DataBean.CountryListBean> zoneList = new ArrayList<>();
    /**
     * Position in countryList of the country chosen for the billing form. A value of -1 means none
     * yet, which blocks the zone button.
     */
    private int countryIndex = -1;
    /**
     * Position in zoneList of the chosen zone, or -1 when none; reset whenever the country
     * changes.
     */
    private int zoneIndex = -1;
    /**
     * Starting positions for the pickers, restored from PrefsStore and saved back as
     * "country_zone".
     */
    private int savedCountryIndex = 0;
    private int savedZoneIndex = 0;

    private void loadCountryList() {
        String spContent = PrefsStore.getCountryZonePosition(context);
        // The stored value is two indexes joined by an underscore, so "3_7" gives
        // savedCountryIndex 3 and savedZoneIndex 7. A value without an underscore keeps both
        // defaults of 0.
        if (spContent != null && spContent.contains("_")) {
            String[] split = spContent.split("_");
            savedCountryIndex = Integer.parseInt(split[0]);
            savedZoneIndex = Integer.parseInt(split[1]);
        }
        // The country list arrives asynchronously and is matched against the order's billing
        // country on a separate thread.
        ApiClient.getInstance().getCountriesNoCheck(context, new ApiClient.ResultCallback<CountryZoneBean>() {
            @Override
            public void onSuccess(CountryZoneBean result) {
                matchCountryInBackground(result);
            }
        });
    }


    /**
     * 初始化创建dialog
     */
    private void initBillingDialogView() {

        // The form is inflated once and kept in billingBinding; showBillingAddressDialog later
        // moves its root into the pay dialog's container.
        billingBinding = ActivityPaymentMethodCreditCardDialogBinding.inflate(getLayoutInflater());

        // The default option starts selected, so the shipping address summary is shown and the
        // refresh button will submit that address.
        billingBinding.rbDefault.setChecked(true);
        billingBinding.tvDefaultAddress.setVisibility(View.VISIBLE);

        // rbDefault shows the one-line shipping summary and rbAdd shows the editable form. The
        // refresh button checks rbAdd to decide which address to send.
        billingBinding.rbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    billingBinding.tvDefaultAddress.setVisibility(View.VISIBLE);
                } else {
                    billingBinding.tvDefaultAddress.setVisibility(View.GONE);
                }
            }
        });
        billingBinding.rbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    billingBinding.llAddress.setVisibility(View.VISIBLE);
                } else {
                    billingBinding.llAddress.setVisibility(View.GONE);
                }
            }
        });
        // The plus icon becomes a minus while a picker is open; each picker's dismiss listener
        // turns it back.
        billingBinding.imgCountryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingBinding.imgCountryAdd.setImageResource(R.mipmap.qa_sub);
                showCountryPicker();
            }
        });
        billingBinding.imgZoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zones depend on the country, so a country must first be picked or matched from
                // the order's billing address.
                if (countryIndex == -1) {
                    ToastUtils.showShort(R.string.address_choose_country);
                    return;
                }
                // With no zones cached, they are fetched for the current country and the picker
                // opens only after they arrive. An empty reply shows a network error toast and
                // opens nothing.
                if (zoneList.size() == 0) {
                    ApiClient.getInstance().getZones(context, countryList.get(countryIndex).getId() + "", new ApiClient.ResultCallback<CountryZoneBean>() {
                        @Override
                        public void onSuccess(CountryZoneBean result) {
                            if (result == null) {
                                billingBinding.imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                                return;
                            }
                            zoneList.clear();
                            zoneList.addAll(result.getData().getCountry_list());
                            if (zoneList.size() == 0) {
                                ToastUtils.showShort(R.string.neterror);
                                return;
                            }
                            billingBinding.imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                            showZonePicker();
                        }
                    });
                    return;
                } else {
                    billingBinding.imgZoneAdd.setImageResource(R.mipmap.qa_sub);
                }
                showZonePicker();
            }
        });
    }

    /**
     * 获取用户的地址列表
     */
    private void loadAddresses() {
        // Picks the first address flagged as default ("1"), fills the screen from it and requests
        // a quote.
        ApiClient.getInstance().loadAddressList(context, new ApiClient.ResultCallback<AddressBean>() {
            @Override
            public void onSuccess(AddressBean result) {
                if (result != null) {
                    for(AddressBean.DataBean.AddresslistBean addresslistBean : result.getData().getAddresslist()){
                        if (addresslistBean.getIs_default().equals("1")){
                            selectedAddress =  addresslistBean;
                            fillAddressFields();
                            onPostInit();
                            return;
                        }
                    }
                }
                // Reached when the reply is null or has no default address; the quote is still
                // requested, with an empty address_id.
                onPostInit();
            }
        });
    }

    /**
     * The first shipping type becomes the selection and its id the shippingId. shippingId
     * therefore stays -1 only when the list is empty or the call fails, and the pay button rejects
     * that case.
     */
    private void loadDeliveryTypes() {
        ApiClient.getInstance().getDeliveryTypes(context, new ApiClient.ResultCallback<DeliveryTypeBean>() {
            @Override
            public void onSuccess(DeliveryTypeBean result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                shippingTypeList.clear();
                shippingTypeList.addAll(result.getData());
                if (shippingTypeList.size() > 0) {
                    shippingTypeList.get(0).setSelected(true);
                    shippingId = shippingTypeList.get(0).getShipping_id();
                    shippingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 这个在发起支付之前
     */
    private void initPayWebDialog() {
        // The WebView is created with the application context and added to the dialog's container;
        // the same instance is re-added whenever it replaces the billing form.
        payWebView = new WebView(getApplicationContext());
        payDialog = new Dialog(this, R.style.CustomDialog);
        payDialog.setContentView(R.layout.activity_payment_method_pay_dialog);
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-width sheet anchored to the bottom, as tall as its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.advertising_dialog_anim);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        payDialog.setCancelable(true);
        webContainer = payDialog.findViewById(R.id.ll_webview);
        progressBar = payDialog.findViewById(R.id.bar);
        dialogTitle = payDialog.findViewById(R.id.tv_center);
        refreshButton = payDialog.findViewById(R.id.tv_refresh);
        refreshButton.setText(getString(R.string.payment_refresh));
        webContainer.addView(payWebView);
        // Called after addView because configureWebView reads the LinearLayout params the
        // container gives the WebView.
        configureWebView();
        payDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        // The dialog's right-hand button does two jobs. In billingMode 2 it submits a billing
        // address to obtain a payment page; in billingMode 1 it reloads the page cached for payId.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingMode == 2) {
                    // The typed form is used only when the user chose to add an address and an
                    // order id exists, and only after every field passes validateBillingForm.
                    // Otherwise the shipping address fields filled earlier are sent.
                    if (billingBinding.rbAdd.isChecked() && orderId != null) {
                        if (!validateBillingForm()) {
                            return;
                        }
                        submitBillingAddress(billingBinding.etContactName.getText().toString(), billingBinding.etLastName.getText().toString(),
                                billingBinding.etStreet.getText().toString(), billingBinding.tvZone.getText().toString(),
                                billingBinding.tvCountry.getText().toString(),
                                billingBinding.etCity.getText().toString(),
                                billingBinding.etMobile.getText().toString(),
                                billingBinding.etZip.getText().toString(),
                                billingBinding.tvAreaNum.getText().toString());
                    } else {
                        submitBillingAddress(addressFirstName, addressLastName, addressStreet,
                                addressState, addressCountry, addressCity, addressContact, addressPostCode, addressAreaCode);
                    }
                } else if (billingMode == 1) {
                    // Nothing is reloaded if no page was cached for the current payId.
                    String url = payUrlMap.get(payId.toString());
                    if (url == null || url.equals("")) {
                        return;
                    }
                    // Strings starting with http are treated as URLs; anything else is an HTML
                    // body, wrapped and loaded against the custom base URL.
                    if (url.startsWith("http")) {
                        payWebView.loadUrl(url);
                        dialogTitle.setText(url);
                    } else {
                        payWebView.loadDataWithBaseURL(ApiConfig.Urls.customBaseUrl, HtmlUtils.wrapHtml(url),
                                "text/html", "utf-8", null);
                        dialogTitle.setText("");
                    }
                }
            }
        });
    }

    private void loadOrderDetail() {
        // Reads the order's billing and shipping addresses into the fallback billing fields, then
        // loads countries so the billing country can be matched to a picker index. Replies that
        // arrive after the activity starts finishing are dropped.
        ApiClient.getInstance().getOrderDetailStrict(context, orderId,
                new ApiClient.ResultCallback<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean result) {
                        if (context == null || isFinishing()) {
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        fillOrderAddress(result.getData());
                        loadCountryList();
                    }
                });
    }

    private void loadNotices() {
        ApiClient.getInstance().getCheckoutNotice(context, new ApiClient.TypedCallback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean result) {
                if (context == null || isFinishing()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // Each notice becomes one line "* title: content" in the roller; a single notice
                // is shown statically, while several flip.
                if (result.getData().size() > 0) {
                    noticeList.clear();
                    noticeList.addAll(result.getData());
                    rollView.setVisibility(View.VISIBLE);
                    List<View> views = new ArrayList<>(noticeList.size());
                    for (NoticeBean.DataBean bean : noticeList) {
                        ActivityConfirmOrderRollviewItemBinding itemBinding = ActivityConfirmOrderRollviewItemBinding.inflate(getLayoutInflater());
                        itemBinding.tvTips.setText("* " + bean.getTitle() + ": " + bean.getContent());
                        ViewHelper.adapt(itemBinding.getRoot());
                        views.add(itemBinding.getRoot());
                    }
                    rollView.setViews(views);
                    if (noticeList.size() > 1) {
                        rollView.startFlipping();
                    } else {
                        rollView.stopFlipping();
                    }
                } else {
                    rollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 是否已经提交
     */
    private volatile boolean paying = false;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView() {
        // Expects the WebView to already sit inside webContainer, whose LinearLayout params are
        // cast here and stretched to fill it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payWebView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        payWebView.setLayoutParams(params);
        payWebView.setVerticalScrollBarEnabled(false);
        WebSettings ws = payWebView.getSettings();
        // JavaScript and DOM storage are on and caching is off, so every payment page load fetches
        // fresh content.
        ws.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name java_obj.
        payWebView.addJavascriptInterface(this, "java_obj");
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setDatabaseEnabled(false);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setCacheMode(ws.LOAD_NO_CACHE);
        payWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar shows while progress is below 100 and hides at completion.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        payWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load, including redirects within the payment flow, asks the
                // server for the order. Once the status code is anything other than 1, the payment
                // is treated as done.
                ApiClient.getInstance().getOrderDetailStrict(context, orderId, new ApiClient.ResultCallback<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean result) {
                        if (result.getData().getOrder_status_code() != 1) {
                            //订单状态不为1时只处理一次：关闭支付弹窗，发送事件并打开订单详情
                            if (!paying){
                                paying = true;
                                payDialog.dismiss();
                                ActivityStack.finishActivityOfClass(ConfirmOrderActivity.class);

                                // FinishEvent and CloseEvent go to other screens that listen. This
                                // screen then finishes and opens OrderDetailActivity with the
                                // fresh order data and id.
                                EventBus.getDefault().post(new FinishEvent(true));
                                EventBus.getDefault().post(new CloseEvent(true));
                                finishActivity();
                                Intent intent = new Intent(context, OrderDetailActivity.class);
                                intent.putExtra("isReceived", false);
                                intent.putExtra("bean", result.getData());
                                intent.putExtra("order_id",orderId);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            @TargetApi(23)
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtils.i("statusCode" + errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once the activity starts finishing, every navigation is swallowed.
                if(context == null || isFinishing()){
                    return true;
                }
                // Non-web schemes are handed to whichever app handles them. Returning true stops
                // the WebView from loading them itself, and a missing handler only shows a toast.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ae) {
                        ToastUtils.showShort(getString(R.string.payment_application_not_found));
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * 字符串前半截，后半截组成的键值对集合
     */
    private IdentityHashMap<String, String> requestParams = new IdentityHashMap<String, String>(16);

    /**
     * 初始化用户信息
     */
    //收货人姓
    private String addressFirstName = "";
    //收货人名
    private String addressLastName = "";
    //收货人地址详细地址
    private String addressStreet = "";
    //收货人 城市，州，县
    private String addressCity = "";
    //收货人-国家
    private String addressCountry = "";
    //收货人-州
    private String addressState = "";
    //收货人-邮编
    private String addressPostCode = "";
    //收货人-电话
    private String addressContact = "";
    //收货人-电话的区号
    private String addressAreaCode = "";

    String[] fieldNames = getFieldNames(CheckInfoBean.DataBean.GoodsListBean.class);

    /**
     * Collects the names of the fields declared by clazz itself. The loop body sets clazz to null,
     * so superclasses are never visited. Returns null rather than an empty array when there are no
     * fields.
     */
    public static String[] getFieldNames(Class<?> clazz) {
        List<String> nameList = new ArrayList<String>();
        while (clazz != null) {
            Field[] field = clazz.getDeclaredFields();
            String[] names = new String[field.length];
            for (int i = 0; i < field.length; i++) {
                names[i] = field[i].getName();
            }
            nameList.addAll(Arrays.asList(names));

            clazz = null;
        }
        String[] fieldNames = new String[nameList.size()];
        return nameList.size() == 0 ? null : nameList.toArray(fieldNames);
    }

    /**
     * 0 while the checkout is still a quote, where the pay button creates the order; 1 once an
     * order exists, where it starts payment. Both payment adapters branch on it too.
     */
    int orderMode = 0;

    @Override
    protected void initData() {
        // The pay dialog is built before the loads start, so later payment callbacks find it. The
        // payment list load then triggers the address load and the first quote.
        initPayWebDialog();
        loadNotices();
        loadPayList();
        loadDeliveryTypes();
    }




    /**
     * Asks the server to price the current choices using payIdTemp, the candidate method, so a
     * method can be checked before it is committed. Cart checkouts send requestParams; single
     * goods checkouts pass the fields directly; from_type order sends nothing.
     */
    void requestCheckInfo(final OnFinishCallback callback) {
        if (fromType != null && fromType.equals("cart")) {
            // requestParams is shared with order creation, so it is always cleared first.
            requestParams.clear();
            requestParams.put("coupon_id", couponId.toString());
            requestParams.put("shipping_id", shippingId.toString());
            requestParams.put("address_id", selectedAddress == null ? "" : selectedAddress.getId().toString());
            requestParams.put("pay_id", payIdTemp.toString());
            //获取ids，然后分割
            if (cartIds != null) {
                // cartIds is a semicolon-separated list; "4;9" yields two ids[] entries.
                String[] ids = cartIds.split(";");
                for (String id : ids) {
                    if (id == null) {
                        break;
                    }
                    // requestParams is an IdentityHashMap, so each new String instance is a
                    // distinct key and every id is kept. The interned literal alone would be one
                    // key, and only the last id would survive.
                    requestParams.put(new String("ids[]"), id);
                }
            }
            ApiClient.getInstance().getCheckInfo(context, requestParams, new ApiClient.ResultCallback<CheckInfoBean>() {
                @Override
                public void onSuccess(CheckInfoBean result) {
                    onCheckInfoLoaded( callback, result);
                }
            });
        } else {
            if (fromType != null && fromType.equals("goods")) {
                ApiClient.getInstance().updateCheckout(context, goodsId + "", payIdTemp.toString(),
                        goodsLabel, goodsValue, goodsNumber, couponId + "",
                        shippingId.toString(),
                        selectedAddress == null ? "" : selectedAddress.getId().toString(),
                        new ApiClient.ResultCallback<CheckInfoBean>() {
                            @Override
                            public void onSuccess(CheckInfoBean result) {
                                onCheckInfoUpdated( callback, result);
                            }
                        });
            }
        }
    }

    @Override
    protected void onPostInit() {
        // Used here as "re-quote now": called after address, shipping, coupon and payment list
        // changes, always without a callback.
        super.onPostInit();
        requestCheckInfo(null);
    }

    @Override
    protected int getLayoutId() {
        // Also registers this activity with EventBus, so the AddressEvent and RefreshEvent
        // subscribers below receive events.
        registerEventBus();
        return R.layout.activity_confirm_order;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon returned from UseCouponActivity replaces couponId and triggers a new quote;
        // cancelled or empty results keep the previous coupon.
        if (requestCode == UseCouponActivity.requestCode && resultCode == RESULT_OK && data != null && data.hasExtra("coupon")) {
            selectedCoupon = (CouponBean.DataBean.UserCouponsListBean) data.getParcelableExtra("coupon");
            couponId = selectedCoupon.getId();
            onPostInit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressEvent event) {
        // Arrives on the main thread when the address list reports a choice; unsuccessful events
        // change nothing.
        if (event.isSuccess()) {
            selectedAddress = event.getAddress();
            fillAddressFields();
            // The totals and shipping fee are quoted again for the new address.
            requestCheckInfo(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops while the screen is hidden and resumes when it is visible, in both cases
        // only when there is more than one notice to rotate.
        if (rollView != null && noticeList.size() > 1) {
            rollView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rollView != null && !rollView.isFlipping() && noticeList.size() > 1) {
            rollView.startFlipping();
        }
    }

    @OnClick(value = {R.id.con_address, R.id.con_no_address, R.id.tv_payment, R.id.click_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_no_address:
            case R.id.con_address:
                // The address list opens in choice mode; the chosen address comes back as an
                // AddressEvent, not as an activity result.
                Intent intent = new Intent(context, ShippingAddressActivity.class);
                intent.putExtra("from", "choice");
                startActivity(intent);
                break;
            case R.id.click_coupon:
                // Before an order exists, a coupon needs an address and a payment method, since
                // its discount is priced by the quote.
                if (!fromType.equals("order")){
                    if (selectedAddress == null) {
                        ToastUtils.showShort(R.string.order_select_address);
                        return;
                    }
                    if (payId == 0) {
                        ToastUtils.showShort(getString(R.string.payment_please_select_payment_method));
                        return;
                    }
                }
                Intent coupon = new Intent(context, UseCouponActivity.class);
                startActivityForResult(coupon, UseCouponActivity.requestCode);
                break;
            case R.id.tv_payment:
                if (payId == 0) {
                    ToastUtils.showShort(getString(R.string.payment_please_select_payment_method));
                    return;
                }
                // Quote stage: the order is created from the current choices, so address and
                // shipping type are required.
                if (orderMode == 0) {
                    if (selectedAddress == null) {
                        ToastUtils.showShort(R.string.order_select_address);
                        return;
                    }
                    if (shippingId == -1) {
                        ToastUtils.showShort(R.string.order_select_shipping_method);
                        return;
                    }
                    // The shared map is cleared before reuse. Its money fields come from the last
                    // quote stored in checkInfo, so a quote must have succeeded before the order
                    // can be created.
                    requestParams.clear();
                    //把优惠券放进入去
                    requestParams.put("coupon_id", couponId.toString());
                    //商品总价（未加税运费优惠）
                    requestParams.put("sub_total", checkInfo.getSub_total());
                    //运费
                    requestParams.put("shipping_fee", checkInfo.getShipping_fee());
                    //优惠券折扣
                    requestParams.put("coupon_discount", checkInfo.getCoupon_discount());
                    //支付折扣
                    requestParams.put("payment_discount", checkInfo.getPayment_discount());
                    //减数
                    requestParams.put("extra_discount", checkInfo.getExtra_discount());
                    //总价（含税和运费和优惠）
                    requestParams.put("order_total", checkInfo.getOrder_total().startsWith("-") ? "0.01" : checkInfo.getOrder_total());
                    //设备系统
                    requestParams.put("operating_system", "android " + DeviceUtils.getSDKVersionName() + "-" + LanguageUtils.getSystemLanguage().getLanguage());
                    //用户浏览器
                    requestParams.put("browser_or_app", getString(R.string.app_name) + " V1.0.51");
                    //用户来自哪里
                    requestParams.put("source_url", "");
                    //地址id：取出改次选择的地址的id
                    requestParams.put("address_id", selectedAddress == null ? "" : selectedAddress.getId().toString());
                    //添加备注
                    requestParams.put("note", etRemarks.getText().toString());
                    //支付方式的id
                    requestParams.put("pay_id", payId.toString());
                    //支持的支付id
                    requestParams.put("western_id", westernId);
                    requestParams.put("shipping_id", shippingId.toString());
                    //往里面装商品数据给后台
                    for (int i = 0; i < goodsList.size(); i++) {
                        CheckInfoBean.DataBean.GoodsListBean goodsListBean = goodsList.get(i);
                        // Goods are flattened into bracketed keys per index; the second item gives
                        // goods_list[1][goods_id], goods_list[1][number] and so on.
                        requestParams.put("goods_list[" + i + "][goods_id]", goodsListBean.getGoods_id().toString());
                        requestParams.put("goods_list[" + i + "][goods_name]", goodsListBean.getGoods_name());
                        requestParams.put("goods_list[" + i + "][label]", goodsListBean.getLabel());
                        requestParams.put("goods_list[" + i + "][value]", goodsListBean.getValue());
                        requestParams.put("goods_list[" + i + "][number]", goodsListBean.getNumber().toString());
                        requestParams.put("goods_list[" + i + "][sales_price]", goodsListBean.getSales_price().toString());
                        requestParams.put("goods_list[" + i + "][original_price]", goodsListBean.getOriginal_price().toString());
                        requestParams.put("goods_list[" + i + "][image]", goodsListBean.getImage());
                    }
                    // The reply is raw JSON text; onOrderCreated takes the new order id from it.
                    ApiClient.getInstance().updateCheckoutParams(requestParams, new ApiClient.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            onOrderCreated(result);
                        }
                    });
                } else if (orderMode == 1) {
                    if (payId == 0) {
                        ToastUtils.showShort(getString(R.string.payment_please_select_payment_method));
                        return;
                    }
                    // Methods with pay identification "5" first need a billing address. With no
                    // cached page the dialog opens on the billing form in billingMode 2; a cached
                    // body that is not a URL is reused as payUrl.
                    if (payDialog != null && payTypeList.get(selectedPayIndex).getPay_identification().equals("5")) {
                        String url = payUrlMap.get(payId.toString());
                        if (url == null || url.equals("")) {
                            billingMode = 2;
                            showBillingAddressDialog();
                            return;
                        }else {
                            if (!url.startsWith("http")){
                                payUrl = url;
                            }
                        }
                    }
                    // A cached page for payId is shown directly. Otherwise the server is asked for
                    // one through requestPay, after building the dialog if it was never made.
                    if (payDialog != null && !TextUtils.isEmpty(payUrlMap.get(payId.toString()))) {
                        payUrl = payUrlMap.get(payId.toString());
                        loadPayUrl();
                        payDialog.show();
                    } else {
                        if (payDialog == null) {
                            initPayWebDialog();
                        }
                        requestPay(payId);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        throw null;
    }

    private void onOrderCreated(String result) {
        // Only a reply containing order_id moves on: the screen switches to the payment stage, the
        // order's addresses are loaded for the billing form, and payment figures are fetched.
        if (context == null) {
            return;
        }
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("order_id")) {
                orderId = json.getString("order_id");
            } else {
                return;
            }
            showPaymentStage();
            // The billing form's addresses and countries come from the order, which exists now.
            loadOrderDetail();
            // With a westernId set, the payment refresh goes straight to PaySuccessfullyActivity
            // instead of only redrawing totals.
            refreshPayment(TextUtils.isEmpty(westernId) ? false : true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPaymentStage() {
        // Hides the address and goods area, shows the payment panel with the order number, and
        // relabels the title and button. It also removes the coupon click, so the coupon can't be
        // changed once an order exists.
        if (!TextUtils.isEmpty(orderNumber)) {
            tvPayOrderNum.setText(orderNumber);
        }
        conPay.setVisibility(View.VISIBLE);
        conAddress.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.confirm_payment));
        tvPayment.setText(String.format("  %s  ", getString(R.string.confirm_pay)));
        con.setVisibility(View.GONE);
        imgCouponRight.setVisibility(View.GONE);
        orderMode = 1;
        clickCoupon.setOnClickListener(null);
    }

    private void refreshPayment(final boolean refresh) {
        // Plain totals refresh, or the success jump when refresh is true, using the committed
        // westernId and no callback.
        updatePaymentInfo(refresh, westernId, null);
    }

    final void refreshPaymentWithCallback(OnFinishCallback callback) {
        // Same update, but the caller's callback runs once the reply succeeds; PayMethodAdapter
        // uses it to commit a new method.
        updatePaymentInfo(false, westernId, callback);
    }

    final void updatePaymentInfo(final boolean refresh, String wid, final OnFinishCallback callback) {
        // Sends the candidate method (payIdTemp, or empty when it is 0), the order id and a wid.
        // The wid comes from the caller, so a child account can be tried before westernId changes.
        ApiClient.getInstance().updatePayment(context, payIdTemp == 0 ? "" : payIdTemp.toString(), orderId, wid, new ApiClient.TypedCallback<UpdatePayBean>() {
            @Override
            public void onSuccess(final UpdatePayBean result) {
                if (result == null) {
                    return;
                }
                // Only a successful reply commits the candidate method.
                payId = payIdTemp;
                // The order number is taken from the first reply when the launch did not supply
                // one.
                if (TextUtils.isEmpty(orderNumber)) {
                    orderNumber = result.getOrder_number();
                    tvPayOrderNum.setText(orderNumber);
                }
                // Same rule as in showOrderTotals: a negative total is shown as 0.01.
                if (result.getOrder_total().startsWith("-")) {
                    tvTotal.setText(getString(R.string.confirm_total) + AppUtils.withUnit("0.01"));
                    tvOrderTotalMoney.setText(AppUtils.withUnit("0.01"));
                } else {
                    tvTotal.setText(getString(R.string.confirm_total) + AppUtils.withUnit(result.getOrder_total()));
                    tvOrderTotalMoney.setText(AppUtils.withUnit(result.getOrder_total()));
                }
                paymentRate = result.getRate();
                // When refresh is true, the totals are skipped. The screen opens
                // PaySuccessfullyActivity with the account of the current method's selected child,
                // the returned rate and the order id, then finishes.
                if (refresh) {
                    int childrenIndex = payTypeList.get(selectedPayIndex).getSelected_child();
                    payAccount = payTypeList.get(selectedPayIndex).getChildren().get(childrenIndex).getAccount();
                    Intent intent_main_activity = new Intent(context, PaySuccessfullyActivity.class);
                    intent_main_activity.putExtra("order_id", orderId);
                    intent_main_activity.putExtra("discount", paymentRate);
                    intent_main_activity.putExtra("payment", payAccount);
                    //开启
                    context.startActivity(intent_main_activity);
                    finish();
                } else {
                    // The callback runs before the totals are redrawn. Adapters use it to move the
                    // selection only after the server accepted the change.
                    if (callback != null) {
                        callback.onFinished();
                    }
                    DecimalFormat df = new DecimalFormat("#.00");
                    tv_coupon_money.setText("-" + AppUtils.withUnit(result.getCoupon_discount()));
                    tvPaymentDiscountMoney.setText("-" + AppUtils.withUnit(result.getPayment_discount()));
                    tv_shipping_money.setText(AppUtils.withUnit(result.getShippingfee()));
                    tv_tax_money.setText(AppUtils.withUnit("0.00"));
                    tvExtraDiscountMoney.setText("-" + AppUtils.withUnit(result.getExtra_discount()));
                    tv_sub_total_money.setText(AppUtils.withUnit(result.getSubtotal()));
                }
            }
        });
    }

    /**
     * 国家/州的组件---开始
     */

    private OptionsPickerView zonePicker;

    private void showZonePicker() {
        // When the country differs from the one saved, the stored zone index no longer applies, so
        // it restarts at 0.
        if (savedCountryIndex != countryIndex) {
            savedZoneIndex = 0;
        }
        // The picker is built once; later openings reload it with the current zoneList and select
        // zoneIndex.
        if (zonePicker != null) {
            zonePicker.setPicker(zoneList);
            zonePicker.setSelectOptions(zoneIndex);
            zonePicker.show();
        } else {
            zonePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = zoneList.get(options1).getPickerViewText();
                    // A choice records both indexes and persists them as "country_zone", which
                    // loadCountryList reads back on a later visit.
                    zoneIndex = options1;
                    billingBinding.tvZone.setText(tx);
                    savedCountryIndex = countryIndex;
                    savedZoneIndex = zoneIndex;
                    PrefsStore.saveCountryZonePosition(context, savedCountryIndex + "_" + savedZoneIndex);
                }
            }).setTitleText(getString(R.string.address_country))
                    .setTitleSize(20)
                    .setContentTextSize(20)
                    .setSubmitText(getString(R.string.address_confirm))
                    .setCancelText(getString(R.string.address_cancel))
                    .setSubCalSize(15)//按钮文字大小
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(0xff333333)
                    .setTitleColor(0xff333333)
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setContentTextSize(18)
                    .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                    .setTextColorOut(0xff666666)
                    .setLineSpacingMultiplier(2.0f)
                    .setItemBgColor(Color.WHITE)
                    .setCyclic(false, false, false)
                    .setSelectOptions(savedZoneIndex)
                    .isDialog(true)
                    .build();
            zonePicker.setPicker(zoneList);
            zonePicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    billingBinding.imgZoneAdd.setImageResource(R.mipmap.qa_add);
                }
            });
            // The picker's container is stretched to full width at the bottom and its dialog
            // window loses the dim, matching the pay dialog's bottom-sheet look.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            zonePicker.getDialogContainerLayout().setLayoutParams(params);
            Window window = zonePicker.getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 清除可能存在的FLAG_DIM_BEHIND
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽度全屏，高度自适应
            window.setWindowAnimations(R.style.advertising_dialog_anim);
            zonePicker.show();
        }
    }

    private OptionsPickerView countryPicker;

    private void showCountryPicker() {
        // A saved index larger than the list size (for example 5 with three countries) is reset to
        // 0, and that tap opens nothing.
        if (countryList.size() < savedCountryIndex) {
            savedCountryIndex = 0;
            return;
        }
        if (countryPicker != null) {
            countryPicker.setSelectOptions(savedCountryIndex);
            countryPicker.show();
        }else {
            countryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (countryIndex != options1) {
                        countryIndex = options1;
                        zoneIndex = -1;
                        billingBinding.tvZone.setText("");
                        areaCodePrefix = countryList.get(options1).getArea_code();
                        // Area codes are shown with a leading plus, so "44" becomes "+44".
                        if (!areaCodePrefix.startsWith("+")) {
                            areaCodePrefix = "+" + areaCodePrefix;
                        }
                        billingBinding.tvAreaNum.setText(areaCodePrefix);
                        // Zones load in the background into zoneList. The zone button uses them if
                        // they have arrived, and otherwise fetches them itself.
                        ApiClient.getInstance().getZones(context, countryList.get(options1).getId() + "", new ApiClient.ResultCallback<CountryZoneBean>() {
                            @Override
                            public void onSuccess(CountryZoneBean result) {
                                if (result == null) {
                                    return;
                                }
                                zoneList.clear();
                                zoneList.addAll(result.getData().getCountry_list());
                            }
                        });
                    }
                    String tx = countryList.get(options1).getPickerViewText();
                    billingBinding.tvCountry.setText(tx);
                }
            }).setTitleText(getString(R.string.address_country))
                    .setTitleSize(20)
                    .setContentTextSize(20)
                    .setSubmitText(getString(R.string.address_confirm))
                    .setCancelText(getString(R.string.address_cancel))
                    .setSubCalSize(15)//按钮文字大小
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(0xff333333)
                    .setTitleColor(0xff333333)
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setTitleBgColor(Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.color_FFE79E))))
                    .setContentTextSize(18)
                    .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                    .setTextColorOut(0xff666666)
                    .setLineSpacingMultiplier(2.0f)
                    .setItemBgColor(Color.WHITE)
                    .setCyclic(false, false, false)
                    .setSelectOptions(savedCountryIndex)
                    .isDialog(true)
                    .build();
            countryPicker.setPicker(countryList);
            countryPicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    billingBinding.imgCountryAdd.setImageResource(R.mipmap.qa_add);
                }
            });
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            countryPicker.getDialogContainerLayout().setLayoutParams(params);
            Window window = countryPicker.getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 清除可能存在的FLAG_DIM_BEHIND
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽度全屏，高度自适应
            window.setWindowAnimations(R.style.advertising_dialog_anim);
            countryPicker.show();
        }
    }

    /**
     * Area code of the last picked country, always with a leading +.
     */
    private String areaCodePrefix = "";

    private void matchCountryInBackground(CountryZoneBean result) {
        if (result == null) {
            return;
        }
        // Matching runs on a new thread, so the network callback returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                matchBillingCountry(result);
            }
        }).start();
    }

    private void matchBillingCountry(CountryZoneBean result) {
        // Refills countryList. When the order has a billing country, countryIndex is set to the
        // first entry whose name matches it exactly; no match leaves countryIndex unchanged.
        countryList.clear();
        countryList.addAll(result.getData().getCountry_list());
        if (billingAddress == null || billingAddress.getCountry() == null || countryList == null) {
            return;
        }
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getName().equals(billingAddress.getCountry())) {
                countryIndex = i;
                break;
            }
        }
    }

    /**
     * 国家/州的组件---结束
     */

    /**
     * 填充省市信息、收货人信息
     **/
    private void fillAddressFields() {
        // Copies the chosen address into the address* fields, which also serve as the billing
        // address when the default option is used. It then shows name, phone and a four-line
        // address, and builds the one-line summary the billing dialog displays.
        if (context == null || isFinishing()) {
            return;
        }
        addressFirstName = selectedAddress.getFirst_name();
        addressLastName = selectedAddress.getLast_name();
        addressStreet = selectedAddress.getStreet_address();
        addressCity = selectedAddress.getCity();
        addressCountry = selectedAddress.getCountry();
        addressState = selectedAddress.getRegion_state();
        addressPostCode = selectedAddress.getPost_code();
        addressContact = selectedAddress.getContact_number();
        addressAreaCode = selectedAddress.getArea_code();

        String address = addressStreet + "\n" + addressCity + " " + addressPostCode + "\n" +
                addressState + "\n" + addressCountry;
        // Hides the add-address prompt now that an address exists.
        conNoAddress.setVisibility(View.GONE);
        tvName.setText(addressFirstName + " " + addressLastName);
        tvPhone.setText(addressContact);
        tvAddress.setText(address);
        addressSummary = addressFirstName + " " + addressLastName + "\n" + addressStreet + ", " + addressCity
                + " " + addressPostCode + ", " + addressState + ", " + addressCountry + ", " + addressContact;
    }

    /**
     * 填充数据：从订单详情获取到数据
     **/
    private void fillOrderAddress(OrderDetailBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        //获取账单的地址信息
        if (bean.getBilling_address() != null) {
            // Kept only when present, so an earlier billing address survives a reply without one.
            billingAddress = bean.getBilling_address();
        }
        //获取快递的地址信息
        OrderDetailBean.DataBean.ShippingAddressBean shipping_address = bean.getShipping_address();
        // User names containing a space are split. Two words give first and last name. More words
        // keep the first as first name and append the rest to addressLastName without spaces, so
        // "A B C" adds "BC". A name without a space leaves both fields as they were.
        if (shipping_address.getUser_name().contains(" ")) {
            String[] names = shipping_address.getUser_name().split(" ");
            if (names.length == 2) {
                addressFirstName = names[0];
                addressLastName = names[1];
            }else {
                addressFirstName = names[0];
                for (int i = 1; i < names.length; i++) {
                    addressLastName = String.format("%s%s", addressLastName,names[i]);
                }
            }
        }
        addressStreet = shipping_address.getStreet_address();
        addressCity = shipping_address.getCity();
        addressCountry = shipping_address.getCountry();
        addressState = shipping_address.getState();
        addressPostCode = shipping_address.getPost_code();
        addressContact = shipping_address.getContact_number();
        addressAreaCode = shipping_address.getArea_code();
        addressSummary = addressFirstName + " " + addressLastName + "\n" + addressStreet + ", " + addressCity + " " + addressPostCode + ", " + addressState + ", " + addressCountry + ", " + addressContact;
    }

    /**
     * 在支付/付款模式中，加载支付Url
     * 以http开头的直接加载url，否则作为html内容加载
     **/
    private void loadPayUrl() {
        // An empty payUrl shows a network error toast and leaves the dialog as it is.
        if (payUrl == null || payUrl.equals("")) {
            ToastUtils.showShort(R.string.neterror);
            return;
        }
        // Back to page mode: the billing form, if shown, is replaced by the WebView, and the
        // button reverts to refresh.
        billingMode = 1;
        webContainer.removeAllViews();
        webContainer.addView(payWebView);
        if (payUrl.startsWith("http")) {
            payWebView.loadUrl(payUrl);
            dialogTitle.setText(payUrl);
        } else {
            payWebView.loadDataWithBaseURL(ApiConfig.Urls.customBaseUrl, HtmlUtils.wrapHtml(payUrl),
                    "text/html", "utf-8", null);
            dialogTitle.setText("");
        }
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setText(getString(R.string.payment_refresh));
    }

    private boolean validateBillingForm() {
        // Checks the fields in a fixed order and toasts only the first empty one: country, zone,
        // first name, mobile, last name, street, zip, city.
        if (TextUtils.isEmpty(billingBinding.tvCountry.getText())) {
            ToastUtils.showShort(R.string.address_choose_country);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.tvZone.getText())) {
            ToastUtils.showShort(R.string.address_choose_zone);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etContactName.getText())) {
            ToastUtils.showShort(R.string.address_choose_name);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etMobile.getText())) {
            ToastUtils.showShort(R.string.address_choose_mobile);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etLastName.getText())) {
            ToastUtils.showShort(R.string.address_choose_last_name);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etStreet.getText())) {
            ToastUtils.showShort(R.string.address_choose_street_address);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etZip.getText())) {
            ToastUtils.showShort(R.string.address_choose_zip);
            return false;
        } else if (TextUtils.isEmpty(billingBinding.etCity.getText())) {
            ToastUtils.showShort(R.string.address_choose_city);
            return false;
        } else {
            return true;
        }
    }

    final void selectPayMethod(int position) {
        //取消已经选中的对象
        if (selectedPayIndex != -1) {
            payTypeList.get(selectedPayIndex).setSelected(false);
        }
        //选中的payid 和 临时payid都改为选中的
        payId = payIdTemp;
        payTypeList.get(position).setSelected(true);
        selectedPayIndex = position;
        if (payTypeList.get(position).getChildren() != null && payTypeList.get(position).getChildren().size() > 0) {
            westernId = payTypeList.get(position).getChildren().get(payTypeList.get(position).getSelected_child()).getWid().toString();
        }else{
            westernId = "";
        }
        //通知刷新
        payMethodAdapter.notifyDataSetChanged();
    }

    private void onCheckInfoLoaded(OnFinishCallback callback, CheckInfoBean result) {
        // Stores the quote as checkInfo, which order creation reads, then redraws totals and
        // replaces goodsList. The callback runs last, so a pending payment selection is committed
        // only after the quote succeeded.
        if (context == null) {
            return;
        }
        if (result == null) {
            return;
        }
        checkInfo = result.getData();
        showOrderTotals(checkInfo);
        goodsList.clear();
        goodsList.addAll(result.getData().getGoods_list());
        goodsAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void onCheckInfoUpdated(OnFinishCallback callback, CheckInfoBean result) {
        // Same steps for the single-goods quote, without the context check.
        if (result == null) {
            return;
        }
        checkInfo = result.getData();
        showOrderTotals(checkInfo);
        goodsList.clear();
        goodsList.addAll(result.getData().getGoods_list());
        goodsAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void onPayListLoaded(PayTypeBean result) {
        if (result != null && result.getData() != null) {
            payTypeList.clear();
            payTypeList.addAll(result.getData().getPaylist());
            // Cached payment pages are discarded with every reload of the list.
            payUrlMap = new HashMap<>(payTypeList.size());
            if (payTypeList.size() > 0) {
                //默认0选中第一个
                selectedPayIndex = 0;
                payId = payTypeList.get(0).getId();
                payIdTemp = payId;
                boolean is_west_show = false;
                for (PayTypeBean.DataBean.PaylistBean paylistBean : payTypeList) {
                    if (paylistBean.getChildren() != null && paylistBean.getChildren().size() > 0){
                        paylistBean.getChildren().get(0).setSelected(true);
                    }
                    // A method with pay identification "5" may need the billing form, so the
                    // order's addresses are loaded for it.
                    if (paylistBean.getPay_identification().equals("5")){
                        is_west_show = true;
                    }
                }
                if (payTypeList.get(0).getChildren() != null && payTypeList.get(0).getChildren().size() > 0) {
                    westernId = payTypeList.get(0).getChildren().get(0).getWid().toString();
                }
                //默认选中
                payTypeList.get(0).setSelected(true);
                // Quote checkouts continue with the default address and the first quote; an
                // existing order fetches payment totals instead.
                if (!fromType.equals("order")) {
                    loadAddresses();
                } else {
                    refreshPaymentTotals();
                }
                if (is_west_show){
                    loadOrderDetail();
                }
            }
            payMethodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Page for the pay dialog: a URL when it starts with http, otherwise an HTML body.
     */
    private String payUrl = "";

    private void requestPay(final int payId) {
        String remarks = null;
        if (payTypeList.size() > 0) {
            for (PayTypeBean.DataBean.PaylistBean payTypeBean : payTypeList) {
                // PayPal methods, matched by name ignoring case, send an extra remarks string; all
                // others send null.
                if (payTypeBean.getId() == payId && payTypeBean.getPay_name().equalsIgnoreCase("PayPal")) {
                    remarks = getString(R.string.confirm_pp_tips);
                }
            }
        }
        ApiClient.getInstance().requestPayment(context, ApiConfig.Urls.payUrl, orderId, remarks,
                new ApiClient.ResultCallback<PayBean>() {
                    @Override
                    public void onSuccess(PayBean result) {
                        onPayInfoLoaded(payId, result);
                    }
                });
    }

    private void onPayInfoLoaded(int payId, PayBean result) {
        if (result == null) {
            return;
        }
        ToastUtils.showShort(result.getMsg());
        if (result.getData() == null) {
            return;
        }
        payUrl = result.getData().getPay_url();
        // Cached under the method id so the pay button can reopen the page without a new request.
        payUrlMap.put(payId + "", payUrl);
        if (payWebView == null) {
            initPayWebDialog();
        }
        // A pay url of "###" means there is no page to show: the screen goes straight to
        // PaySuccessfullyActivity with the selected child's account.
        if (payUrl.equals("###")) {
            if (TextUtils.isEmpty(payAccount)) {
                int childrenIndex = payTypeList.get(selectedPayIndex).getSelected_child();
                payAccount = payTypeList.get(selectedPayIndex).getChildren().get(childrenIndex).getAccount();
            }
            Intent intent_main_activity = new Intent(context, PaySuccessfullyActivity.class);
            intent_main_activity.putExtra("order_id", orderId);
            intent_main_activity.putExtra("discount", paymentRate);
            intent_main_activity.putExtra("payment", payAccount);
            //开启
            context.startActivity(intent_main_activity);
            finish();
        } else {
            // Otherwise the page loads in the dialog, which is shown if hidden, and the WebView
            // takes focus for input.
            loadPayUrl();
            if (payDialog != null && !payDialog.isShowing()) {
                payDialog.show();
            }
            payWebView.requestFocus();
        }
    }

    private void loadPayList() {
        ApiClient.getInstance().getPayTypes(context, new ApiClient.ResultCallback<PayTypeBean>() {
            @Override
            public void onSuccess(PayTypeBean result) {
                onPayListLoaded(result);
            }
        });
    }


    /**
     * 1 means the dialog shows the payment WebView and its button reloads the page. 2 means it
     * shows the billing form and its button submits the address.
     */
    private int billingMode = 1;
    /**
     * Set once the form has been prefilled from the order's billing address, so the user's edits
     * are not overwritten when the dialog reopens.
     */
    private boolean billingFilled = false;

    private void submitBillingAddress(String firstName, String lastName, String street,
                                      String state, String country, String city, String contact,
                                      String postCode, String areaCode) {
        //屏幕的宽高
        String screenSize = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        if (!areaCode.startsWith("+")) {
            areaCode = "+" + areaCode;
        }
        ApiClient.getInstance().submitBillingPayment(context, orderId + "", firstName, lastName, street, state,
                country, city, contact, postCode, areaCode, screenSize, new ApiClient.TypedCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            // The reply carries either msg or content. msg is shown as a toast and
                            // the dialog stays on the form. content is a Base64 payment page,
                            // decoded as UTF-8, cached under payId and loaded, which switches back
                            // to page mode.
                            if (json.has("msg")) {
                                ToastUtils.showShort(json.getString("msg"));
                            } else if (json.has("content")) {
                                try {
                                    payUrl = new String(Base64.decode(json.getString("content"), Base64.DEFAULT), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    payUrl = "";
                                    e.printStackTrace();
                                }
                                payUrlMap.put(payId + "", payUrl);
                                billingMode = 1;
                                loadPayUrl();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示支付账单信息
     */
    private void showBillingAddressDialog() {
        // If the form has not been built, it is built now and this call shows nothing; the next
        // call shows it.
        if (billingBinding == null) {
            initBillingDialogView();
            return;
        }
        if (addressSummary != null) {
            billingBinding.tvDefaultAddress.setText(addressSummary);
        }
        // Prefill happens only once, from the order's billing address.
        if (!billingFilled && billingAddress != null) {
            billingBinding.tvAreaNum.setText(billingAddress.getArea_code());
            billingBinding.tvCountry.setText(billingAddress.getCountry());
            billingBinding.tvZone.setText(billingAddress.getProvince());
            billingBinding.etStreet.setText(billingAddress.getAddress());
            billingBinding.etCity.setText(billingAddress.getCity());
            billingBinding.etMobile.setText(billingAddress.getPhone());
            billingBinding.etContactName.setText(billingAddress.getFirst_name());
            billingBinding.etZip.setText(billingAddress.getPost());
            billingBinding.etLastName.setText(billingAddress.getLast_name());
            billingFilled = true;
        }
        // The form replaces the WebView in the shared container, and the button becomes pay,
        // matching billingMode 2 set by the caller.
        if (payDialog != null) {
            dialogTitle.setText(getString(R.string.payment_billing_address));
            refreshButton.setText(getString(R.string.order_pay));
            webContainer.removeAllViews();
            progressBar.setVisibility(View.GONE);
            webContainer.addView(billingBinding.getRoot());
            if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    /**
     * 获取支付账号、折扣信息
     */
    private void refreshPaymentTotals() {
        refreshPayment(false);
    }


    /**
     * Lets adapters apply a selection change only after the matching network call succeeded; it is
     * never invoked for null replies.
     */
    public interface OnFinishCallback {
        void onFinished();
    }

    private CommonAdapter<DeliveryTypeBean.DataBean> shippingAdapter;
}
