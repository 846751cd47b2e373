/*
 * Wraps one MutableState as a function with no arguments. invoke hands that single state to one of
 * twenty-nine targets in PlanerScreenKt, BeitragEditorScreenKt, PlanerArchivScreenKt,
 * PlanerAktionenKt and PlanerKalenderKt and their nested classes. Every branch takes the same
 * argument, so the id alone decides what runs, and whoever builds this object must pick the id of
 * the target it wants.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda16`(
    private val value0: MutableState<Any?>,
    private val classId: Int,
) : Function0<Any?> {
    /**
     * No cast happens here, because value0 is already typed as MutableState. The result is
     * whatever the chosen target returns, passed back unchanged.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> PlanerScreenKt.`$r8$lambda$nLSzCNE1TIuHMN62fUdb2s5Q8t4`(
                value0,
            )
            1 -> `BeitragEditorScreenKt$BeitragEditorScreen$27`.`$r8$lambda$jU9opZbUWv_v_ER4XtyMXhLON7A`(
                value0,
            )
            2 -> `BeitragEditorScreenKt$BeitragEditorScreen$4$3`.`$r8$lambda$h2LprLV71uU_5ZXZd6TsRg9EzMQ`(
                value0,
            )
            3 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$10`.`$r8$lambda$u20ytfDloJrxqnHc4vLjEgfssHo`(
                value0,
            )
            4 -> `PlanerArchivScreenKt$ErneutDialog$3`.`$r8$lambda$8BCNYWsgNIe41v5eJbY9DGSSuJU`(
                value0,
            )
            5 -> `PlanerArchivScreenKt$PlanerArchivScreen$5$2`.`$r8$lambda$CIhabatcQe5YJcigiJZBJM51JCM`(
                value0,
            )
            6 -> `PlanerArchivScreenKt$PlanerArchivScreen$7$3`.`$r8$lambda$gLjKaWCWxVnIVm5zr0KyO7X0eW8`(
                value0,
            )
            // Ids 7 and 8 call two different targets on the same owner, so each needs its own id
            // even though the argument is identical.
            7 -> `PlanerScreenKt$PlanerKalenderScreen$2$2`.`$r8$lambda$dfbgLERNJQ6GOpRT9OhTgN12S9Y`(
                value0,
            )
            8 -> `PlanerScreenKt$PlanerKalenderScreen$2$2`.`$r8$lambda$BY2vW_RoJxItJ0bwpBUszsQ82So`(
                value0,
            )
            9 -> `PlanerScreenKt$PlanerKalenderScreen$5`.`$r8$lambda$ikpHyZfd5FttzcFjC5004sEkCaY`(
                value0,
            )
            10 -> `PlanerScreenKt$PlanerKalenderScreen$7$3`.`$r8$lambda$nDdA_glfSudYHnL_km_S5__VqNg`(
                value0,
            )
            // Ids 11 to 14 go to top-level targets of BeitragEditorScreenKt, separate from the
            // nested owners used by ids 1 to 3.
            11 -> BeitragEditorScreenKt.`$r8$lambda$mOgPrFS4jLbPpm_jkbu5GaH0m_Q`(
                value0,
            )
            12 -> BeitragEditorScreenKt.`$r8$lambda$JClgrbd1rDIhEML4sPt92OEEHFM`(
                value0,
            )
            13 -> BeitragEditorScreenKt.`$r8$lambda$gfl91kcpvIksTFRPNQ1E1VlCmxw`(
                value0,
            )
            14 -> BeitragEditorScreenKt.`$r8$lambda$rqHCrTrTZ_VvDrmwVTU4BSx2gmg`(
                value0,
            )
            15 -> PlanerAktionenKt.`$r8$lambda$HGYy6LAZNDZ3OgJW8m9bLrKKuAs`(
                value0,
            )
            16 -> PlanerArchivScreenKt.`$r8$lambda$lXI8Gdwqs2GSXKBQleYDPWXoNy0`(
                value0,
            )
            17 -> PlanerArchivScreenKt.`$r8$lambda$nfaBag57qr1dp0dqncNWMe4lefk`(
                value0,
            )
            18 -> PlanerArchivScreenKt.`$r8$lambda$eegcmN0jeXD5UtFdDSCR4oS_U64`(
                value0,
            )
            19 -> PlanerArchivScreenKt.`$r8$lambda$3IcMTPa55pKokbszc2C95u1ba_Q`(
                value0,
            )
            20 -> PlanerArchivScreenKt.`$r8$lambda$Xo_KL3CT2gO6wPWCNFMXb8u_0Ck`(
                value0,
            )
            // Ids 21 to 27 all target PlanerKalenderKt.
            21 -> PlanerKalenderKt.`$r8$lambda$hlXN_NKt6Y5SQQ4JULvHTjZIy9s`(
                value0,
            )
            22 -> PlanerKalenderKt.`$r8$lambda$3RASNB2YfiMg6i3_qYlbL3fv918`(
                value0,
            )
            23 -> PlanerKalenderKt.`$r8$lambda$sq__W3iysQUD5eX2JE23tlGpyLw`(
                value0,
            )
            24 -> PlanerKalenderKt.`$r8$lambda$Cc72hE4DfQGOvVE6lkncghZGj_0`(
                value0,
            )
            25 -> PlanerKalenderKt.`$r8$lambda$W75uPNUTvwtZJzzQ4nJQpzYIM5Y`(
                value0,
            )
            26 -> PlanerKalenderKt.`$r8$lambda$2CeV96G4fgRLUmifZdKVFDGFE1k`(
                value0,
            )
            // Id 27 is the last explicit case. Id 28, any higher id and any negative id all fall
            // through to the PlanerScreenKt target below, so an out-of-range id silently runs that
            // target instead of failing.
            27 -> PlanerKalenderKt.`$r8$lambda$wavzPoe9Ve4Eb1dufIZzZ4QMuXU`(
                value0,
            )
            else -> PlanerScreenKt.`$r8$lambda$zUFKDlx219H4zJwcdtyTw3YrJ08`(
                value0,
            )
        }
    }
}
