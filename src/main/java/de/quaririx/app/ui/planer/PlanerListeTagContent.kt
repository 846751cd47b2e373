/*
 * Draws a day header in the planner list: the day's title, then a plus button that calls onNeu
 * with that day. The row registers itself as a drop target for that day through ablageziel. It
 * gets an accent border while the drag state names that day as the current target.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Plus
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import java.time.LocalDate

/** Tageskopf mit „+". */
internal class PlanerListeTagContent(
    private val ziehen: ZiehZustand,
    private val tag: LocalDate,
    private val s: PlanerUiState,
    private val onNeu: (LocalDate) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The header is active only while ziehen.aktuellesZiel equals a Tag target for this same
        // day.
        val aktiv = ziehen.aktuellesZiel == Ablageziel.Tag(tag)
        // Clip and border come before the final 4 dp padding, so the content sits 4 dp inside the
        // rounded frame. Inactive rows keep a 0 dp transparent border.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(width = if (aktiv) 2.dp else 0.dp, color = if (aktiv) ZielRahmen else Color.Transparent, shape = RoundedCornerShape(8.dp))
            .ablageziel(ziehen, Ablageziel.Tag(tag))
            .padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title is shown in the accent colour only when tag equals s.heute. weight(1f)
            // gives the title all the width the 32 dp button leaves free.
            Text(text = PlanerZeit.tagTitel(tag),
            modifier = Modifier.weight(1f),
            color = if (tag == s.heute) bwAccent else bwText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold)
            IconButton(onClick = { onNeu(tag) }, modifier = Modifier.size(32.dp)) {
                Icon(imageVector = Lucide.Plus, contentDescription = stringResource(R.string.planer_beitrag_neu), tint = bwAccent, modifier = Modifier.size(17.dp))
            }
        }
    }
}
