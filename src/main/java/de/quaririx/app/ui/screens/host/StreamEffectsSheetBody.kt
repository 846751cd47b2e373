/*
 * Builds the body of a bottom sheet in which the host picks a stream effect to send to viewers.
 * StreamEffectsSheetBody holds the callbacks and values passed in and exposes a composable lambda.
 * The lambda lays out a header, a filter entry, a banner for the last sent effect when there is
 * one, and a scrollable list of presets. The presets come from getWatcherEffectPresets, which
 * builds a new list on each call, so subtitles are read through AppTexte at that moment. Each
 * preset is drawn by StreamEffectPresetRow, and tapping a row passes that preset to onSendEffect.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import de.quaririx.app.i18n.AppTexte

/**
 * All fields are read-only and the lambda reads them when it composes, so a changed lastSentEffect
 * or activeFilter shows only through a new instance.
 */
internal class StreamEffectsSheetBody(
  private val onOpenFilters: () -> Unit,
  private val lastSentEffect: String?,
  private val onSendEffect: (HostStreamEffectPreset) -> Unit,
  private val onDismiss: () -> Unit,
  private val activeFilter: AppFilter,
) {
  // Sheet body: header with close button, filter entry, last sent effect and the preset list.
  val content: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .navigationBarsPadding()
        .padding(horizontal = 16.dp)
        .padding(bottom = 20.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      // SpaceBetween puts the title column at the start and the close button at the end of the
      // row.
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Column {
          Text(
            stringResource(R.string.hostscr_stream_effects),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
          )
          Text(
            stringResource(R.string.hostscr_effects_sub),
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 11.sp,
          )
        }
        // The button only forwards the tap to onDismiss and changes nothing in this class.
        IconButton(
          onClick = onDismiss,
          modifier = Modifier.size(36.dp),
        ) {
          Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
        }
      }
      // The whole card is the tap target for onOpenFilters, and StreamEffectFilterHeader draws the
      // current activeFilter inside it.
      Surface(
        onClick = onOpenFilters,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.07f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.10f)),
      ) {
        StreamEffectFilterHeader(activeFilter)
      }
      // The banner is shown only for a non-null value, so an empty string still shows an empty
      // banner.
      if (lastSentEffect != null) {
        Surface(
          shape = RoundedCornerShape(10.dp),
          color = Color(0xFF1BA1FF).copy(alpha = 0.16f),
          border = BorderStroke(1.dp, Color(0xFF1BA1FF).copy(alpha = 0.28f)),
        ) {
          StreamEffectMessage(lastSentEffect)
        }
      }
      // The list grows with its rows up to 420dp. Past that height it scrolls inside the sheet's
      // column instead of stretching the sheet.
      LazyColumn(
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(max = 420.dp),
        contentPadding = PaddingValues(bottom = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // The preset list is rebuilt on every recomposition of this block. effectId is the row
        // key, so ids must stay unique, because LazyColumn rejects duplicate keys. Each row's
        // lambda captures its own preset, so a tap sends exactly that entry.
        items(getWatcherEffectPresets(), key = { it.effectId }) { preset ->
          StreamEffectPresetRow(preset) { onSendEffect(preset) }
        }
      }
    }
  }
}

/**
 * Effekte, die der Host an seine Zuschauer senden kann: Id für den Server, Name, Beschreibung,
 * Symbol und Farbe (als Wert und als Hex für die Zuschauer). Ein Getter, damit die Beschreibungen
 * der aktuellen Sprache folgen.
 */
internal fun getWatcherEffectPresets(): List<HostStreamEffectPreset> = listOf(
  HostStreamEffectPreset("gold_rain", "Gold Rain", AppTexte.s(R.string.hostscr_fx_gold_rain_sub), "🪙", Color(0xFFFFC107), "#FFC107"),
  HostStreamEffectPreset("heart_pulse", "Heart Pulse", AppTexte.s(R.string.hostscr_fx_heart_pulse_sub), "💓", Color(0xFFEF4444), "#EF4444", durationMs = 1800),
  HostStreamEffectPreset("blue_wave", "Blue Wave", AppTexte.s(R.string.hostscr_fx_blue_wave_sub), "🌊", Color(0xFF1BA1FF), "#1BA1FF"),
  HostStreamEffectPreset("spark_pop", "Spark Pop", AppTexte.s(R.string.hostscr_fx_spark_pop_sub), "✨", Color(0xFFFF9F1C), "#FF9F1C", intensity = 2),
  HostStreamEffectPreset("flash_drop", "Flash Drop", AppTexte.s(R.string.hostscr_fx_flash_drop_sub), "⚡", Color(0xFFA855F7), "#A855F7", durationMs = 1200, intensity = 2),
)

/** Zeile eines Effekts: Symbol auf der Effektfarbe, Name und Beschreibung, rechts „Senden“. */
@Composable
internal fun StreamEffectPresetRow(preset: HostStreamEffectPreset, onSend: () -> Unit) {
  // The whole row is clickable, and its border is tinted with the preset color at 25% alpha.
  Surface(
    onClick = onSend,
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(12.dp),
    color = Color.White.copy(alpha = 0.06f),
    border = BorderStroke(1.dp, preset.color.copy(alpha = 0.25f)),
  ) {
    Row(Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
      // The symbol sits centered in a 34dp circle filled with the preset color at 24% alpha.
      Box(
        Modifier.size(34.dp).clip(CircleShape).background(preset.color.copy(alpha = 0.24f)),
        contentAlignment = Alignment.Center,
      ) { Text(preset.icon, fontSize = 16.sp) }
      Spacer(Modifier.width(10.dp))
      // weight(1f) gives the text column the width left after the circle, spacer and send label,
      // so long subtitles wrap there and the label stays at the right edge.
      Column(Modifier.weight(1f)) {
        Text(preset.label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        Text(preset.subtitle, color = Color.White.copy(alpha = 0.58f), fontSize = 11.sp)
      }
      // The label is plain text, so a tap anywhere on the row, not only here, calls onSend.
      Text(
        stringResource(R.string.hostscr_send),
        Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = preset.color,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
      )
    }
  }
}
