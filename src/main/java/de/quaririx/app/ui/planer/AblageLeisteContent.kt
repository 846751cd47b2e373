/*
 * Shows the shelf strip's content when invoked from an animated visibility block. If the shelf
 * list is empty, it shows one hint text. Otherwise it shows a horizontal lazy row with one
 * BeitragZeile per shelved item. Every row gets the same drag state, actions and drop callback.
 * The drag state is read during composition, so the hint can change while a drag is running.
 */
package de.quaririx.app.ui.planer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.ui.theme.bwText2

/** Inhalt der Ablage-Leiste: ein Hinweis, solange sie leer ist, sonst die abgelegten Beiträge als
 *  horizontale Reihe. */
internal class AblageLeisteContent(
    private val ablage: List<Beitrag>,
    private val ziehen: ZiehZustand,
    private val aktionen: BeitragAktionen,
    private val onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        if (ablage.isEmpty()) {
            // The hint shows the drop-here string only while ziehen.gezogen is non-null; otherwise
            // it shows the empty-shelf string.
            Text(
            text = stringResource(
                if (ziehen.gezogen != null) R.string.planer_ablage_hierher else R.string.planer_ablage_leer,
            ),
            modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
            color = bwText2,
            fontSize = 12.sp,
        )
        } else {
            LazyRow(modifier = Modifier, contentPadding = PaddingValues(
            start = 12.dp,
            end = 12.dp,
            bottom = 12.dp,
        ), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keys come from each Beitrag's id, so item state stays with the right entry when the
            // shelf changes; LazyRow needs these ids to be unique.
            items(count = ablage.size, key = { ablage[it].id }) { i ->
                BeitragZeile(
                    b = ablage[i],
                    zustand = ziehen,
                    aktionen = aktionen,
                    onAbgelegt = onAbgelegt,
                )
            }
        }
        }
    }
}
