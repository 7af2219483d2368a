/*
 * Persists a few app values and lists of strings in one private SharedPreferences file, which the
 * init block opens once. The scalar properties read the stored value on every get, falling back to
 * an empty string, 0 or 0L. Every set writes with apply, so the new value is visible in memory at
 * once while the disk write finishes later. Lists are stored as Gson JSON under a key the caller
 * chooses.
 */
package com.welroria.mapsmods.application.helpers.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

class PreferenceManager(context: Context) {
    private val sharedPref: SharedPreferences
    var context: Context? = null
    private val gson = Gson()

    var string: String?
        get() = sharedPref.getString(KEY_STRING, "")
        set(string) {
            sharedPref.edit().putString(KEY_STRING, string).apply()
        }

    var count: Int
        get() = sharedPref.getInt(KEY_COUNT, 0)
        set(count) {
            sharedPref.edit().putInt(KEY_COUNT, count).apply()
        }

    /**
     * The caller's key is used as given, without the APP_NAME prefix that the fixed keys carry.
     */
    fun setList(list: ArrayList<String>, key: String?) {
        val json = gson.toJson(list)
        sharedPref.edit().putString(key, json).apply()
    }

    fun getList(key: String): ArrayList<String> {
        val json = sharedPref.getString(key, null)
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // A missing key gives null JSON, which Gson turns into null, so an absent list comes back
        // as a new empty list.
        return gson.fromJson<ArrayList<String>>(json, type) ?: ArrayList()
    }

    var time: Long
        get() = sharedPref.getLong(KEY_TIME, 0)
        set(time) {
            sharedPref.edit().putLong(KEY_TIME, time).apply()
        }

    companion object {
        private const val APP_NAME = "worldBox_mods"
        private const val PREF_NAME = "$APP_NAME.PREF_NAME"
        private const val KEY_STRING = "$APP_NAME.KEY_STRING"
        private const val KEY_COUNT = "$APP_NAME.KEY_COUNT"
        private const val KEY_TIME = "$APP_NAME.KEY_TIME"
    }

    init {
        sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
}
