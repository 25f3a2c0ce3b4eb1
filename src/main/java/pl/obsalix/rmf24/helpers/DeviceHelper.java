/*
 * Checks whether a package is installed by asking PackageManager for it; a null or empty name
 * gives false without any lookup.
 */
package pl.obsalix.rmf24.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class DeviceHelper {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
