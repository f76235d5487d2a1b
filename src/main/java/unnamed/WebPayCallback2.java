/*
 * Page callback for WebPayFragment: a page title becomes the fragment's title text, and any error
 * replaces it with page_error, ignoring the error text.
 */
package unnamed;

final class WebPayCallback2 implements WebPageCallback {
    private WebPayFragment host;

    WebPayCallback2(WebPayFragment host) {
        this.host = host;
    }

    @Override
    public void setTitle(String title) {
        host.titleText.setText(title);
    }

    @Override
    public void showError(String error) {
        host.titleText.setText(R.string.page_error);
    }
}
