/*
 * Receives taps on the picture-in-picture window buttons, turns the action name from the extra
 * into a PipAktion and passes it to `PipManager.ausloesen`, then logs whether a source handled it.
 */
package de.quaririx.app.pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Empfängt die Knopf-Taps AUS dem Bild-im-Bild-Fenster.
 */
class PipAktionEmpfaenger : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val name = intent.getStringExtra(EXTRA_AKTION) ?: return
        // An unknown action name makes `valueOf` throw; `runCatching` turns that into a silent
        // return.
        val aktion = runCatching { PipAktion.valueOf(name) }.getOrNull() ?: return
        val ausgefuehrt = PipManager.ausloesen(aktion)
        Log.d("PipManager", "Fensterknopf $aktion → ${if (ausgefuehrt) "ausgefuehrt" else "keine Quelle"}")
    }

    companion object {
        const val ACTION = "de.quaririx.app.pip.AKTION"
        const val EXTRA_AKTION = "aktion"
    }
}
