package walletserver;

/**
 * Server stand-in, merchant orders, scan to pay, the cashier.
 */
final class PayRequests {

    private final WalletServer server;

    PayRequests(WalletServer server) {
        this.server = server;
    }
}
