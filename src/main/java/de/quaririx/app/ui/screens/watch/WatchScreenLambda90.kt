/*
 * Binds a captured string and a one-argument callback into a no-argument function; invoke forwards
 * both, string first, to the function picked by classId, and ids other than 0 to 6 use the final
 * StreamFeedScreenKt call.
 */
package de.quaririx.app.ui.screens.watch

/** Runs one of several no-argument lambda bodies, selected by [classId], with a captured string and callback. */
class WatchScreenLambda90(
    val f1: String?,
    val f0: Function1<*, *>?,
    val classId: Int
) : Function0<Any?> {
    /**
     * Takes the callback first and swaps it into the primary constructor, so either argument order
     * yields the same stored fields.
     */
    constructor(f0: Function1<*, *>?, f1: String?, classId: Int) : this(f1, f0, classId)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> WatchScreenKt.`$r8$lambda$a09cgj__mkWSyI_ldKcedqqqTgc`(f1, f0)
            1 -> `StreamFeedScreenKt$ScreenFeedReportReasonDialog$3`.`$r8$lambda$GNEDyeepSgIJWBu1P1fFgktf6xk`(f1, f0)
            2 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$ANci_OIsp37yceIt4Ri7KoUWgAc`(f1, f0)
            3 -> ClipRecorderScreenKt.`$r8$lambda$zc5isE3_7GF7lcZrPcxl2x1Nijc`(f1, f0)
            4 -> ClipsFeedScreenKt.`$r8$lambda$vgVjsyFN1VANTAqyq_XL21pbTlI`(f1, f0)
            5 -> StreamFeedScreenKt.`$r8$lambda$bzyD_sB_T_zj9_9NkX5jI3HuADc`(f1, f0)
            6 -> StreamFeedScreenKt.`$r8$lambda$oTw8ZSzG_MQbiccymjTtbJtEHVo`(f1, f0)
            else -> StreamFeedScreenKt.`$r8$lambda$u0RRkuOqybeSuSjiRq0dmx0xK_8`(f1, f0)
        }
    }
}
