/*
 * Holder factory for the divination banner; each createHolder call returns a fresh
 * NetworkImageHolderView.
 */
package com.pelvelin.fragment

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.pelvelin.views.NetworkImageHolderView

internal object DivinationBannerCreator : CBViewHolderCreator<Any> {
    override fun createHolder(): NetworkImageHolderView {
        return NetworkImageHolderView()
    }
}
