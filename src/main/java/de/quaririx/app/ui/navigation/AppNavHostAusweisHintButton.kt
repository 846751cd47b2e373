/*
 * Text button labelled OK that dismisses the message by setting the shared ausweisHinweis state to
 * null.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun AppNavHostAusweisHintButton(ausweisHinweis: MutableState<String?>) {
    // The click lambda is created once and reused across recompositions.
    val onClick = remember { { ausweisHinweis.value = null } }
    TextButton(onClick = onClick) { Text("OK") }
}
