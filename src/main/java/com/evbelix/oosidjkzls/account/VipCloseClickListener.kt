/*
 * Handles the trial dialog's confirm click by calling getUserBean and discarding its result.
 */
package com.evbelix.oosidjkzls.account

import app.dialog.popup.TrialDialog
import com.common.ext.getUserBean

class VipCloseClickListener() : TrialDialog.OnConfirmListener {
    override fun onClick() {
        getUserBean()
    }
}
