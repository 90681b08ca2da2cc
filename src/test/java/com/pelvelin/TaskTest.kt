/*
 * Checks the task tiles and the article screen by running real fragments and activities under
 * Robolectric. Each click is read back as the intent it started, and that intent is fed into the
 * next activity, so extras flow as they do in the app.
 */
package com.pelvelin

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.pelvelin.activity.InfoActivity
import com.pelvelin.activity.ZhuanDetailActivity
import com.pelvelin.activity.ZhuanListActivity
import com.pelvelin.adapter.InfoAdapter
import com.pelvelin.bean.InfoDTO
import com.pelvelin.bean.ZhuanBean
import com.pelvelin.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskTest {

    /**
     * measure(0, 0) passes an unspecified spec of size 0. The fixed 1000 x 5000 layout makes the
     * RecyclerView bind and attach rows from the top, so getChildAt(1) is the second row.
     */
    private fun RecyclerView.layOut(): RecyclerView {
        measure(0, 0)
        layout(0, 0, 1000, 5000)
        return this
    }

    @Test
    fun tilesOpenTaskListAndTaskDetail() {
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        // commitNow creates the fragment's views at once, so the click below finds the tile.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        host.findViewById<View>(R.id.ll_dianshang).performClick()
        val listIntent = shadowOf(host).nextStartedActivity
        // The list screen turns pos 2 into the title 生活, which is checked below.
        assertEquals(2, listIntent.getIntExtra("pos", -1))

        val list = Robolectric.buildActivity(ZhuanListActivity::class.java, listIntent).setup().get()
        assertEquals("生活", list.text(R.id.tv_title))
        val rows = list.findViewById<RecyclerView>(R.id.rv_zhuanList).layOut()
        assertEquals(4, rows.adapter!!.itemCount)
        assertEquals("进行中", rows.getChildAt(1).text(R.id.tv_state))
        rows.getChildAt(1).performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        val bean = detailIntent.getSerializableExtra("bean") as ZhuanBean
        assertEquals("斗地主赚钱，5元一单", bean.title)

        val detail = Robolectric.buildActivity(ZhuanDetailActivity::class.java, detailIntent).setup().get()
        assertEquals("类型：生活", detail.text(R.id.tv_type))
        assertEquals("姓名：greenleaf", detail.text(R.id.tv_name))
        assertEquals("日期：2018-10-29", detail.text(R.id.tv_date))
        assertEquals("斗地主赚钱，5元一单", detail.text(R.id.tv_title))
        assertEquals("进行中", detail.text(R.id.tv_state))
        // Intent(detailIntent) copies the extras, so only bean and pos change. State 1 shows 已结束,
        // and pos 4 leaves the text after 类型： empty.
        val ended = Intent(detailIntent).putExtra("bean", bean.copy(state = 1)).putExtra("pos", 4)
        val endedDetail = Robolectric.buildActivity(ZhuanDetailActivity::class.java, ended).setup().get()
        assertEquals("已结束", endedDetail.text(R.id.tv_state))
        assertEquals("类型：", endedDetail.text(R.id.tv_type))
    }

    @Test
    fun infoScreenAndRowsShowTheArticle() {
        val info = InfoDTO("标题", "作者", "2018-12-15", "正文")
        // The bare FragmentActivity only serves as the Context for the explicit intent.
        val intent = Intent(Robolectric.setupActivity(FragmentActivity::class.java), InfoActivity::class.java).putExtra("info", info)
        val activity = Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
        assertEquals("标题", activity.text(R.id.tv_title))
        assertEquals("作者 / 2018-12-15", activity.text(R.id.tv_author))
        assertEquals("正文", activity.text(R.id.tv_content))

        // Stays -1 unless the adapter's callback runs, and then holds the tapped position.
        var tapped = -1
        val rows = RecyclerView(activity)
        // A RecyclerView built in code has no layout manager until this line, and without one it
        // lays out no rows.
        rows.layoutManager = LinearLayoutManager(activity)
        rows.adapter = InfoAdapter(activity, listOf(info, info.copy(title = "第二篇"))) { tapped = it }
        rows.layOut()
        assertEquals("第二篇", rows.getChildAt(1).text(R.id.tv_title))
        rows.getChildAt(1).performClick()
        assertEquals(1, tapped)
    }
}
