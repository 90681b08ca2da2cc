package com.pelvelin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The servers of the tests, on the port of the pelvelin.api setting: answers are set per path,
 * and the last form body sent to each path is kept.
 */
object TestServer {
    val answers = HashMap<String, MockResponse>()
    val bodies = HashMap<String, String>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.substring(1)
                bodies[path] = java.net.URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                return answers[path] ?: MockResponse().setResponseCode(404)
            }
        }
        server.start(URL(System.getProperty("pelvelin.api")).port)
    }

    fun answer(path: String, json: String) {
        answers[path] = MockResponse().setBody(json)
    }

    fun url(path: String) = server.url(path).toString()

    /** Runs the main looper until check holds, as results of the io threads arrive. */
    fun await(check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}

/** The text that the TextView id shows. */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int) = window.decorView.text(id)
