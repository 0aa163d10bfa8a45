/*
 * Builds an UpdateViewModel for a Koin definition: each invoke makes a new one with maRepository
 * resolved from the scope, and leaves the parameters unread.
 */
package com.core.di

import com.app.hs.UpdateViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateViewModelProvider : Lambda<UpdateViewModel>(2), Function2<Scope, DefinitionParameters, UpdateViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateViewModel {
        return UpdateViewModel(maRepository = scope.get())
    }
}
