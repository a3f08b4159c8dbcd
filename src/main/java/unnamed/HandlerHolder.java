/*
 * Static fields shared across the whole process; each stays null until something assigns it.
 */
package unnamed;

import android.os.Handler;

/**
 * The handler and the two runnables that DelayedPostRunnable posts.
 */
public class HandlerHolder {
    public static Handler handler;
    public static Runnable runnable;
    public static Runnable delayedRunnable;
}
