/*
 * Builds one shared SdkConfig when the class loads, enabled before any reader sees it.
 */
package app.common;

import sdk.SdkConfig;

public class ConfigHolder {
    public static SdkConfig sdkConfig;
    static {
        sdkConfig = new SdkConfig();
        sdkConfig.setEnabled(true);
    }
}
