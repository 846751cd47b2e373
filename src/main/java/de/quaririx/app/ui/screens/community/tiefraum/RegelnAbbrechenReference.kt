package de.quaririx.app.ui.screens.community.tiefraum

import kotlin.jvm.internal.FunctionReferenceImpl

/** Referenz auf `regelnAbbrechen` des ViewModels. */
internal class RegelnAbbrechenReference(`$receiver`: Any?) :
 FunctionReferenceImpl(0, `$receiver`, CommunitiesTiefraumViewModel::class.java, "regelnAbbrechen", "regelnAbbrechen()V", 0), Function0<Unit> {
  /**
   * The bound receiver is cast back to the view model; any other receiver type throws.
   */
  public override fun invoke() {
    (receiver as CommunitiesTiefraumViewModel).regelnAbbrechen()
  }
}
