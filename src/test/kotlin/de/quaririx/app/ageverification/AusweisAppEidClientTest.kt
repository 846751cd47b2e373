package de.quaririx.app.ageverification

import de.quaririx.app.di.AgeVerificationModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app injects the real eID client, and starting it fails closed. */
class AusweisAppEidClientTest {

    @Test
    fun startingTheEidFlowFailsClosed() {
        assertTrue(AgeVerificationModule.INSTANCE.provideEidClient() is AusweisAppEidClient)
        val fehler = runCatching { runBlocking { AusweisAppEidClient().startAuthentication("s", "https://eid.example/tc") } }
        assertTrue(fehler.exceptionOrNull() is EidNotIntegratedException)
    }
}
