/*
 * Implements the repository by routing server calls and downloads to RemoteDataSource and reads
 * and inserts to LocalDataSource; nothing is merged or cached, so syncing server data into the
 * database is up to the caller.
 */
package com.welroria.mapsmods.domain.implementation

import com.welroria.mapsmods.core.local.LocalDataSource
import com.welroria.mapsmods.core.remote.RemoteDataSource
import com.welroria.mapsmods.core.remote.helpers.DownloadProgress
import com.welroria.mapsmods.domain.Repository
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

class RepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource

) : Repository {

    override fun getModsFromServ(): Single<List<Mod>> = remoteDataSource.getMaps()

    override fun getModsFromDb(): Single<List<Mod>> = localDataSource.getMods()

    override fun getModWithTitle(title: String): Single<Mod> = localDataSource.getMod(title)

    /**
     * resource is the download URL, title becomes the zip file name and folder the target
     * directory.
     */
    override fun downloadRes(
        resource: String,
        title: String,
        folder: File
    ): Observable<DownloadProgress<File>> = remoteDataSource.getResource(resource,title,folder)

    override fun insertMod(entity: Mod): Completable  = localDataSource.insertMaps(entity)
}
