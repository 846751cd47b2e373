package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

/**
 * Callback fuer die Kommentar-Sektion: ruft bei jedem Aufruf das aktuelle
 * Lambda aus [profilOeffnen] mit dem Handle auf.
 */
internal class ProfilOeffnenCallback(
    private val profilOeffnen: State<(String) -> Unit>,
) : (String) -> Unit {
  /**
   * The lambda is read from the State only at call time, so later replacements apply here.
   */
  override fun invoke(n: String) {
    profilOeffnen.value.invoke(n)
  }
}
