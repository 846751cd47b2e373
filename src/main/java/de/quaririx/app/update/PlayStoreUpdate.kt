package de.quaririx.app.update

import androidx.activity.ComponentActivity

/** Platzhalter fuer Play-Store-Updates. */
class PlayStoreUpdate(@Suppress("UNUSED_PARAMETER") activity: ComponentActivity) {
    /**
     * check does nothing and downloaded is always false, so callers never see a ready update.
     */
    fun check() {}
    val downloaded: Boolean
        get() = false
    fun completeUpdate() {}
}
