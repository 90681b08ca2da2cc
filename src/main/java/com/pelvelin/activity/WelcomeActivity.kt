/*
 * A full-screen launch screen that decides where the app goes next. With a network available, it
 * waits 1.5 seconds and then asks the server whether the package is enabled. An enabled reply
 * opens WebActivity with the returned URL, while any other reply or an error opens MainActivity,
 * and the welcome screen finishes either way. Without a network it only shows a toast and stays on
 * this screen.
 */
package com.pelvelin.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.Toast

import com.pelvelin.R
import com.pelvelin.api.HttpResult
import com.pelvelin.api.RetrofitUtil
import com.pelvelin.bean.EnableBean
import com.pelvelin.utils.NetworkUtils
import com.pelvelin.utils.RxSchedulers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_welcome)
        init()
    }

    private fun init() {
        if (NetworkUtils.isAvailable(this)) {
            // Handler() binds to the main looper here, so initEnable runs on the UI thread after
            // 1500 ms; nothing cancels the post if the user leaves first.
            Handler().postDelayed({ initEnable() }, 1500)
        } else {
            // There is no retry, so the app remains on the welcome screen after this toast.
            Toast.makeText(this, getString(R.string.connectError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun initEnable() {
        RetrofitUtil.getInstance().api
                .enable(packageName, "xm")
                .compose(RxSchedulers.switchThread())
                .subscribe(object : Observer<HttpResult<EnableBean>> {
                    override fun onNext(t: HttpResult<EnableBean>) {
                        // Any reply that is not code 0 with enabled data falls through to
                        // MainActivity, as a failed request does.
                        if (t.code == 0 && t.data != null) {
                            // An enabled response opens the web page instead of the main screen
                            if (t.data.isEnabled) {
                                startActivity(Intent(this@WelcomeActivity, WebActivity::class.java).putExtra("url", t.data.activityurl))
                                finish()
                                // Returning here stops the fallthrough below from also starting
                                // MainActivity.
                                return
                            }
                        }
                        startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                        finish()
                    }
                    override fun onError(e: Throwable) {
                        startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                        finish()
                    }
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                })
    }
}
