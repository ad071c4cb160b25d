/*
 * Rewrites HTML text for display by wrapping a fragment in a styled page, normalizing table cell
 * font sizes, or stretching images to full width. Each method takes and returns a string; the
 * latter two parse with jsoup and serialize the whole rebuilt document.
 */
package app.common;

import org.jsoup.Jsoup;

import android.text.TextUtils;

import java.util.ArrayList;

public class HtmlUtils {
    public static String wrapHtml(String htmlStr) {
        String template = "<html><head><style> p{padding:10px;margin:10px;font-size:28px;color:#222222;line-height:1.4;} </style></head><body>%s</body></html>";
        // Only the template acts as a format string, so a % inside htmlStr is inserted as-is.
        return String.format(template, htmlStr);
    }

    public static String adjustTableFontSize(String htmlStr) {
        org.jsoup.nodes.Document doc = Jsoup.parse("<html><html><head><meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no,viewport-fit=cover\"/></head><body>" + htmlStr + "</body></html>");

        final ArrayList<org.jsoup.nodes.Element> tds = doc.getElementsByTag("th");
        tds.addAll(doc.getElementsByTag("td"));


        String styleString = "";
        // The th cells are collected before the td cells, so the first th (or the first td when
        // there is no th) sets the size; for a style of font-size: 14px, the splits leave 14.
        if (tds.size() > 0 && tds.get(0).attr("style").contains("font-size:") &&
                tds.get(0).attr("style").split("font-size:")[1].contains("px")) {
            styleString = tds.get(0).attr("style").split("font-size:")[1].split("px")[0].trim();
        }

        int fontSize = 18;
        if (AppUtils.isNumeric(styleString)) {
            // isNumeric accepts "", so this check keeps parseDouble away from the empty string.
            // Sizes are scaled by 3/4 and truncated, e.g. 14 gives 10 and 14.5 gives 10; otherwise
            // the size stays 18.
            if (!TextUtils.isEmpty(styleString))
                fontSize = (int) (Double.parseDouble(styleString) * 3 / 4);
        }

        for (org.jsoup.nodes.Element e : tds) {

            // Appended after any existing declarations, so it overrides an earlier font-size in
            // the same style.
            e.attr("style", e.attr("style") + "font-size:" + fontSize + "px;");

        }

        return doc.toString();
    }

    public static String makeImagesResponsive(String htmlStr) {
        String resultStr = htmlStr;
        // Any failure while parsing or rewriting returns the input unchanged.
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlStr);
            final ArrayList<org.jsoup.nodes.Element> imgs = doc.getElementsByTag("img");

            for (org.jsoup.nodes.Element e : imgs) {
                e.attr("width", "100%").attr("height", "auto");
            }

            resultStr = doc.toString();
        } catch (Exception ignored) {

        }

        return resultStr;
    }
}
