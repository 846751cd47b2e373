/*
 * Composable text button labelled with ok that, when pressed, first runs onDismiss and then onOk.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.WBFein

internal class LiveKaufFrageOkKnopf(
    private val onDismiss: Function0<Any?>,
    private val onOk: Function0<Any?>,
    private val ok: String
) {
    @Composable
    operator fun invoke() {
        // Dismissal runs before onOk, and both callbacks' return values are dropped so the lambda
        // fits onClick's Unit type.
        val onClick: () -> Unit = { onDismiss(); onOk() }
        TextButton(onClick = onClick) {
            // The label keeps BlattTextM's other style settings and only swaps its colour for
            // WBFein.accentText.
            Text(
                text = ok,
                style = BlattTextM.copy(color = WBFein.accentText)
            )
        }
    }
}
