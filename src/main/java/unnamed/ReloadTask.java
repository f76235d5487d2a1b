/*
 * Runnable that calls onFailed and then onCancelled on its MainThreadCallback, the same sequence
 * as RefreshTask.
 */
package unnamed;

final class ReloadTask implements Runnable {
    private MainThreadCallback host;

    ReloadTask(MainThreadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.onFailed();
        this.host.onCancelled();
    }
}
