/*
 * Runnable that, when run, calls onFailed and then onCancelled on its MainThreadCallback, in that
 * order.
 */
package unnamed;

final class RefreshTask implements Runnable {
    private MainThreadCallback host;

    RefreshTask(MainThreadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.onFailed();
        this.host.onCancelled();
    }
}
