package com.welrora.app.http;

/**
 * EventBus event of an update download: bytes so far out of the total; (-1, -1) when it ends.
 */
public class DownLoadProgress {
    public final long total;
    public final long current;

    public DownLoadProgress(long total, long current) {
        this.total = total;
        this.current = current;
    }
}
