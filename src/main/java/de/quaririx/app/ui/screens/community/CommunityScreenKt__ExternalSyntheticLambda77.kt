package de.quaririx.app.ui.screens.community

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda77`(
    model: CommunityViewModel,
    i: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: CommunityViewModel = model

    /**
     * Every id runs with the same captured view model. Ids 3 and 4 call the two-pane screen, and
     * any id outside 0 to 3 runs the last branch.
     */
    override fun invoke(): Any? {
        val i = `$r8$classId`
        val model = `f$0`
        return when (i) {
            0 -> CommunityScreenKt.`$r8$lambda$yqqZ5942ywp6bcoIi_vjLEYXotI`(model)
            1 -> CommunityScreenKt.`$r8$lambda$PGn4howyurack6IgeGkxKnBdKDs`(model)
            2 -> CommunityScreenKt.`$r8$lambda$1KINqBuVhywaGHn4C_U8KEABnDk`(model)
            3 -> CommunityTwoPaneScreenKt.`$r8$lambda$SBE7rOBW645od3kAOZzY57bXl_o`(model)
            else -> CommunityTwoPaneScreenKt.`$r8$lambda$eWWykHx7tIcO49Olf2F_8rd7Dds`(model)
        }
    }
}
