/*
 * Gets a one-shot device location from the AMap SDK and turns it into a shared CityInfo. The
 * singleton builds the client and its options once, when it is constructed. startLocation stores a
 * single listener, stops any running request and starts a new one. The SDK then calls
 * mLocationListener, which fills the shared city object, hands it to that listener once and stops
 * the client.
 */
package com.app.location

import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.core.di.MainApplication
import com.data.bean.CityInfo

class CityLocator {
    companion object {
        /**
         * Built on first access under a lock; construction runs init, so the client exists before
         * any startLocation call.
         */
        val instance: CityLocator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CityLocator() }
    }

    lateinit var mLocationClient: AMapLocationClient

    /**
     * Handles each result from the client. Example: errorCode 0, a non-empty adCode and a city
     * matching neither name gives state 1 with code equal to adCode. A nonzero errorCode gives
     * state 0, with the other fields left as they were.
     */
    var mLocationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                Log.e("123:",
                    "province:" + amapLocation.province + "=city:" + amapLocation.city + "=district" + amapLocation.district)
                Log.e("123:", "poiName:" + amapLocation.poiName + "=aoiName:" + amapLocation.aoiName)
                Log.e("123:", "amapLocation:" + amapLocation)
                // A successful fix with no adCode counts as a failure: only state is reset, so
                // address fields from an earlier result stay in city.
                if (TextUtils.isEmpty(amapLocation.adCode)) {
                    city.state = 0
                } else {
                    // The Hong Kong and Macau branches set a fixed code in place of adCode.
                    if (amapLocation.city.contains("香港")){
                        city.province = amapLocation.province
                        city.city = amapLocation.city
                        city.district = amapLocation.district
                        city.aoiName = amapLocation.aoiName
                        city.state = 1
                        city.code = "810000"
                        city.latitude = amapLocation.latitude
                        city.longitude = amapLocation.longitude
                    }
                    else if (amapLocation.city.contains("澳门")){
                        city.province = amapLocation.province
                        city.city = amapLocation.city
                        city.district = amapLocation.district
                        city.aoiName = amapLocation.aoiName
                        city.state = 1
                        city.code = "820000"
                        city.latitude = amapLocation.latitude
                        city.longitude = amapLocation.longitude
                    }
                    else{
                        city.province = amapLocation.province
                        city.city = amapLocation.city
                        city.district = amapLocation.district
                        city.aoiName = amapLocation.aoiName
                        city.latitude = amapLocation.latitude
                        city.longitude = amapLocation.longitude
                        city.state = 1
                        city.code = amapLocation.adCode
                    }
                }
            } else {
                city.state = 0
            }
            // If amapLocation is null, the listener is neither called nor cleared, so it stays set
            // for the next result.
            if (mListener != null) mListener!!.onCityLocated(city)
            // Delivered once per start, so the screen that asked is not kept.
            mListener = null
        }
        // Runs after every callback, including null results.
        if (mLocationClient != null) mLocationClient.stopLocation()
    }

    lateinit var mLocationOption: AMapLocationClientOption

    private var mListener: OnCityListener? = null
    /**
     * The same object is handed to every listener and overwritten in place, so a caller holding it
     * sees later results.
     */
    var city: CityInfo = CityInfo()

    /**
     * 初始化定位
     */
    private fun init() {
        //初始化client
        mLocationClient = AMapLocationClient(MainApplication.CONTEXT)
        mLocationClient.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度模式
        mLocationOption.isOnceLocation = true //设置为单次定位
        mLocationOption.isOnceLocationLatest = true //请求最新定位
        mLocationOption.isNeedAddress = true // 是否需要返回逆地理编码
        // This is 10 seconds.
        mLocationOption.httpTimeOut = 10000 //单位毫秒
        mLocationClient.setLocationOption(mLocationOption)
    }

    /**
     * 开始定位
     *
     * @param listener 定位结果监听器
     */
    fun startLocation(listener: OnCityListener) {
        if (mLocationClient != null) {
            // Only one caller is held; a second start before a result replaces the first, which
            // then gets no callback.
            this.mListener = listener
            mLocationClient!!.stopLocation() //每次定位前先停止定位
            mLocationClient.startLocation() //开始定位
        }
    }

    interface OnCityListener {
        /**
         * 返回定位成功或失败的城市信息
         *
         * @param city 城市信息
         */
        fun onCityLocated(city: CityInfo)
    }

    /**
     * Needs MainApplication.CONTEXT to be set before the first access to instance.
     */
    init {
        init()
    }
}
