package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ClipPlayerCancelButton(private val showCommentDelete: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The handler is created once for this slot; cancelling only hides the dialog and sends no
        // request.
        val onClick = remember {
            { showCommentDelete.value = false }
        }
        TextButton(onClick = onClick, content = `ComposableSingletons$ClipsFeedScreenKt`.INSTANCE.`getLambda_35$app_directRelease`())
    }
}
