/*
 * Stand-in for Tencent's MMKV, whose native library does not load on the JVM: the members
 * MoveStore calls, each instance handing on to the SharedPreferences file of its id.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    companion object {
        private lateinit var context: Context

        // Returns the root directory, as MMKV does; the files live in the app's shared_prefs.
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
    }
}
