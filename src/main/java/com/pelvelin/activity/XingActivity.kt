/*
 * Shows one zodiac sign's fortune. A sign index from the launching intent chooses a fixed icon and
 * name for the header. The same index is sent in a signed request to the remote api, and the reply
 * fills five score lines and a text body. The header is set at once in init, while the scores and
 * text arrive later through the Rx observer once the request completes.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView

import com.pelvelin.R
import com.pelvelin.api.HttpResult
import com.pelvelin.api.RetrofitUtil_Api
import com.pelvelin.bean.XingBean
import com.pelvelin.utils.MD5Utils
import com.pelvelin.utils.RxSchedulers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class XingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xing)
        init()
    }

    /**
     * Wires the back button, reads the sign index and starts the request before filling the
     * header. The order is free because the request is asynchronous and writes only the score and
     * content views, never the header views set below.
     */
    private fun init() {
        findViewById<Toolbar>(R.id.tool_xing).setNavigationOnClickListener {
            finish()
        }

        // When the "pos" extra is absent it defaults to 1, so such a launch shows the first entry
        // of the table below and also requests index 1.
        val pos = intent.getIntExtra("pos", 1)

        xing(pos)

        // Each value from 1 to 12 sets one icon and writes the same name into both the title and
        // the sign text. Any other value leaves the layout's defaults in place, while the request
        // above still uses that value.
        when (pos) {
            1 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.mojie)
                findViewById<TextView>(R.id.tv_title).text = "摩羯座"
                findViewById<TextView>(R.id.tv_xing).text = "摩羯座"
            }
            2 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.shuiping)
                findViewById<TextView>(R.id.tv_title).text = "水瓶座"
                findViewById<TextView>(R.id.tv_xing).text = "水瓶座"
            }
            3 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.shuangyu)
                findViewById<TextView>(R.id.tv_title).text = "双鱼座"
                findViewById<TextView>(R.id.tv_xing).text = "双鱼座"
            }
            4 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.baiyang)
                findViewById<TextView>(R.id.tv_title).text = "白羊座"
                findViewById<TextView>(R.id.tv_xing).text = "白羊座"
            }
            5 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.jinniu)
                findViewById<TextView>(R.id.tv_title).text = "金牛座"
                findViewById<TextView>(R.id.tv_xing).text = "金牛座"
            }
            6 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.shuangzi)
                findViewById<TextView>(R.id.tv_title).text = "双子座"
                findViewById<TextView>(R.id.tv_xing).text = "双子座"
            }
            7 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.juxie)
                findViewById<TextView>(R.id.tv_title).text = "巨蟹座"
                findViewById<TextView>(R.id.tv_xing).text = "巨蟹座"
            }
            8 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.shizi)
                findViewById<TextView>(R.id.tv_title).text = "狮子座"
                findViewById<TextView>(R.id.tv_xing).text = "狮子座"
            }
            9 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.chunv)
                findViewById<TextView>(R.id.tv_title).text = "处女座"
                findViewById<TextView>(R.id.tv_xing).text = "处女座"
            }
            10 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.tianping)
                findViewById<TextView>(R.id.tv_title).text = "天秤座"
                findViewById<TextView>(R.id.tv_xing).text = "天秤座"
            }
            11 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.tianxie)
                findViewById<TextView>(R.id.tv_title).text = "天蝎座"
                findViewById<TextView>(R.id.tv_xing).text = "天蝎座"
            }
            12 -> {
                findViewById<ImageView>(R.id.img_icon).setImageResource(R.mipmap.sheshou)
                findViewById<TextView>(R.id.tv_title).text = "射手座"
                findViewById<TextView>(R.id.tv_xing).text = "射手座"
            }
        }
    }

    /**
     * The index p is passed unchanged as the first argument of api.xing, followed by the signature
     * and the package name.
     */
    private fun xing(p: Int) {
        // request signature: MD5 of the service key followed by the package name
        val sign = MD5Utils.MD5Encode("APP_KEY_PLACEHOLDER" + packageName, "utf8")
        // api.xing yields an observable of HttpResult<XingBean>. compose applies the shared
        // RxSchedulers thread switch before subscribe, so the observer below receives the result
        // after that switch.
        RetrofitUtil_Api.getInstance().api.xing(p, sign, packageName)
                .compose(RxSchedulers.switchThread())
                .subscribe(object : Observer<HttpResult<XingBean>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: HttpResult<XingBean>) {
                        // Only code 1 fills the views. Any other code leaves them exactly as the
                        // layout and init left them.
                        if (1 == t.code) {
                            var data = t.data
                            // Each score is joined into a label that ends in " 星". For example,
                            // total_score 4 gives "综合指数：4 星".
                            findViewById<TextView>(R.id.tv_zonghe).text = "综合指数：" + data.total_score + " 星"
                            findViewById<TextView>(R.id.tv_gongzuo).text = "工作指数：" + data.work_score + " 星"
                            findViewById<TextView>(R.id.tv_jiankang).text = "健康指数：" + data.heal_score + " 星"
                            findViewById<TextView>(R.id.tv_aiqing).text = "爱情指数：" + data.love_score + " 星"
                            findViewById<TextView>(R.id.tv_licai).text = "理财指数：" + data.pc_score + " 星"
                            findViewById<TextView>(R.id.tv_content).text = data.content
                        }

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
    }
}
