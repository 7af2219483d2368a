/*
 * Names the table, indexed column and database file used for storage.
 */
package com.welroria.mapsmods.core.local.contract

object RoomContract {
    const val TABLE_ENTITY = "mod_entity"
    const val INDEX = "title"
    const val DB = "ge_app.db"
}
