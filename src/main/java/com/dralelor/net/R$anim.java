/*
 * Holds one animation resource ID as a compile-time int constant.
 */
package com.dralelor.net;

public final class R$anim {
    public static final int net_loading_animation = 2131034118;
}
