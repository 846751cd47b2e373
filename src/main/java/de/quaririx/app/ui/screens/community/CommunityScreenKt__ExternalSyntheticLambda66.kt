package de.quaririx.app.ui.screens.community

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda66`(
    i: Int,
    function: Function0<*>
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    /**
     * Stored as a Function0 of any result type, and handed to the bodies without a cast.
     */
    @JvmField val `f$0`: Function0<*> = function

    /**
     * Takes no argument; the captured function goes to the selected body. Ids above 4, and
     * negative ids, all run the final branch.
     */
    override fun invoke(): Any? {
        val i = `$r8$classId`
        val function = `f$0`
        return when (i) {
            0 -> CommunityScreenKt.`$r8$lambda$90toMUF3Tmvg_7Pcj6Pp0qMKCpw`(function)
            1 -> `CommunityModerationScreenKt$CommunityModerationScreen$9$1$2$1`.`$r8$lambda$o5nmb6J4sbS1876o_Lj3KLm6EYM`(function)
            2 -> `CommunityModerationScreenKt$CommunityModerationScreen$9$1$3$1`.`$r8$lambda$qmczg3qjKPib29_9_STItp0IBV0`(function)
            3 -> `CommunityTableScreenKt$MediaPickerSheet$1`.`$r8$lambda$Zzlo7_VG6bRqte0gMWjctVTnSwI`(function)
            4 -> CommunityTableScreenKt.`$r8$lambda$M4Dv9LzkqaOzQmjah6_NCEniWfU`(function)
            else -> CommunityTableScreenKt.`$r8$lambda$ansrHL_6_uJoHmGnlIa88mCjy9o`(function)
        }
    }
}
