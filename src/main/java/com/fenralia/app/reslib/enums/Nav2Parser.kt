/*
 * Copies the server's navigate JSON into a Navigate, and turns each nested "children" object into
 * a CategoryChildren linked to its parent. parse is the entry point; parseChild, background and
 * stringList are its helpers, and the extension functions below read the flags it sets. Missing
 * keys mostly become 0, false or an empty string. id, catid, name and sname instead keep what the
 * object already held. The nested objects (second_navigate, three_navigate, second_icon_info, the
 * ad catalog, style_other, children) are replaced only when the JSON carries them.
 */
@file:JvmName("Nav2ParserKt")

package com.fenralia.app.reslib.enums

import com.fenralia.app.reslib.model.NavBarBackground
import android.content.Context
import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills a navigation entry from the server's navigate object (its "children", once loaded, become
 * categoryChildren).
 */
fun parse(navigate: Navigate, json: JSONObject) {
    // Falls back to the current value, so parsing into an already filled entry keeps these four
    // when the JSON lacks them; a null current value becomes an empty string.
    navigate.id = json.optString("id", navigate.id ?: "")
    navigate.catid = json.optString("catid", navigate.catid ?: "")
    navigate.name = json.optString("name", navigate.name ?: "")
    navigate.sname = json.optString("sname", navigate.sname ?: "")
    // Unlike the four above, category is reset to an empty string when the key is missing.
    navigate.category = json.optString("category", "")
    navigate.style = json.optInt("style", 0)
    // Always replaced: an absent icon array gives an empty list.
    navigate.icon = stringList(json.optJSONArray("icon"))
    // Either spelling turns it on: {"is_big_ico":1} and {"isBigIco":true} both give true, anything
    // else gives false.
    navigate.isBigIco = json.optInt("is_big_ico", 0) == 1 || json.optBoolean("isBigIco", false)
    navigate.is_home = json.optInt("is_home", 0)
    navigate.is_back_top = json.optInt("is_back_top", 0) == 1
    navigate.is_top_bar = json.optInt("is_top_bar", 0)
    navigate.is_second_navigate = json.optInt("is_second_navigate", 0)
    navigate.second_is_home = json.optInt("second_is_home", 0)
    navigate.is_select_politics_spider = json.optInt("is_select_politics_spider", 0)
    navigate.snavigate_type = json.optInt("snavigate_type", 0)
    navigate.quanguodangmei_tag = json.optString("quanguodangmei_tag", "")
    navigate.map_lng_lat = json.optString("map_lng_lat", "")
    navigate.politics_type = json.optString("politics_type", "")
    navigate.politics_identification = json.optString("politics_identification", "")
    navigate.politics_class_show = json.optInt("politics_class_show", 0)
    navigate.special_effect = json.optInt("special_effect", 0)
    // An empty colour becomes null, which parseSelectedTxtColor then treats as unset.
    navigate.font_selected = json.optString("font_selected", "").ifEmpty { null }
    navigate.navigate_edit = json.optInt("navigate_edit", 0)
    navigate.more_navigate_logo = json.optString("more_navigate_logo", "")
    navigate.lbs_ide = json.optString("lbs_ide", "")
    // Both backgrounds are overwritten on each call, and are null when the object is absent.
    navigate.bottom_background = background(json.optJSONObject("bottom_background"))
    navigate.top_background = background(json.optJSONObject("top_background"))
    json.optJSONObject("second_navigate")?.let { s ->
        val style = NavigateTableStyle()
        style.style = s.optInt("style", 0)
        style.style_align = s.optString("style_align", "")
        style.navigate_num = s.optInt("navigate_num", 0)
        s.optJSONObject("navigate_show_backgroud")?.let { b ->
            style.navigate_show_backgroud = NavigateTableStyle.NavigateShowBackground().apply {
                type = b.optInt("type", 0)
                color = b.optString("color", "")
            }
        }
        navigate.second_navigate = style
    }
    json.optJSONObject("three_navigate")?.let { t ->
        navigate.three_navigate = Navigate.ThreeNavigate().apply { background_color = t.optString("background_color", "") }
    }
    json.optJSONObject("second_icon_info")?.let { i ->
        navigate.second_icon_info = Navigate.SecondIconInfo().apply {
            on = i.optString("on", "")
            un = i.optString("un", "")
        }
    }
    // Builds an ad catalog when either the flat position_id or an afp object is present.
    if (json.has("position_id") || json.optJSONObject("afp") != null) {
        navigate.afpAdCatalog = AfpAdCatalog().apply {
            // When there is an afp object, its own position_id wins and defaults to 0 even if the
            // flat key exists; the flat key is read only without afp.
            // {"afp":{"position_id":12},"position_id":7} gives 12, and {"position_id":7} gives 7.
            position_id = json.optJSONObject("afp")?.optInt("position_id", 0) ?: json.optInt("position_id", 0)
        }
    }
    json.optJSONObject("style_other")?.let { navigate.styleOther = StyleOther().apply { this.json = it.toString() } }
    json.optJSONArray("children")?.let { children ->
        val list = ArrayList<Navigate.CategoryChildren>()
        for (i in 0 until children.length()) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            val child = children.optJSONObject(i) ?: continue
            list.add(parseChild(child, navigate))
        }
        navigate.categoryChildren = list
    }
}

private fun parseChild(json: JSONObject, parent: Navigate): Navigate.CategoryChildren {
    val child = Navigate.CategoryChildren()
    // Recurses, so the child's own children are parsed too, down to the depth of the JSON.
    parse(child, json)
    // Child columns may carry catname instead of name.
    if (child.name.isNullOrEmpty()) child.name = json.optString("catname", "")
    child.parent = parent
    child.icon_width = json.optInt("icon_width", 0)
    child.icon_height = json.optInt("icon_height", 0)
    // Keeps the raw three_navigate text alongside the parsed three_navigate that parse already
    // set.
    json.optJSONObject("three_navigate")?.let { child.three_navigate_string = it.toString() }
    // Both fields point at the same list, or stay null when the child has no children key.
    child.categoryChildrenList = child.categoryChildren
    return child
}

private fun background(json: JSONObject?): NavBarBackground? {
    if (json == null) return null
    return NavBarBackground().apply {
        type = json.optString("type", "")
        color = json.optString("color", "")
        img = json.optString("img", "")
    }
}

private fun stringList(array: JSONArray?): MutableList<String> {
    val list = ArrayList<String>()
    // optString turns non-string entries into text, so numbers in the array become strings.
    if (array != null) for (i in 0 until array.length()) list.add(array.optString(i))
    return list
}

/** The entry has second-level columns to fetch from api/navigate/children. */
fun Navigate.haveSecondNavigate(): Boolean = is_second_navigate == 1

/** The entry shows its second-level tabs on the tool bar rather than in a bar below it. */
fun Navigate.secondNavOnToolBar(): Boolean = is_top_bar == 1

/**
 * Java-facing, null-tolerant form: a null navigate gives false. The JvmName keeps its JVM
 * signature apart from the extension above, which compiles to a static method with the same
 * parameter.
 */
@JvmName("secondNavOnToolBarOf")
fun secondNavOnToolBar(navigate: Navigate?): Boolean = navigate?.secondNavOnToolBar() == true

/** The selected tab's text colour: the navigate's font_selected, else the app's main colour. */
fun parseSelectedTxtColor(navigate: Navigate, context: Context): Int {
    // Color.parseColor throws for null (the empty font_selected that parse turned into null) and
    // for malformed strings; either case falls back to the server config's main colour.
    return try {
        Color.parseColor(navigate.font_selected)
    } catch (e: Exception) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    }
}
