/*
 * Unlocks content at once for VIP users; others are sent to the VIP screen first.
 */
package com.garnelio.app.main

import com.evbelix.oosidjkzls.ubcashdfj.MainActivity

import android.content.Intent
import com.helper.ext.isVip
import com.evbelix.oosidjkzls.vip.VipActivity

class OnEventClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        if (isVip()) {
            MainActivity.unlockContent(activity)
        } else {
            // Extra marks home as origin; 1001 tags the result.
            activity.startActivityForResult(Intent(activity, VipActivity::class.java).putExtra("from", "home"), 1001)
        }
    }

}
