package com.core.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: the ViewModel definitions (ViewModelProvider1..6) with what they get.
 */
fun getModules(): List<Module> = listOf(module { })
