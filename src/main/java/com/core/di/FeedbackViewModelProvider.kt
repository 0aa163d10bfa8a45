/*
 * Koin factory that builds a FeedbackViewModel, with its repository fetched from the resolving
 * scope.
 */
package com.core.di

import com.app.hs.FeedbackViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackViewModelProvider : Lambda<FeedbackViewModel>(2), Function2<Scope, DefinitionParameters, FeedbackViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackViewModel {
        // The repository type comes from the constructor parameter; resolution throws unless the
        // scope can supply it, and parameters go unused.
        return FeedbackViewModel(feedbackRepository = scope.get())
    }
}
