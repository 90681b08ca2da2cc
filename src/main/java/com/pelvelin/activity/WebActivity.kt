/*
 * Sets up a WebView with JavaScript on and loads the address from the started intent.
 */
package com.pelvelin.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelvelin.R

/**
 * Shows the page of the "url" extra.
 */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val web = findViewById<WebView>(R.id.web)
        web.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient makes the WebView open followed links itself instead of
        // handing them to another app.
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra("url"))
    }
}
