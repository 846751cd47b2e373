/*
 * Shows a dismissible notice: resource text beside a round close button on a translucent card. The
 * caller supplies a shared MutableState flag; a tap on close sets it to false and calls
 * WeihnachtStatus.teaserWeg with the stored Context, so both update together. Content extends
 * AnimatedVisibilityScope, so it is callable only inside such a scope, though it uses nothing from
 * it.
 */
package de.quaririx.app.ui.components.weihnacht

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Kleiner Hinweis mit Schliessen-Knopf. */
class AdventHinweisContent(
    private val context: Context,
    private val sichtbar: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Fills the parent's width up to 480 dp; clip comes before background so the 0.96-alpha
        // card gets 16 dp rounded corners. The small end padding is enough because the 36 dp close
        // button brings its own touch area.
        val form = Modifier
            .widthIn(max = 480.dp)
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(bwCard.copy(alpha = 0.96f))
            .padding(start = 14.dp, top = 10.dp, end = 6.dp, bottom = 10.dp)

        Row(
            modifier = form,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text whatever width the fixed 36 dp button leaves, so longer
            // text wraps rather than squeezing the button.
            Text(
                text = stringResource(R.string.weihnacht_advent_hinweis),
                color = bwText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            // An 18 dp radius is half of 36 dp, giving a circle; clipping before clickable keeps
            // the ripple inside it.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .clickable {
                        sichtbar.value = false
                        WeihnachtStatus.teaserWeg(context)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.weihnacht_hinweis_schliessen),
                    modifier = Modifier.size(18.dp),
                    tint = bwText2,
                )
            }
        }
    }
}
