package de.quaririx.app.data.kamera;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Ein Kamera-/Editor-Endpunkt ist nicht verfügbar; {@code code} ist der gemeldete Status.
 */
@StabilityInferred(parameters = 1)
public final class FunktionNichtVerfuegbar extends Exception {
    public static final int $stable = 0;

    private final int code;

    /**
     * For code 503 the message reads "nicht_verfuegbar_503". Branch on getCode(), not on the text.
     */
    public FunktionNichtVerfuegbar(int code) {
        super("nicht_verfuegbar_" + code);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
