package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Animiert den Versatz auf [ziel] und ruft danach [danach] auf. Hinaus gleitet es auf einer
 * Kurve, zurück federt es weich ein.
 */
private suspend fun animiereZu(
    versatz: MutableFloatState,
    ziel: Float,
    hinaus: Boolean,
    danach: suspend () -> Unit,
) {
    // Starts from the current offset, so an interrupted swipe continues from where it stands
    // instead of jumping.
    animate(
        versatz.floatValue,
        ziel,
        initialVelocity = 0f,
        animationSpec = if (hinaus) tween(durationMillis = 220, easing = LinearOutSlowInEasing) else spring(dampingRatio = 1f, stiffness = 400f),
        block = { wert, _ -> versatz.floatValue = wert },
    )
    // Runs only when the animation finishes; if the coroutine is cancelled, animate throws and
    // this is skipped.
    danach()
}

/**
 * Bricht eine laufende Versatz-Animation ab und bringt den Versatz auf [ziel]: mit [animiert]
 * als neue Animation in [scope], sonst sofort ohne Animation.
 */
internal fun animiereZu(
    scope: CoroutineScope,
    animation: MutableState<Job?>,
    versatz: MutableFloatState,
    ziel: Float,
    animiert: Boolean,
) {
    animation.value?.cancel()
    if (!animiert) {
        versatz.floatValue = ziel
        return
    }
    animation.value = scope.launch { animiereZu(versatz, ziel, hinaus = false) {} }
}
