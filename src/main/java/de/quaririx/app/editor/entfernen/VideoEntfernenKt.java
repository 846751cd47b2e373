package de.quaririx.app.editor.entfernen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.Result$Failure;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class VideoEntfernenKt {

    /** Erster nicht-leerer, getrimmter String unter den angegebenen Schlüsseln. */
    static final String text(JsonObject obj, String... keys) {
        // Keys are tried in the given order. A key that is missing, JSON null, an object or array,
        // or blank after trimming falls through to the next key.
        int length = keys.length;
        for (int i = 0; i < length; i++) {
            String str = null;
            JsonElement element = obj.get(keys[i]);
            if (element != null) {
                JsonElement element2 = null;
                if (!element.isJsonNull() && element.isJsonPrimitive()) {
                    element2 = element;
                }
                if (element2 != null) {
                    String str2 = element2.getAsString();
                    if (str2 != null) {
                        String string = StringsKt.trim((CharSequence) str2).toString();
                        if (string != null && string.length() > 0) {
                            str = string;
                        }
                    }
                }
            }
            if (str != null) {
                return str;
            }
        }
        // Also the result when no keys are passed.
        return null;
    }

    /** True nur, wenn unter dem Schlüssel ein boolescher Wert {@code true} steht. */
    static final boolean wahr(JsonObject obj, String key) {
        // Only a JSON boolean counts, so the string "true" or the number 1 yields false.
        JsonElement jsonElement = obj.get(key);
        return jsonElement != null && jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isBoolean() && jsonElement.getAsBoolean();
    }

    /** Endliche Zahl unter dem Schlüssel, sonst {@code null}. */
    static final Double zahl(JsonObject obj, String key) {
        Object objFailure;
        JsonElement jsonElement = obj.get(key);
        if (jsonElement == null) {
            return null;
        }
        JsonElement element = !jsonElement.isJsonPrimitive() ? null : jsonElement;
        if (element == null) {
            return null;
        }
        // getAsDouble throws for a non-numeric string such as "abc". That failure becomes null
        // here instead of reaching the caller.
        try {
            objFailure = Double.valueOf(element.getAsDouble());
        } catch (Throwable th) {
            objFailure = ResultKt.createFailure(th);
        }
        if (objFailure instanceof Result$Failure) {
            objFailure = null;
        }
        Double d = (Double) objFailure;
        if (d == null) {
            return null;
        }
        double dDoubleValue = d.doubleValue();
        // The string "NaN" parses to NaN and is dropped here, so callers only ever receive finite
        // numbers.
        if (Double.isNaN(dDoubleValue) || Double.isInfinite(dDoubleValue)) {
            return null;
        }
        return d;
    }
}
