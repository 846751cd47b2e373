package de.quaririx.app.ui.editor.entfernen

import androidx.compose.runtime.MutableFloatState
import de.quaririx.app.data.editor.VideoAuftrag

/**
 * Zusammengelegte parameterlose Lambdas; `$r8$classId` waehlt das Ziel.
 */
class KiVideosScreenKtExternalSyntheticLambda1(
    val `f$0`: Any?,
    val `$r8$classId`: Int,
) : () -> Any? {
    /**
     * f$0 must be a VideoAuftrag for ids 0 and 1 and a MutableFloatState for any other id.
     */
    override fun invoke(): Any? = when (`$r8$classId`) {
        0 -> KiVideosScreenKt.`$r8$lambda$2jbmlgXpecWq78Z36rmenybEE_c`(`f$0` as VideoAuftrag?)
        1 -> VideoEntfernenWerkzeugKt.`$r8$lambda$oW2Ri0FPwJRZqrE1iAqUi9hkYGQ`(`f$0` as VideoAuftrag?)
        else -> VideoEntfernenWerkzeugKt.`$r8$lambda$bVrWLyXYwVR90DLiTyE8FnOcYyk`(`f$0` as MutableFloatState?)
    }
}
