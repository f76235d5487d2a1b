package walletserver;

/**
 * Server stand-in, bills.
 */
final class BillRequests {

    private final WalletServer server;

    BillRequests(WalletServer server) {
        this.server = server;
    }
}
