/*
 * Koin factory that builds a VipViewModel, with its repository fetched from the resolving scope.
 */
package com.core.di

import com.shop.pay.VipViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VipViewModelProvider : Lambda<VipViewModel>(2), Function2<Scope, DefinitionParameters, VipViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VipViewModel {
        // The repository type comes from the constructor parameter; resolution throws unless the
        // scope can supply it, and parameters go unused.
        return VipViewModel(vipRepository = scope.get())
    }
}
