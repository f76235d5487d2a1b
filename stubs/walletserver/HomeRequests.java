package walletserver;

/**
 * Server stand-in, main screen, apps, avatar upload, feedback.
 */
final class HomeRequests {

    private final WalletServer server;

    HomeRequests(WalletServer server) {
        this.server = server;
    }
}
