package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// ParentSendLabel — Label des Senden-AktionsKnopfs im Eltern-Schritt.
private val ParentSendLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.age_gate_parent_send))
}
