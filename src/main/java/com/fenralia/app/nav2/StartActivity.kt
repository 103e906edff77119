package com.fenralia.app.nav2

import android.content.Context
import android.content.Intent

/** Starts the activity of class [cls], with the extras that [block] puts on its intent. */
fun Context.startActivity(cls: Class<*>, block: Intent.() -> Unit = {}) {
    val intent = Intent(this, cls)
    intent.block()
    startActivity(intent)
}
