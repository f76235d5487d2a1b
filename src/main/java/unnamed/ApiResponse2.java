/*
 * Carries a response's message, code and payload; toString yields only the message, which may be
 * null.
 */
package unnamed;

public final class ApiResponse2 {
	public String message;
	public String code;
	public Object data;

	@Override
	public final String toString() {
		return message;
	}
}
