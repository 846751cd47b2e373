/*
 * Draws a fixed "remove effect" cell for a lazy carousel: a glass-styled circle holding a white
 * close icon, above a small one-line label. Tapping the circle passes null to onWahl, and the
 * label and the icon's description share one string resource.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Karussellzelle zum Entfernen: tippen waehlt den aktiven Effekt ab.
 */
@Composable
internal fun LazyItemScope.EffekteKarussellEintrag(onWahl: (String?) -> Unit) {
    // The fixed 60 dp column is wider than the 46 dp circle, leaving room for the label beneath
    // it.
    Column(modifier = Modifier.width(60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only this circle is clickable, so tapping the label does nothing.
        Box(
            modifier =
                Modifier
                    .size(46.dp)
                    .glas(CircleShape)
                    .clickable { onWahl(null) },
            contentAlignment = Alignment.Center,
        ) {
            // The icon's content description repeats the label text, so screen readers announce
            // the action on the circle itself.
            Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(R.string.kam_effekt_entfernen),
                tint = Color.White,
            )
        }
        Spacer(Modifier.height(3.dp))
        // With maxLines = 1, a longer translation is cut off instead of making the cell taller.
        Text(
            stringResource(R.string.kam_effekt_entfernen),
            color = Color.White,
            fontSize = 10.sp,
            maxLines = 1,
        )
    }
}
