/*
 * Holds two untyped captured values and a selector, and on invoke casts them to the parameter
 * types of the chosen one of 10 targets before calling it. This lets one class serve callbacks
 * over view models, legal documents, settings items, checklist items, clips, profile links and
 * clip previews.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.CreatorChecklistItem
import de.quaririx.app.data.model.ProfileLink
import de.quaririx.app.ui.screens.legal.LegalDocument

class `ProfileScreenKt$$ExternalSyntheticLambda28`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        val obj = `f$0`
        val obj2 = `f$1`
        // The casts run only when invoke is called, so a wrong-typed or null captured value fails
        // at call time, not at construction. Generic casts such as MutableState<*> check only the
        // outer type.
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$VfoA96zsmuXTHsGKl3D4fla4Mb4`(obj as ProfileViewModel, obj2 as Function0<*>)
            1 -> `LegalScreenKt$LegalSheet$1`.`$r8$lambda$Lc2E7ke9v5UyLKWBBNUjhSiZeRQ`(obj as LegalDocument, obj2 as MutableState<*>)
            2 -> SettingsActivitiesScreenKt.`$r8$lambda$_OkGFRaaitrmCJ_iWW8kaC5Y5Co`(obj as Function1<*, *>, obj2 as SettingsItemUi)
            3 -> ProfileScreenKt.`$r8$lambda$_JYQseLx9tCwWTpVKd8qYhUto5M`(obj as CreatorChecklistItem, obj2 as Function1<*, *>)
            4 -> PublicProfileScreenKt.`$r8$lambda$AYM5dIDrdWqH0X6GdZMabQEy5ug`(obj as PublicProfileViewModel, obj2 as PublicProfile)
            5 -> {
                val clip = obj as Clip
                // In this branch and in branch 6, the second captured value is passed as the first
                // argument, so f$0 and f$1 do not always follow field order.
                PublicProfileScreenKt.`$r8$lambda$R5lHXLq2DYS2XaZ4uiXHYzHZtnw`(obj2 as MutableState<*>, clip)
            }
            6 -> PublicProfileScreenKt.`$r8$lambda$yISfbNE5kNB4OWN0_hg3KTpGqFw`(obj2 as String, obj as Function1<*, *>)
            7 -> {
                val info = obj2 as CivInfo
                PublicProfileScreenKt.`$r8$lambda$VCFlQVe3qPWmR3bg6Y7zHbJ4rFk`(obj as Function1<*, *>, info)
            }
            8 -> PublicProfileSectionsKt.`$r8$lambda$tVLdRJkAea0MpsHMsXaFjqEFn88`(obj as Function1<*, *>, obj2 as ProfileLink)
            else -> PublicProfileSectionsKt.`$r8$lambda$RVM_DQ7Lvbhh8qjObEssvTIR_DM`(obj as Function1<*, *>, obj2 as ClipPreview)
        }
    }
}
