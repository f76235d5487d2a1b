/*
 * Holds two request URI strings as mutable public static fields.
 */
package unnamed;

public final class PageUris {
    public static String scanQrCodePayPage = "scanQrCodePay.app";

    public static String feedBackPage = "feedBack.app";
}
