/*
 * Domain contract the rest of the app uses for mods: server list, local reads, local upsert, and
 * archive download with progress to a folder.
 */
package com.welroria.mapsmods.domain

import com.welroria.mapsmods.core.remote.helpers.DownloadProgress
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

interface Repository {

    fun getModsFromServ(): Single<List<Mod>>

    fun getModsFromDb(): Single<List<Mod>>

    fun getModWithTitle(title: String): Single<Mod>

    fun downloadRes(resource: String, title: String, folder: File): Observable<DownloadProgress<File>>

    fun insertMod(entity: Mod): Completable
}
