/*
 * Keeps three NumberPicker wheels consistent with nested option lists. setPicker stores the lists
 * and selects index 0 on each wheel. Any value change refills the wheels to its right through
 * fillWheel, left to right, before the listener gets the three indexes. setPicker must come before
 * setSelectOptions or any wheel turn, since both read the lists.
 */
package com.dh.journey.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 三级联动滚轮: three wheels whose options depend on each other. The second wheel lists
 * options2.get(first) and the third options3.get(first).get(second); turning a wheel refreshes
 * the wheels after it and reports the three selected indexes.
 */
public class CharacterPickerView extends LinearLayout {

    public interface OnOptionChangedListener {
        void onOptionChanged(CharacterPickerView pickerView, int option1, int option2, int option3);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<String> options1;
    private List<List<String>> options2;
    private List<List<List<String>>> options3;
    /**
     * Reapplied by fillWheel after each refill, because changing a NumberPicker's range recomputes
     * its wrap setting.
     */
    private boolean cyclic = true;
    private OnOptionChangedListener onOptionChangedListener;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(context);
            // Keeps focus off the wheel's inner text field, so the wheel cannot be typed into.
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Wheel 1 is refilled before wheel 2, so wheels[1].getValue() is already
                    // clamped to its new list when it indexes options3. Example: the second wheel
                    // is at 4 and the first moves to an entry with two seconds; the second shows
                    // index 1 and the third reads options3.get(first).get(1).
                    if (level == 0) {
                        fillWheel(1, options2.get(newVal), wheels[1].getValue());
                    }
                    if (level <= 1) {
                        fillWheel(2, options3.get(wheels[0].getValue()).get(wheels[1].getValue()), wheels[2].getValue());
                    }
                    if (onOptionChangedListener != null) {
                        int[] items = getCurrentItems();
                        onOptionChangedListener.onOptionChanged(CharacterPickerView.this, items[0], items[1], items[2]);
                    }
                }
            });
            wheels[i] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Shows the given labels on one wheel and keeps the selection as close to index as the new
     * list allows.
     */
    private void fillWheel(int level, List<String> labels, int index) {
        NumberPicker wheel = wheels[level];
        // Displayed values are cleared before the range changes, since NumberPicker reads them by
        // index and the old array may be shorter than the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.size() - 1, 0));
        wheel.setDisplayedValues(labels.isEmpty() ? null : labels.toArray(new String[labels.size()]));
        // Example: three labels and index 5 give range 0..2 and value 2.
        wheel.setValue(Math.min(index, labels.size() - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fillWheel(0, options1, option1);
        // Each later wheel is filled from the value the wheel before it actually took, so a
        // too-large option1 still picks matching lists.
        fillWheel(1, options2.get(wheels[0].getValue()), option2);
        fillWheel(2, options3.get(wheels[0].getValue()).get(wheels[1].getValue()), option3);
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.onOptionChangedListener = listener;
    }

    /**
     * @return the selected index of each wheel
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }
}
