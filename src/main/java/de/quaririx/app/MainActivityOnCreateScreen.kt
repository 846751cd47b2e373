/*
 * Lays a full-size WBBackground behind the screen and composes `MainActivity$onCreate$Screen2`
 * inside it, forwarding all six inputs unchanged. The states arrive as holders rather than values,
 * and this function reads none of them itself.
 */
package de.quaririx.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.screens.call.ActiveCallState
import de.quaririx.app.update.AppUpdateInfo

@Composable
internal fun MainActivity.`MainActivity$onCreate$Screen`(
    widthClass: WindowSizeClass,
    forceLogin: MutableState<Boolean>,
    destinationOverride: MutableState<String>,
    showFullScreenCall: MutableState<Boolean>,
    activeCall: State<ActiveCallState?>,
    availableUpdate: MutableState<AppUpdateInfo?>,
) {
    // fillMaxSize makes the background take all the space the parent offers.
    WBBackground(modifier = Modifier.fillMaxSize()) {
        // Arguments are positional, so their order must match Screen2's parameters.
        `MainActivity$onCreate$Screen2`(
            widthClass,
            forceLogin,
            destinationOverride,
            showFullScreenCall,
            activeCall,
            availableUpdate,
        )
    }
}
