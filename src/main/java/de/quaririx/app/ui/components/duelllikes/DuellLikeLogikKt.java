/*
 * Declares two public string constants for shared use across the package.
 */
package de.quaririx.app.ui.components.duelllikes;

public final class DuellLikeLogikKt {
    public static final String DUELL_LIKES_MARKE = "duell-likes-695";
    public static final String DUELL_LIKE_EREIGNIS = "duell-like";
}
