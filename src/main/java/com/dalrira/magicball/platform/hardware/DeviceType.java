/*
 * Reads two system properties once each, caches them in static fields, and classifies the build. A
 * UI version containing "360UI" marks the UI family, and a product type of exactly "SE" or "LE"
 * marks the variants that the pure check excludes.
 */
package com.dalrira.magicball.platform.hardware;

import android.os.SystemProperties;

public class DeviceType {

    private static String uiVersion = null;
    private static String productType = null;


    private static String getProductType() {
        if (null == productType) {
            productType = SystemProperties.get("ro.qiku.product.type");
        }

        return productType;
    }

    private static String getUiVersion() {
        if (uiVersion == null) {
            uiVersion = SystemProperties.get("ro.build.uiversion");
        }

        return uiVersion;
    }

    public static boolean is360UI() {

        // A missing version string counts as not matching.
        if (getUiVersion() == null) {
            return false;
        }

        if (getUiVersion().contains("360UI")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSE() {
        return "SE".equals(getProductType());
    }

    public static boolean isLE() {
        return "LE".equals(getProductType());
    }

    /**
     * Pure means the UI string matches and the product type is neither "LE" nor "SE"; for example,
     * a product type of "SE" makes this false even on a matching UI.
     */
    public static boolean isPure360UI() {
        return is360UI() && (!isLE()) && (!isSE());
    }

}
