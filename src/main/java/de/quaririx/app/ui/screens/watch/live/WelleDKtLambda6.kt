package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeliebtStream

class WelleDKtLambda6(
  val `$onIdentifizierung`: (LiveBeliebtStream) -> Unit,
  val `$stream`: LiveBeliebtStream,
  val `$r`: Int,
) : () -> Any? {
  /**
   * Both targets take the callback and stream in the same order, and any nonzero `$r` picks the
   * second.
   */
  public override operator fun invoke(): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$aGrwEFJdgng7EMzfvHwDKu29ue8`(this.`$onIdentifizierung`, this.`$stream`)
    else -> LiveErlebnisBlaetterKt.`$r8$lambda$Usbjrt196e9_klZaWw6hReDkYeI`(this.`$onIdentifizierung`, this.`$stream`)
  }
}
