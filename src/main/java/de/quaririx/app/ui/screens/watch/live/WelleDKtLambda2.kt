package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

class WelleDKtLambda2(
  val `$viewModel`: LiveErlebnisViewModel?,
  val `$zeigeEintragen`: Boolean,
  val `$$changed`: Int,
  val `$$default`: Int,
  val `$r`: Int,
) : Function2<Composer?, Int, Any?> {
  /**
   * The three targets take identical argument lists, and any `$r` other than 0 or 1 runs the last
   * one. The Composer passed in may be null.
   */
  public override operator fun invoke(p0: Composer?, p1: Int): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$hctUUCQCwQwVBkYXvH81mWn87Tc`(this.`$viewModel`, this.`$zeigeEintragen`,
        this.`$$changed`, this.`$$default`, p0, p1)
    1 -> WelleDKt.`$r8$lambda$o7o6MO_dm0U8qwvH0L1Q_8c4U6k`(this.`$viewModel`, this.`$zeigeEintragen`,
        this.`$$changed`, this.`$$default`, p0, p1)
    else -> WelleDKt.`$r8$lambda$lNiZdad7_ExlNrUC1asS_GhxXNo`(this.`$viewModel`, this.`$zeigeEintragen`,
        this.`$$changed`, this.`$$default`, p0, p1)
  }
}
