/* Stand-in for the KSY streamer SDK's statistics log client (a reporting service): keeps its settings; sends nothing. */
package com.ksy.statlibrary.log;

import android.content.Context;

public class LogClient {
    private static final LogClient INSTANCE = new LogClient();
    public int logOnceLimit;
    public boolean enableLog = true;
    public long timerInterval;

    public static LogClient getInstance() { return INSTANCE; }

    public static LogClient getInstance(Context context) { return INSTANCE; }

    public void setLOG_ONCE_LIMIT(int limit) { logOnceLimit = limit; }

    public void setEnableLog(boolean enable) { enableLog = enable; }

    public void setTIMER_INTERVAL(long interval) { timerInterval = interval; }
}
