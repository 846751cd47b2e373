/*
 * Wraps composable content in a focusable box that catches key-down events before its children do
 * and turns them into callbacks: Ctrl+1 to Ctrl+5 select tab indexes 0 to 4, Ctrl+K searches, F5
 * refreshes and Escape goes back. A launched effect asks for focus once, after the first
 * composition.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

@Composable
fun KeyboardShortcutHandler(
    onNavigateToTab: (Int) -> Unit, onSearch: () -> Unit,
    onRefresh: () -> Unit, onBack: () -> Unit,
    content: @Composable () -> Unit
) {
    // remember keeps one requester across recompositions, so the modifier and the effect share the
    // same node.
    val focusRequester = remember { FocusRequester() }
    val modifierWithFocus = Modifier
        .focusRequester(focusRequester)
        .focusable()
        .onPreviewKeyEvent { event ->
            if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
            // Returning true consumes the event, so children never get it. For example, Ctrl+3
            // calls onNavigateToTab(2).
            when {
                event.isCtrlPressed && event.key == Key.One -> { onNavigateToTab(0); true }
                event.isCtrlPressed && event.key == Key.Two -> { onNavigateToTab(1); true }
                event.isCtrlPressed && event.key == Key.Three -> { onNavigateToTab(2); true }
                event.isCtrlPressed && event.key == Key.Four -> { onNavigateToTab(3); true }
                event.isCtrlPressed && event.key == Key.Five -> { onNavigateToTab(4); true }
                event.isCtrlPressed && event.key == Key.K -> { onSearch(); true }
                // F5 and Escape match whatever modifiers are held.
                event.key == Key.F5 -> { onRefresh(); true }
                event.key == Key.Escape -> { onBack(); true }
                else -> false
            }
        }
    // Preview handlers run parent-first, so keys are caught here even while a child inside content
    // has focus.
    Box(modifier = modifierWithFocus) { content() }
    // Focus may fail if the node is not attached yet; that is ignored.
    LaunchedEffect(Unit) { try { focusRequester.requestFocus() } catch (_: Exception) {} }
}
