/*
 * Builds one Koin module: singletons for the remote source, the repositories and HsAiViewModel,
 * then ViewModel definitions whose provider objects take their repository from the scope.
 * Singletons are built when first requested, so definition order does not matter.
 */
package com.core.di

import app.model.HsAiViewModel
import com.app.hs.data.repository.RemoteDataSource
import com.app.user.repository.AuthRepository
import com.app.hs.repository.FeedbackRepository
import com.app.hs.repository.PayRepository
import com.app.hs.repository.UpdateRepository
import com.app.hs.repository.WmSplashRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: the data sources and repositories, and the ViewModel definitions
 * that get them.
 */
fun getModules(): List<Module> = listOf(module {
    single { RemoteDataSource() }
    single { AuthRepository(get()) }
    single { FeedbackRepository(get()) }
    single { UpdateRepository(get()) }
    single { PayRepository(get()) }
    single { WmSplashRepository() }
    single { HsAiViewModel(get()) }
    viewModel(definition = FeedbackViewModelProvider)
    viewModel(definition = WmSplashViewModelProvider)
    viewModel(definition = UpdateViewModelProvider)
    // viewModel scopes this holder to each ViewModelStore owner, unlike the singletons above.
    viewModel(definition = HsRepositoryHolderProvider)
    viewModel(definition = VipViewModelProvider)
    viewModel(definition = LoginViewModelProvider)
})
