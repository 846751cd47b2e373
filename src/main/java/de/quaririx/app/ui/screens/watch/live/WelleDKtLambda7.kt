package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import de.quaririx.app.data.remote.LiveBeliebtStream

class WelleDKtLambda7(
  val `$stream`: LiveBeliebtStream,
  val `$onIdentifizierung`: (LiveBeliebtStream) -> Unit,
  val `$$changed`: Int,
  val `$r`: Int,
) : Function2<Composer?, Int, Any?> {
  /**
   * `$$changed` is forwarded as is, next to the call's Composer and Int. Any nonzero `$r` goes to
   * the second target.
   */
  public override operator fun invoke(p0: Composer?, p1: Int): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$6dPpgzgIOzSwRn7YLyVcQUtG_KY`(this.`$stream`, this.`$onIdentifizierung`,
        this.`$$changed`, p0, p1)
    else -> LiveErlebnisBlaetterKt.`$r8$lambda$bA4sqDMEaxfjxQOH81jQZ5sxJvA`(this.`$stream`, this.`$onIdentifizierung`,
        this.`$$changed`, p0, p1)
  }
}
