/*
 * Registers Koin factories so that each lookup builds a new QuiltV2Repo from a network repo and a
 * cache repo.
 */
package com.alsabex.quilt.di

import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.QuiltV2Repo
import org.koin.dsl.module

val quiltModule = module {
    factory { QuiltV2Repo(get<NetworkQuiltRepo>(), get<CacheQuiltRepo>()) }
    factory { NetworkQuiltRepo(get()) }
    factory { CacheQuiltRepo(get()) }
}
