/*
 * Renders one ZhuanBean received as a serializable intent extra. Its icon, name, title, content
 * and date are copied into views. The separate "pos" extra picks a category label, and the bean's
 * state picks both the status text and its background.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView

import com.pelvelin.R
import com.pelvelin.bean.ZhuanBean

class ZhuanDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhuan_detail)
        init()
    }

    private fun init() {
        findViewById<Toolbar>(R.id.tool_zhuanDetail).setNavigationOnClickListener {
            finish()
        }
        // The extra must be a ZhuanBean, because the as cast throws if the extra is absent or of
        // another type.
        val zhuanBean = intent.getSerializableExtra("bean") as ZhuanBean
        // Values 0 to 3 map to the four category labels, and the default 0 picks the first one.
        // Any other value leaves only "类型：" with an empty label after it.
        val pos = intent.getIntExtra("pos", 0)

        findViewById<ImageView>(R.id.img_icon).setImageResource(zhuanBean.icon)
        findViewById<TextView>(R.id.tv_name).text = "姓名：${zhuanBean.name}"
        findViewById<TextView>(R.id.tv_type).text = "类型：${when (pos) {
            0 -> "营销"
            1 -> "开发"
            2 -> "生活"
            3 -> "文案"
            else -> ""
        }}"
        // Only state 0 counts as in progress and uses state_1. Every other value shows the ended
        // text with state_2.
        if (zhuanBean.state == 0) {
            findViewById<TextView>(R.id.tv_state).text = "进行中"
            findViewById<TextView>(R.id.tv_state).setBackgroundResource(R.drawable.state_1)
        } else {
            findViewById<TextView>(R.id.tv_state).text = "已结束"
            findViewById<TextView>(R.id.tv_state).setBackgroundResource(R.drawable.state_2)

        }
        findViewById<TextView>(R.id.tv_title).text = zhuanBean.title
        findViewById<TextView>(R.id.tv_content).text = zhuanBean.content
        findViewById<TextView>(R.id.tv_date).text = "日期：" + zhuanBean.date

    }
}
