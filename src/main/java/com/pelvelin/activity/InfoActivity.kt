/*
 * Displays one InfoDTO passed in the launching intent under the "info" key, filling the title, an
 * "author / date" line and the content, while the toolbar back arrow closes the screen.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.pelvelin.R
import com.pelvelin.bean.InfoDTO

class InfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        init()
    }

    private fun init() {
        findViewById<Toolbar>(R.id.tool_infoDetail).setNavigationOnClickListener {
            finish()
        }
        // The non-null cast throws if the extra is missing or is not an InfoDTO, so every caller
        // has to put it.
        val info = intent.getSerializableExtra("info") as InfoDTO
        findViewById<TextView>(R.id.tv_title).text = info.title
        findViewById<TextView>(R.id.tv_author).text = "${info.author} / ${info.date}"
        findViewById<TextView>(R.id.tv_content).text = info.content
    }
}
