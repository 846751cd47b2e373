package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The social agent (route social-agent), through SocialAgentViewModel as MainActivity's Hilt
 * graph builds it, against the backend stand-in: locked without Platin Premium; with it, a campaign
 * is generated from the project's input and queued to the saved endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class SocialAgentJobTest : BackendJobTest() {
    @Test
    fun campaignNeedsPremiumThenIsGeneratedAndQueued() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "mia")
        val agent = ViewModelProvider(activity)[SocialAgentViewModel::class.java]
        fun generate() = agent.generate("Mias Keramik", "Töpferfans", "Kurs füllen", "https://mia.example", setOf("Instagram"),
            "2", "3", "", "Shop", "https://hook.example/in", "")

        // Without Premium the agent stays locked and generates nothing.
        agent.load()
        waitUntil("locked") { !agent.state.value.isLoading }
        assertFalse(agent.state.value.unlocked)
        generate()
        assertTrue(agent.state.value.messageIsError)

        // Platin, as a confirmed purchase would give it: settings open, the campaign is made and queued.
        backend.setPremium("mia", "platin")
        agent.load()
        waitUntil("unlocked") { agent.state.value.unlocked && !agent.state.value.isLoading }
        generate()
        waitUntil("campaign") { agent.state.value.lastCampaignId > 0 && agent.state.value.campaigns.isNotEmpty() }
        assertEquals(6, agent.state.value.result!!.lines().size)
        assertEquals(1, agent.state.value.usedToday)
        agent.load()
        waitUntil("endpoint") { agent.state.value.endpoints.isNotEmpty() && !agent.state.value.isLoading }
        agent.queueLastCampaign()
        waitUntil("queued") { !agent.state.value.isQueueing && agent.state.value.message?.contains("1") == true }
        assertFalse(agent.state.value.messageIsError)
    }
}
