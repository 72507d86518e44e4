// Stand-in for com.bigkoo.pickerview.TimePopupWindow (Android-PickerView library, not served):
// a popup with month, day, hour and minute pickers built in code and a "确定" button that hands
// the chosen Date (in the year of the Date it was shown with) to the listener and dismisses.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {

    /**
     * Only this one value exists in the stub; the library's enum also has others, such as ALL and
     * YEAR_MONTH_DAY.
     */
    public enum Type {
        MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private OnTimeSelectListener listener;
    private NumberPicker month, day, hour, minute;
    private final Calendar calendar = Calendar.getInstance();

    /**
     * The type argument is ignored and the month, day, hour and minute pickers are always built,
     * unlike the library, which uses the type to choose which of its wheels are shown.
     */
    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        if (getContentView() == null) {
            build();
        }
        calendar.setTime(date);
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
        showAtLocation(parent, gravity, x, y);
    }

    private void build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.set(calendar.get(Calendar.YEAR), month.getValue() - 1, day.getValue(),
                        hour.getValue(), minute.getValue(), 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(calendar.getTime());
                }
            }
        });
        root.addView(ok);
        LinearLayout row = new LinearLayout(context);
        month = picker(row, 1, 12);
        day = picker(row, 1, 31);
        hour = picker(row, 0, 23);
        minute = picker(row, 0, 59);
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        });
        root.addView(row);
        setContentView(root);
    }

    private NumberPicker picker(LinearLayout row, int min, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    // Limits the day picker to the length of the chosen month.
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(calendar.get(Calendar.YEAR), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
