/*
 * Renders one entry of an editable ad-slot list as a card and writes every change back into the
 * shared snapshot list. Each edit replaces the element at its index with a copy of the slot, so
 * the list stays the single source of what is shown and recomposition picks up the new values.
 * Toggling the switch and pressing the producer-link button persist at once through saveAdSlot,
 * while the two URL fields only change the list until the save button sends the current element.
 * Image picking is handed to an activity-result launcher, with the target index kept in shared
 * state.
 */
package de.quaririx.app.ui.screens.host

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import kotlinx.coroutines.CoroutineScope

/** Eintrag in `AdsTab`: rendert einen bearbeitbaren Werbeplatz (Aktiv-Schalter, URLs, Bild-Picker, Speichern). */
internal class AdsTabItemContent(
    private val slots: SnapshotStateList<AdSlot>,
    private val scope: CoroutineScope,
    private val session: StreamSession,
    private val statusMsg: MutableState<String>,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val pickerSlotIndex: MutableState<Int?>,
) {
    /**
     * Draws the slot at index, which must be a valid position in slots because it is read directly
     * and is also reused by every callback below as the write target.
     */
    @Composable
    operator fun invoke(lazyScope: LazyItemScope, index: Int) {
        // Read through the snapshot list, so any replacement at this index triggers recomposition
        // with the new copy.
        val slot = slots[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(bwSurface)
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    slot.id,
                    color = bwText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                // Persists immediately, unlike the URL fields: the toggled copy is stored in the
                // list first and that same copy is then saved, so the list and the saved state
                // match.
                Switch(
                    slot.enabled,
                    onCheckedChange = { v ->
                        val n = slot.copy(enabled = v)
                        slots[index] = n
                        saveAdSlot(scope, session, statusMsg, n)
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = bwAccent, checkedTrackColor = bwAccent.copy(alpha = 0.3f)),
                )
            }
            Spacer(Modifier.height(8.dp))
            // Edits stay in the list only and nothing is saved here; the next saving action sends
            // the current slot, which then carries the latest edited URLs.
            AdminField(
                stringResource(R.string.adminpanel_image_url),
                slot.imageUrl,
                { v -> slots[index] = slot.copy(imageUrl = v) },
            )
            Spacer(Modifier.height(6.dp))
            AdminField(
                stringResource(R.string.adminpanel_link_url),
                slot.linkUrl,
                { v -> slots[index] = slot.copy(linkUrl = v) },
            )
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // The index is written before the launch so that the shared pickerSlotIndex
                // already names this slot when the picker returns; a single state holds the pick
                // target, so a later launch replaces it.
                OutlinedButton(
                    onClick = {
                        pickerSlotIndex.value = index
                        imagePicker.launch("image/*")
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = bwAccent),
                    border = BorderStroke(1.dp, AdminInputBorder),
                ) { Text(stringResource(R.string.adminpanel_pick_image)) }
                // Overwrites any typed link with the fixed producer URL and saves right away,
                // keeping all other fields of the current slot.
                OutlinedButton(
                    onClick = {
                        val producerUrl = "https://producer.example/shop.html"
                        val n = slot.copy(linkUrl = producerUrl)
                        slots[index] = n
                        saveAdSlot(scope, session, statusMsg, n)
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = bwGold),
                    border = BorderStroke(1.dp, bwGold.copy(alpha = 0.45f)),
                ) { Text(stringResource(R.string.adminpanel_fill_producer_link)) }
            }
            Spacer(Modifier.height(6.dp))
            // Reads slots[index] at click time instead of the slot captured during composition, so
            // the latest stored edits are the ones saved.
            AktionsKnopf(
                onClick = { saveAdSlot(scope, session, statusMsg, slots[index]) },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.adminpanel_save)) }
        }
    }
}
