/*
 * Retrofit endpoints: the mod list from a fixed path, and a streamed download from any full URL so
 * large bodies are not held in memory.
 */
package com.welroria.mapsmods.core.remote.service

import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface Api {

    @Streaming
    @GET
    fun getModResource(@Url url: String): Observable<Response<ResponseBody>>

    @GET(Constants.MOD_API)
    fun getMods(): Single<List<Mod>>
}
