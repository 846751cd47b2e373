package de.quaririx.app.ui.screens.watch

import android.util.Log
import io.livekit.android.room.Room

/**
 * Reine Hilfsfunktionen zum Gast-Mikrofon, ohne Room testbar.
 */
fun gastMikroWunsch(aktuell: Boolean?, gastAktiv: Boolean): Boolean =
    !(aktuell ?: gastAktiv)

/**
 * Success needs both a reported attempt and a read-back state equal to the wish. For example,
 * attempted=true, ist=false, wunsch=true gives failure with state false.
 */
fun gastMikroAuswerten(
    versucht: Boolean,
    ist: Boolean,
    wunsch: Boolean,
): GastMikroErgebnis = GastMikroErgebnis(ist, versucht && ist == wunsch)

/**
 * Schaltet das Gast-Mikrofon um und liest danach den tatsächlichen
 * Zustand zurück.
 */
@Suppress("NAME_SHADOWING")
suspend fun gastMikroSchalten(room: Room?, gastMicOn: Boolean): GastMikroErgebnis {
  // Without a room nothing is switched, and gastMicOn is returned unchanged as a failure.
  val room = room ?: return GastMikroErgebnis(gastMicOn, false)
  val aktuell = try { !room.localParticipant.isMicrophoneEnabled() } catch (_: Exception) { null }
  // If the current state cannot be read, gastMicOn stands in for it.
  val wunsch = gastMikroWunsch(aktuell, gastMicOn)
  var versucht = false
  try {
    // versucht stays false if this throws.
    // The served LiveKit returns Unit here; reaching the next line means the call went through.
    room.localParticipant.setMicrophoneEnabled(!wunsch)
    versucht = true
  } catch (e: Exception) {
    Log.w("GastMikro", "setMicrophoneEnabled(${!wunsch}) fehlgeschlagen: ${e.message}")
  }
  // Reading back after the attempt makes the result reflect the actual state rather than the
  // request.
  val ist = try { !room.localParticipant.isMicrophoneEnabled() } catch (_: Exception) {
    // Zustand nicht lesbar: Versuchsergebnis gilt.
    if (versucht) wunsch else gastMicOn
  }
  return gastMikroAuswerten(versucht, ist, wunsch)
}
