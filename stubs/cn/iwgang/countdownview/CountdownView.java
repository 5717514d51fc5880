// Stand-in for the CountdownView library (no registry serves it here): shows the time left in days, hours,
// minutes and seconds and counts it down to zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and sets its time as text, whereas the library's CountdownView draws the time
 * itself.
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        if (timer != null) timer.cancel();
        show(millis);
        timer = new CountDownTimer(Math.max(0, millis), 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }

    private void show(long millis) {
        long s = Math.max(0, millis) / 1000;
        setText(String.format(Locale.ROOT, "%dd %02dh %02dm %02ds", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
