/*
 * Builds the home screen from fragment_home: a banner of two pages with a two-image dot indicator,
 * and four rows that open ZhuanListActivity. Each row passes a "pos" extra from 0 to 3, so the
 * list screen is told which entry was tapped. The banner turns pages automatically only between
 * onResume and onPause. Those two callbacks look the banner up through view!!, so they throw if
 * the fragment has no view at that point.
 */
package com.pelvelin.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.pelvelin.R
import com.pelvelin.activity.ZhuanListActivity
import com.pelvelin.views.ConvenientBanner
import com.pelvelin.views.NetworkImageHolderView

/**
 * A simple [Fragment] subclass.
 * 首页
 */
class HomeFragment : LazyLoadFragment(), View.OnClickListener {

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * The list holds two strings, "1" and "2", so the banner has two pages. What each page shows
     * is up to NetworkImageHolderView, and createHolder returns a new one per page. The indicator
     * takes the default dot image first and the selected dot image second.
     */
    override fun initView(view: View?) {
        val urls = ArrayList<String>()
        urls.add("1")
        urls.add("2")
        view!!.findViewById<ConvenientBanner>(R.id.banner_home).setPages(
                object : CBViewHolderCreator<NetworkImageHolderView> {
                    override fun createHolder(): NetworkImageHolderView {
                        return NetworkImageHolderView()
                    }

                }, urls).setPageIndicator(intArrayOf(R.mipmap.home_point_default, R.mipmap.home_point_select))
        // All four rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        view.findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_pc).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_dianshang).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_diaocha).setOnClickListener(this)
    }

    /**
     * Each row maps to a fixed "pos" value: wechat 0, pc 1, dianshang 2, diaocha 3. A null view or
     * any other id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_wechat -> {
                startActivity(Intent(activity, ZhuanListActivity::class.java).putExtra("pos", 0))
            }
            R.id.ll_pc -> {
                startActivity(Intent(activity, ZhuanListActivity::class.java).putExtra("pos", 1))
            }
            R.id.ll_dianshang -> {
                startActivity(Intent(activity, ZhuanListActivity::class.java).putExtra("pos", 2))
            }
            R.id.ll_diaocha -> {
                startActivity(Intent(activity, ZhuanListActivity::class.java).putExtra("pos", 3))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page turning restarts here with a 5000 ms interval each time the fragment resumes.
        view!!.findViewById<ConvenientBanner>(R.id.banner_home).startTurning(5000)
    }

    override fun onPause() {
        super.onPause()
        // 停止自动翻页
        view!!.findViewById<ConvenientBanner>(R.id.banner_home).stopTurning()
    }
}
