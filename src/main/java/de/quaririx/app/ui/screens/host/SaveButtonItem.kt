/*
 * Renders the full-width save button, which starts a metadata save and blocks repeat saves until
 * that save ends. A click sets saving to true, then launches saveStreamCoroutine with the field
 * states. That coroutine writes the status message and clears saving, which re-enables the button
 * and switches its label back.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.SaveButtonItem(
    scope: CoroutineScope,
    viewModel: HostAdminPanelViewModel,
    session: StreamSession,
    saving: MutableState<Boolean>,
    title: MutableState<String>,
    category: MutableState<String>,
    rating: MutableState<String>,
    statusMsg: MutableState<String>,
) {
    AktionsKnopf(
        onClick = {
            if (!saving.value) {
                saving.value = true
                scope.launch {
                    saveStreamCoroutine(
                        viewModel,
                        session,
                        title,
                        category,
                        rating,
                        statusMsg,
                        saving,
                    )
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !saving.value,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
        content = { SaveButtonLabel(saving) },
    )
}
