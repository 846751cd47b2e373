/*
 * Carries a temporary session id next to the message, readable through getTempSessionId, for the
 * step that follows when the account has 2FA enabled.
 */
package de.quaririx.app.domain.repository;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.text.StringsKt;

/**
 * Server signalisiert: Konto hat 2FA aktiviert, User muss Code nachreichen.
 */
@StabilityInferred(parameters = 1)
public final class TwoFactorRequiredException extends Exception {
    public static final int $stable = 0;
    private final String tempSessionId;

    public TwoFactorRequiredException(String tempSessionId, String message) {
        // A null, empty or whitespace-only message, such as "  ", falls back to the AppTexte
        // default text.
        super(message != null && !StringsKt.isBlank(message)
            ? message
            : AppTexte.INSTANCE.s(R.string.authrepo_2fa_required));
        this.tempSessionId = tempSessionId;
    }

    public final String getTempSessionId() {
        return tempSessionId;
    }
}
