/*
 * Small shared helpers for price display, input checks, tap throttling, task lookup and HTML
 * entity replacement. They work independently, except that isFastClick keeps its last tap time in
 * a static field shared by every caller.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvotia.mmm.activity.MainActivity;
import com.rkwl.luxuryhub.R;
import com.zalteno.MyApplication;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共方法
 */
@SuppressLint("StringFormatInvalid")
public class AppUtils {

    private static long lastClickTime;
    private static String[] chineseDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static String[] chineseUnits = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿"};
    public static Bitmap cachedBitmap = null;

    /**
     * A null object yields MainActivity's symbol followed by 0, with no string-resource fallback.
     * Otherwise a non-empty symbol is prefixed (for example $ with 12.5 gives $12.5), and an empty
     * symbol falls back to R.string.unit.
     */
    public static String withUnit(Object object) {
        String currencySymbol = MainActivity.currencySymbol;
        if (null == object) {
            return (currencySymbol + 0);
        } else {
            return !TextUtils.isEmpty(currencySymbol) ? (currencySymbol + object) : (MyApplication.getAppContext().getString(R.string.unit) + object);
        }

    }

    //判断是否是邮箱地址
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email)) return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * 防止短时间内连续点击，表现的像是多次点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // True when at least 500 ms have passed since the previous call; the very first call
        // returns true because lastClickTime starts at 0.
        boolean isFastClick = (currentTime - lastClickTime) >= 500;
        // Updated on every call, even rejected ones, so taps every 300 ms keep returning false
        // until a 500 ms gap occurs.
        lastClickTime = currentTime;
        return isFastClick;
    }

    public static boolean isActivityRunning(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (null != cmpName) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //最多获取10个正在运行的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only each task's base activity is compared, so an instance sitting above another
                // activity in its task is not found.
                if (taskInfo.baseActivity.equals(cmpName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional +, then digits and an optional fraction, so 12, +3 and 1.5 pass
        // while -1, .5 and 5. fail. The second branch is entirely optional, so an empty string
        // also passes; str must be non-null.
        Pattern pattern = Pattern.compile("^[+]?(([0-9]+)([.]([0-9]+))?|(([0-9]+)[.]([0-9]+))?)$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static String unescapeHtml(String escapeString) {
        final String[] escapeStrings = new String[]{"&amp;", "&#39;", "&quot;"};
        final String[] unEscapeStrings = new String[]{"&", "'", "'"};
        String resultString = escapeString;
        for (int i = 0; i < escapeStrings.length; i++) {
            if (resultString.contains(escapeStrings[i])) {
                resultString = resultString.replaceAll(escapeStrings[i], unEscapeStrings[i]);
            }
        }

        return resultString;
    }
}
