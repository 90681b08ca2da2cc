/*
 * Shows the static statement layout, and its only behaviour is the toolbar navigation button,
 * which finishes the activity.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.pelvelin.R

class StatementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement)
        findViewById<Toolbar>(R.id.tool_statement).setNavigationOnClickListener {
            finish()
        }
    }
}
