package com.pelvelin.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's fragments: inflates getLayout() and hands the view to initView.
 */
abstract class LazyLoadFragment : Fragment() {
    /**
     * The requests in flight; they are disposed with the view, so a late reply is dropped.
     */
    protected val disposables = CompositeDisposable()

    abstract fun getLayout(): Int

    abstract fun initView(view: View?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayout(), container, false)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }
}
