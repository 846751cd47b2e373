/*
 * Stands in for four one-argument lambdas: classId picks which top-level function receives the
 * three captured values and the call argument. The fields are typed Any? and cast to whatever each
 * target needs, so their names only fit case 3, the one built by the secondary constructor.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import de.quaririx.app.data.model.Clip

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileScreenLambda1 (
    val `$profile`: Any?,
    val `$showBlockDialog`: Any?,
    val `$onEdit`: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Stores onEdit, profile and showBlockDialog in the fields of the same names and fixes classId
     * at 3, the publicProfilePreview case.
     */
    constructor(
        onEdit: (String) -> Unit,
        profile: State<*>,
        showBlockDialog: MutableState<*>,
    ) : this(profile, showBlockDialog, onEdit, 3)

    /**
     * Each branch casts its fields, so an instance whose classId does not match the types it was
     * built with fails with a ClassCastException when invoked, not when constructed.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> publicProfileCardText(
                `$profile` as ProfileCardViewModel,
                `$showBlockDialog` as PublicProfile,
                `$onEdit` as (String) -> Unit,
                p1 as String,
            )
            1 -> profileFeedEditClip(
                `$profile` as String,
                `$showBlockDialog` as String,
                `$onEdit` as String,
                p1 as Clip,
            )
            2 -> notificationSettingsLifecycleEffect(
                `$profile` as LifecycleOwner,
                `$showBlockDialog` as Context,
                `$onEdit` as MutableState<*>,
                p1 as DisposableEffectScope,
            )
            else -> publicProfilePreview(
                `$onEdit` as (String) -> Unit,
                `$profile` as State<*>,
                `$showBlockDialog` as MutableState<*>,
                p1 as ClipPreview,
            )
        }
    }
}
