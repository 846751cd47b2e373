/*
 * Holds fixed composable lambdas for the planner calendar: plain text labels, an overflow icon and
 * a row with an add icon and label, all read from string resources. Each is a val on an object, so
 * one instance is built when the object first loads and every caller reuses it.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

/** Composable-Lambdas aus PlanerKalender. */
internal object PlanerKalenderComposables {
    val mindestabstandLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.planer_mindestabstand_stunden))
    }
    val zeitraumLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.planer_zeitraum_tage))
    }
    /**
     * The content description comes from a string resource, so screen readers announce this icon;
     * it is tinted bwText2.
     */
    val mehrIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.planer_mehr), tint = bwText2)
    }
    val lebensdauerAendernLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_lebensdauer_aendern))
    }
    /**
     * The RowScope receiver means this runs inside a Row, laying out icon, a 4 dp gap, then the
     * text, both in bwAccent. The icon gets a null description because the text beside it already
     * labels it.
     */
    val neuerBeitragInhalt: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, null, tint = bwAccent)
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.planer_neuer_beitrag), color = bwAccent)
    }

}
