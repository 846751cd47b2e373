package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Under13Title — Titel fuer unter 13.
private val Under13Title: @Composable () -> Unit = {
    Text(stringResource(R.string.age_gate_under13_title))
}
