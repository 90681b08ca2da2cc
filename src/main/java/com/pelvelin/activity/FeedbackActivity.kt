/*
 * A feedback screen where the toolbar's back arrow closes it and the submit text checks the
 * content field. An empty field shows a toast and keeps the screen open; otherwise it shows the
 * success string and closes.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.pelvelin.R

class FeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        init()
    }

    private fun init() {
        findViewById<Toolbar>(R.id.tool_feedback).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Only a field with zero characters is refused, so text made only of spaces passes as
            // valid feedback.
            if (findViewById<EditText>(R.id.edit_content).text.isEmpty()) {
                Toast.makeText(this, "反馈内容必须填写", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
