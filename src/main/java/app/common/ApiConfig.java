/*
 * Holds mutable global settings and the server endpoint strings the app calls. The endpoints in
 * Urls are joined once, when the class initializes, either from baseUrl or from apiUrl, which is
 * baseUrl plus /api.php. Because baseUrl is not final, none of the joined strings are compile-time
 * constants, but each is fixed at that moment, so assigning baseUrl later changes none of them.
 */
package app.common;

public class ApiConfig {

    /**
     * Public, mutable and 1 by default; any code may reassign it.
     */
    public static int mode = 1;
    /**
     * Empty until assigned, and shared by every reader through this static field.
     */
    public static String sessionToken = "";

    /**
     * Static-only holder of runtime values; the two longs start at 0 until set.
     */
    public static final class AppState {
        /**
         * Defaults to an empty string rather than null, so it can be tested with isEmpty without a
         * null check.
         */
        public static String authToken = "";
        public static long lastSyncTime;
        public static long lastRequestTime;
    }

    public static final class Urls {

        /**
         * This field must stay declared first, because the initializers below read it and Java
         * rejects a forward reference to it by simple name.
         */
        public static String baseUrl = "https://shop.example";
        /**
         * Empty by default. ImageLoadUtils prefixes it to image paths that begin with /public, so
         * until it is set those paths load unchanged.
         */
        public static String customBaseUrl = "";
        /**
         * Reassigning baseUrl afterwards leaves this value, and every endpoint built on it,
         * pointing at the original host.
         */
        public static String apiUrl = baseUrl + "/api.php";
        /**
         * Prefix for bare image names in ImageLoadUtils, so a name like a.jpg becomes baseUrl plus
         * /upload/a.jpg.
         */
        public static String uploadUrl = baseUrl + "/upload/";

        /**
         * Each final endpoint from here down is joined once from baseUrl or apiUrl; a baseUrl
         * endpoint such as this one is baseUrl plus /api.v2.user/register.
         */
        public static final String registerUrl = baseUrl + "/api.v2.user/register";
        public static final String loginUrl = baseUrl + "/api.v2.user/Login";
        public static final String brandsListUrl = baseUrl + "/api.v2.web/brands_list";
        public static final String brandsCategoryUrl = baseUrl + "/api.v2.category/BrandsList";
        /**
         * Built on apiUrl, so the path falls under /api.php, giving baseUrl plus
         * /api.php/home/v1.index/index.
         */
        public static final String homeIndexUrl = apiUrl + "/home/v1.index/index";
        public static final String goodsListUrl = baseUrl + "/api.v2.web/goods_list";
        public static final String adListUrl = baseUrl + "/api.v2.web/Ad_list";
        public static final String forgotPasswordUrl = baseUrl + "/api.v2.web/Forgotpassword";
        public static final String resetPasswordUrl = baseUrl + "/api.v2.user/ResetPassword";
        public static final String setAvatarUrl = baseUrl + "/api.v2.user/setavatar";
        public static final String logoutUrl = baseUrl + "/api.v2.user/logout";
        public static final String productDetailsUrl = baseUrl + "/api.v2.goods/ProductDetails";
        public static final String cartListUrl = baseUrl + "/api.v2.cart/cartlist";
        public static final String cartAddUrl = baseUrl + "/api.v2.cart/add";
        public static final String cartDeleteUrl = baseUrl + "/api.v2.cart/delete";
        public static final String cartTotalUrl = baseUrl + "/api.v2.cart/total";
        public static final String cartUpdateNumberUrl = baseUrl + "/api.v2.cart/update_number";
        /**
         * Built on apiUrl, unlike the other cart endpoints above, which sit directly on baseUrl.
         */
        public static final String cartUpdateSelectedUrl = apiUrl + "/user/v1.cart/update_selected";
        public static final String imageUploadUrl = baseUrl + "/index/uploade";
        public static final String categoryListUrl = baseUrl + "/api.v2.web/category_list";
        public static final String groupGoodsListUrl = baseUrl + "/api.v2.category/GroupGoodsList";
        public static final String wishlistUrl = baseUrl + "/api.v2.collect/Wishlist";
        public static final String webInfoUrl = baseUrl + "/api.v2.web/WebInfo";
        public static final String collectAddUrl = baseUrl + "/api.v2.collect/add";
        public static final String collectDeleteUrl = baseUrl + "/api.v2.collect/delete";
        public static final String genderInitUrl = baseUrl + "/api.v2.category/gender_ini";
        public static final String searchMenuListUrl = baseUrl + "/api.v2.goods/SearchMenuList";
        public static final String goodsSearchUrl = apiUrl + "/home/goods/search";
        public static final String countryListUrl= baseUrl+"/api.v2.user/countrylist";
        public static final String provinceListUrl= baseUrl+"/api.v2.user/provincelist";
        public static final String addAddressUrl= baseUrl+"/api.v2.user/add_address";
        public static final String editAddressUrl= baseUrl+"/api.v2.user/edit_address";
        /**
         * This and deleteAddressUrl use apiUrl, while the add, edit and list address endpoints use
         * baseUrl.
         */
        public static final String setDefaultAddressUrl= apiUrl+"/user/v1.order/set_default_address";
        public static final String deleteAddressUrl= apiUrl+"/user/v1.order/deladdress";
        public static final String orderListUrl= baseUrl+"/api.v2.order/OrderList";
        public static final String orderLookforUrl= apiUrl+"/user/v1.order/lookfor";
        public static final String confirmReceiptUrl= baseUrl+"/api.v2.order/Confirm_receipt";
        public static final String deleteOrderUrl= baseUrl+"/api.v2.order/delete_order";
        public static final String orderReturnedUrl= apiUrl+"/user/v1.order/returned";
        public static final String orderDetailUrl= baseUrl+"/api.v2.order/OrderDetail";
        public static final String placeOrderUrl= baseUrl+"/api.v2.order/place_order";
        public static final String checkoutCartUrl= baseUrl+"/api.v2.order/checkout_form_cart";
        public static final String checkoutGoodsUrl= baseUrl+"/api.v2.order/checkout_form_goods";
        public static final String addressListUrl= baseUrl+"/api.v2.user/addresslist";
        public static final String payListUrl= baseUrl+"/api.v2.pay/paylist";
        public static final String paymentUrl= baseUrl+"/api.v2.order/payment";
        /**
         * A standalone URL that is not derived from baseUrl and is left non-final, so it can be
         * reassigned at run time.
         */
        public static String payUrl = "https://pay.example/pay";
        public static final String userInfoUrl= baseUrl+"/api.v2.user/UserInfo";
        public static final String renameUserUrl= baseUrl+"/api.v2.user/RenameUser";
        public static final String changeEmailUrl= baseUrl+"/api.v2.user/ChangeEmail";
        public static final String bindEmailUrl= apiUrl+"/user/v1.user/bindingEmail";
        public static final String sendCodeUrl= baseUrl+"/api.v2.web/SendCode";
        public static final String verificationCodeUrl = baseUrl + "/api.v2.web/VerificationCode";
        public static final String userViewUrl = baseUrl + "/api.v2.user/UserView";
        public static final String userCouponsListUrl = baseUrl + "/api.v2.user/UserCouponsList";
        public static final String postionAdUrl = baseUrl + "/api.v2.web/postion_ad";
        public static final String aboutUsUrl = baseUrl + "/api.v2.web/AboutUs";
        public static final String privacyPolicyUrl = baseUrl + "/api.v2.web/PrivacyPolicy";
        public static final String commentUrl = baseUrl + "/api.v2.order/comment";
        public static final String evaluateUrl = apiUrl + "/user/v1.order/evaluate";
        public static final String questionsUrl = baseUrl + "/api.v2.web/Questions";
        public static final String couponListUrl = baseUrl + "/api.v2.web/CouponList";
        public static final String receiveCouponUrl = baseUrl + "/api.v2.web/ReceiveCoupon";
        public static final String suggestionUrl = baseUrl + "/api.v2.web/Suggestion";
        /**
         * Already carries a p=android query parameter, so any extra parameters must be appended
         * with & rather than ?.
         */
        public static final String contactUsUrl = baseUrl + "/MobileContActUs?p=android";
        public static final String deliveryListUrl = baseUrl + "/api.v2.order/deliveryList";
        public static final String trackInfoUrl = baseUrl + "/api.v2.order/gettrackinfo";
        public static final String noticeListUrl = baseUrl + "/api.v2.web/noticelist";

        /**
         * Joined from baseUrl, giving baseUrl plus /paywook/pay.
         */
        public static final String payWookUrl = baseUrl+"/paywook/pay";
    }

}
