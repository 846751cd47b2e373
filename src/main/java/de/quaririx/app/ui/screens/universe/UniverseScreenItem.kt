/*
 * Renders the top of a universe screen as lazy-list items: a gradient header with navigation and
 * edit controls, and a row of join, membership, stream or watch buttons below it. Both parts read
 * the current UniverseUiState on each composition, so they redraw whenever the caller's state
 * changes. The header only writes to showSettings, which the caller owns, to ask for the settings
 * view. The action row starts a join through the view model and reports the joined universe's id
 * back through a callback, while stream and watch actions are passed straight to the navigation
 * lambdas.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Holds the caller's values so Content can be called as a LazyItemScope extension, and keeps no
 * state of its own apart from the shared showSettings flag.
 */
internal class UniverseScreenItem(
    val accentColor: Color,
    val onBack: () -> Unit,
    val isOwnUniverse: Boolean,
    val onNavigateToGalaxy: () -> Unit,
    val showSettings: MutableState<Boolean>,
    val uiState: State<UniverseUiState>,
) {

    @Composable
    fun LazyItemScope.Content() {

        Box(modifier = Modifier.fillMaxWidth().height(200.dp).background(Brush.linearGradient(listOf(accentColor.copy(alpha = 0.55f), Color(0xFF04070E))))) {

            // Decorative ring partly outside the top-right corner
            Box(
                modifier =
                    Modifier.size(300.dp).align(Alignment.TopEnd).offset(x = 80.dp, y = (-60).dp).border(
                        width = 0.8.dp,
                        color = accentColor.copy(alpha = 0.18f),
                        shape = RoundedCornerShape(150.dp),
                    ),
            )

            // Covers the lower 55% of the header with a fade from transparent to the same end
            // colour as the background gradient, so the text in the bottom-left corner stays
            // readable.
            Box(
                modifier =
                    Modifier.fillMaxWidth().fillMaxHeight(0.55f).align(Alignment.BottomCenter).background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xFF04070E)))),
            )

            // statusBarsPadding is applied after the 8dp padding, so the button clears the system
            // status bar when the header is drawn edge to edge.
            IconButton(onBack, modifier = Modifier.align(Alignment.TopStart).padding(8.dp).statusBarsPadding()) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }

            Row(modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).statusBarsPadding(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {

                // Both top-right actions share this flag, so a visitor's header shows only the
                // back button.
                if (isOwnUniverse) {
                    IconButton(onNavigateToGalaxy) {
                        Icon(Icons.Filled.Star, contentDescription = null, tint = Color.White)
                    }
                }
                if (isOwnUniverse) {
                    // Only sets the flag to true and never clears it, so whoever shows the
                    // settings view must reset it.
                    IconButton({ showSettings.value = true }) {
                        Icon(Icons.Filled.Settings, contentDescription = null, tint = Color.White)
                    }
                }
            }

            Column(modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                // The universe may still be null, for example before loading finishes, so every
                // field below is read with a fallback.
                val community = uiState.value.universe
                // Trimmed here so that a description made only of whitespace counts as empty
                // further down.
                val secdrip = community?.description?.trim() ?: ""

                // Comparing with true treats a null universe the same as one that is not live.
                if (community?.isLive == true) {
                    Row(modifier = Modifier.clip(RoundedCornerShape(50.dp)).background(Color(0xFFFF2D55)).padding(horizontal = 10.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.size(5.dp).clip(CircleShape).background(Color.White))
                        Text("LIVE", fontSize = 10.sp, color = Color.White, fontWeight = FontWeight.ExtraBold)
                    }
                }

                // Falls back to the localized "my universe" string when the universe or its name
                // is null.
                Text(text = community?.name ?: stringResource(id = R.string.universe_scr_my_universe), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)

                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // The count is passed as a format argument to the string resource and is 0
                    // while no universe is loaded.
                    Text(
                        stringResource(id = R.string.universe_scr_members_count, community?.memberCount ?: 0),
                        fontSize = 13.sp,
                        color = Color.White.copy(alpha = 0.7f),
                    )
                }

                // The text is limited to 86% of the width and two lines, and anything longer is
                // cut off with an ellipsis.
                if (secdrip.isNotBlank()) {
                    Text(
                        text = secdrip,
                        modifier = Modifier.fillMaxWidth(0.86f),
                        fontSize = 13.sp,
                        color = Color.White.copy(alpha = 0.82f),
                        lineHeight = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }

                if (isOwnUniverse) {
                    TextButton(onClick = { showSettings.value = true }, modifier = Modifier.height(30.dp), contentPadding = PaddingValues(0.dp)) {
                        Icon(
                            if (secdrip.isBlank()) Icons.Filled.Add else Icons.Filled.Edit,
                            contentDescription = null,
                            tint = Color.White.copy(alpha = 0.6f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the action row under the header, where every button gets weight 1f. Two visible buttons
 * share the width equally, and a single one fills the row.
 */
@Composable
fun LazyItemScope.UniverseScreenItem(
    isOwnUniverse: Boolean,
    viewModel: UniverseViewModel,
    username: String?,
    accentColor: Color,
    onUniverseJoined: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    state: State<UniverseUiState>
) {
    // Action row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Join button (if not own universe and not joined)
        if (!isOwnUniverse && state.value.universe != null && !state.value.universe!!.isMember) {
            // Reached only for another user's universe that is loaded and not yet joined. Tapping
            // does nothing while username is null, and on success the joined universe's id is
            // passed on as a string.
            AktionsKnopf(
                onClick = { username?.let { viewModel.joinUniverse(it) { joined -> onUniverseJoined(joined.id.toString()) } } },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                enabled = !state.value.isJoining,
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor)
            ) {
                // While isJoining is true the button is also disabled, so a second tap cannot
                // start another join before the first one finishes.
                if (state.value.isJoining) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.universe_scr_join), fontWeight = FontWeight.SemiBold)
                }
            }
        } else if (!isOwnUniverse) {
            // A non-clickable pill built from a Box with a border. It is shown for any universe
            // that is not your own whenever the join branch above was not taken.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(accentColor.copy(alpha = 0.15f))
                    .border(1.dp, accentColor.copy(alpha = 0.45f), RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Icon(Icons.Default.CheckCircle, contentDescription = null, tint = accentColor, modifier = Modifier.size(16.dp))
                    Text(stringResource(R.string.universe_scr_member), color = accentColor, fontWeight = FontWeight.SemiBold)
                }
            }
        }

        // Stream button (own: go to setup; other: watch live)
        if (isOwnUniverse) {
            // The owner always gets this button, whether the universe is live or not.
            AktionsKnopf(
                onClick = onNavigateToStreamSetup,
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55))
            ) {
                Text(stringResource(R.string.universe_scr_stream))
            }
        } else if (state.value.universe?.isLive == true) {
            // Shown to visitors only while the universe is live. It passes username, not the
            // universe id, to onNavigateToWatch and does nothing when username is null.
            AktionsKnopf(
                onClick = { username?.let { onNavigateToWatch(it) } },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55))
            ) {
                Text(stringResource(R.string.universe_scr_watch_live))
            }
        }
    }
}
