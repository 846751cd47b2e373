package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Inhalt des Aktionsknopfs zum Anlegen eines Profils
internal val GamingProfileCreateButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.gamingprof_create_profile))
  }
