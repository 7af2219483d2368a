package com.welroria.mapsmods.domain.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.welroria.mapsmods.core.local.contract.RoomContract

/**
 * One map mod of the catalogue, as the mods host lists it and as Room keeps it; the title is unique.
 */
@Entity(
    tableName = RoomContract.TABLE_ENTITY,
    indices = [Index(value = [RoomContract.INDEX], unique = true)]
)
data class Mod(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val preview: String = "",
    val resource: String = "",
    val images: List<String> = emptyList()
)
