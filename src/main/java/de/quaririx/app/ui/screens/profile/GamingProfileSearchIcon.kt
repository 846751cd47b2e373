package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.BwText2

// Suchsymbol am Anfang des Suchfelds
internal val GamingProfileSearchIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Search,
      contentDescription = null,
      tint = BwText2,
    )
  }
