/*
 * Builds the body of a camera-and-microphone sheet as one vertical stack: a title, a camera header
 * with two tappable option rows, then a microphone header with a single warning row. No state is
 * kept. Labels come from string resources and tints from the theme colors bwAccent and bwWarning.
 * The callback takes no argument, so nothing tells the caller which camera row was tapped.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwWarning

/** Sheet content: both camera rows start the camera, the microphone row only shows its state. */
@Composable
internal fun ColumnScope.MediaPickerSheetContent(
    onStartCamera: () -> Unit,
) {
    // The two padding calls add up, so the bottom inset is 20 + 32 = 52dp while the other sides
    // stay at 20dp. Every child is separated by a 16dp gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.commtable_cam_mic_title),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // Section header style of white at half opacity, 11sp bold with 1sp letter spacing; the
        // microphone header below repeats it exactly.
        Text(
            text = stringResource(R.string.commtable_camera),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
        // Emits one identical row per label, front first and back second. Clip comes before
        // background so the tint fills the rounded shape. Clickable comes before padding so the
        // whole padded area takes taps and the ripple stays inside the corners.
        listOf(
            stringResource(R.string.commtable_front_camera),
            stringResource(R.string.commtable_back_camera),
        ).forEach { label ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(bwAccent.copy(alpha = 0.1f))
                    .border(
                        1.dp,
                        bwAccent.copy(alpha = 0.2f),
                        RoundedCornerShape(10.dp),
                    )
                    .clickable { onStartCamera() }
                    .padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row holds only this text, so its 12dp horizontal spacing has nothing to
                // separate.
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 14.sp,
                )
            }
        }
        Text(
            text = stringResource(R.string.commtable_microphone),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
        // This chain has no clickable, so the row only informs. Its warning tint (0.12 fill, 0.35
        // border) is stronger than the accent rows (0.1 fill, 0.2 border).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(bwWarning.copy(alpha = 0.12f))
                .border(
                    1.dp,
                    bwWarning.copy(alpha = 0.35f),
                    RoundedCornerShape(10.dp),
                )
                .padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description marks the icon as decorative; the text beside it carries
            // the message for accessibility.
            Icon(
                Icons.Filled.MicOff,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = bwWarning,
            )
            Text(
                stringResource(R.string.commtable_mic_starts_muted),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
