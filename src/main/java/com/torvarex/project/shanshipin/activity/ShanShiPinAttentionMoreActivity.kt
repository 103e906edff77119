/*
 * Fetches the user's subscription tag types through LanmeLorDetailController and shows one
 * ShanShiPinAttentionAccountList page per tag in a swipeable tab bar. The success callback fills
 * the titles and fragments lists in step, wraps them in TabViewPagerAdapter and only then attaches
 * it to the ViewPager and TabLayout. Until that callback arrives, or if the error callback runs,
 * the pager has no adapter.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.fragment.ShanShiPinAttentionAccountList
import com.google.android.material.tabs.TabLayout
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumberType

open class ShanShiPinAttentionMoreActivity : BaseBackActivity() {
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()
    /**
     * Assigned only in updateNumberType, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabViewPagerAdapter: TabViewPagerAdapter


    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context, ShanShiPinAttentionMoreActivity::class.java))
        }
    }

    override fun getLayoutResID()= R.layout.shanshipin_attention_more

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanmeLorDetailController().getPublicNumberType(UserInfo.getUserInfo(this).cmsAccessToken, UserInfo.getUserInfo(this).userid, object : IGetSubscribeNumberTypeCallback {
            override fun updateNumberType(numberType: PublicNumberType?) {

                // Requires a non-null numberType, since the !! operator throws otherwise.
                val meta = numberType!!.data.meta
                // Each tag adds one title and one fragment, so index i in both lists is the same
                // tag; three meta entries give three tabs.
                for (listBean in meta) {
                    titles.add(listBean.authorTagName)
                    val shanShiPinAttentionAccountList = ShanShiPinAttentionAccountList()
                    shanShiPinAttentionAccountList.setTagId(listBean.authorTagId)
                    fragments.add(shanShiPinAttentionAccountList)
                }
                tabViewPagerAdapter = TabViewPagerAdapter(titles, fragments, supportFragmentManager)
                findViewById<ViewPager>(R.id.viewPager).adapter = tabViewPagerAdapter

                findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                // Unselected tabs use light_black_color and the selected tab uses the tint color.
                findViewById<TabLayout>(R.id.tab).setTabTextColors(resources.getColor(R.color.light_black_color), DefaultBgUtil.getTintColor(this@ShanShiPinAttentionMoreActivity))
                tabViewPagerAdapter.notifyDataSetChanged()
            }

            override fun updateNumberTypeError() {

            }
        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun getStatusBarColor() = Color.WHITE

    /**
     * The same position indexes both lists, so titles must hold at least as many entries as
     * fragments.
     */
    class TabViewPagerAdapter constructor(private val titles: List<String>, private val fragments: List<Fragment>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Returns the stored instance, so each tag's fragment is built once, in onCreate's
         * callback.
         */
        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            //不调用父类方法，页面不会被销毁
        }
    }
}
