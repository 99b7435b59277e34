/*
 * Runs a one-second countdown on a verification-code button. startCountdown disables the TextView
 * and shows the seconds left, a Timer thread decrements the count each second, and UI updates are
 * posted back to the main thread until the button is re-enabled.
 */
package cn.callalin.android.mars.student.refactor.common.model;

import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeCountdown {

    private TextView textView;
    private int remainingSeconds = 60;

    public VerifyCodeCountdown(TextView textView) {
        this.textView = textView;
    }

    public void restartCountdown() {
        startCountdown(60);
    }

    public void startCountdown(int seconds) {
        remainingSeconds = seconds;
        textView.setEnabled(false);
        textView.setText(String.format(Locale.CHINA, "%ds重新获取", remainingSeconds));
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With startCountdown(3) the label reads 3s, then 2s, 1s and 0s at one-second
                // steps; the fourth tick makes the count -1, which takes the else branch.
                remainingSeconds--;
                if (remainingSeconds >= 0) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(String.format(Locale.CHINA, "%ds重新获取", remainingSeconds));
                        }
                    });
                } else {
                    // The count is reset to 60 for the next use and the timer is stopped, so no
                    // further ticks run.
                    remainingSeconds = 60;
                    timer.cancel();
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("获取验证码");
                            textView.setEnabled(true);
                        }
                    });
                }
            }
        }, 1000, 1000);
    }
}
