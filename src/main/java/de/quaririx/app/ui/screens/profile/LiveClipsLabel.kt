/*
 * Emits a small neon-blue cut icon, a 6 dp gap and a 12 sp semibold caption straight into the
 * caller's Row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * It extends RowScope and adds no Row of its own, so the three elements take their alignment and
 * arrangement from the enclosing Row.
 */
@Composable
internal fun RowScope.LiveClipsLabel() {
    // The icon is decorative because it has no content description, and the caption carries the
    // meaning.
    Icon(Icons.Filled.ContentCut, null, Modifier.size(16.dp), tint = wbNeonBlue)
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.profscr_live_clips), color = wbNeonBlue,
        fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
