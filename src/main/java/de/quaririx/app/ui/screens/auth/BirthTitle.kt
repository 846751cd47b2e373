package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

// BirthTitle — Titel der Geburtsdatum-Eingabe.
private val BirthTitle: @Composable () -> Unit = {
    Text(
        stringResource(R.string.age_gate_birth_title),
        modifier = Modifier.padding(start = 24.dp, top = 16.dp),
    )
}
