/*
 * Robolectric tests that drive the app's screens against a local test server. Each test stubs
 * replies per path, acts through clicks and key presses, then checks started intents, toasts,
 * dialogs, views and the request bodies sent. Looper time is advanced explicitly with
 * ShadowLooper. Server replies arrive on other threads and are waited for with TestServer.await.
 */
package com.pelvelin

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import com.pelvelin.activity.ContactActivity
import com.pelvelin.activity.FeedbackActivity
import com.pelvelin.activity.MainActivity
import com.pelvelin.activity.StatementActivity
import com.pelvelin.activity.WebActivity
import com.pelvelin.activity.WelcomeActivity
import com.pelvelin.fragment.ConstellationFragment
import com.pelvelin.fragment.DivinationFragment
import com.pelvelin.fragment.SettingFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Before
    fun noUpdate() {
        // Every test starts with a no-update reply so MainActivity opens no dialog; tests that
        // need an update replace this reply after it runs.
        TestServer.answer("api/checkVersion", """{"code":0,"data":{"hasnew":false}}""")
    }

    /** A null enabled makes the enable request fail. */
    private fun splash(enabled: Boolean?): Intent {
        TestServer.answer("api/isActivityEnabled", """{"code":0,"data":{"enabled":$enabled,"activityurl":"http://localhost/act"}}""")
        if (enabled == null) TestServer.answers.remove("api/isActivityEnabled")
        val activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        // Nothing may be started within 1400 ms. The next 100 ms carries looper time to 1500 ms,
        // after which the test waits for the screen to finish, because the reply arrives
        // asynchronously.
        ShadowLooper.idleMainLooper(1400, MILLISECONDS)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        TestServer.await { activity.isFinishing }
        // The enable request body must be exactly these two fields in this order.
        assertEquals("clientName=com.pelvelin&platform=xm", TestServer.bodies["api/isActivityEnabled"])
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun splashOpensWebPageWhenEnabledElseMainAlsoOnError() {
        // Enabled opens WebActivity with activityurl as its url extra; disabled and a failed
        // request both go to MainActivity.
        val web = splash(true)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://localhost/act", web.getStringExtra("url"))
        assertEquals(MainActivity::class.java.name, splash(false).component!!.className)
        assertEquals(MainActivity::class.java.name, splash(null).component!!.className)
    }

    @Test
    fun splashWithoutNetworkOnlyToasts() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        // Three seconds is twice the 1.5 s after which the online splash navigates, so the lack of
        // navigation is not a timing effect.
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals(activity.getString(R.string.connectError), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun webPageShowsUrl() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", "http://localhost/page")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("http://localhost/page", shadowOf(activity.findViewById<WebView>(R.id.web)).lastLoadedUrl)
    }

    @Test
    fun tabsSwitchFragmentsIconsAndColoursAndBackTwiceCloses() {
        // recreate() rebuilds the activity as after a configuration change; single() then proves
        // the rebuild does not stack a second ConstellationFragment.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        val fragments = activity.supportFragmentManager.fragments
        assertTrue(fragments.single() is ConstellationFragment)
        activity.findViewById<View>(R.id.frame_msg).performClick()
        // Fragment transactions are posted to the main looper, so it is drained before the
        // fragments are read.
        ShadowLooper.idleMainLooper()
        val divination = activity.supportFragmentManager.fragments.last()
        assertTrue(divination is DivinationFragment)
        // The first tab's fragment is hidden, not removed, and the new one is added after it.
        assertTrue(activity.supportFragmentManager.fragments[0].isHidden)
        assertEquals(R.mipmap.tabbar_message_select, shadowOf(activity.findViewById<ImageView>(R.id.img_msg).drawable).createdFromResId)
        assertEquals(R.mipmap.tabbar_home_default, shadowOf(activity.findViewById<ImageView>(R.id.img_home).drawable).createdFromResId)
        assertEquals(activity.getColor(R.color.colorPrimary), activity.findViewById<TextView>(R.id.tv_msg).currentTextColor)
        assertEquals(activity.getColor(R.color.color_word3), activity.findViewById<TextView>(R.id.tv_home).currentTextColor)
        activity.findViewById<View>(R.id.frame_home).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(divination.isHidden)
        assertFalse(activity.supportFragmentManager.fragments[0].isHidden)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals(activity.getString(R.string.main_exitAgain), ShadowToast.getTextOfLatestToast())
        // Real time passes, not looper time, so the first press's exit window has lapsed and the
        // next press counts as a first press again.
        Thread.sleep(2100)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateOnStartDownloadsAndInstalls() {
        TestServer.answers["update.apk"] = MockResponse().setBody("APK")
        TestServer.answer("api/checkVersion", """{"code":0,"data":{"hasnew":true,"url":"${TestServer.url("/update.apk")}"}}""")
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        TestServer.await { ShadowDialog.getLatestDialog() != null }
        assertEquals("clientName=com.pelvelin&platform=xm&version=1", TestServer.bodies["api/checkVersion"])
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("新版本更新", shadowOf(dialog).title)
        // Accepting starts the download; progress and completion arrive asynchronously, hence the
        // wait below.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        var install: Intent? = null
        TestServer.await { install = shadowOf(activity).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // Reading the bytes through the content URI shows that the FileProvider resolves to the
        // finished download of the three served bytes.
        assertEquals("APK", activity.contentResolver.openInputStream(install!!.data!!)!!.reader().readText())
    }

    @Test
    fun settingsShowVersionOpenRowsAndSayLatest() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.findViewById<View>(R.id.frame_mine).performClick()
        ShadowLooper.idleMainLooper()
        val view = (activity.supportFragmentManager.fragments.last() as SettingFragment).view!!
        assertEquals("V1.0", view.text(R.id.tv_version))
        for ((row, screen) in listOf(R.id.line_sheng to StatementActivity::class.java, R.id.line_service to ContactActivity::class.java,
                R.id.line_feedback to FeedbackActivity::class.java)) {
            view.findViewById<View>(row).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Each started screen is also built and set up, so it must work with the intent the
            // row sends.
            Robolectric.buildActivity(screen, intent).setup()
        }
        view.findViewById<View>(R.id.line_version).performClick()
        // With the default no-update reply, the version row toasts that the app is already
        // current.
        TestServer.await { ShadowToast.getTextOfLatestToast() == "已经是最新版本了" }
    }

    @Test
    fun repliesAfterLeavingAreDropped() {
        // If delivered, these replies would show something: an update dialog and a started reading
        // screen.
        TestServer.answer("api/checkVersion", """{"code":0,"data":{"hasnew":true,"url":"${TestServer.url("/update.apk")}"}}""")
        TestServer.answer("Cons/get_zb_result", """{"code":1,"data":{"content":"诸事顺遂"}}""")
        val held = ArrayList<Runnable>()
        val errors = ArrayList<Throwable>()
        // The io scheduler only queues tasks in held, so no request runs until the test runs them
        // by hand.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { held.add(it) } }
        // Errors that cannot be delivered are collected here instead of crashing the test.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.frame_msg).performClick()
        ShadowLooper.idleMainLooper()
        // The same text in the three fields is enough for the form to send its request.
        for (id in listOf(R.id.edit_name, R.id.tv_sex, R.id.tv_birthday)) activity.findViewById<TextView>(id).text = "男"
        activity.findViewById<View>(R.id.tv_zhanbu).performClick()
        activity.findViewById<View>(R.id.frame_mine).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.line_version).performClick()
        controller.pause().stop().destroy()
        // Three requests are queued: the startup version check, the reading and the version row's
        // check.
        assertEquals(3, held.size)
        // Running them now makes each reply come back after destruction; draining the looper then
        // delivers whatever reaches the main thread.
        held.forEach { it.run() }
        ShadowLooper.idleMainLooper()
        // The hooks are reset before asserting, so a failed assert cannot leave them installed for
        // later tests.
        RxJavaPlugins.reset()
        // The late replies must leave no error, no dialog and no started screen.
        assertEquals(listOf<Throwable>(), errors)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun feedbackNeedsTextThenThanksAndCloses() {
        val activity = Robolectric.setupActivity(FeedbackActivity::class.java)
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        // An empty submission only toasts the required-field message; with text, submit toasts
        // success and finishes.
        assertEquals("反馈内容必须填写", ShadowToast.getTextOfLatestToast())
        activity.findViewById<TextView>(R.id.edit_content).text = "很好用"
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
