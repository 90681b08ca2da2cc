// Stand-in for the AndroidPicker date picker, which no registry serves: only the members the app
// calls. A dialog around the platform's DatePicker, limited to the set range and preset to the
// selected date, that hands back year, month and day as strings ("1990", "6", "1") on confirm.
package luojie.hnulab.librarydemo.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private Calendar start = new GregorianCalendar(1900, 0, 1);
    private Calendar end = new GregorianCalendar(2100, 11, 31);
    private Calendar selected = Calendar.getInstance();
    private int gravity = Gravity.BOTTOM;
    private OnYearMonthDayPickListener listener;

    /**
     * This stub ignores the mode argument and always shows year, month and day, unlike
     * AndroidPicker, where the mode picks which of those wheels the picker shows.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new GregorianCalendar(year, month - 1, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new GregorianCalendar(year, month - 1, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new GregorianCalendar(year, month - 1, day);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        picker.setMinDate(start.getTimeInMillis());
        picker.setMaxDate(end.getTimeInMillis());
        picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onDatePicked(String.valueOf(picker.getYear()), String.valueOf(picker.getMonth() + 1),
                                String.valueOf(picker.getDayOfMonth()));
                    }
                })
                .create();
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }
}
