/*
 * Lets Room store a string list as one comma-joined text column and read it back.
 */
package com.welroria.mapsmods.core.local.contract

import androidx.room.TypeConverter

class ImagesConverter {

    @TypeConverter
    fun fromPreview(images: List<String>): String = images.joinToString(",")

    @TypeConverter
    fun toImages(image: String): List<String> = if (image.isEmpty()) emptyList() else image.split(",")

}
