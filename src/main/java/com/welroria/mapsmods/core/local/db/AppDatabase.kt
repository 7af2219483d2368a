/*
 * Room database holding only the Mod entity, registering ImagesConverter so List<String> columns
 * can be stored; modDao gives the DAO used by LocalDataSource.
 */
package com.welroria.mapsmods.core.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.welroria.mapsmods.core.local.contract.ImagesConverter
import com.welroria.mapsmods.core.local.dao.ModDao
import com.welroria.mapsmods.domain.model.Mod

@Database(entities = [Mod::class], version = 1)
@TypeConverters(ImagesConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun modDao(): ModDao
}
