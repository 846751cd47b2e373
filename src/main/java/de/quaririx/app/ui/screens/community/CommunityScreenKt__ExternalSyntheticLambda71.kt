package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.UpdateCommunityRequest

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda71`(
    i: Int
) : Function1<Any?, Any?> {
    /**
     * This is the only field, so every body sees just the id and the single argument it is invoked
     * with.
     */
    @JvmField val `$r8$classId`: Int = i

    /**
     * The expected argument type depends on the id: 7 and 8 need a Long, 19 to 22 an Int, and 9
     * and 16 a String. A wrong or null argument throws at the cast before any body runs.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            // Id 0 expects a UniverseShortcut, while ids 1 to 3 share one gift dialog but each
            // take a different type.
            0 -> CommunityScreenKt.`$r8$lambda$C9a9Aoglp_GUJlB3lV9zrM8zEGc`(o as UniverseShortcut)
            // Only the raw Pair type is checked here; its element types are not verified.
            1 -> `CommunityScreenKt$CommunityChatGiftDialog$2`.`$r8$lambda$Lt3yWRdkEPEC6JX5fs6UGJtviao`(o as Pair<*, *>)
            2 -> `CommunityScreenKt$CommunityChatGiftDialog$2`.`$r8$lambda$3AGoX5s_2FnKFCT5poQ6QWLY8ww`(o as GuestInfo)
            3 -> `CommunityScreenKt$CommunityChatGiftDialog$2`.`$r8$lambda$7kvMWGMEscBzOIYUjsHXFsWJ1dk`(o as GiftEntry)
            4 -> `CommunityTableScreenKt$TableUserKickDialog$2`.`$r8$lambda$YgYvi_Qzr56xLVVrZhAZNSQ6Bpg`(o as GuestInfo)
            5 -> `CommunityTableScreenKt$TableUserKickDialog$2`.`$r8$lambda$3jkZvRcA8SXxGrqlCXYHk6_oTMw`(o as GuestInfo)
            6 -> CommunityModerationScreenKt.`$r8$lambda$ii71rhOBALjApfr1fME1LyoUPlM`(o as ModBereich)
            // The Long cast unboxes, so a boxed Integer passed here throws instead of widening.
            7 -> CommunityModerationScreenKt.`$r8$lambda$FL61VFuB_l3kdaMyKAVpIDwPE4A`(o as Long)
            8 -> CommunityModerationScreenKt.`$r8$lambda$JvqdR1nsGk4_xeeal9FbcEoUWbo`(o as Long)
            9 -> CommunityModerationScreenKt.`$r8$lambda$DYl8pK5Z9tZaiRtdZ0xgrdxQnuc`(o as String)
            10 -> CommunityModerationScreenKt.`$r8$lambda$TJmbsvXqXH2qYdR7QXdbnZyAJqw`(o as CommunityAutomod)
            11 -> CommunityModerationScreenKt.`$r8$lambda$lp_YJvQ0BJTWfRoqqQ_aCDVT_KU`(o as UpdateCommunityRequest)
            12 -> CommunityModerationScreenKt.`$r8$lambda$B3wPvMu97CS1BjmdX3DySkF_jpk`(o as CommunityMemberInsight)
            13 -> CommunityModerationScreenKt.`$r8$lambda$E5eggOzSJgJrF0MehTBcC_T6kdw`(o as CommunityJoinRequestItem)
            14 -> CommunityModerationScreenKt.`$r8$lambda$jqgWMFEFPkVhsNhOrneZFPa90hw`(o as CommunityReport)
            15 -> CommunityModerationScreenKt.`$r8$lambda$OYynlsAzw9XrN34Do_KlGy_kXW8`(o as CommunityModLogEntry)
            16 -> CommunityScreenKt.`$r8$lambda$4ikX6RuP79b4QKOQjf_nW094cJY`(o as String)
            17 -> CommunityScreenKt.`$r8$lambda$Y1ffXsXE4I69YuxMtF4p_5hCHEk`(o as String)
            18 -> CommunityScreenKt.`$r8$lambda$fhPpAOhm8MD4qa1e_tBK7bqJKtM`(o as String)
            19 -> CommunityScreenKt.`$r8$lambda$K6crOVMlzFjeDayG1dFTZ_ux7MQ`(o as Int)
            20 -> CommunityScreenKt.`$r8$lambda$C0_sHwSox4_kk9Ag_osUATSty18`(o as Int)
            21 -> CommunityScreenKt.`$r8$lambda$6Qs42phmY_mOJbbhKtJSFnBOIl0`(o as Int)
            22 -> CommunityScreenKt.`$r8$lambda$znNavaBo3RCo8_DGYtZZJg1_dJY`(o as Int)
            23 -> CommunityScreenKt.`$r8$lambda$3cECbMXyUBL74mdO22uJbxBkWS0`(o as String)
            24 -> CommunityScreenKt.`$r8$lambda$ddgUfou7Fcdc6SjShxt4k2CSlEQ`(o as Channel)
            25 -> CommunityScreenKt.`$r8$lambda$ns2rhpSxR8OBWL_1ax_6wJ9_2kY`(o as String)
            26 -> CommunityScreenKt.`$r8$lambda$5eYGYq9Te5IC6wzok_HHGkexKng`(o as String)
            27 -> CommunityScreenKt.`$r8$lambda$GxknBjbUymv6xol_MB24B4fGGYI`(o as ChannelMessage)
            28 -> CommunityScreenKt.`$r8$lambda$WEeQPJFIY9WpPmbYxlrM0kb0MkY`(o as ChannelMessage)
            else -> CommunityScreenKt.`$r8$lambda$BoVbsJPTK8luaHXYT9KfIgmR_Is`(o as Community)
        }
    }
}
