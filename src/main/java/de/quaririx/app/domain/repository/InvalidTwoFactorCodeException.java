package de.quaririx.app.domain.repository;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.text.StringsKt;

/**
 * Der eingegebene 2FA-Code war falsch. Ohne (nicht leere) Meldung wird ein
 * Standardtext verwendet.
 */
@StabilityInferred(parameters = 1)
public final class InvalidTwoFactorCodeException extends Exception {
    public static final int $stable = 0;

    public InvalidTwoFactorCodeException(String message) {
        // A null, empty or whitespace-only message falls back to the localized default. This way a
        // blank server reply still yields readable text.
        super(message != null && !StringsKt.isBlank(message)
            ? message
            : AppTexte.INSTANCE.s(R.string.authrepo_code_wrong));
    }
}
