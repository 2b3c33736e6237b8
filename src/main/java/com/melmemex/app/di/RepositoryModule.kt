/*
 * Koin module that registers one shared MelmeMexRepository, with its constructor argument resolved
 * by get().
 */
package com.melmemex.app.di

import com.melmemex.app.data.MelmeMexRepository
import org.koin.dsl.module

val repositoryModule = module {
    single { MelmeMexRepository(get()) }
}
