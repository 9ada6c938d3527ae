/*
 * Drives a verify-code TextView through a countdown with a CountDownTimer. The setters return this
 * for chaining and only store values. start() reads the stored duration and both color resources,
 * so setCountDownColor must run before the first start. The wrapped click listener restarts the
 * countdown before calling the caller's listener.
 */
package com.dh.journey.util;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：start() 后按钮不可点并显示剩余秒数，结束后显示“重新获取”，
 * 再次点击时调用 setOnClickListener 设置的监听并重新倒计时。
 */
public class CountDownUtil {
    private final TextView textView;
    /**
     * Defaults to 60 seconds.
     */
    private long countDownMillis = 60 * 1000L;
    private int normalColorRes;
    private int countingColorRes;
    private CountDownTimer timer;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.countDownMillis = millis;
        return this;
    }

    /**
     * @param normalColorRes   可点击时的文字颜色资源
     * @param countingColorRes 倒计时中的文字颜色资源
     */
    public CountDownUtil setCountDownColor(int normalColorRes, int countingColorRes) {
        this.normalColorRes = normalColorRes;
        this.countingColorRes = countingColorRes;
        return this;
    }

    public CountDownUtil setOnClickListener(final View.OnClickListener listener) {
        // This replaces any click listener already on the view. During a countdown the view is
        // disabled, so no clicks arrive until onFinish enables it again.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void start() {
        // Cancelling the old timer stops two timers from writing the same TextView when start runs
        // again mid-count.
        if (timer != null) {
            timer.cancel();
        }
        textView.setEnabled(false);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), countingColorRes));
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up to whole seconds, because ticks arrive slightly under whole
                // seconds. For example, 59400 ms gives 60398 / 1000 = "60s", and 1200 ms gives
                // "2s".
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), normalColorRes));
                textView.setText("重新获取");
            }
        };
        timer.start();
    }
}
