package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

@Composable
private fun DmEffectSheet(
    onEffectSelected: (String) -> Unit,
    onEffectConfirmed: (String) -> Unit,
) {
    // Each label is shown as the title and is also the exact string passed to both callbacks, so
    // renaming an entry changes the value callers receive.
    val effects = listOf("Wave Glow", "Clean Portrait", "Neon Edge", "Studio Soft")
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.dmchat_effects), color = BwText, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Text(
            stringResource(R.string.dmchat_effects_hint),
            color = BwText2,
            fontSize = 12.sp,
        )
        effects.forEach { effect ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(BwSurface)
                    .clickable { onEffectSelected(effect) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The effect name beside the icon already labels the row, so the icon is left out
                // of accessibility.
                Icon(Icons.Filled.AutoFixHigh, contentDescription = null, tint = BwGold)
                // The weight makes the text column take the leftover width, keeping the button
                // against the row's end.
                Column(Modifier.weight(1f)) {
                    Text(effect, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        stringResource(R.string.dmchat_photo_with_effect),
                        color = BwText2,
                        fontSize = 11.sp,
                    )
                }
                // The button handles its own tap, so pressing it triggers only onEffectConfirmed.
                // Tapping elsewhere on the row triggers only onEffectSelected.
                TextButton(onClick = { onEffectConfirmed(effect) }) { Text("Anwenden") }
            }
        }
    }
}
