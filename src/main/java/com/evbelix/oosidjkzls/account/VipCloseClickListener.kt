package com.evbelix.oosidjkzls.account

import app.dialog.popup.VipDialog
import com.common.ext.getUserBean

class VipCloseClickListener() : VipDialog.OnClickEvent {
    /**
     * Only calls getUserBean and ignores its result.
     */
    override fun onClick() {
        getUserBean()
    }
}
