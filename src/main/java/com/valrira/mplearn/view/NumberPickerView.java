/*
 * Wraps NumberPicker so that giving it labels also sets its range to one value per label, starting
 * at 0. Labels come either from android:entries in the layout or from setDisplayedValues. The
 * value-change listener is passed through with this class as the picker.
 */
package com.valrira.mplearn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器：setDisplayedValues 同时把可选范围设为 0..n-1。
 */
public class NumberPickerView extends NumberPicker {
    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:entries in the layout gives the labels (e.g. the birthday dialog's months 1-12).
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] values = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                values[i] = entries[i].toString();
            }
            setDisplayedValues(values);
        }
    }

    @Override
    public void setDisplayedValues(String[] values) {
        // Labels are dropped before the range changes and set again after it, so the range and the
        // label array never have to match midway; for 31 day labels after 12 month labels, the
        // range becomes 0..30 first. An empty array gives the range 0..0.
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.length - 1));
        super.setDisplayedValues(values);
    }

    /** 选中项相对第一项的序号 */
    public int getPickedIndexRelativeToRaw() {
        // Since setDisplayedValues always sets the minimum to 0, this equals getValue() unless
        // setMinValue is called later.
        return getValue() - getMinValue();
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
