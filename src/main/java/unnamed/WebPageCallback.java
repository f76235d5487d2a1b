/*
 * Lets the web clients push page titles and error texts to the hosting screen.
 */
package unnamed;

public interface WebPageCallback {
	public void setTitle(String title);
	public void showError(String errorMessage);
}
