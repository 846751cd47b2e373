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

    /**
     * Im direct-Flavor laeuft das Update ueber UpdateCheckActivity vor dem Start;
     * ueber den Play Store wird hier keins gemeldet.
     */
    fun checkForUpdate(): AppUpdateInfo? {
        check()
        return null
    }

    /** Ein Play-Update gibt es in diesem Flavor nicht, also startet hier nichts. */
    fun startFlexibleUpdate(@Suppress("UNUSED_PARAMETER") activity: ComponentActivity) {}
}
