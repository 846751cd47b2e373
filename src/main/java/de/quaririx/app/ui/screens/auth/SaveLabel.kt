package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// SaveLabel — Label des Speichern-TextButtons im AgeGate.
private val SaveLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.age_gate_save))
}
