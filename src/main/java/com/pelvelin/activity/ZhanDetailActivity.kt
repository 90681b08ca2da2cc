/*
 * Shows a detail page built from intent string extras. The name, sex and birthday are shown with
 * labels, and the content is shown as is. A two-page ConvenientBanner turns automatically only
 * while the activity is resumed: turning starts in onResume and stops in onPause.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.pelvelin.R
import com.pelvelin.views.ConvenientBanner
import com.pelvelin.views.NetworkImageHolderView

class ZhanDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhan_detail)
        init()
    }

    private fun init() {
        findViewById<Toolbar>(R.id.tool_zhanDetail).setNavigationOnClickListener { finish() }

        // Each string becomes the data for one banner page, which is drawn by a
        // NetworkImageHolderView, so this list gives exactly two pages.
        val netList: MutableList<String> = ArrayList()
        netList.add("1")
        netList.add("2")
        findViewById<ConvenientBanner>(R.id.banner_zhanDetail).setPages(CBViewHolderCreator { NetworkImageHolderView() }, netList)
        // The indicator drawables are listed as the default dot first, then the selected dot.
        findViewById<ConvenientBanner>(R.id.banner_zhanDetail).setPageIndicator(
                intArrayOf(
                        R.mipmap.home_point_default, R.mipmap.home_point_select))

        findViewById<TextView>(R.id.tv_name).text = "姓名：" + intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_sex).text = "性别：" + intent.getStringExtra("xingbie")
        findViewById<TextView>(R.id.tv_birthday).text = "生日：" + intent.getStringExtra("birthday")
        findViewById<TextView>(R.id.tv_content).text = intent.getStringExtra("content")
    }

    override fun onResume() {
        super.onResume()
        // Turning every 5000 ms is paired with stopTurning in onPause, so pages flip only while
        // the activity is in the foreground.
        findViewById<ConvenientBanner>(R.id.banner_zhanDetail).startTurning(5000)

    }

    override fun onPause() {
        super.onPause()
        findViewById<ConvenientBanner>(R.id.banner_zhanDetail).stopTurning()
    }
}
