package com.data.bean

/**
 * A location fix: state 1 when it succeeded, 0 when it failed.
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
