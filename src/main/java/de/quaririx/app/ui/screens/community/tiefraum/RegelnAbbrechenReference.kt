/*
 * Casts its receiver to the view model and calls regelnAbbrechen; any other receiver type throws
 * ClassCastException.
 */
package de.quaririx.app.ui.screens.community.tiefraum

/** Referenz auf `regelnAbbrechen` des ViewModels. */
internal class RegelnAbbrechenReference(private val receiver: Any?) : Function0<Unit> {
  public override fun invoke() {
    (receiver as CommunitiesTiefraumViewModel).regelnAbbrechen()
  }
}
