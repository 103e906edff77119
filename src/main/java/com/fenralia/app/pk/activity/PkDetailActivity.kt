/*
 * Full-screen detail screen that hosts one TikTok4ActivityFragment in frameLayout, configured from
 * the launching intent. onCreate styles the window and toolbar, then initDate sets the displayed
 * title and chooses one of two setups. The list setup is used when no "keyword" extra is present,
 * and the keyword setup otherwise.
 */
package com.fenralia.app.pk.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.fragment.TikTok4ActivityFragment
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.util.setMoAi

class PkDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are applied before super.onCreate so content extends under the status bar.
        // API 21+ gets a transparent status bar with a fullscreen-stable layout, and API 19-20
        // gets the translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }else if (Build.VERSION.SDK_INT >= 19) {
            val localLayoutParams: WindowManager.LayoutParams = window.attributes;
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags);
        }

        super.onCreate(savedInstanceState)
        setMoAi(this)
        setContentView(R.layout.activity_pk_detail)
        // Adds the status bar height to the toolbar's measured height once. The listener
        // unregisters itself first because changing layoutParams triggers another layout pass.
        findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )

                    val layoutParams =
                        findViewById<Toolbar>(R.id.toolbar).layoutParams
                    layoutParams.height =
                        findViewById<Toolbar>(R.id.toolbar).measuredHeight + ScreenUtils.getStatusHeight(
                            this@PkDetailActivity
                        )
                    findViewById<Toolbar>(R.id.toolbar).layoutParams = layoutParams
                }
            })
        findViewById<Toolbar>(R.id.toolbar).setPadding(
            0,
            ScreenUtils.getStatusHeight(this),
            0,
            0
        )
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        initDate()
        initView()
        onMyClick()
    }

    /**
     * 初始化数据
     */
    private fun initDate() {

        var title = intent.getStringExtra("title")
        // Only the displayed text is swapped when the title equals the first literal. The fragment
        // below still receives the unmodified "title" extra.
        if (title == "喜欢") {
            title = "收藏"
        }
        findViewById<TextView>(R.id.tv_name).text = title
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val pkDetailFragment = TikTok4ActivityFragment()
        // A null keyword selects list mode, which passes uid, position, pageSize (default 15),
        // title, tag, an ArticleItem parcelable and isLoadListData (default true). Position also
        // seeds mCurPos.
        if (intent.getStringExtra("keyword") == null) {
            intent.getBooleanExtra("isLoadListData", true)
            pkDetailFragment.setUid(intent.getStringExtra("uid"))
            pkDetailFragment.setPosition(intent.getIntExtra("position", 0))
            pkDetailFragment.setPageSize(intent.getIntExtra("pageSize", 15))
            pkDetailFragment.setTitle(intent.getStringExtra("title"))
            pkDetailFragment.setTagString(intent.getStringExtra("tag"))
            pkDetailFragment.setArticleItemBanner(intent.getParcelableExtra<ArticleItem>("articleItem"))
            pkDetailFragment.setLoadListData(intent.getBooleanExtra("isLoadListData", true))
            pkDetailFragment.setMCurPos(intent.getIntExtra("position", 0))
            fragmentTransaction.replace(R.id.frameLayout, pkDetailFragment, "PKDetailFragment")
        } else {
            // Keyword mode passes only uid, position (also used for mCurPos) and the keyword. The
            // page size, title, tag, article and list-loading setters are not called.
            pkDetailFragment.setUid(intent.getStringExtra("uid"))
            pkDetailFragment.setPosition(intent.getIntExtra("position", 0))
            pkDetailFragment.setMCurPos(intent.getIntExtra("position", 0))
            pkDetailFragment.setKeyword(intent.getStringExtra("keyword"))
            fragmentTransaction.replace(R.id.frameLayout, pkDetailFragment, "PKDetailFragment")
        }

        // commit schedules the replacement rather than running it at once, so the fragment is not
        // yet attached when initDate returns.
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun initView() {

    }

    private fun onMyClick() {

    }
}
