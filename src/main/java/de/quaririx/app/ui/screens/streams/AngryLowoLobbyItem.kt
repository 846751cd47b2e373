/*
 * Draws the header of the lobby list as one lazy list item: a close button at the top left and a
 * centered column with an emoji, the red title, a signature and a subtitle. The caller owns both
 * inputs: onClose runs when the button is pressed, and titleShake supplies the shake. Because
 * titleShake.value is read here, each change to that state recomposes the item and moves the emoji
 * and title sideways. As an extension on LazyItemScope, it can only be called inside an item block
 * of a lazy list.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Kopfbereich der Angry-Lowo-Lobby: Schließen-Button, wackelnder Titel,
 * Signatur und Untertitel.
 */
@Composable
fun LazyItemScope.AngryLowoLobbyItem(
    onClose: () -> Unit,
    titleShake: State<Float>
) {
    // The two children are not arranged in a row; each is aligned on its own inside this
    // full-width box. The 48 dp top padding pushes the whole header down from the list's top edge.
    Box(modifier = Modifier.fillMaxWidth().padding(top = 48.dp, bottom = 8.dp), contentAlignment = Alignment.TopStart) {
        // X-Button oben links
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Beenden bitte",
                    tint = Color.Gray,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = "Close bitte",
                    fontSize = 10.sp,
                    color = Color.Gray
                )
            }
        )

        // titleShake.value is used as a dp offset: the emoji moves by the full value and the title
        // by half of it. For example, a value of 6 shifts the emoji 6 dp and the title 3 dp.
        // Offset only moves where they are drawn, so the column keeps its laid-out size.
        Column(
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Riesiges Emoji-Dummy (Lowo wütend)
            Text(text = "🤬", fontSize = 56.sp, modifier = Modifier.offset(x = titleShake.value.dp))
            // "ANGRY LOWO MODE" in Rot
            Text(text = "ANGRY LOWO MODE",
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color(0xFFFF2200),
                letterSpacing = 1.5.sp,
                modifier = Modifier.offset(x = (titleShake.value * 0.5f).dp)
            )
            // Signatur
            Text(text = "by Mira 🎀",
                fontSize = 11.sp,
                color = Color.White.copy(alpha = 0.45f),
                fontWeight = FontWeight.Medium)
            // Unlike the fixed texts above, the subtitle is loaded from a string resource, so it
            // follows the app's locale.
            Spacer(modifier = Modifier.height(4.dp))
            // Untertitel
            Text(text = stringResource(R.string.streams_angry_nerves),
                fontSize = 12.sp,
                color = Color(0xFFFF6644),
                textAlign = TextAlign.Center)
        }
    }
}
