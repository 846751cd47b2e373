package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.screens.search.searchUserRow
import de.quaririx.app.ui.screens.streams.streamInfoChip
import de.quaririx.app.ui.screens.universe.communityCardContent
import de.quaririx.app.ui.screens.universe.quizAnswerContent
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.liveExperienceContent
import de.quaririx.app.ui.screens.watch.live.liveExperienceSheet

// Composable body holding three captured values; [kind] selects which screen renders it.
class TripleContent(
    val changed: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The parameters are swapped when stored: callback goes into second and action into third.
     * Kinds 1, 3 and 6 read them in that layout.
     */
    constructor(first: Any?, action: Function0<*>, callback: Function1<*, *>, changed: Int, kind: Int) :
        this(changed, kind, first, callback, action)

    /**
     * Every kind reads arg as the Composer and arg2 as the Int flags. Only the casts of first,
     * second and third differ from kind to kind.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                val action = third as Function0<*>
                val captured = changed
                currencyTabContent(first as WalletUiState, second as WalletViewModel, action, captured, composer, flags)
            }
            1 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                val callback = second as Function1<*, *>
                val captured = changed
                // searchUserRow takes the action before the callback, so third is passed ahead of
                // second.
                searchUserRow(first as PublicUserProfile, third as Function0<*>, callback, captured, composer, flags)
            }
            2 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                val text = third as String
                val captured = changed
                // Kind 2 holds two strings, and second is passed before third.
                streamInfoChip(first as ImageVector, second as String, text, captured, composer, flags)
            }
            3 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                val action = third as Function0<*>
                val captured = changed
                quizAnswerContent(first as Map<*, *>, second as Function1<*, *>, action, captured, composer, flags)
            }
            4 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                val action = third as Function0<*>
                val captured = changed
                // Here second must be a three-argument function, not the Function1 that the
                // secondary constructor stores.
                communityCardContent(first as Community, second as Function3<*, *, *, *>, action, captured, composer, flags)
            }
            5 -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                // Kind 5 expects a String in second, unlike kind 6, which expects a Function1
                // there.
                liveExperienceContent(first as LiveErlebnisViewModel, second as String, third as Function0<*>, changed, composer, flags)
            }
            else -> {
                val composer = arg as Composer
                val flags = arg2 as Int
                // The Function0 in third is passed before the Function1 in second.
                liveExperienceSheet(first as LiveErlebnisViewModel, third as Function0<*>, second as Function1<*, *>, changed, composer, flags)
            }
        }
    }
}
