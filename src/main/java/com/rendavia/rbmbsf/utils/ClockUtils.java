/*
 * Records a start time and an optional stop time on the monotonic elapsedRealtime clock. It
 * renders the difference as a UTC date with the caller's pattern. init must come before reStart,
 * because the tick reads the format and the TextView. stop cancels ticking and freezes getTime.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A stopwatch that shows the elapsed time on a TextView every 100 ms.
 */
public class ClockUtils {

    private Context mContext;
    /**
     * Bound to the looper of the thread that constructs the object, which also runs tick.
     */
    private Handler handler = new Handler();
    private SimpleDateFormat format;
    private TextView textView;
    private long startTime;
    private long stopTime = -1;

    /**
     * Re-posts itself every 100 ms until it is removed.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(format.format(new Date(getTime())));
            handler.postDelayed(this, 100);
        }
    };

    public ClockUtils(Context context) {
        mContext = context;
    }

    public void init(String pattern, TextView textView) {
        this.textView = textView;
        format = new SimpleDateFormat(pattern, Locale.CHINA);
        // UTC makes elapsed milliseconds format as a duration, e.g. 65000 ms with "mm:ss" gives
        // "01:05" with no zone offset added.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Starts again from zero.
     */
    public void reStart() {
        // Removing the tick first keeps repeated restarts from running two ticks.
        handler.removeCallbacks(tick);
        startTime = SystemClock.elapsedRealtime();
        stopTime = -1;
        handler.post(tick);
    }

    public void stop() {
        // A second stop keeps the first stop time.
        if (stopTime < 0) {
            stopTime = SystemClock.elapsedRealtime();
        }
        handler.removeCallbacks(tick);
    }

    /**
     * Milliseconds since the last reStart, up to stop if it was stopped.
     */
    public long getTime() {
        // Returns 0 before the first reStart.
        if (startTime == 0) {
            return 0;
        }
        return (stopTime < 0 ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }
}
