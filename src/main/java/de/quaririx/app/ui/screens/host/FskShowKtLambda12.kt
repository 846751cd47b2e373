/*
 * Binds a Context and a CharSequence state into a no-argument function, and its arity value
 * chooses which of three static targets gets both.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.State

class FskShowKtLambda12(
    val f0: Context,
    val f1: State<CharSequence?>,
    val arity: Int
) : Function0<Any?> {
  /**
   * Any value besides 0 and 1 goes to the last branch.
   */
  override fun invoke(): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$fNj0_rc1uWEgREXqVmdNBzsyeew`(f0, f1)
      1 -> `HintergrundBlattKt$HintergrundBlatt$3$1$kacheln$1$1`.`$r8$lambda$9HzniAi6sCD2GIMbTDV2ehbto2s`(f0, f1)
      else -> `HintergrundBlattKt$HintergrundBlatt$3$1$kacheln$1$2`.`$r8$lambda$yzUSmn2fofbOXW_icsh_UibEKuk`(f0, f1)
  }
}
