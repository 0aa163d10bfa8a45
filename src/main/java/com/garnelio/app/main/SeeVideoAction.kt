/*
 * Unlocks content in the given activity whenever invoked, with no VIP check.
 */
package com.garnelio.app.main

import com.evbelix.oosidjkzls.ubcashdfj.MainActivity

class SeeVideoAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        MainActivity.unlockContent(activity)
    }

}
