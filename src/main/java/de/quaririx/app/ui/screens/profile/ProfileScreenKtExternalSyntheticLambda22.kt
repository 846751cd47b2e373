/*
 * Bundles a zero-argument function and a MutableState with a selector, and invoke hands both,
 * function first, to one of four targets. The targets are in ProfileScreenKt, the PlatformChip
 * nested class of GamingProfileSectionKt, and the ProfileClipPlayerDialog nested class of
 * ProfileFeedScreenKt. Any selector other than 0, 1 or 2 reaches the ProfileFeedScreenKt target.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

class `ProfileScreenKt$$ExternalSyntheticLambda22`(
    @JvmField val `f$0`: Function0<*>,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val function0 = `f$0`
        val mutableState = `f$1`
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$Cn7AOTEg7Fg0rPAsjCHlNPmvIj4`(function0, mutableState)
            1 -> `GamingProfileSectionKt$PlatformChip$5`.`$r8$lambda$QqGhwEXTnh3If9FexeoqUDUGArs`(function0, mutableState)
            2 -> `GamingProfileSectionKt$PlatformChip$5`.`$r8$lambda$A_izwX5kpQYQIoi63gvERxYzaiA`(function0, mutableState)
            else -> `ProfileFeedScreenKt$ProfileClipPlayerDialog$4`.`$r8$lambda$W1x9OiERcM5VAd_HhoW7JYI_7ZE`(function0, mutableState)
        }
    }
}
