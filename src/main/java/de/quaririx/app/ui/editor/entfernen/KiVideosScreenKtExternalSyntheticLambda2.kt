package de.quaririx.app.ui.editor.entfernen

import java.io.File

/**
 * Zusammengelegte parameterlose Lambdas mit Callback und Datei; `$r8$classId` waehlt das Ziel.
 */
class KiVideosScreenKtExternalSyntheticLambda2(
    val `f$0`: Function1<*, *>,
    val `f$1`: File,
    val `$r8$classId`: Int,
) : () -> Any? {
    /**
     * Only id 0 reaches KiVideosScreenKt; every other id calls VideoEntfernenWerkzeugKt with the
     * same two arguments.
     */
    override fun invoke(): Any? = when (`$r8$classId`) {
        0 -> KiVideosScreenKt.`$r8$lambda$qv6UWnWdtIyOtCTxS0iVHVAHtqA`(`f$0`, `f$1`)
        else -> VideoEntfernenWerkzeugKt.`$r8$lambda$MdndLz9BkoKCgdLrzNia9T_6X78`(`f$0`, `f$1`)
    }
}
