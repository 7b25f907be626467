/*
 * Closes the picker's dialog without touching the stored selection, so getSelectedTimes keeps its
 * last values.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {

    final DataPickerSelectWindow picker;

    DatePickerCancelListener(DataPickerSelectWindow picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View arg0) {
        picker.dialog.dismiss();
    }

}
