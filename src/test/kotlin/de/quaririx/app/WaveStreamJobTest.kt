package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A restream target saved in the host panel is what WaveStream then lists. */
@RunWith(RobolectricTestRunner::class)
class WaveStreamJobTest : BackendJobTest() {
    @Test
    fun restreamTargetIsSaved() {
        val provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(provider[AuthViewModel::class.java], "zoe")
        val panel = provider[HostAdminPanelViewModel::class.java]
        assertTrue(runBlocking { panel.saveRestreamTarget("twitch", "Twitch", "rtmp://live.twitch.tv/app", "geheim-1", true) }.isSuccess)
        // Saving again under the same platform updates that target instead of adding one.
        assertTrue(runBlocking { panel.saveRestreamTarget("twitch", "Twitch", "rtmp://live.twitch.tv/app", "geheim-2", true) }.isSuccess)

        val wave = provider[WaveStreamViewModel::class.java]
        waitUntil("targets") { !wave.isLoading.value && wave.targets.value.isNotEmpty() }
        assertEquals(listOf("twitch" to "geheim-2"), wave.targets.value.map { it.platform to it.streamKey })
    }

    /** WaveLab marks the studio's active effect; an effect the studio refuses gives the mark back to the one before. */
    @Test
    fun aRefusedEffectIsNotMarkedActive() {
        val provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(provider[AuthViewModel::class.java], "zoe")
        restAs("zoe", "PUT", "api/studio/effects/active", "{\"effectId\":2,\"mode\":\"live\"}")
        val lab = provider[WaveLabViewModel::class.java]
        waitUntil("Neon marked") { lab.activeEffectId.value == 2 }
        // Effect 99 is not in the studio's catalogue (any more): the studio answers 404 and keeps Neon.
        lab.setActiveEffect(99, "live")
        waitUntil("the mark back on Neon") { lab.activeEffectId.value == 2 }
        assertEquals(2, backend.host.activeEffect[backend.named("zoe")!!.id]!!["effectId"])
    }
}
