/*
 * Draws a horizontally scrollable row of chips, one per ModBereich entry, that act as a section
 * selector. Tapping a chip writes its entry into the shared bereichState, and the chip equal to
 * that state is drawn bold, in full white, on the accent fill. The join-request and report lists
 * only supply counts for badges on their two sections. Because bereichState is a MutableState read
 * during composition, a tap recomposes the row with the new highlight.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityReport

/**
 * Zeile mit Bereich-Tabs (scrollbar) inkl. Anzahl-Badges fuer Anfragen und Meldungen.
 */
internal class CommunityModerationScreenBereichTabs (

    private val joinRequests: List<CommunityJoinRequestItem>,
    private val reports: List<CommunityReport>,
    private val bereichState: MutableState<ModBereich>
       ) {
       @Composable
        operator fun invoke(item: LazyItemScope) {
           Row(
               modifier = Modifier.horizontalScroll(
                   rememberScrollState(),
               ),
               horizontalArrangement =  Arrangement.spacedBy(
                  4.dp))
            {
               // Chips follow the declaration order of ModBereich.entries, so reordering the enum
               // reorders the tabs.
               ModBereich.entries.forEach { b ->
                  val active = bereichState.value == b
                      // Only ANFRAGEN and MELDUNGEN carry counts; every other section gets 0 and
                      // so never shows a badge.
                      val badge = when (b) {
                          ModBereich.ANFRAGEN -> joinRequests.size
                          ModBereich.MELDUNGEN -> reports.size
                          else -> 0
                      }
                            // A zero count falls back to the bare label: with no reports the
                            // MELDUNGEN chip shows only its label, while with 3 reports the badge
                            // string receives that label and 3.
                            val label = if (badge > 0){
                          stringResource(R.string.commod_tab_badge, stringResource(b.labelRes), badge)
                      } else {  stringResource(b.labelRes) }
                            // Inactive chips use 55% white text so the active one stands out.
                            val textC = if (active) Color.White else Color.White.copy(alpha =
                                0.55f)
                            Text(
                          text = label,
                          color = textC,
                          fontSize = 12.sp,
                          fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                          modifier = Modifier
                              .clip(RoundedCornerShape(8.dp))
                              .background(if (active) Color(0xFF6C63FF) else Color.White.copy(alpha = 0.06f))
                              .clickable { bereichState.value = b }
                              .padding(horizontal = 10.dp, vertical = 6.dp),

                      )
                  }
              }
       }
}
