package de.quaririx.app.ageverification

import android.content.Context
import android.nfc.NfcAdapter

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * eID-Client für die AusweisApp.
 *
 * Die Anbindung ist noch offen: `startAuthentication` wirft eine
 * [EidNotIntegratedException], statt einen Start vorzutäuschen (Fail-closed).
 */
class AusweisAppEidClient : EidClient {

    override suspend fun isNfcAvailable(context: Context): Boolean {
        // getDefaultAdapter returns null on devices without NFC hardware; present but switched-off
        // NFC also counts as unavailable.
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return false
        return adapter.isEnabled
    }

    override suspend fun startAuthentication(name: String, tcTokenUrl: String): EidStartResult {
        // Fail-closed: throw statt Scheinflow, damit kein „Started“-Scheinerfolg entsteht.
        throw EidNotIntegratedException(NOT_INTEGRATED_MSG)
    }

    private companion object {
        const val INTEGRATION_DOC = "docs/age-verification/android.md"
        /**
         * A getter, not a stored value, so the message is looked up again on every access.
         */
        val NOT_INTEGRATED_MSG: String get() =
            AppTexte.s(R.string.eidclient_not_integrated, INTEGRATION_DOC)
    }
}
