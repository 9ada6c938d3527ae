/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): a dialog with a wheel for each chosen
 * field (year, month, day, hour, minute, second) kept within the given range; confirming hands the
 * chosen date to the listener (the real library is not served here). */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current;

    private TimePickerView(Builder builder) {
        b = builder;
        Context context = b.context;
        current = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        if (!b.type[5]) current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        clampToRange();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        int pad = dp(context, 12);
        TextView cancel = button(context, b.cancelText, b.cancelColor, RelativeLayout.ALIGN_PARENT_LEFT, pad);
        final TextView submit = button(context, b.submitText, b.submitColor, RelativeLayout.ALIGN_PARENT_RIGHT, pad);
        TextView title = button(context, b.titleText, b.titleColor, RelativeLayout.CENTER_IN_PARENT, pad);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
        bar.addView(cancel);
        bar.addView(submit);
        bar.addView(title);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Text colour and content size reach the wheels only from API 29 on in this stub,
            // because NumberPicker gains these setters there; the library draws its own wheels and
            // applies both on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(b.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            final int field = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (FIELDS[field] == Calendar.DAY_OF_MONTH) {
                        current.set(Calendar.DAY_OF_MONTH, newVal);
                    } else {
                        // The day is kept within the new month, so the month does not roll over.
                        int day = current.get(Calendar.DAY_OF_MONTH);
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(FIELDS[field], newVal);
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    clampToRange();
                    refreshWheels();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        refreshWheels();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(b.bgColor));
            window.setLayout(b.isDialog ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(b.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The library passes the view given to show(View), or null after a plain show();
                // this stub has only show() and passes its own submit button instead.
                if (b.listener != null) b.listener.onTimeSelect(current.getTime(), submit);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private TextView button(Context context, String text, int color, int rule, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.subCalSize);
        view.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        view.setLayoutParams(lp);
        return view;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A range whose end lies before its start is not applied. */
    private boolean hasRange() {
        return b.startDate != null && b.endDate != null && !b.endDate.before(b.startDate);
    }

    private void clampToRange() {
        if (!hasRange()) return;
        if (current.before(b.startDate)) current.setTimeInMillis(b.startDate.getTimeInMillis());
        if (current.after(b.endDate)) current.setTimeInMillis(b.endDate.getTimeInMillis());
    }

    /** Sets each wheel's bounds from the range and the fields above it, then its value. */
    private void refreshWheels() {
        boolean atStart = hasRange();
        boolean atEnd = hasRange();
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = atStart ? b.startDate.get(field) : 1900;
                max = atEnd ? b.endDate.get(field) : 2100;
            } else {
                if (atStart) min = b.startDate.get(field);
                if (atEnd) max = b.endDate.get(field);
            }
            int value = current.get(field);
            atStart = atStart && value == b.startDate.get(field);
            atEnd = atEnd && value == b.endDate.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            String[] labels = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                labels[v - min] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown))
                        + (b.labels != null ? b.labels[i] : "");
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(labels);
            wheel.setValue(value);
            wheel.setWrapSelectorWheel(b.cyclic);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private int subCalSize = 17;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int titleColor = 0xff000000;
        private int textColorCenter = 0xff2a2a2a;
        private int submitColor = 0xff057dff;
        private int cancelColor = 0xff057dff;
        private int titleBgColor = 0xfff5f5f5;
        private int bgColor = 0xffffffff;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setContentSize(int sp) {
            contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setSubCalSize(int sp) {
            subCalSize = sp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** The wheels draw all their rows in one colour (setTextColorCenter). */
        public Builder setTextColorOut(int color) {
            return this;
        }

        /** The wheels draw their own dividers. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /** The date first shown; without it, now. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Every row carries its label here, as with isCenterLabel(false). */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
