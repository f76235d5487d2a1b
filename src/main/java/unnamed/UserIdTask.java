/*
 * Runnable that calls onFailed on its MainThreadCallback, logs the user id given at construction,
 * then passes that id to onProgress.
 */
package unnamed;

final class UserIdTask implements Runnable {
    private MainThreadCallback host;
    private final int userId;

    UserIdTask(MainThreadCallback host, int userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void run() {
        this.host.onFailed();
        Logger2.logInfo(" -user id-" + userId);
        this.host.onProgress(this.userId);
    }
}
