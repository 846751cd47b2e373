package de.quaririx.app.ui.screens.community

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda167`(
    str: String?,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `f$0`: String? = str
    @JvmField val `$r8$classId`: Int = i

    override fun invoke(obj: Any?): Any? {
        val classId = `$r8$classId`
        val text = `f$0`
        // The same captured text goes to every target.
        val receiver = obj as SemanticsPropertyReceiver?
        val result: Any?
        when (classId) {
            // Only 0 and 1 have explicit targets. Every other value, not only 2, falls through to
            // the CommunityTwoPaneScreenKt target.
            0 -> result = CommunityScreenKt.`$r8$lambda$WgR1P8s87he4ikZRvHO_oINO8fI`(text, receiver)
            1 -> result = `CommunityScreenKt$CommunityHeader$3$2`.`$r8$lambda$ijQKS4RZnTqV5osrW48P_R5HZSQ`(text, receiver)
            else -> result = CommunityTwoPaneScreenKt.`$r8$lambda$Q3yf88uvFTuL_NU_Yi6XmA5drl4`(text, receiver)
        }
        return result
    }
}
