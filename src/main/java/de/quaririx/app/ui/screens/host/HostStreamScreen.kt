package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Host-Stream-Bildschirm: gemeinsame Bausteine der Werkzeug-, Gäste- und Statistik-Listen.

/** Abschnitt des Host-Werkzeugmenüs: Titel, darunter eine Zeile je Werkzeug. */
@Composable
internal fun HostToolSection(title: String, tools: List<LiveTool>) {
    // An empty section draws nothing, not even its title.
    if (tools.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        HostGuestsBeamSectionTitle(title)
        tools.forEach { tool -> HostToolAction(tool = tool) }
    }
}

/** Eine Werkzeug-Zeile: Symbol und Beschriftung; aktive Werkzeuge sind hinterlegt. */
@Composable
internal fun HostToolAction(tool: LiveTool) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (tool.active) tool.tint.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (tool.active) tool.tint.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.08f), shape)
            .clickable(onClick = tool.onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(tool.icon, contentDescription = null, tint = tool.tint, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(
            tool.label,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = if (tool.active) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Schnellzugriff: die wichtigsten Werkzeuge als Kacheln, vier je Reihe. */
@Composable
internal fun HostPackSchnellKacheln(title: String, tools: List<LiveTool>) {
    if (tools.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        HostGuestsBeamSectionTitle(title)
        tools.chunked(4).forEach { reihe ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                reihe.forEach { tool ->
                    val shape = RoundedCornerShape(14.dp)
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape)
                            .background(if (tool.active) tool.tint.copy(alpha = 0.20f) else Color.White.copy(alpha = 0.07f))
                            .clickable(onClick = tool.onClick)
                            .padding(vertical = 10.dp, horizontal = 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(tool.icon, contentDescription = null, tint = tool.tint, modifier = Modifier.size(22.dp))
                        Spacer(Modifier.height(6.dp))
                        Text(
                            tool.label,
                            color = Color.White,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Empty cells keep the last row's tiles as wide as the ones above.
                repeat(4 - reihe.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Abschnittstitel in den Gäste-Listen; mit Anzahl, wenn eine übergeben wird. */
@Composable
internal fun HostGuestsBeamSectionTitle(title: String, count: Int? = null) {
    Text(
        text = if (count != null) "$title ($count)" else title,
        color = Color.White.copy(alpha = 0.72f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
    )
}

/** Hinweis für einen leeren Abschnitt der Gäste-Listen. */
@Composable
internal fun HostGuestsBeamEmpty(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.45f),
        fontSize = 12.sp,
        modifier = Modifier.padding(vertical = 6.dp),
    )
}

/** Statistik-Kachel: Emoji, Wert und Beschriftung. */
@Composable
internal fun StreamStatCard(
    emoji: String,
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = Color.White,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .padding(vertical = 12.dp, horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 18.sp)
            Spacer(Modifier.height(4.dp))
            Text(value, color = valueColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
