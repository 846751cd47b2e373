/*
 * Tests the checks UpdatePruefung applies to an in-app update: the download URL, the SHA-256 hex
 * string and the APK's signers.
 */
package de.quaririx.app.update

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the in-app update accepts: the download address, the digest and the APK's signers. */
class UpdatePruefungTest {

    private val base = "https://downloads.example/downloads/android/"

    @Test
    fun downloadOnlyFromTheOwnFolderOverHttps() {
        // Only https to this host, in any case, is allowed, with no port or 443, no user part and
        // a .apk name in the folder. An encoded "..%2F" or a ".." in the name is refused.
        assertTrue(UpdatePruefung.istErlaubteDownloadUrl(base + "app-702.apk"))
        assertTrue(UpdatePruefung.istErlaubteDownloadUrl("https://DOWNLOADS.example:443/downloads/android/a.apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl("http://downloads.example/downloads/android/a.apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl("https://user@downloads.example/downloads/android/a.apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl("https://downloads.example:8443/downloads/android/a.apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl(base + "..%2Fx.apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl(base + "a..apk"))
        assertFalse(UpdatePruefung.istErlaubteDownloadUrl(base + "a.zip"))
    }

    @Test
    fun digestIsSixtyFourHexDigits() {
        // Exactly 64 hex digits in either case pass. 63 digits, or a letter outside hex, fail.
        assertTrue(UpdatePruefung.istGueltigesSha256("aB".repeat(32)))
        assertFalse(UpdatePruefung.istGueltigesSha256("a".repeat(63)))
        assertFalse(UpdatePruefung.istGueltigesSha256("g".repeat(64)))
    }

    @Test
    fun signersMatchExactlyOrThroughRotation() {
        val own = "de.quaririx.apk"
        // Digests compare ignoring case. The new signer "bb" passes only when the rotation set
        // also holds the trusted "aa". Empty sets fail, and the package must be de.quaririx.apk
        // even when both package arguments agree.
        assertTrue(UpdatePruefung.signaturPasst(own, own, setOf("AA"), emptySet(), setOf("aa")))
        assertTrue(UpdatePruefung.signaturPasst(own, own, setOf("bb"), setOf("aa", "bb"), setOf("aa")))
        assertFalse(UpdatePruefung.signaturPasst(own, own, setOf("bb"), emptySet(), setOf("aa")))
        assertFalse(UpdatePruefung.signaturPasst(own, own, emptySet(), emptySet(), emptySet()))
        assertFalse(UpdatePruefung.signaturPasst("other.app", "other.app", setOf("aa"), emptySet(), setOf("aa")))
    }
}
