package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

// Platzhaltertext des Suchfelds
internal val GamingProfileSearchPlaceholder: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.gamingprof_search_game),
      color = BwText2,
    )
  }
