/*
 * Holds one package-private helper that turns raw media path strings into HTTPS URLs by testing
 * the trimmed value against four prefix rules in a fixed order.
 */
package de.quaririx.app.data.model;

import kotlin.text.StringsKt;

public final class CommunityKt {

    /** Macht aus einem Medienpfad eine absolute HTTPS-URL; leer oder "null" ergibt null. */
    static final String absoluteQuaririxMediaUrl(String raw) {
        String it;
        String it2;
        String s = raw;
        if (s != null) {
            // Trimming first means padded values are recognized below; for example, " null " trims
            // to "null" and yields null.
            it2 = StringsKt.trim(s).toString();
        } else {
            it2 = null;
        }
        if (it2 != null) {
            if (StringsKt.isBlank(it2) || it2.equalsIgnoreCase("null")) {
                it = null;
            } else {
                it = it2;
            }
            if (it != null) {
                if (StringsKt.startsWith(it, "https://", true)) {
                    return it;
                }
                if (StringsKt.startsWith(it, "http://", true)) {
                    return StringsKt.replaceFirst(it, "http://", "https://", true);
                }
                if (StringsKt.startsWith(it, "//", false)) {
                    return "https:" + it;
                }
                if (StringsKt.startsWith(it, "/", false)) {
                    return "https://media-host.example" + it;
                }
                return "https://media-host.example" + '/' + it;
            }
            return null;
        }
        return null;
    }

}
