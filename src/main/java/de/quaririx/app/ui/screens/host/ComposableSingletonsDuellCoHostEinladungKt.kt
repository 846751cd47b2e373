package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/**
 * Compose-Lambda-Cache (`ComposableSingletons`) fuer DuellCoHostEinladung.kt. Jede Compose-Lambda
 * liegt hier als statisches Feld; dadurch wird die Lambda-Instanz **nur einmal** allokiert und bei
 * jedem Recompose wiederverwendet.
 * Die `lambda-N`-Reihenfolge folgt dem Erscheinen der Lambdas in DuellCoHostEinladung.kt.
 */
object ComposableSingletonsDuellCoHostEinladungKt {
  /**  lambda-1 -> Entfernen-Knopf. */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.gamingprof_remove), color = Color(0xFFFF6B6B))
  }
  /**  lambda-2 -> Neu-laden-Knopf in Akzentfarbe. */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.audsheet_reload),
      color = Akzent,
    )
  }
  /**  lambda-3 -> Ablehnen-Knopf (weisser Text). */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.battleinv_decline),
      color = Color(Color.White.value),
    )
  }
  /**  lambda-4 -> Annehmen-Knopf (fett). */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.battleinv_accept),
      fontWeight = FontWeight.Bold,
    )
  }
}
