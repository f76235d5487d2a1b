/*
 * Runnable that, when run, calls onFailed and then onFinished on its MainThreadCallback, always in
 * that order.
 */
package unnamed;

final class InitTask implements Runnable {
    private MainThreadCallback host;

    InitTask(MainThreadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.onFailed();
        this.host.onFinished();
    }
}
