package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.community.CommunityScreenKt
import de.quaririx.app.ui.screens.profile.PublicProfileSectionsKt

/**
 * The first Int is stored as f$1. The second picks the body: 0 runs DMChatScreenKt, 1 runs
 * CommunityScreenKt, and 2 and every other value run two different PublicProfileSectionsKt bodies.
 */
class DMChatScreenKtExternalSyntheticLambda49(list: List<*>?, i: Int, i2: Int) : Function2<Any?, Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i2
    @JvmField val `f$0`: List<*>? = list
    @JvmField val `f$1`: Int = i

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The captured list reference is passed on as it is, without being checked here.
        val composer = obj as Composer?
        val intValue = obj2 as Int
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$MdQrWOypyHgjQyfPbN2ic10Bh70`(`f$0`, `f$1`, composer, intValue)
            1 -> CommunityScreenKt.`$r8$lambda$cRhVKIY1SyJve1I3PwLGA4fhgH4`(`f$0`, `f$1`, composer, intValue)
            2 -> PublicProfileSectionsKt.`$r8$lambda$I5r0JHD718RXnsgx3Oo_ezcO8xU`(`f$0`, `f$1`, composer, intValue)
            else -> PublicProfileSectionsKt.`$r8$lambda$Qu6xML1Mumo151stQkMmd_FRo_8`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
