/*
 * Robolectric tests of the horoscope screens: the forecast page for a chosen sign, the reading
 * form with its dialogs and the reading screen it opens, and the auto-turning banner. Replies come
 * from TestServer stubs and arrive asynchronously. The tests therefore wait on request bodies or
 * view text before asserting.
 */
package com.pelvelin

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvelin.activity.MainActivity
import com.pelvelin.activity.XingActivity
import com.pelvelin.activity.ZhanDetailActivity
import com.pelvelin.fragment.DivinationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class HoroscopeTest {

    /**
     * Stubs the forecast reply and clears the recorded bodies first, so the wait below can only be
     * met by this activity's request.
     */
    private fun xing(pos: Int, answer: String): XingActivity {
        TestServer.answer("Cons/get_result_by_cons", answer)
        TestServer.bodies.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), XingActivity::class.java).putExtra("pos", pos)
        val activity = Robolectric.buildActivity(XingActivity::class.java, intent).setup().get()
        // The trailing & keeps pos 1 from matching a body that starts with type=11.
        TestServer.await { TestServer.bodies["Cons/get_result_by_cons"]?.startsWith("type=$pos&") == true }
        return activity
    }

    @Test
    fun signRowsOpenForecastWithScoresAndText() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.findViewById<View>(R.id.ll_tianxie).performClick()
        assertEquals(11, shadowOf(main).nextStartedActivity.getIntExtra("pos", 0))

        val activity = xing(11, """{"code":1,"data":{"total_score":4,"work_score":3,"heal_score":5,"love_score":2,"pc_score":1,"content":"宜静"}}""")
        // Lower-case hex MD5 of the key string followed by the package name. Kotlin's %02x on a
        // Byte prints a negative byte as two digits, matching MD5Utils's masked form.
        val sig = MessageDigest.getInstance("MD5").digest("APP_KEY_PLACEHOLDERcom.pelvelin".toByteArray()).joinToString("") { "%02x".format(it) }
        // The forecast body is exactly type, sig and app_name, in this order.
        assertEquals("type=11&sig=$sig&app_name=com.pelvelin", TestServer.bodies["Cons/get_result_by_cons"])
        TestServer.await { activity.text(R.id.tv_content) == "宜静" }
        assertEquals("天蝎座", activity.text(R.id.tv_title))
        assertEquals(R.mipmap.tianxie, shadowOf(activity.findViewById<ImageView>(R.id.img_icon).drawable).createdFromResId)
        // Each score is shown after its label with a trailing 星; pc_score feeds tv_licai.
        assertEquals("综合指数：4 星", activity.text(R.id.tv_zonghe))
        assertEquals("工作指数：3 星", activity.text(R.id.tv_gongzuo))
        assertEquals("健康指数：5 星", activity.text(R.id.tv_jiankang))
        assertEquals("爱情指数：2 星", activity.text(R.id.tv_aiqing))
        assertEquals("理财指数：1 星", activity.text(R.id.tv_licai))
    }

    @Test
    fun forecastWithAnotherCodeKeepsLayoutText() {
        // With code 0 the reply's data is not applied.
        val activity = xing(1, """{"code":0,"data":{"total_score":4,"content":"宜静"}}""")
        // The sleep gives real time for the reply to arrive, then the looper is drained, so a
        // wrongly applied reply would show.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals("综合指数：", activity.text(R.id.tv_zonghe))
        assertEquals("暂无运势", activity.text(R.id.tv_content))
    }

    /**
     * A dialog's RecyclerView has no children until it is measured and laid out, so the helper
     * lays it out in a 1000-pixel square before clicking a row.
     */
    private fun pick(dialog: Dialog, row: Int) {
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_alert_option)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(row).performClick()
    }

    @Test
    fun divinationFormChecksFieldsThenOpensReading() {
        TestServer.answer("Cons/get_zb_result", """{"code":1,"data":{"content":"诸事顺遂"}}""")
        val main = Robolectric.setupActivity(MainActivity::class.java)
        main.findViewById<View>(R.id.frame_msg).performClick()
        ShadowLooper.idleMainLooper()
        val view = main.supportFragmentManager.fragments.last { it is DivinationFragment }.view!!
        val zhanbu = view.findViewById<View>(R.id.tv_zhanbu)
        zhanbu.performClick()
        // The checks run name, then sex, then birthday, stopping at the first one that is empty.
        assertEquals("姓名必须填写", ShadowToast.getTextOfLatestToast())
        view.findViewById<TextView>(R.id.edit_name).text = "李雷"
        zhanbu.performClick()
        assertEquals("性别必须选择", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.tv_sex).performClick()
        pick(ShadowDialog.getLatestDialog(), 0)
        assertEquals("男", view.text(R.id.tv_sex))
        zhanbu.performClick()
        assertEquals("生日必须选择", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.tv_birthday).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Accepting the date dialog's preset gives this date; the body below sends it unpadded as
        // 1990-6-1.
        assertEquals("1990年6月1日", view.text(R.id.tv_birthday))
        view.findViewById<View>(R.id.tv_type).performClick()
        pick(ShadowDialog.getLatestDialog(), 2)
        // Row 2 of the type list is sent as type=3, and row 0 of the sex list as sex=1.
        assertEquals("脱单", view.text(R.id.tv_type))

        zhanbu.performClick()
        var reading: Intent? = null
        TestServer.await { reading = shadowOf(main).nextStartedActivity; reading != null }
        assertTrue(TestServer.bodies["Cons/get_zb_result"]!!.endsWith("&app_name=com.pelvelin&name=李雷&sex=1&birth=1990-6-1&type=3"))
        // The reading screen is built from the intent the form started and shows each field after
        // its label.
        val detail = Robolectric.buildActivity(ZhanDetailActivity::class.java, reading).setup().get()
        assertEquals("姓名：李雷", detail.text(R.id.tv_name))
        assertEquals("性别：男", detail.text(R.id.tv_sex))
        assertEquals("生日：1990年6月1日", detail.text(R.id.tv_birthday))
        assertEquals("诸事顺遂", detail.text(R.id.tv_content))
    }

    @Test
    fun bannerPagesAndDotsTurnOnlyWhileResumed() {
        val controller = Robolectric.buildActivity(ZhanDetailActivity::class.java).setup()
        val banner = controller.get().findViewById<ViewGroup>(R.id.banner_zhanDetail)
        // Child 0 is the pager and child 1 the dot row, the order in which ConvenientBanner adds
        // them.
        val pager = banner.getChildAt(0) as ViewPager
        val dots = banner.getChildAt(1) as ViewGroup
        fun dot(i: Int) = shadowOf((dots.getChildAt(i) as ImageView).drawable).createdFromResId
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, dots.childCount)
        assertEquals(R.mipmap.home_point_select, dot(0))
        // After five seconds of looper time page 1 is selected, and the dots follow it.
        ShadowLooper.idleMainLooper(5, SECONDS)
        assertEquals(1, pager.currentItem)
        assertEquals(R.mipmap.home_point_default, dot(0))
        assertEquals(R.mipmap.home_point_select, dot(1))
        ShadowLooper.idleMainLooper(5, SECONDS)
        // The next turn wraps from the last page back to page 0.
        assertEquals(0, pager.currentItem)
        controller.pause()
        // Pausing stops the turning, so the page stays put.
        ShadowLooper.idleMainLooper(5, SECONDS)
        assertEquals(0, pager.currentItem)
    }
}
