package de.quaririx.app.ui.kamera.fototausch

import de.quaririx.app.editor.FototauschVorlage

/**
 * In Arbeitet, fortschritt is null when there is no progress number to show.
 */
sealed class FtPhase {
  /** Schritt 1: Vorlage waehlen. */
  object Vorlagen : FtPhase()

  /** Schritt 2: eigenes Selfie waehlen / aufnehmen. */
  data class Selfie(val vorlage: FototauschVorlage) : FtPhase()

  /** Schritt 3: Gesicht des Selfies auf die Vorlage setzen, mit optionalem Fortschritt. */
  data class Arbeitet(val vorlage: FototauschVorlage, val fortschritt: Int?) : FtPhase()

  /** Fehler mit anzeigbarem Grund. */
  data class Fehler(val text: String) : FtPhase()
}
