/*
 * Collects a name, sex, birthday and question type, sends them to a remote divination call and
 * opens ZhanDetailActivity with the returned content. initView fills the two option lists and the
 * banner and registers click handling. onClick opens a bottom-sheet dialog for sex or type or a
 * date picker for the birthday, or it validates the form and calls zhanbu. The picker and the type
 * dialog store birthdayText and typePos, which zhanbu reads together with the on-screen text when
 * it builds the request. The banner turns pages only between onResume and onPause.
 */
package com.pelvelin.fragment

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.pelvelin.R
import com.pelvelin.activity.ZhanDetailActivity
import com.pelvelin.adapter.DialogAdapter
import com.pelvelin.api.HttpResult
import com.pelvelin.api.RetrofitUtil_Api
import com.pelvelin.bean.ZhanBean
import com.pelvelin.utils.MD5Utils
import com.pelvelin.utils.RxSchedulers
import com.pelvelin.views.MyItemDecoration
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_divination.*
import kotlinx.android.synthetic.main.fragment_divination.view.*
import luojie.hnulab.librarydemo.picker.DatePicker
import luojie.hnulab.librarydemo.widget.CustomHeaderAndFooterPicker

class DivinationFragment : LazyLoadFragment(), View.OnClickListener {

    /**
     * Index into alType of the chosen type; it stays 0 if the type sheet is never used, since the
     * submit check in onClick does not look at it.
     */
    private var typePos = 0
    private val alSex: ArrayList<String> = ArrayList()
    private val alType: ArrayList<String> = ArrayList()
    /**
     * Birthday as year, month and day joined by hyphens for the request, while tv_birthday shows
     * the formatted resource string instead.
     */
    private var birthdayText = ""

    override fun initView(view: View?) {
        val list: ArrayList<String> = ArrayList()
        list.add("1")
        list.add("2")
        alSex.add(getString(R.string.improveInfo_man))
        alSex.add(getString(R.string.improveInfo_woman))
        // The order of these five entries fixes the position numbers that zhanbu sends.
        alType.add("财运")
        alType.add("爱情")
        alType.add("脱单")
        alType.add("工作")
        alType.add("其他")
        // Each entry of list becomes one banner page.
        view!!.banner_divination.setPages(DivinationBannerCreator, list)
        view.banner_divination.setPageIndicator(intArrayOf(R.mipmap.home_point_default, R.mipmap.home_point_select))
        view.tv_sex.setOnClickListener(this)
        view.tv_birthday.setOnClickListener(this)
        view.tv_zhanbu.setOnClickListener(this)
        view.tv_type.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sex->{
                // Both sheets inflate dialog_bottom and differ only in their list and in what a
                // picked row updates.
                val sexDialog = Dialog(activity, R.style.common_dialog)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom, null, false)
                val rvAlert = view.findViewById<RecyclerView>(R.id.rv_alert_option)
                val tvCancle = view.findViewById<TextView>(R.id.tv_alert_cancle)
                rvAlert.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rvAlert.addItemDecoration(MyItemDecoration())
                val adapter = DialogAdapter(activity!!, alSex)
                adapter.setOnItemClickListener(object : DialogAdapter.OnItemClickListener {
                    // Picking a row writes its text into tv_sex, which zhanbu later compares to
                    // choose the numeric sex.
                    override fun onItemClick(position: Int) {
                        tv_sex.text = alSex[position]
                        sexDialog.dismiss()
                    }

                })
                tvCancle.setOnClickListener {
                    sexDialog.dismiss()
                }
                rvAlert.adapter = adapter
                sexDialog.setContentView(view)
                sexDialog.show()
                //处理window
                val window = sexDialog.window
                val wlp = window.attributes
                window.decorView.setPadding(0, 0, 0, 0)
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT

                wlp.height = 1024
                wlp.gravity = Gravity.BOTTOM
                window.attributes = wlp
            }
            R.id.tv_birthday->{
                val picker = CustomHeaderAndFooterPicker(getActivity(), 0)

                // With current year Y, the selectable range starts on 1 January of Y - 70 and ends
                // on 1 January of Y.
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                picker.setRangeEnd(currentYear, 1, 1)
                picker.setRangeStart(currentYear - 70, 1, 1)

                // The picker opens on a preset selection inside that range.
                picker.setSelectedItem(1990, 6, 1)
                picker.setGravity(Gravity.CENTER)

                picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                    override fun onDatePicked(year: String?, month: String?, day: String?) {
                        // The stored value and the displayed text are set together, so a non-empty
                        // tv_birthday also means birthdayText was filled.
                        birthdayText = year+"-"+month+"-"+day
                        tv_birthday.text = getString(R.string.improveInfo_yearMonth, year, month, day)
                    }
                })
                picker.show()
            }
            R.id.tv_type->{
                val typeDialog = Dialog(activity, R.style.common_dialog)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom, null, false)
                val rvAlert = view.findViewById<RecyclerView>(R.id.rv_alert_option)
                val tvCancle = view.findViewById<TextView>(R.id.tv_alert_cancle)
                rvAlert.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rvAlert.addItemDecoration(MyItemDecoration())
                val adapter = DialogAdapter(activity!!, alType)
                adapter.setOnItemClickListener(object : DialogAdapter.OnItemClickListener {
                    // The picked index is kept in typePos, e.g. the third entry gives 2 here and 3
                    // in the request.
                    override fun onItemClick(position: Int) {
                        tv_type.text = alType[position]
                        typePos = position
                        typeDialog.dismiss()
                    }

                })
                tvCancle.setOnClickListener {
                    typeDialog.dismiss()
                }
                rvAlert.adapter = adapter
                typeDialog.setContentView(view)
                typeDialog.show()
                //处理window
                val window = typeDialog.window
                val wlp = window.attributes
                window.decorView.setPadding(0, 0, 0, 0)
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT

                // Unlike the sex sheet, this one wraps its content height.
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                wlp.gravity = Gravity.BOTTOM
                window.attributes = wlp
            }
            R.id.tv_zhanbu->{
                // Checks run in the order name, sex, birthday; the first empty one shows its toast
                // and no request is sent.
                if(view!!.edit_name.text.isEmpty()){
                    Toast.makeText(activity,"姓名必须填写", Toast.LENGTH_SHORT).show()
                }else if(view!!.tv_sex.text.isEmpty()){
                    Toast.makeText(activity,"性别必须选择", Toast.LENGTH_SHORT).show()
                }else if(view!!.tv_birthday.text.isEmpty()){
                    Toast.makeText(activity,"生日必须选择", Toast.LENGTH_SHORT).show()
                }else{
                    zhanbu()
                }
            }
        }
    }

    /**
     * The first argument is an MD5 of the key text followed by the package name; sex is sent as 1
     * when tv_sex reads "男", otherwise 2; the type is sent as typePos + 1, 1 for 财运.
     */
    private fun zhanbu() {
        RetrofitUtil_Api.getInstance().getAPI().zhanBu(MD5Utils.MD5Encode("YOUR_APP_KEY" + activity!!.packageName,"utf8"),activity!!.packageName,
                view!!.edit_name.text.toString(),if ("男"==tv_sex.text.toString()) 1 else 2,birthdayText, typePos + 1)
                .compose(RxSchedulers.switchThread())
                .subscribe(object : Observer<HttpResult<ZhanBean>> {
                    // The subscription is added to the inherited disposables collection.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: HttpResult<ZhanBean>) {
                        // The intent reads the name, sex and birthday from the views at response
                        // time and adds the returned data.content as "content".
                        val intent = Intent(activity, ZhanDetailActivity::class.java)
                        intent.putExtra("name", view!!.edit_name.text.toString())
                        intent.putExtra("xingbie", view!!.tv_sex.text.toString())
                        intent.putExtra("birthday", view!!.tv_birthday.text.toString())
                        intent.putExtra("content", t.data.content)
                        startActivity(intent)
                    }

                    // A failed request is logged and the connection error is shown.
                    override fun onError(e: Throwable) {
                        Log.i("cwr",e.message.toString())
                        Toast.makeText(activity, R.string.connectError, Toast.LENGTH_SHORT).show()
                    }

                    // Nothing further happens on completion, because navigation already happened
                    // in onNext.
                    override fun onComplete() {
                    }

                })
    }

    /**
     * Turning every 5000 ms starts on each resume and stops in onPause, so it runs only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        //开始自动翻页
        banner_divination.startTurning(5000)
    }

    override fun onPause() {
        super.onPause()
        //停止翻页
        banner_divination.stopTurning()
    }


    override fun getLayout(): Int {
        return R.layout.fragment_divination
    }
}
