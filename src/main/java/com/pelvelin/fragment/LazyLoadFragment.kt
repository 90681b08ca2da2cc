package com.pelvelin.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base of the app's fragments: inflates getLayout() and hands the view to initView.
 */
abstract class LazyLoadFragment : Fragment() {

    abstract fun getLayout(): Int

    abstract fun initView(view: View?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayout(), container, false)
        initView(view)
        return view
    }
}
