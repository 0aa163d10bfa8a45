package com.data.bean

/**
 * A config entry: configValue is the entry's JSON text, status 1 when the entry is on.
 */
data class ConfigData(var configValue: String? = null, var status: Int? = null)
