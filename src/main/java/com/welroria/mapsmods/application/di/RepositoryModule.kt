/*
 * Binds the Repository interface to RepositoryImpl in the singleton component, so every class that
 * injects Repository shares one instance built from both data sources.
 */
package com.welroria.mapsmods.application.di

import com.welroria.mapsmods.core.local.LocalDataSource
import com.welroria.mapsmods.core.remote.RemoteDataSource
import com.welroria.mapsmods.domain.Repository
import com.welroria.mapsmods.domain.implementation.RepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    @Singleton
    @Provides
    fun provideRepository(
        @AppModule.RemoteSource
        remoteDataSource: RemoteDataSource,
        @AppModule.LocalSource
        localDataSource: LocalDataSource
    ): Repository =
        RepositoryImpl(remoteDataSource, localDataSource)

}
