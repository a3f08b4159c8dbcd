/*
 * When run, posts HandlerHolder.runnable at once and HandlerHolder.delayedRunnable 200 ms later on
 * the shared handler, doing nothing while that handler is null.
 */
package unnamed;

import android.os.Handler;

public final class DelayedPostRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        Handler handler = HandlerHolder.handler;
        if(handler != null)
        {
            handler.post(HandlerHolder.runnable);
            handler.postDelayed(HandlerHolder.delayedRunnable, 200L);
        }
    }
}
