/*
 * Stand-in for the AMap location SDK (not served; location is a device service). Its fix comes
 * from a setting, as an emulator's mock location does: the system property mock.location, as
 * "latitude,longitude,province,city,district,aoiName,poiName,adCode". Without it every request
 * fails with error 12 (no fix), as the SDK does without a location source.
 */
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class AMapLocation(
    val errorCode: Int,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val aoiName: String = "",
    val poiName: String = "",
    val adCode: String = ""
) {
    override fun toString() = "AMapLocation(errorCode=$errorCode, city=$city, aoiName=$aoiName)"
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

class AMapLocationClientOption {
    enum class AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    var locationMode = AMapLocationMode.Hight_Accuracy
    var isOnceLocation = false
    var isOnceLocationLatest = false
    var isNeedAddress = true
    var httpTimeOut = 30000L
}

class AMapLocationClient(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AMapLocationListener? = null
    private var started = false

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {}

    fun startLocation() {
        started = true
        handler.post {
            if (!started) return@post
            listener?.onLocationChanged(currentFix())
        }
    }

    fun stopLocation() {
        started = false
    }

    private fun currentFix(): AMapLocation {
        val parts = System.getProperty("mock.location")?.split(",") ?: return AMapLocation(ERROR_NO_FIX)
        if (parts.size < 8) return AMapLocation(ERROR_NO_FIX)
        return AMapLocation(0, parts[0].toDouble(), parts[1].toDouble(), parts[2], parts[3], parts[4], parts[5], parts[6], parts[7])
    }

    private companion object {
        const val ERROR_NO_FIX = 12
    }
}
