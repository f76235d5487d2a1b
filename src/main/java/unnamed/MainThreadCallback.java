/*
 * Re-posts each lifecycle call it overrides onto the main thread, wrapping it in a small task
 * object handed to a Handler on the main looper. The abstract hooks such as onStarted, onProgress
 * and onFinished are left to subclasses.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback extends FingerprintUnlockCallbackStub
{
    public abstract void onCancelled();

    public abstract void onFailed();

    public abstract void onFinished();

    public abstract void onProgress(int index);

    public abstract void onStarted();

    @Override
    public final void release()
    {
        mainHandler.post(new ReloadTask(this));
    }

    @Override
    public final void start()
    {
        mainHandler.post(new InitTask(this));
    }

    /**
     * Bound to the main looper, so this object may be built on any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void startWithMode(int mode)
    {
        this.mainHandler.post(new UserIdTask(this, mode));
    }

    @Override
    public final void stopWithMode(int mode)
    {
        // The mode argument is not passed on to the posted task.
        this.mainHandler.post(new RefreshTask(this));
    }

    @Override
    public final void stop()
    {
        this.mainHandler.post(new StopTask(this));
    }
}
