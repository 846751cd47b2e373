/*
 * Builds a header row for a lazy list, with a circular icon badge on the left and a two-line title
 * block on the right. The lambda has a LazyItemScope receiver, so it can be handed directly to a
 * LazyColumn item call.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Icon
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

import de.quaririx.app.R

/**
 * The 42 dp circle is filled with the cyan accent at 18% alpha. spacedBy(12.dp) sets the gap
 * between the badge and the text.
 */
internal val GuestsBeamHeaderItem: @Composable (LazyItemScope.() -> Unit) =  { Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(42.dp).clip(CircleShape).background(Color(0xFF21D4FD).copy(alpha = 0.18f)), contentAlignment = Alignment.Center) {
                                        // The content description is null, so accessibility
                                        // services skip the icon and rely on the title text.
                                        Icon(Icons.Filled.Groups, null, tint = Color(0xFF7DF6FF), modifier = Modifier.size(23.dp)) }
                                    // weight(1f) gives the column all the width left after the
                                    // badge, so long titles wrap inside the row instead of pushing
                                    // the badge aside.
                                    Column(Modifier.weight(1f)) { Text(stringResource(R.string.hostscr_guests_beam), color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 19.sp)
                                        Text(stringResource(R.string.hostscr_beam_sub), color = Color.White.copy(alpha = 0.56f), fontSize = 12.sp) } } }
