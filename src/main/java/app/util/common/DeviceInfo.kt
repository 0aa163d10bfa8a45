package app.util.common

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.core.di.MainApplication
import java.util.UUID

object DeviceInfo {
    private const val DEVICE_ID_KEY = "unique_device_id"

    /**
     * The id the server knows this device by: the Android id, or a random one where there is
     * none; kept in the prefs store so it stays the same.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String {
        var id = PrefsStore.getString(DEVICE_ID_KEY)
        if (id.isEmpty()) {
            id = getDeviceIdRaw().takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            PrefsStore.putString(DEVICE_ID_KEY, id)
        }
        return id
    }

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    /** The Android id as the platform gives it, "" when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceIdRaw(): String =
        Settings.Secure.getString(MainApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Android 6 and later give apps this fixed address instead of the device's. */
    @JvmStatic
    fun getMacAddress(): String = "02:00:00:00:00:00"
}
