/*
 * Wraps the Room DAO for the mod table so callers get Rx streams without touching Room; every
 * method forwards directly to ModDao with no caching, mapping or thread switching.
 */
package com.welroria.mapsmods.core.local

import com.welroria.mapsmods.core.local.dao.ModDao
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class LocalDataSource @Inject constructor(
    private val mapDao: ModDao
) {

    fun getMods(): Single<List<Mod>> = mapDao.getMods()

    fun getMod(title: String): Single<Mod> = mapDao.getModByTitle(title)

    fun insertMaps(entity: Mod): Completable = mapDao.insertMod(entity)

    fun deleteAllMaps(): Completable = mapDao.deleteData()

}
