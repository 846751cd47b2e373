/*
 * Part of the backend stand-in (BackendStandIn.kt): the app's own servers beside the REST backend,
 * reached through the same setting. The update server (GET https://updates.example/api/app/version:
 * the released version, whether it is mandatory, and the APK's address, size and sha256) and the
 * download host (GET https://downloads.example/downloads/android/<file>.apk, the APK itself); the
 * crash-report server (POST https://crash-reports.example/api/absturz) and the live self-check
 * reports (GET https://meldung.example/api/selbstcheck.json?...), both kept as received; the event
 * pages (GET https://quaririx.de/e/<id>), whose calls it counts. The release it offers is its own
 * state: the build the app is (29.05/701, no update) until a test publishes a newer one, optional or
 * mandatory ([publish]). Its APK is a zip built from the release and signed with no key, so the
 * app's signature check refuses it, as it must for anything not signed with the app's key.
 */
package de.quaririx.stub.backend

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class AppServer(backend: BackendStandIn) : Area(backend) {

    class Release(val versionCode: Int, val versionName: String, val mandatory: Boolean, val changelog: String) {
        val file = "QuariRix-$versionName.apk"
        val apk: ByteArray = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("release.txt"))
                zip.write("QuariRix $versionName ($versionCode)\n$changelog".toByteArray())
                zip.closeEntry()
            }
        }.toByteArray()
        val sha256: String = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
    }

    @Volatile var release = Release(701, "29.05", mandatory = false, changelog = "")
        private set
    val crashReports: MutableList<Map<*, *>> = CopyOnWriteArrayList()
    val selfChecks: MutableList<Map<String, String>> = CopyOnWriteArrayList()
    val eventCalls: MutableList<String> = CopyOnWriteArrayList()

    /** A test publishes a new release (the release process has no API the app calls). */
    fun publish(versionCode: Int, versionName: String, mandatory: Boolean, changelog: String = "") {
        release = Release(versionCode, versionName, mandatory, changelog)
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val r = release
        return when {
            c.method == "GET" && c.path == "/api/app/version" -> 200 to mapOf(
                "versionCode" to r.versionCode,
                "versionName" to r.versionName,
                "mandatory" to r.mandatory,
                "changelog" to r.changelog,
                "downloads" to mapOf(
                    "universal" to mapOf(
                        "url" to "https://downloads.example/downloads/android/${r.file}",
                        "sizeBytes" to r.apk.size,
                        "sha256" to r.sha256,
                    ),
                ),
            )
            c.method == "GET" && c.path == "/downloads/android/${r.file}" -> 200 to r.apk
            c.method == "POST" && c.path == "/api/absturz" -> {
                crashReports += gson.fromJson(c.json, Map::class.java)
                200 to mapOf("ok" to true)
            }
            c.method == "GET" && c.path == "/api/selbstcheck.json" -> {
                selfChecks += query(c.ex)
                200 to mapOf("ok" to true)
            }
            c.method == "GET" && Regex("/e/[0-9]{1,9}").matches(c.path) -> {
                eventCalls += c.path.removePrefix("/e/")
                200 to mapOf("ok" to true)
            }
            else -> null
        }
    }
}
