/*
 * getItemOffsets opens a 1-pixel gap above every row but the first in the adapter, and onDraw
 * fills that gap in light grey.
 */
package com.pelvelin.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A one-pixel divider between rows.
 */
class MyItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 1 until parent.childCount) {
            val top = parent.getChildAt(i).top.toFloat()
            // The rectangle spans from top - 1 to top of each on-screen child after the first,
            // inside the list's horizontal padding.
            c.drawRect(parent.paddingLeft.toFloat(), top - 1, (parent.width - parent.paddingRight).toFloat(), top, paint)
        }
    }
}
