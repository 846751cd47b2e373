/*
 * A click handler for one slot that runs the camera prompt action only when runGuardedTableClick
 * allows it. It implements () -> Unit and is used as a button's onClick. Each invoke builds a
 * fresh CameraPromptAction from the same holders, so the prompt flags are read when that action
 * runs.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class TableClickAction(
    private val context: Context,
    private val viewModel: CommunityViewModel,
    private val slot: Int,
    private val isHost: State<Boolean>,
    private val tableClickLocked: MutableState<Boolean>,
    private val mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val cameraPromptSlot: MutableState<Int?>,
    private val cameraPromptDirectJoin: MutableState<Boolean>,
    private val pendingHostSlot: MutableState<Int?>,
    private val pendingDirectJoin: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val lastTableClickAt: MutableLongState,
) : () -> Unit {

    override fun invoke() {
        runGuardedTableClick(
            context = context,
            scope = scope,
            tableClickLocked = tableClickLocked,
            lastTableClickAt = lastTableClickAt,
            onAllowed = CameraPromptAction(
                context = context,
                viewModel = viewModel,
                slot = slot,
                mediaPermissionLauncher = mediaPermissionLauncher,
                isHost = isHost,
                cameraPromptDirectJoin = cameraPromptDirectJoin,
                cameraPromptSlot = cameraPromptSlot,
                pendingHostSlot = pendingHostSlot,
                pendingDirectJoin = pendingDirectJoin,
            ),
        )
    }
}
