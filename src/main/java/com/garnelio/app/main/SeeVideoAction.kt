package com.garnelio.app.main

class SeeVideoAction(private val activity: MainActivity) : () -> Unit {

    /**
     * Unlocks content directly, with no VIP check, unlike OnEventClickAction.
     */
    override fun invoke() {
        MainActivity.unlockContent(activity)
    }

}
