package com.data.bean

/**
 * A location fix: state 0 when it succeeded, else the locator's error code.
 */
data class CityInfo(
    var state: Int = 0,
    var code: String? = null,
    var city: String? = null,
    var province: String? = null,
    var district: String? = null,
    var aoiName: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
