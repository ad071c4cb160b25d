/*
 * Holds one switch, off by default, that decides whether fromHtml parses the markup or wraps the
 * raw string unchanged as a Spanned.
 */
package sdk;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

/**
 * Turns the server's HTML snippets into styled text. While disabled, the HTML is shown as plain
 * text.
 */
public class SdkConfig {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Spanned fromHtml(String html) {
        return enabled ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : new SpannedString(html);
    }
}
