/*
 * Shows a text button whose click joins the community named in a RegelAnfrage, preferring the
 * matching entry from the state's entdecken list over a Community built from the request's id and
 * name.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import de.quaririx.app.data.model.Community

/**
 * Beitreten-Schaltflaeche des Regel-Hinweises: tritt mit dem passenden
 * Entdecken-Listeneintrag bei, sonst mit einer aus der Anfrage gebauten Community.
 */
@Composable
internal fun RegelBeitretenButton(
    state: State<TiefraumZustand>,
    anfrage: RegelAnfrage,
    model: CommunitiesTiefraumViewModel,
) {
  TextButton(
      onClick = { regelBeitreten(anfrage, model, state) }) {
        Text("Beitreten")
      }
}

internal fun regelBeitreten(
    anfrage: RegelAnfrage,
    model: CommunitiesTiefraumViewModel,
    state: State<TiefraumZustand>,
) {
  // state.value is read at click time, so the current list is searched; a null list or no id match
  // yields null.
  val vorhandener = state.value.entdecken?.firstOrNull { it.id == anfrage.communityId }
  val community = vorhandener ?: Community(id = anfrage.communityId, name = anfrage.name)
  // A blank fassung, such as whitespace only, is passed on as an empty string.
  model.beitreten(community, anfrage.fassung.ifBlank { "" })
}
