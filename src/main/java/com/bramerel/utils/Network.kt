package com.bramerel.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.core.di.MainApplication

/** Whether the device has a network that reaches the internet. */
fun isInternetAvailable(): Boolean {
    val manager = MainApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
