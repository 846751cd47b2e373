package de.quaririx.app.ui.screens.host

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.model.EffectManifest

/** Pending-Schlüssel des Setups: die Id des gewählten Creator-Effekts, die `StreamSession.goLive` beim Start liest. */
internal const val PREF_PENDING_EFFEKT = "pending_stream_creator_effect"

/**
 * Wahl in der Creator-Effekt-Leiste des Setups (SetupEffectFilterPickAction, Id 0): der Effekt
 * wird [aktiv] (Chip, goLiveAfterSetup), rückt in [gewaehlt] nach vorn und liegt unter [PREF_PENDING_EFFEKT]
 * für den Start bereit.
 */
@Suppress("UNCHECKED_CAST")
internal fun effectManifestPicked(gewaehlt: SnapshotStateList<*>, prefs: SharedPreferences, aktiv: MutableState<*>, effekt: EffectManifest) {
    (aktiv as MutableState<EffectManifest?>).value = effekt
    (gewaehlt as SnapshotStateList<EffectManifest>).run { removeAll { it.id == effekt.id }; add(0, effekt) }
    prefs.edit().putString(PREF_PENDING_EFFEKT, effekt.id).apply()
}

/** Wahl eines App-Filters (Id 1): er wird [aktiv] und rückt in [gewaehlt] nach vorn; den Filter liest der Start nicht. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun appFilterPicked(gewaehlt: SnapshotStateList<*>, prefs: SharedPreferences, aktiv: MutableState<*>, filter: AppFilter) {
    (aktiv as MutableState<AppFilter>).value = filter
    (gewaehlt as SnapshotStateList<AppFilter>).run { removeAll { it.id == filter.id }; add(0, filter) }
}
