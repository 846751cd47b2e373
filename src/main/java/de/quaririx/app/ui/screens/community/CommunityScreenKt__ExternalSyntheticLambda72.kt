package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityPoll
import de.quaririx.app.data.model.CommunityPollOption
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.MessageReaction

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda72`(
    o: Any?,
    o1: Any?,
    o2: Any?,
    i: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    /**
     * All three fields are untyped and each branch casts them differently, so the values must be
     * supplied in the positions the chosen id expects.
     */
    @JvmField val `f$0`: Any? = o
    @JvmField val `f$1`: Any? = o1
    @JvmField val `f$2`: Any? = o2

    override fun invoke(): Any? {
        // A mismatch between the id and the field types throws ClassCastException when invoked,
        // not when the object is built.
        when (`$r8$classId`) {
            0 -> {
                val poll = `f$1` as CommunityPoll
                val option = `f$2` as CommunityPollOption
                return CommunityScreenKt.`$r8$lambda$G8ewjFbUTRWPTxx41TzlI5ePHeI`(`f$0` as Function2<*, *, *>, poll, option)
            }
            1 -> {
                val state = `f$2` as MutableState<*>
                // The body receives f$0, then f$2, then f$1, unlike the field order other branches
                // use.
                return `CommunityModerationScreenKt$ModerationMemberRow$1$2$1$3`.`$r8$lambda$A5x2YKz_6h9lZ1C5xg62D7nSoRg`(`f$0` as Function1<*, *>,
                        state, `f$1` as String)
            }
            2 -> {
                val state = `f$2` as MutableState<*>
                return `CommunityTableScreenKt$CommunityTableScreen$7$3$2`.`$r8$lambda$5decpcqHuXHcNz_PXxvjlT_Zd4Q`(`f$0` as CommunityViewModel,
                        `f$1` as GuestInfo, state)
            }
            3 -> {
                val state = `f$2` as MutableState<*>
                // Casts to MutableState<*> and to function types check only the raw type; type
                // arguments go unverified.
                return `ForumKanalKt$ForumKanal$5`.`$r8$lambda$kiuEovdCpGKMHTAT2kPMUxnTNjo`(`f$0` as ForumViewModel,
                        `f$1` as MutableState<*>, state)
            }
            4 -> {
                val reaction = `f$2` as MessageReaction
                return `MessageRowKt$MessageRow$1$1$2`.`$r8$lambda$mjwimJGSefrhU2AlyFlaL90beiI`(`f$0` as Function2<*, *, *>,
                        `f$1` as ChannelMessage, reaction)
            }
            5 -> {
                val state = `f$2` as MutableState<*>
                return `MessageRowKt$MessageRow$1$1$3`.`$r8$lambda$oN9T3MiCq5r8uI_9_DIKNckhJJE`(`f$0` as Function1<*, *>,
                        `f$1` as ChannelMessage, state)
            }
            6 -> {
                val pin = `f$1` as CommunityStreamPin
                val function = `f$2` as Function1<*, *>
                return CommunityScreenKt.`$r8$lambda$6sExALnOlFdOK8F1wrPltuF_I9k`(`f$0` as Function1<*, *>, pin, function)
            }
            7 -> {
                // Only this branch reads f$1 as a read-only State, so a MutableState also
                // satisfies it.
                val model = `f$2` as CommunityViewModel
                return CommunityScreenKt.`$r8$lambda$yg8tyeR1xQC6IYWEM_Mue5Wp2Bw`(`f$0` as MutableState<*>, `f$1` as State<*>,
                        model)
            }
            else -> return CommunityTableScreenKt.`$r8$lambda$zyVmOy7BHst0LXW7ljEcxh5cxGM`(`f$0` as GuestInfo,
                    `f$1` as MutableState<*>, `f$2` as MutableState<*>)
        }
    }
}
