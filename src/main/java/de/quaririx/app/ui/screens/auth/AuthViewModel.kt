package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL

// Entsperr-Kombination: ab API 30 starke Biometrie oder Geräte-PIN, darunter schwache
// Biometrie oder Geräte-PIN.
fun erlaubteEntsperrung(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        BIOMETRIC_STRONG or DEVICE_CREDENTIAL
    } else {
        BIOMETRIC_WEAK or DEVICE_CREDENTIAL
    }

/**
 * Akzeptiert ausschließlich 6-stellige numerische TOTP-Codes oder 8-stellige Recovery-Codes
 * (nur A-Z / 0-9). Trimmt nichts still weg und ersetzt nichts.
 */
fun isPlausibleTwoFactorCode(code: String): Boolean =
    when (code.length) {
        // Character ranges instead of isDigit(), so non-ASCII digits that survive normalization
        // are rejected here.
        6 -> code.all { it in '0'..'9' }
        // Lowercase letters are rejected; normalizeTwoFactorCode uppercases them first.
        8 -> code.all { it in 'A'..'Z' || it in '0'..'9' }
        else -> false
    }

/**
 * Ob das Gerät eine Display-Sperre bzw. Biometrie eingerichtet hat.
 * canAuthenticate() liest nur den Status und löst keine Nutzer-Authentifizierung aus.
 */
fun kannGeraetesperrePruefen(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(erlaubteEntsperrung()) ==
        BiometricManager.BIOMETRIC_SUCCESS

/**
 * Entfernt alle Zeichen außer Buchstaben und Ziffern (z.B. Leerzeichen und Bindestriche)
 * und schreibt den Code in Großbuchstaben. Behandelt KEINE Buchstaben-Verwechslungen
 * (Buchstabe O vs. Ziffer 0).
 */
fun normalizeTwoFactorCode(raw: String): String {
    // isLetterOrDigit also keeps non-ASCII letters and digits, which the plausibility check later
    // rejects. Example: "ab12-cd34" becomes "AB12CD34", an 8-character code.
    return raw.filter { it.isLetterOrDigit() }.uppercase()
}
