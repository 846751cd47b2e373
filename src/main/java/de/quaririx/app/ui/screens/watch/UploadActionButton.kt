/*
 * Draws the inside of an upload button, choosing among three looks by upload state: a spinner with
 * fixed "Uploading…" text, a spinner with the rendering state's own message, or a plain label for
 * any other state. The outer AnimatedContent crossfades when the state changes (250 ms in, 200 ms
 * out). The inner one is keyed on the label string, so a new label fades in and slides up from
 * half its height while the state stays on the plain look.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the state and label fixed at construction, so a new look needs a new instance.
 */
private class UploadActionButton(
    private val uploadState: UploadState,
    private val btnLabel: String,
) {
    /**
     * The when reads the lambda's state rather than uploadState, so an outgoing frame keeps
     * drawing its own state's content during the crossfade.
     */
    @Composable
    operator fun RowScope.invoke() = AnimatedContent(
        targetState = uploadState,
        transitionSpec = { fadeIn(tween(250)) togetherWith fadeOut(tween(200)) },
        label = "upload_btn",
    ) { state ->
        when (state) {
            is UploadState.Uploading -> Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No progress value is passed, so the spinner is indeterminate.
                CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                Text(
                    "Uploading…",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            is UploadState.Rendering -> Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                // Taken from the smart-cast Rendering state, so the text follows that state's
                // message.
                Text(
                    state.message,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            else -> AnimatedContent(
                targetState = btnLabel,
                transitionSpec = {
                    (
                        fadeIn(tween(400)) + slideInVertically(
                            initialOffsetY = { it / 2 },
                        )
                        ) togetherWith fadeOut(tween(300))
                },
                label = "btn_label",
            ) { label ->
                Text(
                    text = label,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                )
            }
        }
    }
}
