/*
 * Wraps a captured one-argument function as a no-argument callback that passes the stored function
 * on unchanged to one of eight target methods spread over several host-screen files. Nothing is
 * mutated, so one instance can be invoked repeatedly, and it returns whatever the chosen target
 * returns.
 */
package de.quaririx.app.ui.screens.host

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda42`(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `$r8$classId`: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        val i = `$r8$classId`
        val function = `f$0`
        return when (i) {
            0 -> HostStreamScreenKt.`$r8$lambda$wr4FGGI04jxlzV9PaUvDSX6hWFA`(function)
            1 -> `DjModusKt$DjAufnahmeDialog$1`.`$r8$lambda$tqbXayisBvwClNqe4SU6BzGi878`(function)
            2 -> `DjModusKt$DjAufnahmeDialog$2`.`$r8$lambda$xDITcKuevyLv_iw_9ncA_TKcfQU`(function)
            3 -> `HostAnfragenDialogeKt$HostDuellEinladungEingang$2`.`$r8$lambda$_RNwg6UPS3I_tHHdRmaz2W101f4`(function)
            4 -> `HostAnfragenDialogeKt$HostDuellEinladungEingang$3`.`$r8$lambda$gFUqUKoCA4xQiAh3fT26m8LrFzU`(function)
            5 -> `HostStreamScreenKt$NewFilterBottomSheet$1$1$2`.`$r8$lambda$SitoehcSZasdrybehg_7hA6gq5E`(function)
            // Any id outside 0 to 6, negative ones included, lands in the else branch.
            6 -> HostAnfragenDialogeKt.`$r8$lambda$7Zzmdio79X3YvMpJi59DWXkTtA8`(function)
            else -> HostStreamScreenKt.`$r8$lambda$yVaRkMvL4fLc1KW2DQ7X595el6Y`(function)
        }
    }
}
