/*
 * Builds an HsRepositoryHolder for a Koin definition: each invoke makes a new holder whose
 * hsRepository comes from the scope, and leaves the parameters unread.
 */
package com.core.di

import com.app.hs.HsRepositoryHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HsRepositoryHolderProvider : Lambda<HsRepositoryHolder>(2), Function2<Scope, DefinitionParameters, HsRepositoryHolder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HsRepositoryHolder {
        return HsRepositoryHolder(hsRepository = scope.get())
    }
}
