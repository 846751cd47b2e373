package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// ParentTitle — Titel des Eltern-Schritts.
private val ParentTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.age_gate_parent_title))
}
