package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class WelleDKtLambda11(
  val `$viewModel`: LiveErlebnisViewModel?,
  val `$onVollbild`: ((Any?) -> Unit)?,
  val `$modifier`: Modifier,
  val `$$changed`: Int,
  val `$$default`: Int,
  val `$r`: Int,
) : Function2<Composer?, Int, Any?> {
  /**
   * Every branch gets the same captured values in the same order, followed by the Composer and Int
   * given at call time. `$r` only picks the target, and any value other than 0 to 2 takes the last
   * branch.
   */
  public override operator fun invoke(p0: Composer?, p1: Int): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$yvGzTXoUeS9ZTNDZpUgsUlfGAvs`(this.`$viewModel`, this.`$onVollbild`,
        this.`$modifier`, this.`$$changed`, this.`$$default`, p0, p1)
    1 -> LiveErlebnisBlaetterKt.`$r8$lambda$79Xxnh1JnSdy83_bYbdzqquNF0E`(this.`$viewModel`, this.`$onVollbild`,
        this.`$modifier`, this.`$$changed`, this.`$$default`, p0, p1)
    2 -> LiveErlebnisBlaetterKt.`$r8$lambda$3ifglfoK5jIwug44Ce1o2oydLho`(this.`$viewModel`, this.`$onVollbild`,
        this.`$modifier`, this.`$$changed`, this.`$$default`, p0, p1)
    else -> WelleDKt.`$r8$lambda$O80_bOBbGE4OwK4FT4V8XMAhQOI`(this.`$viewModel`, this.`$onVollbild`,
        this.`$modifier`, this.`$$changed`, this.`$$default`, p0, p1)
  }
}
