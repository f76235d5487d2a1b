/*
 * Callback that receives an entered password together with a pay code and a show-password flag.
 */
package unnamed;

public interface PasswordInputListener {
    void onPasswordEntered(String password, String payCode, boolean showPassword);
}
