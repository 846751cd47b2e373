package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

// Dispatches to one of two composable restart lambdas, chosen by classId.
class FollowerEinladenKtExternalSyntheticLambda8(val scope: ColumnScope, val model: StreamEinladungViewModel, val action: () -> Unit, val changed: Int, val classId: Int) : (Composer, Int) -> Any? {
    /**
     * scope, model, action and changed pass through as they are; classId 0 picks the first body,
     * any other value the second.
     */
    override fun invoke(composer: Composer, force: Int): Any = when (classId) {
        0 -> FollowerEinladenKt.followerEinladenLambda8a(scope, model, action, changed, composer, force)
        else -> FollowerEinladenKt.followerEinladenLambda8b(scope, model, action, changed, composer, force)
    }

}
