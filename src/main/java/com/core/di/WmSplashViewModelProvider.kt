/*
 * Builds a WmSplashViewModel for a Koin definition: each invoke makes a new one with
 * wmSplashRepository taken from the scope, and ignores the parameters.
 */
package com.core.di

import com.app.hs.WmSplashViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WmSplashViewModelProvider : Lambda<WmSplashViewModel>(2), Function2<Scope, DefinitionParameters, WmSplashViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WmSplashViewModel {
        return WmSplashViewModel(wmSplashRepository = scope.get())
    }
}
