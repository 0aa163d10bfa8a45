package com.core.di

import app.model.HsAiViewModel
import com.app.hs.data.repository.AuthRepository
import com.app.hs.repository.FeedbackRepository
import com.app.hs.repository.PayRepository
import com.app.hs.repository.UpdateRepository
import com.app.hs.repository.WmSplashRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: the data sources and repositories, and the ViewModel definitions
 * (ViewModelProvider1..6) that get them.
 */
fun getModules(): List<Module> = listOf(module {
    single { AuthRepository() }
    single { com.app.user.repository.AuthRepository(get()) }
    single { FeedbackRepository(get()) }
    single { UpdateRepository(get()) }
    single { PayRepository(get()) }
    single { WmSplashRepository() }
    single { HsAiViewModel(get()) }
    viewModel(definition = ViewModelProvider1)
    viewModel(definition = ViewModelProvider2)
    viewModel(definition = ViewModelProvider3)
    viewModel(definition = ViewModelProvider4)
    viewModel(definition = ViewModelProvider5)
    viewModel(definition = ViewModelProvider6)
})
