/*
 * Draws one template tile from a list index and changes the shared phase when the tile is tapped.
 * The caller owns both the list and the MutableState. The tile only reads the list and only writes
 * the phase, so anything that reads that state sees FtPhase.Selfie with this template.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.editor.FototauschVorlage
import de.quaririx.app.ui.kamera.KameraFarben

// Kachel im Vorlagen-Raster: Bild und Name; ein Tipp wechselt zur Selfie-Phase.
internal class VorlageGridItem(private val items: List<de.quaririx.app.editor.FototauschVorlage>, private val phase: MutableState<FtPhase>) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, i: Int) {
    // Throws IndexOutOfBoundsException if i is outside the list.
    val vorlage = items[i]
    // The click lambda captures this tile's vorlage, so each tap selects its own template.
    Column(
      Modifier
        .padding(6.dp)
        .clickable { phase.value = FtPhase.Selfie(vorlage) },
    ) {
      // An aspect ratio of 0.75 makes the tile 3:4 (for example, 120 dp wide gives 160 dp tall),
      // and Crop fills that box by cutting off overflow.
      AsyncImage(
        model = vorlage.bild,
        contentDescription = vorlage.name,
        contentScale = ContentScale.Crop,
        modifier = Modifier
          .fillMaxWidth()
          .aspectRatio(0.75f)
          .clip(RoundedCornerShape(16.dp))
          .border(1.dp, KameraFarben.glasRand, RoundedCornerShape(16.dp)),
      )
      // Limited to one line, so a long name is cut off instead of making the tile taller.
      Text(
        vorlage.name,
        color = Color.White,
        fontSize = 12.sp,
        maxLines = 1,
        modifier = Modifier.padding(top = 4.dp),
      )
    }
  }
}
