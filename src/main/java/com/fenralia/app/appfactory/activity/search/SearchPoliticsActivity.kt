/*
 * Opens the politics list page with a keyword and "问政" as its title, then closes itself. The
 * visible page is always the list page, and back returns to whatever started the search.
 */
package com.fenralia.app.appfactory.activity.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.politics.activity.PoliticsListActivity

/** 问政搜索：把关键词交给问政模块的列表页 */
class SearchPoliticsActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key shared by startActivity and onCreate.
         */
        const val KEYWORD = "keyword"

        fun startActivity(keyword: String, context: Context) {
            context.startActivity(Intent(context, SearchPoliticsActivity::class.java).putExtra(KEYWORD, keyword))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing keyword is passed on as an empty string rather than null.
        val keyword = intent.getStringExtra(KEYWORD) ?: ""
        PoliticsListActivity.startActivity(this, keyword, "问政", "", true, null, null)
        // Closing here keeps this empty page out of the back stack.
        finish()
    }
}
