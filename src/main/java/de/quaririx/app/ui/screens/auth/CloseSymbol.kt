package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// CloseSymbol — Symbol-Label eines TextButtons.
private val CloseSymbol: @Composable RowScope.() -> Unit = { Text("×") }
