package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda53`(
    state: MutableState<*>,
    i: Int
) : Function0<Any?> {
    /**
     * The id is fixed at construction, so one instance runs the same body on every call.
     */
    @JvmField val `$r8$classId`: Int = i
    /**
     * The field holds the very MutableState object that was passed in, shared with whoever created
     * it.
     */
    @JvmField val `f$0`: MutableState<*> = state

    /**
     * Ids 0 to 28 each select their own body. Any other id, including a negative one, falls
     * through to the last branch rather than failing. Every branch gets the same captured state
     * and returns whatever its body returns.
     */
    override fun invoke(): Any? {
        val i = `$r8$classId`
        val state = `f$0`
        return when (i) {
            0 -> CommunityScreenKt.`$r8$lambda$O1OjtWEKI1kyPkzaFw7kBf22K48`(state)
            1 -> `CommunityScreenKt$BottomActionBar$14`.`$r8$lambda$oYPUsUQWPjiXJ6OFqhQBodDrNHQ`(state)
            2 -> `CommunityScreenKt$CommunityScreen$13$11`.`$r8$lambda$76L9fZMNVE9SnYxVEETmmLfYYSg`(state)
            3 -> `CommunityScreenKt$CommunityScreen$13$7`.`$r8$lambda$QCdreTn6xzXK84DMOGEBcfXpom0`(state)
            4 -> `CommunityTableScreenKt$CommunityTableScreen$7$3$3`.`$r8$lambda$LD2S32c_NpilgGleXPRyCPKY85k`(state)
            5 -> `CommunityTableScreenKt$CommunityTableScreen$7$9$3`.`$r8$lambda$Ok9Sewm74A6oaMRitmRIQd80GDM`(state)
            // Ids 6 to 9 route to moderation screen bodies, so renumbering ids changes which
            // screen a caller triggers.
            6 -> CommunityModerationScreenKt.`$r8$lambda$HyRwMjv_B2GMa6xc_533X63KLW4`(state)
            7 -> CommunityModerationScreenKt.`$r8$lambda$PnS9EKg98lYw5uEl_f3JpkmzSro`(state)
            8 -> CommunityModerationScreenKt.`$r8$lambda$XmY2Vso1LK0laITz983kYavRHRY`(state)
            9 -> CommunityModerationScreenKt.`$r8$lambda$_d_S2pvr9ubESioneLF8QPttbX4`(state)
            10 -> CommunityScreenKt.`$r8$lambda$e4Y8wo8cVXm5r7Lf4rMqPatVTCw`(state)
            11 -> CommunityScreenKt.`$r8$lambda$4wTj05bYu86sMIwtusklJwabCzQ`(state)
            12 -> CommunityScreenKt.`$r8$lambda$mTGLftm8ULS9JfYGZ_5CU49RDU0`(state)
            13 -> CommunityScreenKt.`$r8$lambda$_xhAEeDragrFqwUy0hk9r_P3uX0`(state)
            14 -> CommunityScreenKt.`$r8$lambda$i_y4dREIVcHpoOacE7yvyrrjrlc`(state)
            15 -> CommunityScreenKt.`$r8$lambda$Pj46z88Nc39TGEIyak90Wtf4cY0`(state)
            16 -> CommunityScreenKt.`$r8$lambda$tSMC5x_wE2U64ZCw0JPXxL_uuPk`(state)
            17 -> CommunityScreenKt.`$r8$lambda$_EkUKYkCF6rAnotSfSIEG1HG8ns`(state)
            18 -> CommunityScreenKt.`$r8$lambda$NbGdXFiD9EpuwkyOW4_G3WKiZMc`(state)
            19 -> CommunityScreenKt.`$r8$lambda$ayj2iHGfn4zI8kl0mkV97t7vero`(state)
            20 -> CommunityScreenKt.`$r8$lambda$ERRWGWkzs9AGJore4_a4tEoVH2Q`(state)
            21 -> CommunityScreenKt.`$r8$lambda$bBFmdvtl_3xh3wIgu2oaujqMLLc`(state)
            22 -> CommunityScreenKt.`$r8$lambda$JSKIjK_qLn_3hd5nK8afdtfnWmw`(state)
            23 -> CommunityScreenKt.`$r8$lambda$lcEEH0_gv_lRJ4nJ26lr7Aj6oY4`(state)
            24 -> CommunityScreenKt.`$r8$lambda$1SLVaZuNp6Y_5bhKRECcppDgt8w`(state)
            25 -> CommunityTableScreenKt.`$r8$lambda$u_grMoz5oDhlW6LLiRw_CkM_rVY`(state)
            26 -> CommunityTableScreenKt.`$r8$lambda$0KdsoMZ7KUUxxN5mVzIUdI_85Os`(state)
            27 -> CommunityTableScreenKt.`$r8$lambda$ecsqy_spWraKhQXtZnF_Xnc_tKc`(state)
            28 -> CommunityTableScreenKt.`$r8$lambda$GJnBAldr644mug14zIKPkH9eztI`(state)
            else -> CommunityTableScreenKt.`$r8$lambda$ZnOAV5_3CGUqWdMW4mAgKaLjTsc`(state)
        }
    }
}
