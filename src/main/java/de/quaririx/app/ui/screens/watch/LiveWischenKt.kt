package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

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
