/*
 * Fetches the mod list from the server and downloads a mod's archive to disk while reporting
 * progress. getResource streams the response body through a counting source into a zip file,
 * emitting percentage updates as chunks are read, then one final DownloadProgress carrying the
 * written File before completing. Disposing the returned Observable closes the body, which stops
 * the copy.
 */
package com.welroria.mapsmods.core.remote

import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.core.remote.helpers.DownloadProgress
import com.welroria.mapsmods.core.remote.service.Api
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import okio.sink
import retrofit2.HttpException

class RemoteDataSource @Inject constructor(
    private val api: Api
) {

    fun getMaps(): Single<List<Mod>> = api.getMods()

    fun getResource(
        url: String, name: String,
        file: File
    ): Observable<DownloadProgress<File>> {
        // switchMap drops the copy for an earlier response if a new one arrives.
        return api.getModResource(url).switchMap { response ->
            Observable.create<DownloadProgress<File>> { emitter ->
                response.body()?.let { body ->

                    val contentLength = body.contentLength()

                    val source = object : ForwardingSource(body.source()) {

                        var totalBytesRead = 0L

                        override fun read(sink: Buffer, byteCount: Long): Long {
                            val bytesRead = super.read(sink, byteCount)

                            val fullyRead = bytesRead == -1L

                            if (!fullyRead) {
                                totalBytesRead += bytesRead
                            }

                            // Percentage of the body read so far
                            emitter.onNext(
                                DownloadProgress(
                                    if (fullyRead) {
                                        // End of stream (-1) always reports 100.
                                        100
                                    } else {
                                        // Integer percentage: with contentLength 2000 and 500
                                        // bytes read so far this gives 25.
                                        totalBytesRead * 100 / contentLength
                                    }
                                )
                            )

                            return bytesRead
                        }
                    }

                    emitter.setCancellable { body.close() }

                    try {

                        // Target is the given folder plus FileHelper.replaceChars(name) and a .zip
                        // suffix; sink() truncates any existing file.
                        val outFile = File(
                            "${file.absolutePath}${File.separator}${FileHelper.replaceChars(name)}.zip"
                        )

                        outFile.sink().buffer().use { sink -> sink.writeAll(source) }

                        emitter.onNext(DownloadProgress(outFile))
                        emitter.onComplete()
                    } catch (e: IOException) {
                        // tryOnError does not deliver the error if the subscriber already
                        // disposed.
                        emitter.tryOnError(e)
                    }
                } ?: emitter.tryOnError(HttpException(response))
            }

        }


    }

    fun deleteAllData() {}
}
