package de.quaririx.app.trax

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.media3.common.Player

/**
 * Meldet dem AppTonBus, ob der Player gerade hoerbar spielt
 * (laeuft und Lautstaerke ueber nahezu null).
 */
@Composable
fun AppTonMelder(player: Player?) {
    DisposableEffect(player) {
        val gerät = player
            ?: return@DisposableEffect onDispose {}
        val schlüssel = Any()
        fun melde() {
            AppTonBus.melden(
                schlüssel,
                gerät.isPlaying && gerät.volume > 0.01f
            )
        }
        val horcher = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) = melde()
            override fun onVolumeChanged(volume: Float) = melde()
        }
        gerät.addListener(horcher)
        // The listener fires only on changes, so report the current state once at the start.
        melde()
        onDispose {
            // A failing removal must not skip the deregistration below.
            runCatching { gerät.removeListener(horcher) }
            AppTonBus.abmelden(schlüssel)
        }
    }
}

@Composable
fun AppTonMelder(aktiv: Boolean, laut: Boolean) {
    val schlüssel = remember { Any() }
    DisposableEffect(schlüssel, aktiv, laut) {
        AppTonBus.melden(schlüssel, aktiv, laut)
        onDispose { }
    }
    // Keyed only on the key, so deregistration happens on leaving composition, not on every aktiv
    // or laut change.
    DisposableEffect(schlüssel) {
        onDispose {
            AppTonBus.abmelden(schlüssel)
        }
    }
}
