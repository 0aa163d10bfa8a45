package app.util.common

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    private const val CHANNEL_KEY = "UMENG_CHANNEL"

    /**
     * The channel the build was made for, from the manifest's meta-data; "" when none is given.
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(CHANNEL_KEY)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
