package com.pelvelin.views

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.pelvelin.R

/**
 * The page view of one banner entry: "1" and "2" are the two banner images.
 */
class NetworkImageHolderView {
    fun createView(context: Context, data: Any?): View {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setImageResource(if (data == "2") R.mipmap.banner_2 else R.mipmap.banner_1)
        return image
    }
}
