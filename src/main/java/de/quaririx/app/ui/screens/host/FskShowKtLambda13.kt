/*
 * Captures a Boolean callback and a String as a no-argument function; the arity value picks the
 * target, and every target receives the String first and the callback second.
 */
package de.quaririx.app.ui.screens.host

class FskShowKtLambda13(
    val f0: Function1<Boolean, Unit>,
    val f1: String,
    val arity: Int
) : Function0<Any?> {
  /**
   * Takes the String before the callback and fixes the selector at 3, so objects built here always
   * run the RaidDialog target.
   */
  constructor(f1: String, f2: Function1<Boolean, Unit>) : this(f2, f1, 3)

  override fun invoke(): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$COtgcLgkiGhIKfijKKsaDTPjKfA`(f1, f0)
      1 -> `HostAnfragenDialogeKt$HostSprachAnfragenBlatt$1`.`$r8$lambda$aW1q_fIOUVJLu2hWS3Bp_hV9dXM`(f1, f0)
      2 -> `HostAnfragenDialogeKt$HostSprachAnfragenBlatt$1`.`$r8$lambda$CNotMpf4Ew0J2U3RyFgQMFJJg1I`(f1, f0)
      3 -> `HostStreamScreenKt$RaidDialog$2`.`$r8$lambda$APZQVdwQcN3cwj__K1dWvqVAjUE`(f1, f0)
      4 -> FskShowKt.`$r8$lambda$SDDSMa_IMtRpHMYEjGGmyNuQCRI`(f1, f0)
      5 -> HostStreamScreenKt.`$r8$lambda$J7Yz23eaN8BlPS4bzyVBJXMzT1M`(f1, f0)
      6 -> StreamSetupScreenKt.`$r8$lambda$gZcOT_00XalcRIa_yikohx7iT4o`(f1, f0)
      else -> WellenDuellOverlayKt.`$r8$lambda$8GDvovWqsLr0UrhHMn8sXQg2p84`(f1, f0)
  }
}
