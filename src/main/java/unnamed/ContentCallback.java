package unnamed;

/**
 * Gets the text confirmed in FingerprintPayDialog.
 */
public interface ContentCallback {

    void onContentEntered(String content);
}
