/*
 * Refreshes handNowMs about once per second while the cooldown deadline still lies in the future.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun tickHandCooldown(handCooldownUntil: State<Long>, handNowMs: MutableState<Long>) {
    while (handCooldownUntil.value > System.currentTimeMillis()) { handNowMs.value = System.currentTimeMillis(); delay(1_000) }
    // This write always runs, even when the loop never ran.
    handNowMs.value = System.currentTimeMillis()
}
