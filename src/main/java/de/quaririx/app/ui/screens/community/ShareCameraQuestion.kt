/*
 * Composable lambda without a row receiver that shows the localized share-camera question, so it
 * fits plain content slots.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ShareCameraQuestion {
    val content: @Composable () -> Unit = {
        Text(
          text = stringResource(R.string.commtable_share_camera_q)
        )
    }
}
