/*
 * Room queries over mod_entity: read all, read by title, upsert, clear; Room runs each when its
 * Single or Completable is subscribed.
 */
package com.welroria.mapsmods.core.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface ModDao {

    @Query("select * from mod_entity")
    fun getMods(): Single<List<Mod>>

    @Query("select * from mod_entity where title is :title")
    fun getModByTitle(title: String): Single<Mod>

    /**
     * Conflicting rows are replaced, so re-inserting a mod updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMod(mod: Mod): Completable

    @Query("DELETE FROM mod_entity")
    fun deleteData(): Completable
}
