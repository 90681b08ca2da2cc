/*
 * The main screen has three bottom tabs, and each tab puts its fragment into frame_main. onCreate
 * first starts an update check, then initData binds the tab icons and labels and adds the first
 * fragment, then init wires the tab clicks. A tab click goes through changeSelect, which recolours
 * the old and new tabs and asks switchFragment to hide the shown fragment and show or add the
 * chosen one. Each fragment is added at most once and then only hidden or shown. A back press
 * needs a second press within two seconds to close.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.pelvelin.R
import com.pelvelin.api.HttpResult
import com.pelvelin.api.RetrofitUtil
import com.pelvelin.bean.UpdateBean
import com.pelvelin.fragment.ConstellationFragment
import com.pelvelin.fragment.DivinationFragment
import com.pelvelin.fragment.SettingFragment
import com.pelvelin.utils.AppUtils
import com.pelvelin.utils.RxSchedulers
import com.pelvelin.utils.UpdateManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Indexed by tab position 0 to 2, in step with imgs, word and fragments.
     */
    private val imgSelect = intArrayOf(R.mipmap.tabbar_home_select, R.mipmap.tabbar_message_select, R.mipmap.tabbar_mine_select)
    private val imgDefault = intArrayOf(R.mipmap.tabbar_home_default, R.mipmap.tabbar_message_default, R.mipmap.tabbar_mine_default)
    private lateinit var mfManager: FragmentManager
    private lateinit var currentFragment: Fragment
    private var exitTime: Long = 0
    private val imgs = arrayOfNulls<ImageView>(3)
    private val word = arrayOfNulls<TextView>(3)
    private val fragments = arrayOfNulls<Fragment>(3)
    /**
     * Index of the highlighted tab; it starts at 0 because initData shows fragments[0] first.
     */
    private var pos: Int = 0
    /**
     * The update request in flight; it is disposed in onDestroy, so a late reply is dropped.
     */
    private var update: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments are not restored from saved state: initData adds them afresh, and restored
        // ones would overlap them.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        initUpdate()
        initData()
        init()
    }

    private fun init() {
        findViewById<FrameLayout>(R.id.frame_home).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.frame_msg).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.frame_mine).setOnClickListener(this)
    }

    private fun initData() {
        imgs[0] = findViewById(R.id.img_home)
        imgs[1] = findViewById(R.id.img_msg)
        imgs[2] = findViewById(R.id.img_mine)
        word[0] = findViewById(R.id.tv_home)
        word[1] = findViewById(R.id.tv_msg)
        word[2] = findViewById(R.id.tv_mine)
        mfManager = supportFragmentManager
        fragments[0] = ConstellationFragment()
        fragments[1] = DivinationFragment()
        fragments[2] = SettingFragment()
        // Must be set before any tab click, since switchFragment compares against it.
        currentFragment = fragments[0]!!
        mfManager.beginTransaction().add(R.id.frame_main, currentFragment).commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.frame_home -> changeSelect(0)
            R.id.frame_msg -> changeSelect(1)
            R.id.frame_mine -> changeSelect(2)
        }
    }

    private fun changeSelect(p: Int) {
        // Clicking the tab that is already selected does nothing.
        if (p == pos) return
        imgs[p]?.setImageResource(imgSelect[p])
        // This still uses the old pos, which is why pos is only updated at the end.
        imgs[pos]?.setImageResource(imgDefault[pos])
        word[p]?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        word[pos]?.setTextColor(ContextCompat.getColor(this, R.color.color_word3))
        switchFragment(currentFragment, fragments[p]!!)
        pos = p
    }

    /**
     * 切换Fragment
     */
    private fun switchFragment(from: Fragment, to: Fragment) {
        if (currentFragment != to) {
            currentFragment = to
            if (!to.isAdded) {
                mfManager.beginTransaction().hide(from).add(R.id.frame_main, to).commit()
            } else {
                mfManager.beginTransaction().hide(from).show(to).commit()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With exitTime starting at 0, the first press always warns; a press at t records t, a
            // second at t+1500 ms finishes, one at t+2500 ms warns again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, R.string.main_exitAgain, Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Returning true consumes the back key so the default handling does not also close the
            // screen.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun initUpdate() {
        // Sends the package name, the literal "xm" and the installed version code; errors and
        // completion are ignored.
        RetrofitUtil.getInstance().api
                .update(packageName, "xm", AppUtils.getAppVersionCode(this))
                .compose(RxSchedulers.switchThread())
                .subscribe(object : Observer<HttpResult<UpdateBean>> {
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        update = d
                    }
                    override fun onNext(t: HttpResult<UpdateBean>) {
                        // Only code 0 with data whose hasnew flag is set opens UpdateManager;
                        // every other reply is dropped silently.
                        if (t.code == 0 && t.data != null) {
                            if (t.data.isHasnew) {
                                UpdateManager(this@MainActivity, this@MainActivity, t.data.url, 0, "新版本更新").checkUpdateInfo()
                            }
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        update?.dispose()
    }
}
