package walletserver;

/**
 * Server stand-in, bank cards.
 */
final class CardRequests {

    private final WalletServer server;

    CardRequests(WalletServer server) {
        this.server = server;
    }
}
