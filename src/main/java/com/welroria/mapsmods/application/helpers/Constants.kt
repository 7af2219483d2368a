/*
 * Shared constants for file paths, network endpoints, preference and extra keys, and ad spacing.
 * The two path values are not const: they are computed from Environment once, when the object is
 * first used.
 */
package com.welroria.mapsmods.application.helpers

import android.os.Environment
import java.io.File

object Constants {
    const val APP_NAME = "worldBox_mods"
    const val PACKAGE_NAME = "com.mkarpenko.worldbox"
    /**
     * A path relative to the external storage root that points into the data folder of the
     * PACKAGE_NAME package.
     */
    private const val PACKAGE_MODS = "Android/data/$PACKAGE_NAME/files/saves/"
    const val DOWNLOAD = "Download"
    const val INSTALL = "Install"
    const val SHARE = "Share"
    /**
     * Joins the external storage root, a separator and PACKAGE_MODS, then normalizes the result
     * through File.
     */
    val PACKAGE_INSTALL_MODS: String =
        File(
            Environment.getExternalStorageDirectory()
                .absolutePath + File.separator + PACKAGE_MODS
        ).absolutePath

    /**
     * The public Downloads folder plus a subfolder named APP_NAME.
     */
    val PACKAGE_DOWNLOAD: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath + File.separator + APP_NAME

    const val URL = "https://mods-host.example/files/"

    /**
     * A path relative to URL, not a full address.
     */
    const val MOD_API = "WorldBoxMods/worldbox.json"
    /**
     * Every key is prefixed with APP_NAME; for example, KEY_TIME becomes "worldBox_mods.KEY_TIME".
     */
    const val KEY_TIME = "$APP_NAME.KEY_TIME"
    const val KEY_STRING = "$APP_NAME.KEY_STRING"
    const val KEY_FILES = "$APP_NAME.KEY_FILES"
    const val KEY_COUNT = "$APP_NAME.KEY_COUNT"
    const val KEY_SHARE = "$APP_NAME.KEY_SHARE"
    const val KEY_DOWNLOAD = "$APP_NAME.KEY_DOWN"
    const val KEY_INSTALL = "$APP_NAME.KEY_INSTALL"

    const val SHOW_TIME = 60000L
    const val NUMBER_OF_ADS = 5

    const val PREF_NAME = "$APP_NAME.PREF_NAME"

    const val EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents"
    /**
     * A document ID for the external storage documents provider that names the same data folder on
     * primary storage.
     */
    const val ANDROID_DOCID = "primary:Android/data/$PACKAGE_NAME"

    const val POSITION = "position"
    const val isFromPremium = "isFromPremium"
    const val isFromSplash = "isFromSplash"
    const val modTitle = "modTitle"

    const val STEP_INDEX_COLUMNS = 3 // шаг для массива рекламы для файлов
    const val STEP_INDEX_CELLS = 4 // шаг для массива рекламы для ячеек
}
