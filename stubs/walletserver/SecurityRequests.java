package walletserver;

/**
 * Server stand-in, real-name verification, enterprise auth, safety settings, passwords.
 */
final class SecurityRequests {

    private final WalletServer server;

    SecurityRequests(WalletServer server) {
        this.server = server;
    }
}
