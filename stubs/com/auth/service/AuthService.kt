/*
 * Stand-in for the one-click sign-in SDK's service start (not served): a sign-in service is not
 * rebuilt, so there is nothing to start.
 */
package com.auth.service

import android.app.Application

fun startAuthService(application: Application) {
}
