/*
 * Stand-in for the cn.carbswang.android NumberPickerView library, which no registry here serves.
 * Own code written from the app's calls: a platform NumberPicker inside a FrameLayout does the
 * picking; this class offers the library's setters and its listener type (and only those, so a
 * lambda passed to setOnValueChangedListener has one target).
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class NumberPickerView extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker picker;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The texts shown for minValue..maxValue. The platform picker refuses a list shorter than the
     * current range, so the range is narrowed to the list first; callers then set min and max.
     */
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && picker.getMaxValue() - picker.getMinValue() + 1 > displayedValues.length) {
            picker.setMinValue(0);
            picker.setMaxValue(displayedValues.length - 1);
        }
        picker.setDisplayedValues(displayedValues);
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            picker.setOnValueChangedListener(null);
            return;
        }
        picker.setOnValueChangedListener((p, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
