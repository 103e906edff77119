package com.fenralia.app.newsmodule.utils

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenralia.app.assembly.interfaces.IJsonParsable
import org.json.JSONObject

/**
 * The last answer of a column's first page, kept on the device by column id, so the list shows at
 * once on the next opening while the fresh one loads.
 */
private const val PREFS = "article_list_cache"

private fun contextOf(owner: Any?): Context? = when (owner) {
    is Fragment -> owner.context
    is Context -> owner
    else -> null
}

fun saveData(owner: Any?, key: String?, json: String?) {
    val context = contextOf(owner) ?: return
    if (key.isNullOrEmpty() || json.isNullOrEmpty() || json == "null") return
    context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply()
}

fun <T : IJsonParsable> readData(owner: Any?, key: String?, clazz: Class<T>): T? {
    val context = contextOf(owner) ?: return null
    if (key.isNullOrEmpty()) return null
    val json = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null) ?: return null
    return try {
        val data = clazz.newInstance()
        data.readFromJson(JSONObject(json))
        data
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
