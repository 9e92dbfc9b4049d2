/*
 * Holds three strings for the host browser: its package name, its main activity class name, and a
 * store link built from that package name. All three are set together by init from the given
 * context. Each getter throws IllegalStateException until init has run, so init must come first.
 */
package addon.util;

import android.content.Context;

import mobi.rentanix.shinyshake.R;

/**
 * Browser's package name.
 */
public class BrowserPackageName {
    public static final int VERSION_CODE = 1;
    
    private static String PACKAGE_NAME;
    private static String CLASS_NAME;

    private static String DOLPHIN_BROWSER_DOWNLOAD_PAGE;

    public static void init(Context context) {
        // The package name is read from the resources of whatever context is passed. Extension
        // passes the add-on's own package context, so the add-on's resources decide this value.
        PACKAGE_NAME = context.getText(R.string.browser_package_name).toString();
        CLASS_NAME = "mobi.rentanix.TunnyBrowser.BrowserActivity";
        // Built from PACKAGE_NAME, so it must follow the line that assigns it.
        DOLPHIN_BROWSER_DOWNLOAD_PAGE = "market://details?id=" + PACKAGE_NAME;
    }
    
    /**
     * Dolphin Browser's package name.
     */
    public static String getPackageName() {
        if (PACKAGE_NAME == null)
            throw new IllegalStateException();
        return PACKAGE_NAME;
    }

    /**
     * Dolphin Browser's main activity class name
     */
    public static String getClassName() {
        if (CLASS_NAME == null)
            throw new IllegalStateException();
        return CLASS_NAME;
    }

    /**
     * Dolphin Browser's download page.
     */
    public static String getDolphinBrowserDownloadPage() {
        if (DOLPHIN_BROWSER_DOWNLOAD_PAGE == null)
            throw new IllegalStateException();
        return DOLPHIN_BROWSER_DOWNLOAD_PAGE;
    }
}
