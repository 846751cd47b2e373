/*
 * Draws the "Start TableCam" button for one slot. A click goes to a TableClickAction, which guards
 * it through runGuardedTableClick and then runs the camera prompt action. The MutableState holders
 * come from the caller and are passed through unchanged, so prompt, pending and lock changes made
 * on click land in the caller's state. The button is disabled while tableClickLocked is true.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.CoroutineScope

internal class CameraPromptButtonContent(
    private val context: Context,
    private val tableActionScope: CoroutineScope,
    private val viewModel: CommunityViewModel,
    private val isHost: State<Boolean>,
    private val mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val slot: Int,
    private val cameraPromptDirectJoin: MutableState<Boolean>,
    private val cameraPromptSlot: MutableState<Int?>,
    private val pendingHostSlot: MutableState<Int?>,
    private val pendingDirectJoin: MutableState<Boolean>,
    private val tableClickLocked: MutableState<Boolean>,
    private val lastTableClickAt: MutableLongState,
) {

    @Composable
    fun Content() {
        // Only the plain inputs are keys. The MutableState holders are not, so if the caller swaps
        // in new holder objects, the remembered action keeps the old ones until one of these keys
        // changes.
        val onClick: () -> Unit = remember(
            context,
            tableActionScope,
            viewModel,
            isHost,
            mediaPermissionLauncher,
            slot,
        ) {
            TableClickAction(
                context = context,
                viewModel = viewModel,
                slot = slot,
                isHost = isHost,
                tableClickLocked = tableClickLocked,
                mediaPermissionLauncher = mediaPermissionLauncher,
                cameraPromptSlot = cameraPromptSlot,
                cameraPromptDirectJoin = cameraPromptDirectJoin,
                pendingHostSlot = pendingHostSlot,
                pendingDirectJoin = pendingDirectJoin,
                scope = tableActionScope,
                lastTableClickAt = lastTableClickAt,
            )
        }
        AktionsKnopf(
            onClick = onClick,
            enabled = !tableClickLocked.value,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
        ) {
            Text("Start TableCam")
        }
    }
}
