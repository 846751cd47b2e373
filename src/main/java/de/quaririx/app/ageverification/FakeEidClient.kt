/*
 * EidClient that reads NFC availability from the device adapter but fakes authentication: it
 * suspends 2.5 seconds and returns Started.
 */
package de.quaririx.app.ageverification

import android.content.Context
import android.nfc.NfcAdapter

import kotlinx.coroutines.delay

/** Simuliert einen erfolgreichen Start — ohne echten eID-Flow. */
class FakeEidClient : EidClient {
    override suspend fun isNfcAvailable(context: Context): Boolean {
        // Devices without NFC have no adapter, so they report false.
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return false
        return adapter.isEnabled
    }

    override suspend fun startAuthentication(name: String, tcTokenUrl: String): EidStartResult {
        delay(2500) // kurze „Authentifizierung"-Anmutung
        return EidStartResult.Started
    }
}
