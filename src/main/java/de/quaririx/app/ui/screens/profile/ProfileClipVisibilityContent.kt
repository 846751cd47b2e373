/*
 * Draws the inside of a row entry for a clip's visibility: an icon, an 8 dp gap and a label. The
 * icon and label are picked from the clip's isPublic flag. A public clip gets the crossed-eye icon
 * and the deactivate text. A non-public clip gets the open-eye icon and the publish-again text.
 * The RowScope argument is not used.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip

class ProfileClipVisibilityContent(private val clip: Clip) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val clip1 = clip
        Icon(
            imageVector =
                if (clip1.isPublic) {
                    Icons.Filled.VisibilityOff
                } else {
                    Icons.Filled.Visibility
                },
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text =
                if (clip1.isPublic) {
                    stringResource(R.string.proffeed_deactivate)
                } else {
                    stringResource(R.string.proffeed_publish_again)
                },
        )
    }
}
