package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Reine Auswertung der Tages-Funken-Umwandlung:
 * erfolg = !alreadyDone && converted != false.
 */
object FunkenUmwandlung {
  data class Ergebnis(val text: String, val erfolg: Boolean)

  /**
   * Getters, so the text is looked up again on every access.
   */
  val BEREITS: String get() = AppTexte.s(R.string.tages_funken_already_done)
  val ERFOLG: String get() = AppTexte.s(R.string.tages_funken_convert_success)
  val NICHT: String get() = AppTexte.s(R.string.tages_funken_not_converted)

  fun auswerten(alreadyDone: Boolean?, converted: Boolean?): Ergebnis = when {
    /**
     * alreadyDone is checked first, so (true, true) still reports BEREITS without success.
     */
    alreadyDone == true -> Ergebnis(BEREITS, false)
    /**
     * Only an explicit false fails; a null converted counts as success, so (null, null) gives
     * ERFOLG.
     */
    converted == false -> Ergebnis(NICHT, false)
    else -> Ergebnis(ERFOLG, true)
  }

  /**
   * Schlüssel verwerfen, wenn keiner vorliegt oder der Server mit einem der
   * Status aus [NICHT_AUSGEFUEHRT] geantwortet hat.
   */
  fun schluesselVerwerfen(ohneKey: Boolean, serverStatus: Int?): Boolean =
    ohneKey || serverStatus != null && serverStatus in NICHT_AUSGEFUEHRT

  /** HTTP-Status, bei denen der Schlüssel verworfen wird. */
  val NICHT_AUSGEFUEHRT = setOf(400, 401, 402, 403, 422)
}
