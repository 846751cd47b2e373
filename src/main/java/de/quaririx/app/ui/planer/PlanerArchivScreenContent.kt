/*
 * Draws the planner archive screen from an ArchivUi state: a progress bar, a hint line, then an
 * error notice, an empty notice or the list of entries. Row actions either call the view model
 * directly (duplicate) or write the chosen entry into one of three shared mutable states (view,
 * edit again, delete), which whoever created those states can observe and act on.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

/**
 * Holds only references to states; invoke reads s.value during composition, so the screen redraws
 * when the state changes.
 */
internal class PlanerArchivScreenContent(
    private val vm: PlanerArchivViewModel,
    private val s: State<ArchivUi>,
    private val ansehen: MutableState<ArchivEintrag?>,
    private val erneut: MutableState<ArchivEintrag?>,
    private val loeschen: MutableState<ArchivEintrag?>
) {
  @Composable
  operator fun invoke(innen: PaddingValues) {
    Column(
        Modifier.fillMaxSize().padding(innen),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
          // The bar shows while either flag is set, covering both initial loading and later
          // operations.
          if (s.value.laedt || s.value.arbeitet) {
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = bwAccent)
          }
          Text(
              text = stringResource(R.string.planer_archiv_hinweis),
              modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
              color = bwText2,
              fontSize = 12.sp)

          // A non-null fehler is handled first, and its notice offers a retry that calls
          // vm.laden().
          s.value.fehler?.let { LeerHinweis(it) { vm.laden() } }
              ?: run {
                // The empty notice waits until loading ends, so an empty list under the progress
                // bar shows while loading.
                if (!s.value.laedt && s.value.eintraege.isEmpty()) {
                  LeerHinweis(stringResource(R.string.planer_archiv_leer))
                } else {
                  LazyColumn(
                      contentPadding = PaddingValues(12.dp),
                      verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Keys join typ and id with a NUL separator, so entries of different types
                        // sharing an id stay distinct, and ("x","12") never collides with
                        // ("x1","2").
                        items(s.value.eintraege, key = { it.typ + "\u0000" + it.id }) { eintrag ->
                          ArchivZeile(
                              eintrag = eintrag,
                              onClick = { ansehen.value = eintrag },
                              onDuplicate = { vm.duplizieren(eintrag) },
                              onEdit = { erneut.value = eintrag },
                              onDelete = { loeschen.value = eintrag })
                        }
                      }
                }
              }
        }
  }
}
