package walletserver;

/**
 * Server stand-in, balance, recharge, withdraw, transfer.
 */
final class MoneyRequests {

    private final WalletServer server;

    MoneyRequests(WalletServer server) {
        this.server = server;
    }
}
