/*
 * Runnable that, when run, calls onFailed and then onStarted on its MainThreadCallback, in that
 * order.
 */
package unnamed;

final class StopTask implements Runnable {
    private MainThreadCallback host;

    StopTask(MainThreadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.onFailed();
        this.host.onStarted();
    }
}
