package walletserver;

/**
 * Server stand-in, paying for another app, linking enterprise SSO identities.
 */
final class SdkRequests {

    private final WalletServer server;

    SdkRequests(WalletServer server) {
        this.server = server;
    }
}
