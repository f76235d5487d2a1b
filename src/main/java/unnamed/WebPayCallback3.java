/*
 * Bridges page events to WebPayPager's title: the page title is shown as is, and any load error
 * shows a fixed error string, ignoring its message.
 */
package unnamed;

final class WebPayCallback3 implements WebPageCallback {
	private WebPayPager pager;

	WebPayCallback3(WebPayPager pager) {
		this.pager = pager;
	}

	@Override
	public final void setTitle(String title) {
		this.pager.titleText.setText(title);
	}

	@Override
	public final void showError(String errorMessage) {
		this.pager.titleText.setText(R.string.webview_load_error);
	}
}
