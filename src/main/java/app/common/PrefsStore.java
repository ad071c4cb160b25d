/*
 * Reads and writes single app settings in SharedPreferences, each setting in its own private
 * preferences file under a fixed key. Saves use apply(), so the write to disk happens in the
 * background while later reads in the same process already see the new value. The token pair also
 * updates the static MainActivity.loggedIn flag.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvotia.mmm.activity.MainActivity;
import com.rkwl.luxuryhub.R;

public class PrefsStore {

    /**
     * Also sets MainActivity.loggedIn: true for any non-empty token, false for "". A null token
     * throws at equals.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        if (token.equals(""))
            MainActivity.loggedIn = false;
        else MainActivity.loggedIn = true;
        // apply() updates memory at once and writes the file in the background.
        sp.edit().putString("Token", token).apply();
    }

    /**
     * Reading refreshes loggedIn the same way, so the flag follows the stored token. With no
     * token saved it becomes false.
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        // An empty string is the default, so "no token" and "empty token" look the same to
        // callers.
        String token = sp.getString("Token", "");
        if (token.equals(""))
            MainActivity.loggedIn = false;
        else MainActivity.loggedIn = true;
        return token;
    }

    public static void saveLogo(Context context, String logo) {
        SharedPreferences sp = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        sp.edit().putString("logo", logo).apply();
    }

    public static String getLogo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        // Returns "" when no logo has been saved.
        return sp.getString("logo", "");
    }

    public static void savePhone(Context context, String phone) {
        SharedPreferences sp = context.getSharedPreferences("phone", Context.MODE_PRIVATE);
        sp.edit().putString("phone", phone).apply();
    }

    public static String getPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("phone", Context.MODE_PRIVATE);
        // Returns "" when no phone has been saved.
        return sp.getString("phone", "");
    }


    /**
     * 是否开启了gp服务service弹出气泡
     */
    public static boolean isToastEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gp_service", Context.MODE_PRIVATE);
        // Defaults to false until saveToastEnabled has stored a value.
        return sp.getBoolean("isToast", false);
    }

    /**
     * 开启或关闭gp服务service弹出气泡的开关
     */
    public static void saveToastEnabled(Context context, boolean isOpen) {
        SharedPreferences sp = context.getSharedPreferences("gp_service", Context.MODE_PRIVATE);
        sp.edit().putBoolean("isToast", isOpen).apply();
    }


    /**
     * 保存用户选择的国家的货币符号
     */
    public static void saveCurrencySymbol(Context context, String symbol) {
        SharedPreferences sp = context.getSharedPreferences("currency", Context.MODE_PRIVATE);
        sp.edit().putString("currency_symbol", symbol).apply();
    }

    /**
     * 获取货币符号，没有的话返回默认货币单位
     */
    public static String getCurrencySymbol(Context context) {
        SharedPreferences sp = context.getSharedPreferences("currency", Context.MODE_PRIVATE);
        // The default comes from a string resource, so it follows the device locale until a symbol
        // is saved.
        return sp.getString("currency_symbol", context.getString(R.string.unit));
    }

    /**
     * 保存用户选择的国家在国家列表的位置
     *
     * @param countryZonePosition 编码例如：1_1，即国家数组中的第1号位置，国家当中的zone地区数组的第1号位置
     */
    public static void saveCountryZonePosition(Context context, String countryZonePosition) {
        SharedPreferences sp = context.getSharedPreferences("country", Context.MODE_PRIVATE);
        sp.edit().putString("country_zone_position", countryZonePosition).apply();
    }

    /**
     * 获取选择的国家的位置编码例如上面1_1
     */
    public static String getCountryZonePosition(Context context) {
        SharedPreferences sp = context.getSharedPreferences("country", Context.MODE_PRIVATE);
        // Defaults to "0_0", the first country and its first zone, in the same country_zone format
        // described for saveCountryZonePosition.
        return sp.getString("country_zone_position", "0_0");
    }

    /**
     * 保存联系方式码
     */
    public static void saveContactPhone(Context context, String contact_phone) {
        SharedPreferences sp = context.getSharedPreferences("contact_phone", Context.MODE_PRIVATE);
        // Stored in its own "contact_phone" file, separate from the "phone" file used by
        // savePhone.
        sp.edit().putString("contact_phone", contact_phone).apply();
    }


}
