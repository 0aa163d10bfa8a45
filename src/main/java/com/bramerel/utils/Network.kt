package com.bramerel.utils

import android.content.Context
import android.net.ConnectivityManager
import com.core.di.MainApplication

/** Whether the device is connected to a network. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = MainApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
