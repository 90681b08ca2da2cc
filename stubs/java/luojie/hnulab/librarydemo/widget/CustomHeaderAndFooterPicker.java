// Stand-in for the AndroidPicker demo's date picker with its own header and footer, which no
// registry serves: the date picker stand-in under the name the app uses.
package luojie.hnulab.librarydemo.widget;

import android.app.Activity;

import luojie.hnulab.librarydemo.picker.DatePicker;

public class CustomHeaderAndFooterPicker extends DatePicker {

    public CustomHeaderAndFooterPicker(Activity activity, int mode) {
        super(activity, mode);
    }
}
