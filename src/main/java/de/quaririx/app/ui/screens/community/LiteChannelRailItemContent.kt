/*
 * Draws one row of the channel rail for a given index. It reads the KanalZeile at that position
 * and derives the row's background, icon, tint and label from the selected channel and the voice
 * state. It also sends row clicks to onVoice or onSelect. The list, the selection and the
 * callbacks are fixed at construction, so a change to any of them needs a new instance. A row
 * whose unterkanaele count is above zero also gets its own toggle badge, which calls onToggle
 * instead of the row click.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Every field is read only inside invoke, and the index passed there must lie within items,
 * because items[index] throws otherwise.
 */
internal class LiteChannelRailItemContent(
    private val items: List<KanalZeile>,
    private val selectedChannel: Channel?,
    private val voiceActive: Boolean,
    private val onVoice: (Channel) -> Unit,
    private val onSelect: (Channel) -> Unit,
    private val onToggle: (Channel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val zeile = items[index]
        val c = zeile.channel
        // The row is active when the ids match, not when it is the same object, so another Channel
        // instance with the same id still counts as selected. A null selectedChannel makes no row
        // active.
        val isActive = selectedChannel?.id == c.id
        val isVoiceChannel = c.type == "voice"
        val symbol = kanalSymbol(c.type)
        // The order of the cases matters, because the selection wins over the voice highlight. An
        // active voice row therefore shows bwSurface even while voiceActive is true. voiceActive
        // is not checked per channel, so it tints every voice row at once.
        val bg = when {
            isActive -> bwSurface
            isVoiceChannel && voiceActive -> bwAccent.copy(alpha = 0.18f)
            else -> Color.White.copy(alpha = 0.05f)
        }
        val shape = RoundedCornerShape(8.dp)

        // Voice-Channel Klick: onVoice.
        // Text-Channel Klick: als aktiven Channel auswählen.
        val onRowClick: () -> Unit = remember(isVoiceChannel, onVoice, c, onSelect) {
            {
                // Voice rows never call onSelect. The remembered handler is rebuilt when the
                // channel or either callback changes.
                if (isVoiceChannel) onVoice(c) else onSelect(c)
            }
        }

        Surface(
            modifier = Modifier.clickable(onClick = onRowClick),
            shape = shape,
            color = bg,
        ) {
            // The end padding drops from 10dp to 4dp when a badge follows, because the badge adds
            // its own 6dp inner padding. The text then still ends 4 + 6 = 10dp from the edge, like
            // the other rows.
            Row(
                modifier = Modifier.padding(
                    start = 10.dp, end = if (zeile.unterkanaele > 0) 4.dp else 10.dp, top = 7.dp, bottom = 7.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Einzug für Unterkanäle (ebene > 0): ein Pfeil vor dem Icon.
                if (zeile.ebene > 0) {
                    Text(
                        text = "↳",
                        color = bwText2.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                    )
                    Spacer(Modifier.width(3.dp))
                }
                // Only voice rows and rows whose symbol is "#" get a vector icon. Any other symbol
                // string from kanalSymbol is drawn as 12sp text and is never tinted.
                if (isVoiceChannel || symbol == "#") {
                    Icon(
                        imageVector = if (isVoiceChannel) Icons.AutoMirrored.Outlined.VolumeUp
                        else Icons.Outlined.Tag,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = if (isActive || (isVoiceChannel && voiceActive)) bwAccent else bwText2,
                    )
                } else {
                    Text(text = symbol, fontSize = 12.sp)
                }
                Spacer(Modifier.width(5.dp))
                Text(
                    text = c.name,
                    fontSize = 12.sp,
                    color = if (isActive) bwText else bwText2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Auf-/Zuklappen — nur für Kategorien, die auch Unterkanäle
                // enthalten. Die Schaltfläche ist eine eigene Klickfläche und
                // löst NICHT den Kanal-Auswählen-Klick aus (das Surface-clickable
                // liegt weiter außen).
                if (zeile.unterkanaele > 0) {
                    // The arrow shows the current state, and the description resource is chosen by
                    // the same eingeklappt flag.
                    val stateTxt = if (zeile.eingeklappt) "▸" else "▾"
                    val desc = stringResource(
                        if (zeile.eingeklappt) R.string.kanal_kategorie_aufklappen
                        else R.string.kanal_kategorie_zuklappen
                    )
                    // Collapsed rows put the child count in front, so unterkanaele = 3 gives "3▸ "
                    // with a trailing space. Expanded rows show only the arrow.
                    val badge = if (zeile.eingeklappt) "${zeile.unterkanaele}$stateTxt " else stateTxt
                    val badgeMod = Modifier
                        .padding(start = 4.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(onClick = remember(onToggle, c) { { onToggle(c) } })
                        .semantics(mergeDescendants = false) {
                            // mergeDescendants = false keeps the badge a separate accessibility
                            // node from the row, and the role tells screen readers that it is a
                            // button.
                            this.contentDescription = desc; role = Role.Button
                        }
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                    Text(text = badge, fontSize = 11.sp, color = bwText2, modifier = badgeMod)
                }
            }
        }
    }
}
