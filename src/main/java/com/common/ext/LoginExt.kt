package com.common.ext

import app.util.common.PrefsStore

/**
 * Where a one-tap login began, kept for its answer: the login that answers posts it on.
 */
fun setFromTag(fromTag: Int) = PrefsStore.put("login_from_tag", fromTag)
