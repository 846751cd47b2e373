/*
 * Tracks which registered sources are currently audible or want focus protection, and exposes two
 * boolean StateFlows that are true while the matching set is non-empty. Each composable reporter
 * makes its own Any() key, reports it again whenever its state changes, and removes that key on
 * dispose, so entries from different callers stay separate.
 */
package de.quaririx.app.trax

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Hält fest, welche Quellen gerade als laut bzw. mit Fokus-Schutz gemeldet sind.
 * [laut] und [fokusSchutz] sind true, solange mindestens eine Quelle gemeldet ist.
 */
object AppTonBus {
    private val lauteQuellen = MutableStateFlow<Set<Any>>(emptySet())
    private val fokusQuellen = MutableStateFlow<Set<Any>>(emptySet())
    private val _laut = MutableStateFlow(false)
    private val _fokusSchutz = MutableStateFlow(false)
    val laut: StateFlow<Boolean> = _laut.asStateFlow()
    val fokusSchutz: StateFlow<Boolean> = _fokusSchutz.asStateFlow()
    fun melden(quelle: Any, hatLaute: Boolean, hatFokus: Boolean = false) {
        // Set semantics make repeated reports idempotent: melden(k, true) twice, then melden(k,
        // false) once, leaves k out of the set.
        lauteQuellen.update { if (hatLaute) it + quelle else it - quelle }
        fokusQuellen.update { if (hatFokus) it + quelle else it - quelle }
        neuBerechnen()
    }
    /**
     * Removes the key from both sets, and an unknown key leaves them unchanged.
     */
    fun abmelden(quelle: Any) { lauteQuellen.update { it - quelle }; fokusQuellen.update { it - quelle }; neuBerechnen() }
    private fun neuBerechnen() {
        // The flags are rebuilt from set membership after every change, so they always match the
        // current sets.
        _laut.value = lauteQuellen.value.isNotEmpty()
        _fokusSchutz.value = fokusQuellen.value.isNotEmpty()
    }
}

/**
 * Meldet dem AppTonBus, ob der Player gerade hoerbar spielt
 * (laeuft und Lautstaerke ueber nahezu null).
 */
@Composable
fun AppTonMelder(player: Player?) {
    DisposableEffect(player) {
        // Without a player nothing is registered, and disposing does nothing.
        val gerät = player
            ?: return@DisposableEffect onDispose {}
        // Each effect run makes a fresh key, so a replaced player's entry is removed by its own
        // onDispose.
        val schlüssel = Any()
        fun melde() {
            // hatFokus keeps its default of false here, so this reporter is never in the focus
            // set.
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
        // The listener fires only on changes, so the current state is reported once at the start.
        melde()
        onDispose {
            runCatching { gerät.removeListener(horcher) }
            AppTonBus.abmelden(schlüssel)
        }
    }
}

@Composable
fun AppTonMelder(aktiv: Boolean, laut: Boolean) {
    // The remembered key stays the same across recompositions, so later calls update one entry
    // instead of adding more.
    val schlüssel = remember { Any() }
    DisposableEffect(schlüssel, aktiv, laut) {
        // aktiv goes into the loud set and laut into the focus set.
        AppTonBus.melden(schlüssel, aktiv, laut)
        onDispose { }
    }
    // This effect depends only on the stable key, so the source is removed only when the
    // composable leaves composition, not on every flag change.
    DisposableEffect(schlüssel) {
        onDispose {
            AppTonBus.abmelden(schlüssel)
        }
    }
}
