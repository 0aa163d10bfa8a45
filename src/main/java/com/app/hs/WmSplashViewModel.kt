/*
 * Keeps the injected repository yet defines no state or methods itself.
 */
package com.app.hs

import com.app.hs.base.BaseViewModel
import com.app.hs.repository.WmSplashRepository

class WmSplashViewModel(private val wmSplashRepository: WmSplashRepository) : BaseViewModel() {

}
