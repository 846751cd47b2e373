/*
 * Builds the clickable entry points into TraX: a compact feed chip, a community chip, a full-width
 * community row and a list row with an arrow. Every entry passes its styled modifier through one
 * shared helper, which adds a test tag, a merged accessibility description and a button click that
 * starts TraxActivity. Each composable reads the Context during composition and captures it in the
 * click lambda. Only MehrZeile runs caller code before the activity opens.
 */
package de.quaririx.app.trax

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.TraxActivity
import de.quaririx.app.i18n.AppTexte

/** Einstiege in TraX; jeder Einstieg öffnet die TraxActivity. */
object TraxEinstieg {
    /**
     * Prefix for each entry's test tag, joined with a hyphen to the entry's own suffix, for
     * example "$MARKE-feed".
     */
    const val MARKE = "wb2796-trax-einstieg"
    const val LABEL = "♪ TraX"

    /**
     * Accent colour used in varying alpha for the community chip border, the community row
     * background, border and text, and the note symbol in MehrZeile.
     */
    private val GOLD = Color(0xFFF5D547)

    /**
     * Custom getters look the string up through AppTexte on every read instead of storing it once.
     */
    val LABEL_COMMUNITY: String get() = AppTexte.s(R.string.traxein_label_community)
    val BESCHREIBUNG: String get() = AppTexte.s(R.string.traxein_open)

    fun oeffnen(context: Context) { TraxActivity.oeffnen(context) }

    /**
     * Appends the tag, semantics and click after the caller's size, clip, background and border.
     * Because clip comes first, the click indication stays inside the rounded shape. The padding
     * that callers add afterwards lies inside the clickable area. mergeDescendants folds the child
     * Text into one node announced with BESCHREIBUNG.
     */
    private fun einstieg(modifier: Modifier, tag: String, aktion: () -> Unit): Modifier =
        modifier
            .testTag("$MARKE-$tag")
            .semantics(mergeDescendants = true) { contentDescription = BESCHREIBUNG }
            .clickable(
                role = Role.Button,
                onClickLabel = BESCHREIBUNG,
                onClick = aktion,
            )

    /** Kleiner Chip mit dem TraX-Namen. */
    @Composable
    fun FeedChip(modifier: Modifier = Modifier) {
        // LocalContext can only be read in composition, so it is read here and captured for the
        // click lambda.
        val context = LocalContext.current
        val form = RoundedCornerShape(17.dp)
        // The caller's modifier is applied before the fixed 34 dp height and the styling.
        Box(
            modifier = einstieg(
                modifier
                    .height(34.dp)
                    .clip(form)
                    .background(Color.Black.copy(alpha = 0.38f))
                    .border(1.dp, Color.White.copy(alpha = 0.12f), form),
                "feed",
                { oeffnen(context) },
            ).padding(horizontal = 11.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                LABEL,
                color = Color.White.copy(alpha = 0.90f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
            )
        }
    }

    /** Chip mit dem Community-Label und goldenem Rand. */
    @Composable
    fun CommunityChip(modifier: Modifier = Modifier) {
        val context = LocalContext.current
        val form = RoundedCornerShape(16.dp)
        // No fixed height here; the chip's height comes from the 8 dp vertical padding plus the
        // text.
        Box(
            modifier = einstieg(
                modifier
                    .clip(form)
                    .background(Color.White.copy(alpha = 0.065f))
                    .border(1.dp, GOLD.copy(alpha = 0.30f), form),
                "community-lite",
                { oeffnen(context) },
            ).padding(horizontal = 10.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                LABEL_COMMUNITY,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }

    /** Zeile in voller Breite mit goldenem Hintergrund und Community-Label. */
    @Composable
    fun CommunityZeile(modifier: Modifier = Modifier) {
        val context = LocalContext.current
        val form = RoundedCornerShape(14.dp)
        // The first padding, 12 by 4 dp, sits before clip and click, so it acts as a margin
        // outside the gold tappable area. The second padding, 14 by 12 dp, sits inside it.
        Row(
            modifier = einstieg(
                modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .clip(form)
                    .background(GOLD.copy(alpha = 0.080f))
                    .border(1.dp, GOLD.copy(alpha = 0.25f), form),
                "community",
                { oeffnen(context) },
            ).padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                LABEL_COMMUNITY,
                color = GOLD,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }

    /** Eintrag mit Pfeil; ruft vor dem Öffnen [vorOeffnen] auf. */
    @Composable
    fun MehrZeile(vorOeffnen: () -> Unit) {
        // Takes no modifier parameter; the row always starts from a fresh Modifier filling the
        // width.
        val context = LocalContext.current
        Row(
            modifier = einstieg(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
                "live",
                {
                    // Runs synchronously before the activity is started, so the caller's side
                    // effect completes first.
                    vorOeffnen()
                    oeffnen(context)
                },
            ).padding(horizontal = 8.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("♪", color = GOLD, fontSize = 20.sp)
            Text(LABEL,
                color = Color.White.copy(alpha = 0.90f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium)
            // The weighted Spacer takes all remaining width, which pushes the chevron to the row's
            // end.
            Spacer(Modifier.weight(1f))
            // The chevron is decorative: the merged row description already names the action, so
            // it has no description of its own.
            Icon(Icons.Filled.ChevronRight, contentDescription = null,
                modifier = Modifier.size(16.dp), tint = Color.White.copy(alpha = 0.30f))
        }
    }
}
