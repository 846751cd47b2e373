/*
 * Stands in for four one-argument lambdas that each capture a single value. classId selects the
 * top-level function, from a profile link click to a sheet value change, that receives $vm cast to
 * its type together with the call argument.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import de.quaririx.app.data.model.ProfileLink

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileScreenLambda16 (
    val `$vm`: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Every id other than 0, 1 and 2 reaches the sheet-value branch; for example, classId 7 casts
     * $vm to State.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> publicProfileLinkClick(
                `$vm` as ProfileCardViewModel,
                p1 as ProfileLink,
            )
            1 -> addGameProfileKeyboardAction(
                `$vm` as FocusManager,
                p1 as KeyboardActionScope,
            )
            2 -> gamingProfileSheetItems(
                `$vm` as List<*>,
                p1 as LazyListScope,
            )
            else -> medienBearbeitenSheetValueChange(
                `$vm` as State<*>,
                p1 as SheetValue,
            )
        }
    }
}
