/*
 * Koin module that builds the main, list and detail view models, each injected with the
 * MelmeMexRepository resolved from the container.
 */
package com.melmemex.app.di

import com.melmemex.app.data.MelmeMexRepository
import com.melmemex.app.ui.detail.DetailViewModel
import com.melmemex.app.ui.list.ModListViewModel
import com.melmemex.app.ui.main.MainViewModel
import org.koin.dsl.module

val viewModelModule = module {
    // factory creates a new instance on each request, unlike single.
    factory { MainViewModel(get<MelmeMexRepository>()) }
    factory { ModListViewModel(get<MelmeMexRepository>()) }
    factory { DetailViewModel(get<MelmeMexRepository>()) }
}
