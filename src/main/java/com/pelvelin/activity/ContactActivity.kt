/*
 * Shows the contact layout; tapping the toolbar's navigation icon finishes the activity and closes
 * the screen.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.pelvelin.R

class ContactActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        findViewById<Toolbar>(R.id.tool_contact).setNavigationOnClickListener {
            finish()
        }
    }
}
