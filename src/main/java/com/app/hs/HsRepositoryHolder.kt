/*
 * Keeps an HsAiViewModel, passed in at construction, privately inside a BaseViewModel subclass.
 */
package com.app.hs

import com.app.hs.base.BaseViewModel
import app.model.HsAiViewModel

class HsRepositoryHolder(
    private val hsRepository: HsAiViewModel,
) : BaseViewModel()
