/*
 * Hilt module that builds the app-wide singletons: one Room database and one Retrofit Api, each
 * wrapped in a data source. LocalDataSource gets the database's modDao and RemoteDataSource gets
 * the Api, and each is exposed under its own qualifier so RepositoryModule can ask for them
 * separately. Retrofit parses response bodies with Gson and returns RxJava3 types.
 */
package com.welroria.mapsmods.application.di

import android.content.Context
import androidx.room.Room
import com.welroria.mapsmods.application.helpers.Constants.URL
import com.welroria.mapsmods.core.local.LocalDataSource
import com.welroria.mapsmods.core.local.contract.RoomContract
import com.welroria.mapsmods.core.local.db.AppDatabase
import com.welroria.mapsmods.core.remote.RemoteDataSource
import com.welroria.mapsmods.core.remote.service.Api
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Marks the remote data-source binding, so an injection point must carry this annotation to
     * get it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class RemoteSource

    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class LocalSource

    @Singleton
    @RemoteSource
    @Provides
    fun provideRemoteSource(api: Api) = RemoteDataSource(api)

    @Singleton
    @LocalSource
    @Provides
    fun provideLocalSource(
        dataBase: AppDatabase
    ) = LocalDataSource(dataBase.modDao())

    /**
     * Uses the application context so the database keeps no reference to an Activity;
     * RoomContract.DB is the database name.
     */
    @Provides
    @Singleton
    fun provideDataBase(
        @ApplicationContext context: Context
    ) = Room.databaseBuilder(
        context.applicationContext,
        AppDatabase::class.java,
        RoomContract.DB
    ).build()

    /**
     * Relative endpoint paths such as Constants.MOD_API are resolved against URL, which ends with
     * a slash as Retrofit requires.
     */
    @Provides
    @Singleton
    fun provideWebService(): Api =
        Retrofit.Builder()
            .baseUrl(URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(Api::class.java)

}
