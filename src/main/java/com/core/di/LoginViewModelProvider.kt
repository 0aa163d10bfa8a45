/*
 * Koin factory that builds a LoginViewModel, with its repository fetched from the resolving scope.
 */
package com.core.di

import com.client.ui.login.LoginViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginViewModelProvider : Lambda<LoginViewModel>(2), Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        // The repository type comes from the constructor parameter; resolution throws unless the
        // scope can supply it, and parameters go unused.
        return LoginViewModel(loginRepository = scope.get())
    }
}
