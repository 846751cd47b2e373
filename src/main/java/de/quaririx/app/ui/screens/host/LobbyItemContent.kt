/*
 * Renders one lobby chip in a lazy list and turns taps into lobby selection through three shared
 * Compose states. The caller builds one instance around the lobby list and those states, then
 * invokes it with each item index. selectedLobby decides which chip is highlighted. Taps on
 * "lowo"-mode lobbies only stage the lobby in pendingLobby and raise showLobbyRules, leaving
 * selectedLobby unchanged.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LobbyItemContent(
    private val items: List<LobbyItem>,
    private val selectedLobby: MutableState<LobbyItem>,
    private val pendingLobby: MutableState<LobbyItem?>,
    private val showLobbyRules: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, since items[index] throws otherwise.
        val lb = items[index]
        // Selection compares ids, so a different LobbyItem instance with the same id still counts
        // as selected.
        val isSelected = selectedLobby.value.id == lb.id
        // Exact, case-sensitive match; only this mode gets red styling and the rules step on tap.
        val isLowo = lb.mode == "lowo"
        // The click handler is remembered keyed on lb, so a new lambda is created only when the
        // item at this index changes.
        Box(
            modifier = Modifier
                .height(48.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(
                    when {
                        // This case must come before the plain selected case, or a selected lowo
                        // lobby would get the violet gradient.
                        isSelected && isLowo -> Brush.linearGradient(listOf(Color(0xFF8B0000), Color(0xFFCC2200)))
                        isSelected           -> Brush.linearGradient(listOf(Color(0xFF4B0082), Color(0xFF6C63FF)))
                        else                 -> Brush.linearGradient(listOf(Color(0xFF1A1A2E), Color(0xFF16213E)))
                    }
                )
                .border(
                    width = 1.dp,
                    color = when {
                        isSelected -> (if (isLowo) Color(0xFFFF2200) else Color(0xFF6C63FF)).copy(0.8f)
                        else       -> Color.White.copy(0.08f)
                    },
                    shape = RoundedCornerShape(13.dp),
                )
                .clickable(
                    onClick = remember(lb) {
                        {
                            // "lowo" lobbies show their rules before being selected
                            if (lb.mode == "lowo") {
                                // The lobby is only staged here and selectedLobby is left as is,
                                // so this chip does not show as selected yet.
                                pendingLobby.value = lb
                                showLobbyRules.value = true
                            } else {
                                selectedLobby.value = lb
                            }
                        }
                    }
                )
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(lb.emoji, fontSize = 15.sp)
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(lb.name, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Text(lb.mode, color = Color.White.copy(0.4f), fontSize = 8.sp)
                }
                // The check mark stays violet even on a selected lowo chip, whose border and
                // gradient are red.
                if (isSelected) Text("✓", color = Color(0xFF6C63FF), fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
