/*
 * Packs six captured values into a function of a Composer and an Int, and passes them with both
 * call arguments to one of three static targets.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

class FskShowKtLambda0(
    val f0: ShowWahl,
    val f1: Boolean,
    val f2: FskShowViewModel,
    val f3: ShowWahl,
    val f4: Int,
    val f5: Int,
    val arity: Int
) : Function2<Composer, Int, Any?> {
  /**
   * Selectors 0 and 1 each pick their own target; any other value, negatives included, takes the
   * last branch.
   */
  override fun invoke(p1: Composer, p2: Int): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$gapXmXT5jAtxcvkrsnjDQ_X123w`(f0, f1, f2, f3, f4, f5, p1, p2)
      1 -> FskShowKt.`$r8$lambda$7N0KnyyB_lGxO77f9oMvbbSEp3w`(f0, f1, f2, f3, f4, f5, p1, p2)
      else -> FskShowKt.`$r8$lambda$UrHZLiBog3Xb_JKDMLErFv8lROg`(f0, f1, f2, f3, f4, f5, p1, p2)
  }
}
