package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

// Inhalt des Knopfs zum Entfernen
internal val GamingProfileRemoveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.Delete,
      contentDescription = null,
      modifier = Modifier.size(15.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(R.string.gamingprof_remove),
      fontSize = 13.sp,
    )
  }
