package de.quaririx.app.domain.repository;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Signalisiert: Ziel blockiert User (DM-Senden) ODER User blockiert Ziel (DM-Empfang).
 */
@StabilityInferred(parameters = 1)
public final class DMBlockedException extends Exception {
    public static final int $stable = 0;

    public DMBlockedException() {
        // Both block directions use the same fixed text, so the message does not say which side
        // blocked.
        super("blocked");
    }
}
