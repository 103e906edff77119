package com.fenralia.app.newsmodule.pay

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/** A short toast; nothing is shown for an empty message. */
fun toast(context: Context?, message: String?) {
    if (context == null || TextUtils.isEmpty(message)) {
        return
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("toastOn")
fun Context.toast(message: String?) = toast(this, message)
