/*
 * Checks runtime permissions and opens the app's details page in the system settings, where the
 * user can grant permissions that were refused earlier.
 */
package common.util.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtils {
    @JvmStatic
    fun hasPermissions(permissions: Array<String>, context: android.content.Context): Boolean = permissions.all {
        // all is true for an empty array, so asking about no permissions counts as granted.
        androidx.core.content.ContextCompat.checkSelfPermission(context, it) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    /** The app's page in the system settings, where permissions are turned on. */
    @JvmStatic
    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
