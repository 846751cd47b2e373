/*
 * Closes the camera prompt and starts the table camera for one fixed slot. It reads whether the
 * prompt asked for a direct join, clears the prompt state, and hands off to
 * startTableCamWithPermissions with the permission launcher and the pending holders. It implements
 * () -> Unit, so it can be passed wherever a plain click callback is expected.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class CameraPromptAction(
    private val context: Context,
    private val viewModel: CommunityViewModel,
    private val slot: Int,
    private val mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val isHost: State<Boolean>,
    private val cameraPromptDirectJoin: MutableState<Boolean>,
    private val cameraPromptSlot: MutableState<Int?>,
    private val pendingHostSlot: MutableState<Int?>,
    private val pendingDirectJoin: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // This is read before the resets below. Reading it afterwards would make asDirectJoin
        // always false.
        val directJoin = cameraPromptDirectJoin.value
        cameraPromptSlot.value = null
        cameraPromptDirectJoin.value = false
        startTableCamWithPermissions(
            context = context,
            viewModel = viewModel,
            mediaPermissionLauncher = mediaPermissionLauncher,
            isHost = isHost,
            pendingHostSlot = pendingHostSlot,
            pendingDirectJoin = pendingDirectJoin,
            slot = slot,
            asDirectJoin = directJoin,
        )
    }
}
