package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Lifecycle-Hook: schließt Themenliste oder laufendes Thema beim Stoppen (ON_STOP);
 * beim Verlassen wird der Beobachter entfernt und das Forum verborgen.
 */
@Composable
fun ForumKanalObserverDisposable(
    forumScreenIsVisible: Boolean,
    viewModel: ForumViewModel,
    onActivate: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer reads the latest visibility and callback, not those of the first composition.
    val currentForumScreenIsVisible by rememberUpdatedState(forumScreenIsVisible)
    val currentOnActivate by rememberUpdatedState(onActivate)

    // The key is lifecycleOwner, so a new owner disposes the old observer and registers a fresh
    // one.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    val aktiv = viewModel.state.value.offenesThema?.id
                    // On stop, an open topic is left; otherwise the forum is hidden. Exactly one
                    // of the two runs.
                    when {
                        aktiv != null -> viewModel.zurueckZurListe()
                        else -> viewModel.verbergen()
                    }
                } else if (event == Lifecycle.Event.ON_START && currentForumScreenIsVisible) {
                    // Only on start, and only while the forum screen is visible.
                    currentOnActivate()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // On dispose the observer is removed, then the forum is always hidden.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.verbergen()
        }
    }
}
