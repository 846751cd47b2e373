package de.quaririx.app.update

import java.net.URI

/**
 * Reine Pruef-Logik fuer das In-App-Update, ohne Android-/Compose-Abhaengigkeiten
 * (nur stdlib).
 */
object UpdatePruefung {

    // Erlaubter Download-Endpunkt: https, keine User-Info, kein Nicht-Standard-Port,
    // diese Domain, dieser Pfad.
    const val DOWNLOAD_HOST = "downloads.example"
    const val DOWNLOAD_PFAD = "/downloads/android/"

    // Erwarteter Paketname.
    const val PAKETNAME = "de.quaririx.apk"

    // SHA-256 als 64 Hex-Zeichen.
    private val SHA256_HEX = Regex("^[0-9a-fA-F]{64}$")

    // Dateiname unter dem Download-Pfad: nur sichere Zeichen, ohne Wechsel
    // oder Zurueck-Verweise.
    private val DATEINAME = Regex("^[A-Za-z0-9._-]{1,200}\\.apk$")

    /** https + Host exakt DOWNLOAD_HOST + kein User-Info + kein Nicht-Standard-Port + Pfad unter /downloads/android/. */
    fun istErlaubteDownloadUrl(raw: String?): Boolean {
        if (raw.isNullOrBlank()) return false
        val uri = runCatching { URI(raw) }.getOrNull() ?: return false
        if (!"https".equals(uri.scheme, ignoreCase = true)) return false
        if (uri.rawUserInfo != null) return false
        // -1 means no port in the URI; an explicit 443 is the https default and also allowed.
        if (uri.port != -1 && uri.port != 443) return false
        if (uri.host?.lowercase() != DOWNLOAD_HOST) return false
        // rawPath keeps escapes undecoded, so "%2F" or "%2e%2e" fail the file-name check instead
        // of becoming separators.
        val pfad = uri.rawPath ?: return false
        if (!pfad.startsWith(DOWNLOAD_PFAD)) return false
        val name = pfad.removePrefix(DOWNLOAD_PFAD)
        // The regex allows dots, so ".." needs its own check.
        if (!DATEINAME.matches(name) || name.contains("..")) return false
        return true
    }

    fun istGueltigesSha256(digest: String?): Boolean = digest != null && SHA256_HEX.matches(digest)

    /**
     * Signaturvergleich: der Paketname muss stimmen, die Signer-Digests werden
     * kleingeschrieben als Mengen verglichen. Ein einzelner eigener Signer darf
     * alternativ in der Rotationshistorie des APKs enthalten sein.
     */
    fun signaturPasst(
        paketname: String?,
        eigenesPaket: String,
        apkSigner: Set<String>,
        apkHistorie: Set<String>,
        eigeneSigner: Set<String>,
    ): Boolean {
        if (paketname != eigenesPaket) return false
        if (paketname != PAKETNAME) return false
        // Rejects empty sets so that two empty sets never count as matching.
        if (apkSigner.isEmpty() || eigeneSigner.isEmpty()) return false
        val eigene = eigeneSigner.map { it.lowercase() }.toSet()
        val apk = apkSigner.map { it.lowercase() }.toSet()
        val historie = apkHistorie.map { it.lowercase() }.toSet()
        // Without an exact match, a single own signer in the rotation history suffices: own {a},
        // APK {b}, history {a, b} passes.
        if (apk == eigene) return true
        return eigene.size == 1 && historie.containsAll(eigene)
    }
}
