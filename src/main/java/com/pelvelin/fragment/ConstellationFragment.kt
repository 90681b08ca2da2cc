/*
 * Shows an auto-turning banner and twelve clickable entries, each opening XingActivity with its
 * own number. initView fills the banner from ConstellationBannerCreator and a two-entry list, then
 * registers the fragment as click listener on all twelve entries. onClick maps the clicked view's
 * id to a number from 1 to 12, and goDetail sends that number as the "pos" extra. Page turning
 * runs only between onResume and onPause.
 */
package com.pelvelin.fragment

import android.content.Intent
import android.view.View
import com.pelvelin.R
import com.pelvelin.activity.XingActivity
import kotlinx.android.synthetic.main.fragment_constellation.*
import kotlinx.android.synthetic.main.fragment_constellation.view.*

class ConstellationFragment : LazyLoadFragment(), View.OnClickListener {


    override fun initView(view: View?) {
        //设置Banner
        val list = ArrayList<String>()
        // Each list entry becomes one banner page, so these two entries give two pages.
        list.add("1")
        list.add("2")
        // With a null view nothing is wired, so neither the banner nor any entry responds.
        if (view != null) {
            view.banner_constellation.setPages(ConstellationBannerCreator, list)
            view.banner_constellation.setPageIndicator(intArrayOf(R.mipmap.home_point_default, R.mipmap.home_point_select))

            //初始化点击事件
            view.ll_mojie.setOnClickListener(this)
            view.ll_shuiping.setOnClickListener(this)
            view.ll_shuangyu.setOnClickListener(this)
            view.ll_baiyang.setOnClickListener(this)
            view.ll_jinniu.setOnClickListener(this)
            view.ll_shuangzi.setOnClickListener(this)
            view.ll_juxie.setOnClickListener(this)
            view.ll_shizi.setOnClickListener(this)
            view.ll_chunv.setOnClickListener(this)
            view.ll_tiancheng.setOnClickListener(this)
            view.ll_tianxie.setOnClickListener(this)
            view.ll_sheshou.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Numbers follow registration order, e.g. ll_juxie, the seventh entry, sends 7; a null
        // view or any other id matches no branch and does nothing.
        when (v?.id) {
            R.id.ll_mojie->goDetail(1)
            R.id.ll_shuiping->goDetail(2)
            R.id.ll_shuangyu->goDetail(3)
            R.id.ll_baiyang->goDetail(4)
            R.id.ll_jinniu->goDetail(5)
            R.id.ll_shuangzi->goDetail(6)
            R.id.ll_juxie->goDetail(7)
            R.id.ll_shizi->goDetail(8)
            R.id.ll_chunv->goDetail(9)
            R.id.ll_tiancheng->goDetail(10)
            R.id.ll_tianxie->goDetail(11)
            R.id.ll_sheshou->goDetail(12)
        }
    }

    /**
     * 跳转详情
     */
    private fun goDetail(p: Int) {
        startActivity(Intent(activity, XingActivity::class.java).putExtra("pos", p))
    }

    // Turning every 5000 ms restarts on each resume and is stopped again in onPause.
    override fun onResume() {
        super.onResume()
        //开始自动翻页
        banner_constellation.startTurning(5000)
    }

    override fun onPause() {
        super.onPause()
        //停止翻页
        banner_constellation.stopTurning()
    }


    override fun getLayout(): Int {
        return R.layout.fragment_constellation
    }
}
