/*
 * Shows the text of a RegelAnfrage as the single item of a lazy column capped at 360 dp tall, so
 * longer text scrolls within that height.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RegelListContent(anfrage: RegelAnfrage) {
  LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
    regelTextEintragen(anfrage, this)
  }
}

internal fun regelTextEintragen(anfrage: RegelAnfrage, scope: LazyListScope) {
  scope.item { Text(text = anfrage.text) }
}
