package com.data.bean

/**
 * Asks the config list for one entry of the app.
 */
data class UpdateBody(var appSource: String? = null, var configKey: String? = null)
