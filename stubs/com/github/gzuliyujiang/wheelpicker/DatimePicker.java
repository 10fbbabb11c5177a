// Stand-in for AndroidPicker's DatimePicker (not on Maven Central): a dialog around the wheel
// layout whose confirm button hands the picked date and time to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

public class DatimePicker extends Dialog {
    private final DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener listener;

    public DatimePicker(Activity activity) {
        super(activity);
        wheelLayout = new DatimeWheelLayout(activity);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> onConfirm());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheelLayout);
        root.addView(confirm);
        setContentView(root);
        // as wide as the screen, so that its size stays the same from one layout pass to the next
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        this.listener = listener;
    }

    private void onConfirm() {
        if (listener != null) {
            listener.onDatimePicked(wheelLayout.datePicker.getYear(), wheelLayout.datePicker.getMonth() + 1,
                    wheelLayout.datePicker.getDayOfMonth(), wheelLayout.timePicker.getHour(),
                    wheelLayout.timePicker.getMinute(), wheelLayout.secondPicker.getValue());
        }
        dismiss();
    }
}
