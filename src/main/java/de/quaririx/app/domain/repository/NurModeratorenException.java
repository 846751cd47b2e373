/*
 * Signals that only moderators may post in this channel. The message is fetched from AppTexte
 * once, when the exception is constructed, not when it is read.
 */
package de.quaririx.app.domain.repository;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

/**
 * In diesem Kanal dürfen nur Moderatoren posten.
 */
@StabilityInferred(parameters = 1)
public final class NurModeratorenException extends Exception {
    public static final int $stable = 0;

    public NurModeratorenException() {
        super(AppTexte.INSTANCE.s(R.string.kanal_nur_mods_posten));
    }
}
