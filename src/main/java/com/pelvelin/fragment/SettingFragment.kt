/*
 * Builds the settings screen from fragment_setting. It shows the app version name prefixed with
 * "V" and routes four rows either to an update check or to the statement, contact and feedback
 * screens. The update check calls the api's update method with the package name, the string "xm"
 * and the version code, and moves the work between threads through RxSchedulers.switchThread. Its
 * subscription goes into the inherited disposables. A response reporting a new version hands its
 * url to UpdateManager; any other successful response shows an already-latest toast.
 */
package com.pelvelin.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.pelvelin.R
import com.pelvelin.activity.ContactActivity
import com.pelvelin.activity.FeedbackActivity
import com.pelvelin.activity.StatementActivity
import com.pelvelin.api.HttpResult
import com.pelvelin.api.RetrofitUtil
import com.pelvelin.bean.UpdateBean
import com.pelvelin.utils.AppUtils
import com.pelvelin.utils.RxSchedulers
import com.pelvelin.utils.UpdateManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * A simple [Fragment] subclass.
 *  设置页面
 */
class SettingFragment : LazyLoadFragment(), View.OnClickListener {
    override fun getLayout(): Int {
        return R.layout.fragment_setting
    }

    override fun initView(view: View?) {
        // The version name is prefixed with "V"; for example, a name of "1.2.0" displays as
        // "V1.2.0".
        view!!.findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName(activity)
        view.findViewById<LinearLayout>(R.id.line_version).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.line_sheng).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.line_service).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.line_feedback).setOnClickListener(this)
    }

    /**
     * Only line_version starts network work; the other three rows just start an activity with no
     * extras.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.line_version -> {
                initUpdate()
            }
            R.id.line_sheng -> {
                startActivity(Intent(activity, StatementActivity::class.java))
            }
            R.id.line_service -> {
                startActivity(Intent(activity, ContactActivity::class.java))
            }
            R.id.line_feedback -> {
                startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
    }

    private fun initUpdate() {
        // Each tap on the version row sends a new request, so repeated taps start several
        // independent checks.
        RetrofitUtil.getInstance().api.update(activity!!.packageName, "xm", AppUtils.getAppVersionCode(activity))
                .compose(RxSchedulers.switchThread())
                .subscribe(object : Observer<HttpResult<UpdateBean>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Keeping the Disposable in disposables lets it be disposed together with
                        // the fragment's other subscriptions.
                        disposables.add(d)
                    }

                    override fun onNext(t: HttpResult<UpdateBean>) {
                        // All three conditions must hold: code 0, non-null data and isHasnew true.
                        // A nonzero code, for example, falls to the already-latest toast rather
                        // than to an error message.
                        if (t.code == 0 && t.data != null && t.data.isHasnew) {
                            // UpdateManager receives the activity twice, the download url, 0 and
                            // the title 新版本更新, and checkUpdateInfo starts its flow.
                            UpdateManager(activity, activity, t.data.url, 0, "新版本更新").checkUpdateInfo()
                        } else {
                            // activity!! throws if the fragment is no longer attached when the
                            // response arrives.
                            Toast.makeText(activity!!, "已经是最新版本了", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // A network or parsing error shows the connection error toast.
                    override fun onError(e: Throwable) {
                        Toast.makeText(activity, R.string.connectError, Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
