/*
 * Every change to the adapter, the indicator ids or the selected page runs showDots. showDots
 * rebuilds the dot row from scratch, so it matches the page count and selection. The turn runnable
 * posts itself again on a main-looper handler, so the pager advances once per interval until
 * stopTurning removes it.
 */
package com.pelvelin.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator

/**
 * A pager over a list, one page per entry made by the creator's holders, with dots that follow
 * the page and an auto-advance between startTurning and stopTurning.
 */
class ConvenientBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private var indicator: IntArray? = null
    private var interval = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Example with 2 pages: item 1 becomes (1 + 1) % 2 = 0, so the banner wraps to the first page.
     * interval is read on each run.
     */
    private val turn = object : Runnable {
        override fun run() {
            pager.currentItem = (pager.currentItem + 1) % pager.adapter!!.count
            handler.postDelayed(this, interval)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDots()
        })
    }

    fun setPages(creator: CBViewHolderCreator<*>, datas: List<*>): ConvenientBanner {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = datas.size

            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches it.
            override fun isViewFromObject(view: View, page: Any) = view === page

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The creator must produce NetworkImageHolderView holders, or this cast fails.
                val page = (creator.createHolder() as NetworkImageHolderView).createView(context, datas[position])
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        showDots()
        return this
    }

    /**
     * ids holds the dot of an unselected page, then that of the selected one.
     */
    fun setPageIndicator(ids: IntArray): ConvenientBanner {
        indicator = ids
        showDots()
        return this
    }

    private fun showDots() {
        // Without indicator ids no dots are drawn. ids needs at least two entries, since index 1
        // marks the selected page.
        val ids = indicator ?: return
        dots.removeAllViews()
        for (i in 0 until (pager.adapter?.count ?: 0)) {
            val dot = ImageView(context)
            dot.setImageResource(ids[if (i == pager.currentItem) 1 else 0])
            dot.setPadding(6, 6, 6, 6)
            dots.addView(dot)
        }
    }

    fun startTurning(ms: Long): ConvenientBanner {
        // Removing a pending turn first keeps at most one chain running when startTurning is
        // called again.
        stopTurning()
        interval = ms
        handler.postDelayed(turn, ms)
        return this
    }

    fun stopTurning() {
        handler.removeCallbacks(turn)
    }
}
