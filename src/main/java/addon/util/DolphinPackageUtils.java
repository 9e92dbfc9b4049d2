package addon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import mobi.rentanix.shinyshake.Extension;

/**
 * Which of the browser's packages are installed, and what they support.
 */
public class DolphinPackageUtils {

    /**
     * The browser's packages that the context's package manager knows; empty when none is installed.
     */
    public static List<PackageInfo> getInstalledDolphinPackages(Context context) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        try {
            packages.add(context.getPackageManager().getPackageInfo(BrowserPackageName.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packages;
    }

    /**
     * True for the browser's package from the first version code that runs the open platform.
     */
    public static boolean isDolphinOpenPlatformSupported(String packageName, int versionCode) {
        return BrowserPackageName.getPackageName().equals(packageName)
                && versionCode >= Extension.VERSION_CODE_DOP_QUALIFIED_HD_EN;
    }
}
