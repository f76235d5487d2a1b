package walletserver;

/**
 * Server stand-in, register, login, forgotten passwords, logout.
 */
final class AccountRequests {

    private final WalletServer server;

    AccountRequests(WalletServer server) {
        this.server = server;
    }
}
