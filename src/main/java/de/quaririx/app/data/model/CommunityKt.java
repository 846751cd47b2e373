package de.quaririx.app.data.model;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt__StringsJVMKt;

public final class CommunityKt {

    /** Macht aus einem Medienpfad eine absolute HTTPS-URL; leer oder "null" ergibt null. */
    static final String absoluteQuaririxMediaUrl(String raw) {
        String it;
        String it2;
        String s = raw;
        if (s != null) {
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
                if (StringsKt__StringsJVMKt.startsWith(it, "https://", true)) {
                    return it;
                }
                if (StringsKt__StringsJVMKt.startsWith(it, "http://", true)) {
                    return StringsKt__StringsJVMKt.replaceFirst(it, "http://", "https://", true);
                }
                // Must come before the single-slash case. "//cdn/x" also starts with "/" and would
                // otherwise be appended to the media host.
                if (StringsKt__StringsJVMKt.startsWith(it, "//", false)) {
                    return "https:" + it;
                }
                if (StringsKt__StringsJVMKt.startsWith(it, "/", false)) {
                    return "https://media-host.example" + it;
                }
                return "https://media-host.example" + '/' + it;
            }
            return null;
        }
        return null;
    }

}
