/*
 * Inside a lazy list item, it shows a heading, a 6-unit gap, then either a person row for
 * bl.current or a muted fallback text. Tapping the row passes that person's username to onProfil.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerResponse
import de.quaririx.app.ui.theme.WBFein

// Zeigt den aktuellen Beschuetzer dieser Woche oder einen Hinweis, dass es noch keinen gibt.

@Composable
fun LazyItemScope.LiveZuschauerAktuellerPlatz(bl: LiveBeschuetzerResponse, onProfil: (String) -> Unit) {
    Text(stringResource(R.string.live_blaetter_protector_this_week), style = BlattTextM)
    Abstand(6)
    val current = bl.current
    // The current person's row is given no rank, formatted points and a shield icon as its extra
    // content.
    if (current != null) {
        PersonZeile(
            rang = null, person = current, punkteText = punkte(current.points),
            onClick = { onProfil(current.username) },
            extra = ComposableSingletonsLiveErlebnisBlaetterKt.schildIcon,
        )
    } else {
        Text(
            stringResource(R.string.live_blaetter_nobody_yet),
            style = BlattText.copy(color = WBFein.text2),
        )
    }
}
