package com.bramerel.helper

import android.app.Activity
import android.content.Intent
import app.config.common.UserManager
import com.client.ui.login.LoginActivity

/**
 * Opens the login screen when nobody is signed in (a tourist, or no user yet); fromTag tells the
 * login screen where the request came from.
 */
fun Activity.checkLogin(fromTag: Int) {
    if (UserManager.getInstance().userInfo?.loginStatus == 1) return
    startActivity(Intent(this, LoginActivity::class.java).putExtra("fromTag", fromTag))
}
