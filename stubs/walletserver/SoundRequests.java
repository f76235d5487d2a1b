package walletserver;

/**
 * Server stand-in, sound pay tones.
 */
final class SoundRequests {

    private final WalletServer server;

    SoundRequests(WalletServer server) {
        this.server = server;
    }
}
