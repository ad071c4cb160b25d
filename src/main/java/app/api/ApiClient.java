/*
 * Wraps each backend endpoint the app calls. Each public method builds a GET or form POST through
 * HttpRequests, using a URL from ApiConfig.Urls, and runs it with a NetworkStringCallback whose
 * onResponse receives the body. Most callbacks then pass the body through parseResponse,
 * parseDataResponse, parseCodeResponse or parseStrictResponse. These check the "code" field and
 * show server error text as a toast. Accepted JSON becomes an entity bean through parseObject (for
 * a Class) or parseTyped (for a Type read from a TypeToken-based callback), and goes to the
 * caller's ResultCallback or ErrorCallback. The only state the class holds is its lazily created
 * instance; ApiConfig values such as authToken are read each time a request is built.
 */
package app.api;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.norvotia.mmm.entity.AboutBean;
import com.norvotia.mmm.entity.AboutDetailBean;
import com.norvotia.mmm.entity.AdBean;
import com.norvotia.mmm.entity.AddressBean;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.CheckInfoBean;
import com.norvotia.mmm.entity.ClassifyBean;
import com.norvotia.mmm.entity.CodeImgBean;
import com.norvotia.mmm.entity.CountryZoneBean;
import com.norvotia.mmm.entity.CouponBean;
import com.norvotia.mmm.entity.CouponsGetBean;
import com.norvotia.mmm.entity.DeliveryTypeBean;
import com.norvotia.mmm.entity.GetCarListBean;
import com.norvotia.mmm.entity.GoodsDetailBean;
import com.norvotia.mmm.entity.GropBean;
import com.norvotia.mmm.entity.HomeAdBean;
import com.norvotia.mmm.entity.HomeBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.LoginBean;
import com.norvotia.mmm.entity.LogisticsBean;
import com.norvotia.mmm.entity.NoticeBean;
import com.norvotia.mmm.entity.OrderBean;
import com.norvotia.mmm.entity.OrderDetailBean;
import com.norvotia.mmm.entity.PayBean;
import com.norvotia.mmm.entity.PayTypeBean;
import com.norvotia.mmm.entity.QABean;
import com.norvotia.mmm.entity.SearchMenuBean;
import com.norvotia.mmm.entity.SearchResultBean;
import com.norvotia.mmm.entity.SexBean;
import com.norvotia.mmm.entity.UpdatePayBean;
import com.norvotia.mmm.entity.UploadBean;
import com.norvotia.mmm.entity.UserBean;
import com.norvotia.mmm.entity.ViewsBean;
import com.norvotia.mmm.entity.WebInfoBean;
import com.norvotia.mmm.entity.WishBean;
import com.zalteno.MyApplication;

import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.LoadingDialog;
import http.HttpRequests;
import app.json.GsonProvider;
import request.GetRequestBuilder;
import request.PostFormRequestBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the singleton field. Each endpoint method builds its request, executes it,
 * and handles the reply inside its own anonymous NetworkStringCallback, so calls do not depend on
 * one another's order. Many methods call back only when parsing succeeds, so a rejected reply
 * produces no callback at all.
 */
public class ApiClient {

    /**
     * Holds the single ApiClient. It is null until getInstance first runs, and getInstance is the
     * only code here that assigns it.
     */
    public static volatile ApiClient instance;

    private ApiClient() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * constructor is private, so this is the only way to obtain an ApiClient.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Starts a GET builder for url and tags it with context. Most GET endpoints go through here.
     * The same context is later handed to parseObject, and parseObject returns null when that
     * context is null.
     */
    private GetRequestBuilder buildRequest(Context context, String url) {
        return HttpRequests.get().url(url).tag(context);
    }

    /**
     * Builds the same GET with a null tag. getCaptcha is the only caller; it still passes its own
     * context to parseObject.
     */
    private GetRequestBuilder buildRequestWithoutContext(String url) {
        return buildRequest(null, url);
    }

    /**
     * Starts a form POST builder for url without a tag. Callers chain addHeader and addParam onto
     * the returned builder before calling build.
     */
    private PostFormRequestBuilder postRequest(String url) {
        return HttpRequests.post().url(url);
    }

    private String encodeHostBase64(String skUrl) {
        // Falls back to the raw value when it is not a valid URL
        String host = skUrl;
        try {
            // Replaces the raw fallback only when parsing succeeds. On MalformedURLException the
            // stack trace is printed and host keeps the original string.
            host = new URL(skUrl).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A null host gives an empty string. NO_WRAP keeps the Base64 output on one line, because
        // a header value cannot contain line breaks.
        return host != null ? new String(
                Base64.encode(host.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                StandardCharsets.UTF_8
        ) : "";
    }

    /**
     * Shows at most one toast, chosen in this order: "error" first, then "msg", then "message".
     * For example, {"msg":"a","message":"b"} shows "a". When none of the three keys is present,
     * nothing is shown. A JSONException is only printed, never rethrown.
     */
    public static void showError(JSONObject json) {
        try {
            if (json.has("error")) {
                ToastUtils.showShort(json.getString("error"));
            } else if (json.has("msg")) {
                ToastUtils.showShort(json.getString("msg"));
            } else if (json.has("message")) {
                ToastUtils.showShort(json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * General acceptance check used by most endpoints. It returns the whole body re-serialized
     * when "code" is 1 or "message" equals "success". For example, {"code":0,"message":"success"}
     * is accepted, while {"code":0,"msg":"bad"} shows the toast "bad" and returns null.
     */
    public String parseResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // When code is 1 the right side of the && is not evaluated. A missing or non-integer
            // "code" makes getInt throw, and the catch below handles it.
            if (json.getInt("code") != 1 && !(json.has("message") && json.getString("message").equals("success"))) {
                showError(json);
            } else {
                return json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null means rejected, not JSON, or missing "code". Only the rejected case shows a toast;
        // a body that is not JSON or lacks "code" only prints the stack trace.
        return null;
    }

    /**
     * Returns only the "data" member when code is 1. org.json's getString turns an object or array
     * into its JSON text, so {"code":1,"data":{"list":[]}} yields "{\"list\":[]}". An empty array
     * yields "[]", which getAdData checks for.
     */
    public String parseDataResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") == 1) {
                if (json.has("data")) {
                    return json.getString("data");
                }
                // Reached when code is 1 but there is no "data" key. The server's text, if any, is
                // shown as a toast and null is returned.
                showError(json);
            } else {
                showError(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like parseResponse, but accepts only code 1. A "message" of "success" with any other code is
     * rejected and shown as a toast.
     */
    public String parseCodeResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") == 1) {
                return json.toString();
            }
            showError(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts only code 1 and never shows a toast. A rejected or unparsable body returns null
     * silently, which leaves error display to the NetworkStringCallback settings.
     */
    public String parseStrictResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") == 1) {
                return json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * GET to the logout URL. The bean is delivered only when parseResponse accepts the reply;
     * otherwise the toast is the only visible outcome.
     */
    public void logout(Context context, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.logoutUrl).build().execute(new NetworkStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                String json = parseResponse(response);
                if (json != null) {
                    callback.onSuccess(parseObject(context, json, BaseBean.class));
                }
            }
        });
    }

    /**
     * Form POST carrying the credentials and the verification code. The "systeminfo" header takes
     * ApiConfig.AppState.authToken as it is when the request is built, so that value must be set
     * before this call.
     */
    public void login(Context context, String username, String password, String verify, ResultCallback<LoginBean> callback) {
        postRequest(ApiConfig.Urls.loginUrl)
                .addHeader("systeminfo", ApiConfig.AppState.authToken)
                .addParam("user_name", username)
                .addParam("password", password)
                .addParam("verify", verify)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, LoginBean.class));
                        }
                    }
                });
    }

    /**
     * GET that removes goodsId from the favourites. The callback receives a BaseBean only when the
     * reply is accepted.
     */
    public void removeFromFavorites(Context context, String goodsId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.collectDeleteUrl)
                .addParam("goods_id", goodsId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * GET that adds goods to the cart. label and value are sent as given, and number is sent as a
     * string. Nothing is validated here, so callers must pass the values the server expects.
     */
    public void addToCart(Context context, String goodsId, String label, String value, String number, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.cartAddUrl)
                .addParam("goods_id", goodsId)
                .addParam("label", label)
                .addParam("value", value)
                .addParam("number", number)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Fetches the cart. The onError override skips super, so only the caller's onError runs for
     * failures routed to onError. A reply rejected by parseResponse shows a toast but calls
     * neither onSuccess nor onError.
     */
    public void getCartList(Context context, ErrorCallback<GetCarListBean> callback) {
        buildRequest(context, ApiConfig.Urls.cartListUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, GetCarListBean.class));
                        }
                    }
                });
    }

    public void collectGoods(Context context, String goodsId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.collectAddUrl)
                .addParam("goods_id", goodsId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Fetches one page of viewed goods. It has no null check on the parse result. When
     * parseResponse returns null, Gson's fromJson returns null for null input, so the callback
     * then receives null.
     */
    public void getViews(Context context, String page, ResultCallback<ViewsBean> callback) {
        buildRequest(context, ApiConfig.Urls.userViewUrl)
                .addParam("page", page)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        callback.onSuccess(parseObject(context, json, ViewsBean.class));
                    }
                });
    }

    /**
     * Form POST updating the name, phone and gender. The gender value goes to the "sex" field.
     */
    public void updateProfile(Context context, String firstName, String lastName, String phone, String gender, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.renameUserUrl)
                .addParam("first_name", firstName)
                .addParam("last_name", lastName)
                .addParam("mobile_phone", phone)
                .addParam("sex", gender)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Form POST creating an address. zoneId is sent as "province_id" and phone as
     * "contact_number". isDefault is passed through unchanged as a string.
     */
    public void saveAddress(Context context, String firstName, String lastName, String countryId, String zoneId, String city, String street, String code, String phone, String isDefault, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.addAddressUrl)
                .addParam("first_name", firstName)
                .addParam("last_name", lastName)
                .addParam("country_id", countryId)
                .addParam("province_id", zoneId)
                .addParam("city", city)
                .addParam("street_address", street)
                .addParam("post_code", code)
                .addParam("contact_number", phone)
                .addParam("is_default", isDefault)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Resends every field of the existing address to the edit URL and adds "delete_time" as whole
     * seconds since the epoch. Integer division drops milliseconds, so 12345678 ms becomes
     * "12345". Each getter must return usable values, because the whole record is rebuilt from the
     * bean.
     */
    public void deleteAddress(Context context, AddressBean.DataBean.AddresslistBean address, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.editAddressUrl)
                .addParam("id", address.getId() + "")
                .addParam("first_name", address.getFirst_name())
                .addParam("last_name", address.getLast_name())
                .addParam("country_id", address.getCountry_id() + "")
                .addParam("province_id", address.getProvince_id() + "")
                .addParam("city", address.getCity())
                .addParam("street_address", address.getStreet_address())
                .addParam("post_code", address.getPost_code())
                .addParam("contact_number", address.getContact_number())
                .addParam("is_default", address.getIs_default())
                .addParam("delete_time", System.currentTimeMillis() / 1000 + "")
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Resends the address to the edit URL with is_default flipped. "0" becomes "1", and any other
     * value, including "1", becomes "0". getIs_default() must not return null, because equals is
     * called on it.
     */
    public void setDefaultAddress(Context context, AddressBean.DataBean.AddresslistBean address, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.editAddressUrl)
                .addParam("id", address.getId() + "")
                .addParam("first_name", address.getFirst_name())
                .addParam("last_name", address.getLast_name())
                .addParam("country_id", address.getCountry_id() + "")
                .addParam("province_id", address.getProvince_id() + "")
                .addParam("city", address.getCity())
                .addParam("street_address", address.getStreet_address())
                .addParam("post_code", address.getPost_code())
                .addParam("contact_number", address.getContact_number())
                .addParam("is_default", address.getIs_default().equals("0") ? "1" : "0")
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * GET that deletes the cart row with cartId, sent as "id".
     */
    public void removeFromCart(Context context, String cartId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.cartDeleteUrl)
                .addParam("id", cartId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the grouped goods for one gender. The reply goes through parseResponse and becomes a
     * GropBean.
     */
    public void getGroupsByGender(Context context, String gender, ResultCallback<GropBean> callback) {
        buildRequest(context, ApiConfig.Urls.groupGoodsListUrl)
                .addParam("gender", gender)
                .build()
                .execute(new NetworkStringCallback(false, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, GropBean.class));
                        }
                    }
                });
    }

    /**
     * First page of six liked goods, filtered by the isNew, hot and promotion strings. It uses
     * parseDataResponse, so the bean is built from the "data" member only and not from the whole
     * body.
     */
    public void getLikedGoods(Context context, String isNew, String hot, String promotion, ResultCallback<HomeGoodsData> callback) {
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam("page", "1")
                .addParam("limit", "6")
                .addParam("is_like", "1")
                .addParam("new", isNew)
                .addParam("hot", hot)
                .addParam("promotion", promotion)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, HomeGoodsData.class));
                        }
                    }
                });
    }

    /**
     * Same request and parsing as getLikedGoods. It also overrides onError to call the caller's
     * onError after super's handling, so failures routed to onError reach the caller. A rejected
     * code still produces no callback.
     */
    public void loadLikedGoods(Context context, String isNew, String hot, String promotion, ErrorCallback<HomeGoodsData> callback) {
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam("page", "1")
                .addParam("limit", "6")
                .addParam("is_like", "1")
                .addParam("new", isNew)
                .addParam("hot", hot)
                .addParam("promotion", promotion)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // super runs first so NetworkStringCallback's own error handling happens
                        // before control passes to the caller.
                        super.onError(call, e, id);
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, HomeGoodsData.class));
                        }
                    }
                });
    }

    /**
     * First page of six goods flagged "homepage". Only the "data" member is parsed, and failures
     * routed to onError are forwarded after super's handling.
     */
    public void getHomepageGoods(Context context, ErrorCallback<HomeGoodsData> callback) {
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam("page", "1")
                .addParam("limit", "6")
                .addParam("homepage", "1")
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, HomeGoodsData.class));
                        }
                    }
                });
    }

    /**
     * First page of six new goods. The callback's own TypeToken supplies the target type, so a
     * caller can ask for a generic type that a plain Class cannot express.
     */
    public void getNewGoods(Context context, TypedErrorCallback<HomeGoodsData> callback) {
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam("page", "1")
                .addParam("limit", "6")
                .addParam("new", "1")
                .build()
                .execute(new NetworkStringCallback(false, false, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            // getType comes from the TypeToken subclass created by the caller.
                            // Creating it as an anonymous subclass is what keeps the generic
                            // argument available at runtime.
                            callback.onSuccess(parseTyped(context, json, callback.getType()));
                        }
                    }
                });
    }

    /**
     * Loads the category list as a ClassifyBean. There are no parameters.
     */
    public void getClassifies(Context context, ResultCallback<ClassifyBean> callback) {
        buildRequest(context, ApiConfig.Urls.categoryListUrl)
                .build()
                .execute(new NetworkStringCallback(false, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, ClassifyBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the current user's profile as a UserBean.
     */
    public void getUserProfile(Context context, ResultCallback<UserBean> callback) {
        buildRequest(context, ApiConfig.Urls.userInfoUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, UserBean.class));
                        }
                    }
                });
    }

    /**
     * Loads data from the brands-category URL into a HomeBean. Failures routed to onError reach
     * the caller without super. getHome fills the same bean type from the brands-list URL.
     */
    public void getHomeData(Context context, ErrorCallback<HomeBean> callback) {
        buildRequest(context, ApiConfig.Urls.brandsCategoryUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, HomeBean.class));
                        }
                    }
                });
    }

    /**
     * Loads one product by id and sends the fixed "v" value "2.1" with it.
     */
    public void getGoodsDetail(Context context, String goodsId, ResultCallback<GoodsDetailBean> callback) {
        buildRequest(context, ApiConfig.Urls.productDetailsUrl)
                .addParam("id", goodsId)
                .addParam("v", "2.1")
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, GoodsDetailBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the wishlist. Unlike most methods, a reply that parseResponse rejects also calls the
     * caller's onError, so the caller gets exactly one of onSuccess or onError for any reply that
     * reaches onResponse.
     */
    public void getWishList(Context context, ErrorCallback<WishBean> callback) {
        buildRequest(context, ApiConfig.Urls.wishlistUrl)
                .build()
                .execute(new NetworkStringCallback(false, true, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, WishBean.class));
                        } else {
                            // Covers a rejected code as well as a body that is not JSON, because
                            // parseResponse returns null for both.
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * POST for the notice identified as "Checkout-Notice". The whole accepted body is parsed into
     * the type taken from the callback's TypeToken.
     */
    public void getCheckoutNotice(Context context, TypedCallback<NoticeBean> callback) {
        postRequest(ApiConfig.Urls.noticeListUrl)
                .addParam("identification", "Checkout-Notice")
                .build()
                .execute(new NetworkStringCallback(false, false, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseTyped(context, json, callback.getType()));
                        }
                    }
                });
    }

    /**
     * Same as getCheckoutNotice, but with the identification "Public-Notice".
     */
    public void getPublicNotice(Context context, TypedCallback<NoticeBean> callback) {
        postRequest(ApiConfig.Urls.noticeListUrl)
                .addParam("identification", "Public-Notice")
                .build()
                .execute(new NetworkStringCallback(false, false, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseTyped(context, json, callback.getType()));
                        }
                    }
                });
    }

    /**
     * Loads ads for the given identification as a HomeAdBean.
     */
    public void getHomeAd(Context context, String identification, ResultCallback<HomeAdBean> callback) {
        buildRequest(context, ApiConfig.Urls.adListUrl)
                .addParam("identification", identification)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            // parses with the application context from MyApplication instead of
                            // the caller's, so parseObject's null-context check is applied to that
                            // context.
                            callback.onSuccess(parseObject(MyApplication.getAppContext(), json, HomeAdBean.class));
                        }
                    }
                });
    }

    /**
     * Fetches the verification image without a request tag. The caller's context is used only for
     * the null check in parseObject.
     */
    public void getCaptcha(Context context, ResultCallback<CodeImgBean> callback) {
        buildRequestWithoutContext(ApiConfig.Urls.verificationCodeUrl)
                .build()
                .execute(new NetworkStringCallback(false, false, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, CodeImgBean.class));
                        }
                    }
                });
    }

    /**
     * Sends the caller's map as query parameters to the cart-total URL. The raw "data" text, or
     * null when the reply is rejected or has no data, goes straight to the callback without a null
     * check.
     */
    public void checkCart(Context context, Map<String, String> params, ResultCallback<String> callback) {
        buildRequest(context, ApiConfig.Urls.cartTotalUrl)
                .params(params)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        callback.onSuccess(json);
                    }
                });
    }

    /**
     * Loads the brands list into a HomeBean. Failures routed to onError go to the caller without
     * super; a rejected code gives no callback.
     */
    public void getHome(Context context, ErrorCallback<HomeBean> callback) {
        buildRequest(context, ApiConfig.Urls.brandsListUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, HomeBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the gender options as a SexBean. There are no parameters.
     */
    public void getSexOptions(Context context, ResultCallback<SexBean> callback) {
        buildRequest(context, ApiConfig.Urls.genderInitUrl)
                .build()
                .execute(new NetworkStringCallback(false, false, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, SexBean.class));
                        }
                    }
                });
    }

    /**
     * GET to the send-code URL. Only "email" is sent as a parameter.
     */
    public void sendVerifyEmail(Context context, String name, String email, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.sendCodeUrl)
                .addParam("email", email)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * GET sending the contact form's five text fields as query parameters. The reply is parsed
     * into a BaseBean.
     */
    public void submitContactForm(Context context, String name, String subject, String email, String phone, String message, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.suggestionUrl)
                .addParam("name", name)
                .addParam("subject", subject)
                .addParam("email", email)
                .addParam("phone", phone)
                .addParam("message", message)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the page with the given id and parses only its "data" member. Inside onResponse, the
     * int parameter id hides the method's String id, so that String is not reachable by that name
     * in the callback.
     */
    public void getAboutDetail(Context context, String id, ResultCallback<AboutDetailBean> callback) {
        buildRequest(context, ApiConfig.Urls.privacyPolicyUrl)
                .addParam("id", id)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, AboutDetailBean.class));
                        }
                    }
                });
    }

    /**
     * Form POST for registration, with the same "systeminfo" header as login. The raw response
     * string goes to the callback unchecked, so no code check or toast happens here and the caller
     * must interpret the body.
     */
    public void registerUser(Context context, String firstName, String lastName, String email, String password, String confirmPassword, String verifyCode, ResultCallback<String> callback) {
        postRequest(ApiConfig.Urls.registerUrl)
                .addParam("first_name", firstName)
                .addParam("last_name", lastName)
                .addParam("email", email)
                .addParam("password", password)
                .addParam("confirm_pwd", confirmPassword)
                .addParam("verify", verifyCode)
                .addHeader("systeminfo", ApiConfig.AppState.authToken)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * First page of six goods filtered by promotion and hot. The unparsed response body goes to
     * the callback, so checking the code and parsing are left to the caller.
     */
    public void getPromotionGoodsRaw(Context context, String promotion, String hot, ResultCallback<String> callback) {
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam("promotion", promotion)
                .addParam("page", "1")
                .addParam("limit", "6")
                .addParam("hot", hot)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * POST that looks up tracking for a number. The whole body is parsed into a LogisticsBean with
     * no code check, so any body that is not null reaches Gson.
     */
    public void getLogistics(Context context, String trackingNumber, ResultCallback<LogisticsBean> callback) {
        postRequest(ApiConfig.Urls.trackInfoUrl)
                .addParam("number", trackingNumber)
                .build()
                .execute(new NetworkStringCallback(false, true, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            callback.onSuccess(parseObject(context, response, LogisticsBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the country list. The accepted JSON passes through AppUtils.unescapeHtml before Gson
     * parses it into a CountryZoneBean.
     */
    public void getCountries(Context context, ResultCallback<CountryZoneBean> callback) {
        buildRequest(context, ApiConfig.Urls.countryListUrl)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, AppUtils.unescapeHtml(json), CountryZoneBean.class));
                        }
                    }
                });
    }

    /**
     * Loads an order by id. parseResponse shows a toast when the reply is rejected.
     */
    public void getOrderDetail(Context context, String orderId, ResultCallback<OrderDetailBean> callback) {
        buildRequest(context, ApiConfig.Urls.orderDetailUrl)
                .addParam("id", orderId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, OrderDetailBean.class));
                        }
                    }
                });
    }

    /**
     * Same request as getOrderDetail, but parsed with parseStrictResponse, so a rejected reply
     * gives no toast and no callback. The NetworkStringCallback constructor arguments also differ.
     */
    public void getOrderDetailStrict(Context context, String orderId, ResultCallback<OrderDetailBean> callback) {
        buildRequest(context, ApiConfig.Urls.orderDetailUrl)
                .addParam("id", orderId)
                .build()
                .execute(new NetworkStringCallback(false, true, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseStrictResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, OrderDetailBean.class));
                        }
                    }
                });
    }

    /**
     * POST for one page of orders, filtered by status sent as "type". A rejected reply calls
     * onSuccess(null), so callers must handle a null bean.
     */
    public void getOrders(Context context, String status, String page, ResultCallback<OrderBean> callback) {
        postRequest(ApiConfig.Urls.orderListUrl)
                .addParam("page", page)
                .addParam("type", status)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, OrderBean.class));
                        } else {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Searches goods, eight per page. Each filter is sent under its real name only when it is not
     * empty. isEmpty throws on null, so every filter argument must be a String, possibly "".
     */
    public void searchGoods(Context context, String keyword, String promotion, String hot, String typeId, String categoryId,
                            String colorId, String gender, String brandId, String orderBy, String page, ErrorCallback<SearchResultBean> callback) {
        // When keyword is "", the parameter is added under an empty name instead of "keyword". The
        // same pattern applies to each optional filter below.
        buildRequest(context, ApiConfig.Urls.goodsListUrl)
                .addParam(isEmpty(keyword) ? "" : "keyword", keyword)
                .addParam(isEmpty(promotion) ? "" : "promotion", promotion)
                .addParam(isEmpty(hot) ? "" : "hot", hot)
                .addParam(isEmpty(categoryId) ? "" : "category_id", categoryId)
                .addParam(isEmpty(typeId) ? "" : "goods_type_id", typeId)
                .addParam(isEmpty(colorId) ? "" : "color_id", colorId)
                .addParam(isEmpty(gender) ? "" : "gender", gender)
                .addParam(isEmpty(brandId) ? "" : "brand_id", brandId)
                .addParam(!isEmpty(orderBy) ? "order_by" : "", orderBy)
                .addParam("page", page)
                .addParam("limit", "8")
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, SearchResultBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the search menu. Failures routed to onError are forwarded to the caller after super's
     * handling.
     */
    public void getSearchMenu(Context context, ErrorCallback<SearchMenuBean> callback) {
        buildRequest(context, ApiConfig.Urls.searchMenuListUrl)
                .build()
                .execute(new NetworkStringCallback(false, true, false) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        callback.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, SearchMenuBean.class));
                        }
                    }
                });
    }

    /**
     * GET to the user-coupons URL with no query parameters. The accepted reply becomes a
     * CouponBean.
     */
    public void getUserCoupons(Context context, String couponId, ResultCallback<CouponBean> callback) {
        buildRequest(context, ApiConfig.Urls.userCouponsListUrl)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, CouponBean.class));
                        }
                    }
                });
    }

    /**
     * Fetches the coupons for ids, sent as one string in the form the server expects.
     */
    public void getCouponsByIds(Context context, String ids, ResultCallback<CouponsGetBean> callback) {
        buildRequest(context, ApiConfig.Urls.couponListUrl)
                .addParam("ids", ids)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, CouponsGetBean.class));
                        }
                    }
                });
    }

    /**
     * Claims the coupon with couponId, sent as "id".
     */
    public void receiveCoupon(Context context, String couponId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.receiveCouponUrl)
                .addParam("id", couponId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Same request and parsing as getCountries, including unescapeHtml. Only the
     * NetworkStringCallback constructor arguments differ.
     */
    public void getCountriesNoCheck(Context context, ResultCallback<CountryZoneBean> callback) {
        buildRequest(context, ApiConfig.Urls.countryListUrl)
                .build()
                .execute(new NetworkStringCallback(false, false, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, AppUtils.unescapeHtml(json), CountryZoneBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the regions of one country. It shares CountryZoneBean and the unescapeHtml step with
     * the country lists.
     */
    public void getZones(Context context, String countryId, ResultCallback<CountryZoneBean> callback) {
        buildRequest(context, ApiConfig.Urls.provinceListUrl)
                .addParam("country_id", countryId)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, AppUtils.unescapeHtml(json), CountryZoneBean.class));
                        }
                    }
                });
    }

    /**
     * GET that marks the order as received; orderId is sent as "id".
     */
    public void confirmReceipt(Context context, String orderId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.confirmReceiptUrl)
                .addParam("id", orderId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * GET to a caller-supplied payment URL. The "skurl" header carries the Base64 host of
     * ApiConfig.Urls.baseUrl, and "v" is fixed at "2.0".
     */
    public void requestPayment(Context context, String url, String orderId, String message, ResultCallback<PayBean> callback) {
        buildRequest(context, url)
                .addHeader("skurl", encodeHostBase64(ApiConfig.Urls.baseUrl))
                .addParam("id", orderId)
                .addParam("v", "2.0")
                .build()
                .execute(new NetworkStringCallback() {
                    // Shows a loading dialog with message when it is not null, otherwise the plain
                    // loading dialog. It replaces the inherited onBefore.
                    @Override
                    public void onBefore(Request request, int id) {
                        if (message != null) {
                            LoadingDialog.showLoadingMessage(message);
                        } else {
                            LoadingDialog.showLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, PayBean.class));
                        }
                    }
                });
    }

    /**
     * Form POST of billing details to the payment URL. orderId is sent as both "id" and "orderid",
     * "ismobile" is fixed at "1", and the card fields are sent as empty strings. The raw response
     * goes to the callback unparsed.
     */
    public void submitBillingPayment(Context context, String orderId, String firstName, String lastName, String address,
                                     String province, String country, String city, String phone, String postCode,
                                     String areaCode, String screen, TypedCallback<String> callback) {
        postRequest(ApiConfig.Urls.payWookUrl)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParam("id", orderId)
                .addParam("orderid", orderId)
                .addParam("billfirstname", firstName)
                .addParam("billlastname", lastName)
                .addParam("billaddress", address)
                .addParam("billprovince", province)
                .addParam("billcountry", country)
                .addParam("billcity", city)
                .addParam("billphone", phone)
                .addParam("billpost", postCode)
                .addParam("screen", screen)
                .addParam("area_code", areaCode)
                .addParam("ismobile", "1")
                .addParam("cardnum", "")
                .addParam("expdateyear", "")
                .addParam("expdatemonth", "")
                .addParam("cvv", "")
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * POST listing delivery types, parsed into a DeliveryTypeBean.
     */
    public void getDeliveryTypes(Context context, ResultCallback<DeliveryTypeBean> callback) {
        postRequest(ApiConfig.Urls.deliveryListUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, DeliveryTypeBean.class));
                        }
                    }
                });
    }

    /**
     * GET that deletes the order, checked with parseCodeResponse. There is no null check, so a
     * rejected reply reaches parseObject as null, Gson returns null, and the callback receives
     * null.
     */
    public void cancelOrder(Context context, String orderId, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.deleteOrderUrl)
                .addParam("id", orderId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseCodeResponse(response);
                        callback.onSuccess(parseObject(context, json, BaseBean.class));
                    }
                });
    }

    /**
     * Loads site information as a WebInfoBean.
     */
    public void getWebInfo(Context context, ResultCallback<WebInfoBean> callback) {
        buildRequest(context, ApiConfig.Urls.webInfoUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, WebInfoBean.class));
                        }
                    }
                });
    }

    /**
     * Sends the payment choice for an order. pay_id is sent under an empty name when paymentId is
     * "". Only "data" is parsed, into the type taken from the callback's TypeToken.
     */
    public void updatePayment(Context context, String paymentId, String orderId, String westernId, TypedCallback<UpdatePayBean> callback) {
        buildRequest(context, ApiConfig.Urls.paymentUrl)
                .addParam(isEmpty(paymentId) ? "" : "pay_id", paymentId)
                .addParam("id", orderId)
                .addParam("western_id", westernId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseTyped(context, json, callback.getType()));
                        }
                    }
                });
    }

    /**
     * Recalculates checkout for one product. All eight values are sent as given, with no empty
     * checks, and deliveryId goes as "shipping_id".
     */
    public void updateCheckout(Context context, String goodsId, String paymentId, String label, String value, String quantity,
                               String couponId, String deliveryId, String addressId, ResultCallback<CheckInfoBean> callback) {
        buildRequest(context, ApiConfig.Urls.checkoutGoodsUrl)
                .addParam("id", goodsId)
                .addParam("pay_id", paymentId)
                .addParam("label", label)
                .addParam("value", value)
                .addParam("number", quantity)
                .addParam("coupon_id", couponId)
                .addParam("shipping_id", deliveryId)
                .addParam("address_id", addressId)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, CheckInfoBean.class));
                        }
                    }
                });
    }

    /**
     * GET setting a cart row's quantity. Both values are strings.
     */
    public void updateCartNumber(Context context, String cartId, String number, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.cartUpdateNumberUrl)
                .addParam("id", cartId)
                .addParam("number", number)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Sends the caller's map to the cart-checkout URL and parses the reply into a CheckInfoBean.
     */
    public void getCheckInfo(Context context, Map<String, String> params, ResultCallback<CheckInfoBean> callback) {
        buildRequest(context, ApiConfig.Urls.checkoutCartUrl)
                .params(params)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, CheckInfoBean.class));
                        }
                    }
                });
    }

    /**
     * Form POST changing the email, with the old address, the new address and the verification
     * code.
     */
    public void updateEmail(Context context, String originalEmail, String newEmail, String verifyCode, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.changeEmailUrl)
                .addParam("original_email", originalEmail)
                .addParam("new_email", newEmail)
                .addParam("verify_code", verifyCode)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Form POST changing the password. The old password, the new one and its confirmation are sent
     * as separate fields.
     */
    public void changePassword(Context context, String oldPassword, String newPassword, String confirmPassword, ResultCallback<BaseBean> callback) {
        postRequest(ApiConfig.Urls.resetPasswordUrl)
                .addParam("original_password", oldPassword)
                .addParam("new_password", newPassword)
                .addParam("confirm_new_password", confirmPassword)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the address list. It differs from getAddressList only in the NetworkStringCallback
     * constructor argument.
     */
    public void loadAddressList(Context context, ResultCallback<AddressBean> callback) {
        buildRequest(context, ApiConfig.Urls.addressListUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, AddressBean.class));
                        }
                    }
                });
    }

    /**
     * Same request and parsing as loadAddressList, using the no-argument NetworkStringCallback
     * constructor.
     */
    public void getAddressList(Context context, ResultCallback<AddressBean> callback) {
        buildRequest(context, ApiConfig.Urls.addressListUrl)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, AddressBean.class));
                        }
                    }
                });
    }

    /**
     * GET to the forgot-password URL. The email, the new password and the code are sent as query
     * parameters.
     */
    public void resetPassword(Context context, String email, String password, String code, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.forgotPasswordUrl)
                .addParam("email", email)
                .addParam("new_pwd", password)
                .addParam("verify_code", code)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Multipart POST with the file under the field "file" and the fixed filename "images_01.jpg".
     * formKey is sent as "type". This request is built directly and carries no tag.
     */
    public void uploadImage(Context context, File file, String formKey, ResultCallback<UploadBean> callback) {
        HttpRequests.post()
                .url(ApiConfig.Urls.imageUploadUrl)
                .addFile("file", "images_01.jpg", file)
                .addParam("type", formKey)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, UploadBean.class));
                        }
                    }
                });
    }

    /**
     * POST listing payment types, parsed into a PayTypeBean.
     */
    public void getPayTypes(Context context, ResultCallback<PayTypeBean> callback) {
        postRequest(ApiConfig.Urls.payListUrl)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, PayTypeBean.class));
                        }
                    }
                });
    }

    /**
     * GET built directly with HttpRequests, so it carries no context tag. The caller's map is sent
     * as query parameters.
     */
    public void submitComment(Context context, Map<String, String> params, ResultCallback<BaseBean> callback) {
        HttpRequests.get()
                .url(ApiConfig.Urls.commentUrl)
                .params(params)
                .build()
                .execute(new NetworkStringCallback(false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Sends the caller's map to the avatar URL. The accepted reply becomes a BaseBean.
     */
    public void setAvatar(Context context, Map<String, String> params, ResultCallback<BaseBean> callback) {
        buildRequest(context, ApiConfig.Urls.setAvatarUrl)
                .params(params)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, BaseBean.class));
                        }
                    }
                });
    }

    /**
     * Loads the about page list as an AboutBean.
     */
    public void getAbout(Context context, ResultCallback<AboutBean> callback) {
        buildRequest(context, ApiConfig.Urls.aboutUsUrl)
                .build()
                .execute(new NetworkStringCallback(false, true, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, AboutBean.class));
                        }
                    }
                });
    }

    /**
     * POST of the checkout map to the place-order URL. It takes no context and hands the "data"
     * text straight to the callback, which is null on rejection.
     */
    public void updateCheckoutParams(Map<String, String> params, ResultCallback<String> callback) {
        postRequest(ApiConfig.Urls.placeOrderUrl)
                .params(params)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(parseDataResponse(response));
                    }
                });
    }

    /**
     * Loads the ads for one identification and ad_type. Only "data" is parsed. A null or
     * empty-array result still calls onSuccess(null), so the caller always gets a callback when a
     * response arrives.
     */
    public void getAdData(Context context, String identification, String type, ResultCallback<AdBean.DataBean> callback) {
        buildRequest(context, ApiConfig.Urls.postionAdUrl)
                .addParam("identification", identification)
                .addParam("ad_type", type)
                .build()
                .execute(new NetworkStringCallback(false, false, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseDataResponse(response);
                        // "[]" is what parseDataResponse returns for an empty data array. Parsing
                        // it as a DataBean object would not fit an array, so that case is sent as
                        // null.
                        if (json != null && !json.equals("[]")) {
                            callback.onSuccess(parseObject(context, json, AdBean.DataBean.class));
                        } else {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Loads the question-and-answer list as a QABean.
     */
    public void getQa(Context context, ResultCallback<QABean> callback) {
        buildRequest(context, ApiConfig.Urls.questionsUrl)
                .build()
                .execute(new NetworkStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String json = parseResponse(response);
                        if (json != null) {
                            callback.onSuccess(parseObject(context, json, QABean.class));
                        }
                    }
                });
    }

    /**
     * Converts JSON text into clazz with the shared Gson from GsonProvider. A null context returns
     * null before any parsing. A null json also yields null, because Gson returns null for null
     * input.
     */
    public static <T> T parseObject(Context context, String json, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        return GsonProvider.getGson().fromJson(json, clazz);
    }

    /**
     * Returns null if context, json or type is null. The type comes from a TypeToken subclass
     * through getType(), so the declared generic type reaches Gson.
     */
    public static <T> T parseTyped(Context context, String json, Type type) {
        if (context == null || json == null || type == null) {
            return null;
        }
        return GsonProvider.getGson().fromJson(json, type);
    }

    /**
     * True only for the exact empty string. str must not be null, since equals is called on it,
     * and whitespace such as " " counts as not empty.
     */
    private boolean isEmpty(String str) {
        return str.equals("");
    }

    /**
     * Single-method callback. Whether onSuccess runs on a failed reply depends on the method: most
     * skip it, but some pass null, so callers must check each method's behaviour.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
    }

    /**
     * Adds onError. It is called only where a method overrides onError or, in getWishList, when
     * parsing fails. A rejected code elsewhere calls neither method.
     */
    public interface ErrorCallback<T> {
        void onSuccess(T result);

        void onError();
    }

    /**
     * Combines TypeToken with ResultCallback, so the parse target can be read back through
     * getType().
     */
    public abstract static class TypedCallback<T> extends TypeToken<T> implements ResultCallback<T> {}

    /**
     * Combines TypeToken with ErrorCallback, so the parse target can be read back through
     * getType().
     */
    public abstract static class TypedErrorCallback<T> extends TypeToken<T> implements ErrorCallback<T> {}
}
