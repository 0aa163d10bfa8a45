package com.evbelix.oosidjkzls.account

import app.dialog.popup.TrialDialog as VipDialog
import com.common.ext.getUserBean

class VipCloseClickListener() : VipDialog.EventReporter {
    /**
     * Only calls getUserBean and ignores its result.
     */
    override fun onClick() {
        getUserBean()
    }
}
