/*
 * Renders one text line in the BlattKlein style within a lazy list item.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerResponse

// Erklaert die Wochenregel und, falls bekannt, wann die Woche endet.

@Composable
fun LazyItemScope.LiveZuschauerWochenregelZeile(bl: LiveBeschuetzerResponse) {
    val bis = bl.resetsAt
    // A non-null resetsAt is inserted into the "until" variant of the rule string; null falls back
    // to the plain rule string.
    Text(
        if (bis != null) stringResource(R.string.live_blaetter_week_rule_until, bis)
        else stringResource(R.string.live_blaetter_week_rule),
        style = BlattKlein,
    )
}
