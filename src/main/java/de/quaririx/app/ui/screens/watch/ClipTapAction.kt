package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Clip
import kotlinx.coroutines.delay

// WHAT:   Nach 300 ms: ab drei Tipps Profil öffnen, bei einem Tipp Play/Pause togglen
// HOW:    delay(300) → tapCount>=3: Profil öffnen; tapCount==1 + Video + aktiv: toggle pausiert
internal suspend fun clipTapAction(
    clip: Clip,
    onOpenProfile: (String) -> Unit,
    istVideo: Boolean,
    tapCount: MutableIntState,
    istAktivAktuell: State<Boolean>,
    pausiert: MutableState<Boolean>
) {
    // The 300 ms wait lets further taps cancel this job and raise tapCount first, so only the
    // final count acts.
    delay(300)
    if (tapCount.intValue >= 3) {
        clip.displayUsername?.takeIf { it.isNotBlank() }?.let(onOpenProfile)
    } else if (tapCount.intValue == 1 && istVideo && istAktivAktuell.value) {
        pausiert.value = !pausiert.value
    }
    // Reset even after two taps, where nothing fires here.
    tapCount.intValue = 0
}
