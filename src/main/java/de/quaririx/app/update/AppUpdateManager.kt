/*
 * Finds a newer app version, downloads the matching APK into the app cache, verifies it and hands
 * it to the system installer. checkForUpdate asks each version endpoint in turn and builds an
 * AppUpdateInfo from the first acceptable answer. downloadApk then writes the APK, checks size,
 * SHA-256 and signing certificate, and installDownloadedApk repeats those checks before the
 * installer opens. Progress and the offer are kept in a private SharedPreferences file as idle,
 * downloading or downloaded, so the UI can restore them after a restart through
 * restoreInterruptedUpdate and restoreDownloadedUpdate. downloadAndInstall is a one-step path that
 * checks the URL and the signing certificate and then opens the installer.
 */
package de.quaririx.app.update

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * In-App-Update: versionCode vom Server holen; ist die entfernte Version hoeher,
 * wird die passende Download-URL samt Pflicht-Kennzeichen geliefert. Danach APK
 * laden und Installationsdialog oeffnen. Installieren kann Android nicht still -
 * der Nutzer bestaetigt es. Pflicht ist ein Update nur, wenn der Server
 * mandatory: true schickt oder die installierte Version unter min_version_code
 * liegt. Ein Fehler beim Abruf liefert einfach kein Update.
 *
 * Voraussetzung: der Nutzer erteilt vorher einmal die Erlaubnis
 * "Installation aus unbekannten Quellen" fuer diese App (canInstallPackages/
 * openInstallPermissionSettings).
 *
 * Die Versions-URLs werden der Reihe nach abgefragt: erst /api/app/version
 * (mit downloads-Objekt je Geraete-ABI), dann /api/app-version.json und zuletzt
 * eine direkte version.json. Die erste gueltige Antwort mit neuerer Version gewinnt.
 */
object AppUpdateManager {
    /**
     * The order matters, because the first URL that yields a valid, newer offer wins. Read at each
     * check, so that the host setting in force then applies.
     */
    private val VERSION_URLS get() = listOf(
        de.quaririx.app.data.remote.server("https://updates.example/api/app/version"),
        de.quaririx.app.data.remote.server("https://updates.example/api/app-version.json"),
        de.quaririx.app.data.remote.server("https://updates.example/downloads/android/version.json"),
    )

    /**
     * One download entry from the version response: an ABI-specific entry, the "universal" entry
     * of the downloads object, or the legacy top-level fields. sha256 is empty when the server
     * omits it, and istGueltigesSha256 then rejects the offer.
     */
    data class SelectedDownload(
        val url: String,
        val variant: String,
        val sizeBytes: Long,
        val sha256: String,
    )

    /**
     * Partial-WakeLock haelt die CPU waehrend des APK-Downloads wach
     * (Display darf ausgehen). Best-effort.
     */
    private const val DOWNLOAD_WAKE_LOCK_TIMEOUT_MS = 20 * 60 * 1000L // 20 min Obergrenze
    /**
     * Returns null when the power service is missing or creating or acquiring the lock throws, so
     * the download still runs without a wake lock. The lock is not reference counted, so one
     * release frees it, and the timeout frees it after 20 minutes even if release never happens.
     */
    private fun acquireDownloadWakeLock(context: Context): PowerManager.WakeLock? {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return null
        return runCatching {
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "${context.packageName}:update_download")
                .apply { setReferenceCounted(false); acquire(DOWNLOAD_WAKE_LOCK_TIMEOUT_MS) }
        }.getOrNull()
    }

    /**
     * isHeld is checked first because the timeout may already have released the lock. runCatching
     * keeps any error here from replacing the original exception in the callers' finally blocks.
     */
    private fun releaseDownloadWakeLock(wl: PowerManager.WakeLock?) {
        runCatching { if (wl?.isHeld == true) wl.release() }
    }

    /**
     * All update state lives in this one private file, and clearCachedUpdate empties it
     * completely, which reads back as idle.
     */
    private const val UPDATE_PREFS = "quaririx_update_state"
    private const val KEY_STATE = "state"
    private const val KEY_VERSION_CODE = "version_code"
    private const val KEY_VERSION_NAME = "version_name"
    private const val KEY_DOWNLOAD_URL = "download_url"
    private const val KEY_MANDATORY = "mandatory"
    private const val KEY_CHANGELOG = "changelog"
    private const val KEY_APK_VARIANT = "apk_variant"
    private const val KEY_SIZE_BYTES = "size_bytes"
    private const val KEY_SHA256 = "sha256"
    private const val KEY_APK_PATH = "apk_path"
    private const val KEY_PROGRESS = "progress"
    /**
     * The state defaults to idle when nothing is stored. It is set to downloading before a
     * download starts and again on each progress change, and to downloaded only after every check
     * has passed.
     */
    private const val STATE_IDLE = "idle"
    private const val STATE_DOWNLOADING = "downloading"
    private const val STATE_DOWNLOADED = "downloaded"

    private fun statePrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE)

    /**
     * True only once the user has let this app install packages; installDownloadedApk and
     * installApk both refuse to continue without it.
     */
    fun canInstallPackages(context: Context): Boolean =
        context.packageManager.canRequestPackageInstalls()

    fun openInstallPermissionSettings(context: Context) {
        // The package: URI opens the page for this app only. NEW_TASK is needed because the
        // context may be the application context rather than an Activity.
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${context.packageName}"),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // Ohne eigenen "unbekannte Quellen"-Screen auf die allgemeinen
            // Sicherheitseinstellungen ausweichen.
            context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * SHA-256 der aktuellen Signer: bei mehreren Signern alle, sonst nur das
     * juengste Zertifikat der Signing-History.
     */
    private fun aktuelleSigner(info: SigningInfo): Set<String> {
        // With several signers every current signer counts. Otherwise a null history gives null, a
        // history of zero or one entry is used as it is, and a longer history is cut to its last
        // entry, the newest certificate. The elvis turns null into an empty array.
        val signer: Array<Signature> = when {
            info.hasMultipleSigners() -> info.apkContentsSigners
            else -> {
                val history = info.signingCertificateHistory
                val current = when {
                    history == null -> null
                    history.size <= 1 -> history
                    else -> arrayOf(history[history.lastIndex])
                }
                current
            }
        } ?: emptyArray()

        // Each certificate becomes the SHA-256 hex of its encoded bytes. As a Set, the result
        // ignores order and duplicates when compared.
        return signer.map { sha256Hex(it.toByteArray()) }.toSet()
    }

    /**
     * Compares the archive's package name and certificates with those of the installed app. It
     * returns normally only when UpdatePruefung.signaturPasst answers true, and otherwise throws
     * IllegalStateException with the signature-mismatch text. Called by downloadAndInstall,
     * downloadApk, installDownloadedApk and istVertrauenswuerdigeApk.
     */
    internal fun pruefeApkSignatur(context: Context, file: File) {
        val packageManager = context.packageManager
        // If reading the own package info throws, installed becomes null and the APK is rejected
        // below instead of the error escaping with another exception type.
        val installed = runCatching {
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        }.getOrNull()
        // getPackageArchiveInfo parses the file itself and returns null when it is not a readable
        // APK.
        val remote = packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
        val remoteSigning = remote?.signingInfo
        val installedSigning = installed?.signingInfo

        // Without these values nothing can be compared, so the APK is rejected with the same log
        // line and text as a real mismatch.
        if (
            remote == null ||
            remoteSigning == null ||
            installedSigning == null
        ) {
            Log.w("AppUpdate", "APK verworfen: Paket/Signatur passt nicht")
            throw IllegalStateException(AppTexte.s(R.string.appupd_signature_mismatch))
        }

        // Arguments in order: the APK's package name, the own package name, the APK's current
        // signers, its full signing history as hashes, and the installed app's current signers.
        // The Boolean result alone decides.
        val archiveInfo = UpdatePruefung.signaturPasst(
            remote.packageName,
            context.packageName,
            aktuelleSigner(remoteSigning),
            if (remoteSigning.hasMultipleSigners()) {
                // With several signers no history is passed, so only the current signer set above
                // takes part.
                emptySet()
            } else {
                (remoteSigning.signingCertificateHistory ?: emptyArray())
                    .map { sha256Hex(it.toByteArray()) }
                    .toSet()
            },
            aktuelleSigner(installedSigning),
        )

        if (archiveInfo) return

        Log.w("AppUpdate", "APK verworfen: Paket/Signatur passt nicht")
        throw IllegalStateException(AppTexte.s(R.string.appupd_signature_mismatch))
    }

    /** aktuelle versionCode der laufenden App (Quelle der Wahrheit fuer "ist was neu?"). */
    private fun installedVersionCode(context: Context): Long = try {
        // Any failure yields 0, so every positive remote versionCode counts as newer.
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (_: Throwable) {
        0L
    }

    /** Zustand eines Downloads, der vor seinem Abschluss unterbrochen wurde. */
    fun restoreInterruptedUpdate(context: Context): AppUpdateInfo? {
        // Only a stored downloading state gives a result. The caller can restart with the returned
        // info, and downloadApk deletes any leftover partial file before it downloads again.
        val app = context.applicationContext
        val prefs = statePrefs(app)
        if (prefs.getString(KEY_STATE, STATE_IDLE) != STATE_DOWNLOADING) return null
        return restoreUpdateInfoFromPrefs(app)
    }

    /**
     * Last stored percent, clamped to 0..100; 0 when nothing was stored.
     */
    fun savedProgress(context: Context): Int =
        statePrefs(context.applicationContext).getInt(KEY_PROGRESS, 0).coerceIn(0, 100)

    fun restoreDownloadedUpdate(context: Context): AppUpdateInfo? {
        val app = context.applicationContext
        val prefs = statePrefs(app)
        if (prefs.getString(KEY_STATE, STATE_IDLE) != STATE_DOWNLOADED) return null
        val info = restoreUpdateInfoFromPrefs(app) ?: return null
        val apk = apkFileFromState(app, info)
        // A downloaded state whose file is gone or empty clears the whole cache and state, so no
        // install is offered for a missing file.
        if (!apk.exists() || apk.length() <= 0L) {
            clearCachedUpdate(app)
            return null
        }
        return info
    }

    /**
     * Returns null when the version name or URL is missing, the versionCode is missing (read as
     * -1) or not positive, or the URL is blank. A missing mandatory flag is read as true, and a
     * missing size as 0.
     */
    private fun restoreUpdateInfoFromPrefs(context: Context): AppUpdateInfo? {
        val prefs = statePrefs(context)
        val versionCode = prefs.getInt(KEY_VERSION_CODE, -1)
        val versionName = prefs.getString(KEY_VERSION_NAME, null) ?: return null
        val downloadUrl = prefs.getString(KEY_DOWNLOAD_URL, null) ?: return null
        val changelog = prefs.getString(KEY_CHANGELOG, "").orEmpty()
        val variant = prefs.getString(KEY_APK_VARIANT, "").orEmpty()
        val sha256 = prefs.getString(KEY_SHA256, "").orEmpty()
        if (versionCode <= 0 || downloadUrl.isBlank()) return null
        // Example: stored 42 and installed 42, as after the update was installed, gives 42 <= 42,
        // so the state and cache are cleared and null is returned.
        if (versionCode <= installedVersionCode(context)) {
            clearCachedUpdate(context)
            return null
        }
        return AppUpdateInfo(
            versionCode = versionCode,
            versionName = versionName,
            downloadUrl = downloadUrl,
            mandatory = prefs.getBoolean(KEY_MANDATORY, true),
            changelog = changelog,
            apkVariant = variant,
            sizeBytes = prefs.getLong(KEY_SIZE_BYTES, 0L),
            sha256 = sha256,
        )
    }

    /** Datei einer fertig geladenen APK aus dem Persistenz-State (oder Fallback Cache-Pfad). */
    private fun apkFileFromState(context: Context, info: AppUpdateInfo): File {
        val prefs = statePrefs(context)
        // A stored absolute path wins. A missing or blank one falls back to the name built from
        // versionCode and variant, which is where downloadApk writes the file.
        prefs.getString(KEY_APK_PATH, null)?.takeIf { it.isNotBlank() }?.let { return File(it) }
        return cachedApkFile(context, info)
    }

    /**
     * Persistiert den Anzeige- und Download-Zustand. Die URL wird bei Wiederaufnahme
     * erneut streng geprueft; Signatur und SHA256 der finalen APK bleiben weiter der
     * harte Vertrauensanker direkt vor der Installation.
     */
    private fun persistUpdateState(
        context: Context,
        info: AppUpdateInfo,
        state: String,
        file: File? = null,
        progress: Int = 0,
    ) {
        // Every field is rewritten on each call, so the stored record always matches the last info
        // passed. apply() writes in the background.
        statePrefs(context).edit().apply {
            putString(KEY_STATE, state)
            putInt(KEY_VERSION_CODE, info.versionCode)
            putString(KEY_VERSION_NAME, info.versionName)
            putString(KEY_DOWNLOAD_URL, info.downloadUrl)
            putBoolean(KEY_MANDATORY, info.mandatory)
            putString(KEY_CHANGELOG, info.changelog)
            putString(KEY_APK_VARIANT, info.apkVariant)
            putLong(KEY_SIZE_BYTES, info.sizeBytes)
            putString(KEY_SHA256, info.sha256)
            putInt(KEY_PROGRESS, progress.coerceIn(0, 100))
            // A given file stores its path. Any state other than downloaded without a file drops
            // the path, and downloaded without a file keeps the earlier one.
            when {
                file != null -> putString(KEY_APK_PATH, file.absolutePath)
                state != STATE_DOWNLOADED -> remove(KEY_APK_PATH)
            }
            apply()
        }
    }

    /**
     * Prueft einen gespeicherten/aus einer bestehenden Antwort gebauten Vertrag.
     * Eine manipulierte Wiederaufnahme mit fremder URL oder ohne Integritaets-
     * hash darf weder Download noch Installationsvorbereitung erreichen.
     */
    private fun pruefeUpdateInfo(info: AppUpdateInfo) {
        // The URL check fails with the signature-mismatch text and the hash check with the
        // checksum text. Only the form of the hash is checked here; the file content is compared
        // in validateDownloadedApk.
        if (!UpdatePruefung.istErlaubteDownloadUrl(info.downloadUrl)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_signature_mismatch))
        }
        if (!UpdatePruefung.istGueltigesSha256(info.sha256)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_checksum_mismatch))
        }
    }

    /**
     * Runs on the IO dispatcher. Network, JSON and missing-field errors for one URL are caught by
     * runCatching, which makes that URL yield null so the loop tries the next one. Returns the
     * first non-null offer, or null after all fail.
     */
    suspend fun checkForUpdate(context: Context): AppUpdateInfo? = withContext(Dispatchers.IO) {
        val ownVersionCode = installedVersionCode(context).toInt()

        for (url in VERSION_URLS) {
            val info = runCatching {
                // A new connection per URL, with 15 s to connect and 30 s to read.
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15000
                    readTimeout = 30000
                }
                val json = JSONObject(
                    try {
                        // The whole body is read into a string before parsing, and disconnect runs
                        // in finally even when reading throws.
                        conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    } finally {
                        conn.disconnect()
                    }
                )
                // getInt throws when versionCode is missing, so that URL is skipped.
                val remoteVersionCode = json.getInt("versionCode")
                // Example: installed 41, remote 41 gives null, and the next URL is still asked, so
                // an endpoint that lags behind does not hide a newer offer from a later one.
                if (remoteVersionCode <= ownVersionCode) {
                    null
                } else {
                    val selectedDownload = selectDownload(json)
                    // Angebote mit nicht erlaubter Download-Adresse oder ungueltigem
                    // sha256 werden verworfen; die eigentliche Pruefung der APK folgt
                    // vor der Installation.
                    val sha = selectedDownload.sha256
                    if (!UpdatePruefung.istErlaubteDownloadUrl(selectedDownload.url) ||
                        !UpdatePruefung.istGueltigesSha256(sha)
                    ) {
                        Log.w("AppUpdate", "Update verworfen: Download-Adresse oder sha256 ungueltig")
                        null
                    } else {
                        val request = AppUpdateInfo(
                            versionCode = remoteVersionCode,
                            versionName = json.getString("versionName"),
                            downloadUrl = selectedDownload.url,
                            mandatory = json.optBoolean("mandatory", false) ||
                                ownVersionCode < json.optInt("min_version_code", 0),
                            changelog = json.optString("changelog", ""),
                            apkVariant = selectedDownload.variant,
                            sizeBytes = selectedDownload.sizeBytes,
                            sha256 = sha,
                        )
                        request
                    }
                }
            }.getOrNull()

            if (info != null) return@withContext info
        }

        null
    }

    /**
     * Waehlt aus der Versions-Antwort das passende Download-Objekt. Die
     * Geraetearchitektur gewinnt dabei vor der universalen Variante; ohne
     * downloads-Objekt gilt das alte Schema mit downloadUrl/apkVariant.
     */
    private fun selectDownload(json: JSONObject): SelectedDownload {
        // SUPPORTED_ABIS lists the device's ABIs in preference order, so the first one present in
        // downloads wins. Example: device [arm64-v8a, armeabi-v7a] with downloads holding
        // armeabi-v7a and universal picks armeabi-v7a. Universal is used only when no ABI matches.
        // Without either, the top-level fields apply, and getString("downloadUrl") throws if they
        // are absent too.
        val downloads = json.optJSONObject("downloads")
        val supportedAbis = Build.SUPPORTED_ABIS?.toList().orEmpty()
        if (downloads != null) {
            for (abi in supportedAbis) {
                val selected = downloads.optJSONObject(abi)
                if (selected != null) return parseDownload(abi, selected)
            }
            val universal = downloads.optJSONObject("universal")
            if (universal != null) return parseDownload("universal", universal)
        }

        return SelectedDownload(
            url = json.getString("downloadUrl"),
            variant = json.optString("apkVariant", "universal"),
            sizeBytes = json.optLong("sizeBytes", 0L),
            sha256 = json.optString("sha256", ""),
        )
    }

    /**
     * url is required and getString throws without it; size defaults to 0 and sha256 to an empty
     * string.
     */
    private fun parseDownload(variant: String, json: JSONObject): SelectedDownload =
        SelectedDownload(
            url = json.getString("url"),
            variant = variant,
            sizeBytes = json.optLong("sizeBytes", 0L),
            sha256 = json.optString("sha256", ""),
        )

    suspend fun downloadAndInstall(context: Context, url: String, onProgress: (Int) -> Unit) {
        // The URL is checked before a wake lock, file or connection is touched.
        if (!UpdatePruefung.istErlaubteDownloadUrl(url)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_signature_mismatch))
        }
        val app = context.applicationContext
        withContext(Dispatchers.IO) {
            var cpuWake: PowerManager.WakeLock? = null
            try {
                cpuWake = acquireDownloadWakeLock(app)

                val dir = File(app.cacheDir, "apk").apply { mkdirs() }
                // Deletes every file in the apk folder, including one prepared by downloadApk.
                dir.listFiles()?.forEach { it.delete() } // alte Downloads wegraeumen
                val apk = File(dir, "quaririx-update.apk")

                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.apply {
                        connectTimeout = 15000
                        readTimeout = 30000
                        instanceFollowRedirects = true
                    }
                    connection.connect()
                    // contentLength is -1 when unknown or above the Int range, and then no
                    // progress is reported.
                    val total = connection.contentLength
                    connection.inputStream.use { input ->
                        apk.outputStream().use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var received = 0L
                            var read: Int
                            while (input.read(buffer).also { read = it } != -1) {
                                output.write(buffer, 0, read)
                                received += read
                                if (total > 0) {
                                    // Example: 512000 of 2048000 bytes gives 25. Progress is
                                    // posted after every buffer, each time on the Main dispatcher.
                                    val percent = ((received * 100) / total).toInt()
                                    withContext(Dispatchers.Main) { onProgress(percent) }
                                }
                            }
                        }
                    }

                    if (!apk.exists() || apk.length() <= 0L) {
                        throw IllegalStateException(AppTexte.s(R.string.appupd_download_empty))
                    }
                    pruefeApkSignatur(app, apk)

                    // The installer is started with the caller's context, while everything else
                    // uses the application context.
                    withContext(Dispatchers.Main) { installApk(context, apk) }
                } finally {
                    // Runs after the installer is started or after any failure; the wake lock is
                    // released in the outer finally.
                    connection.disconnect()
                }
            } finally {
                releaseDownloadWakeLock(cpuWake)
            }
        }
    }

    /**
     * Laedt die APK in den App-Cache ohne Installationsdialog.
     * Fortschritt pro Prozentschritt per [onProgress]. Die Datei liegt unter
     * [cachedApkFile] (Name mit versionCode + Variante); die Installation bleibt
     * ein separater expliziter Nutzerschritt ([installDownloadedApk]).
     */
    suspend fun downloadApk(context: Context, info: AppUpdateInfo, onProgress: (Int) -> Unit): File {
        val app = context.applicationContext
        // The downloading state is written before pruefeUpdateInfo runs, so
        // restoreInterruptedUpdate sees this info from here on. A rejected info throws before any
        // file or network work.
        persistUpdateState(app, info, STATE_DOWNLOADING)
        pruefeUpdateInfo(info)
        return withContext(Dispatchers.IO) {
            var cpuWake: PowerManager.WakeLock? = null
            var lastProgress = -1
            // Acts only when the clamped percent changes, so preferences and onProgress run at
            // most 101 times whatever the buffer count. Each change is stored so savedProgress can
            // show it after a restart.
            suspend fun publishProgress(value: Int) {
                val normalized = value.coerceIn(0, 100)
                if (normalized == lastProgress) return
                lastProgress = normalized
                persistUpdateState(app, info, STATE_DOWNLOADING, progress = normalized)
                withContext(Dispatchers.Main) { onProgress(normalized) }
            }
            try {
                cpuWake = acquireDownloadWakeLock(app)

                val dir = File(app.cacheDir, "apk").apply { mkdirs() }
                val target = cachedApkFile(app, info)
                // The body goes to a .part file next to the target and is renamed only once
                // complete, so a broken download never sits under the final name.
                val temp = File(dir, "${target.name}.part")
                // Other files are removed. The own target and part file are deleted too, so every
                // download starts again from byte 0.
                dir.listFiles()
                    ?.filter { it.name != target.name && it.name != temp.name }
                    ?.forEach { it.delete() }
                if (temp.exists()) temp.delete()
                if (target.exists()) target.delete()
                publishProgress(0)

                // The download URL goes through server() just as the version URLs do.
                val request = URL(de.quaririx.app.data.remote.server(info.downloadUrl)).openConnection() as HttpURLConnection
                try {
                    request.apply {
                        connectTimeout = 15000
                        readTimeout = 30000
                        instanceFollowRedirects = true
                    }
                    request.connect()
                    val status = request.responseCode
                    // Any non-2xx status throws before the body is read, with the code in the
                    // message.
                    if (status !in 200..299) {
                        throw IllegalStateException("HTTP ${request.responseCode}")
                    }
                    // Nach Weiterleitungen muss auch die endgueltige Adresse erlaubt sein.
                    // (Die Adresse, fuer die die Host-Einstellung steht, gilt als die erlaubte selbst.)
                    val endAdresse = request.url.toString()
                        .let { if (it == de.quaririx.app.data.remote.server(info.downloadUrl)) info.downloadUrl else it }
                    if (!UpdatePruefung.istErlaubteDownloadUrl(endAdresse)) {
                        throw IllegalStateException(AppTexte.s(R.string.appupd_signature_mismatch))
                    }
                    // -1 when the length is unknown, and then only 0 and 100 are reported.
                    val total = request.contentLengthLong
                    request.inputStream.use { input ->
                        FileOutputStream(temp, false).use { output ->
                            val buf = ByteArray(65536)
                            var got = 0L
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) break
                                output.write(buf, 0, n)
                                got += n
                                // Example: 3276800 of 13107200 bytes gives 25.
                                if (total > 0L) publishProgress(((got * 100) / total).toInt())
                            }
                        }
                    }
                    // If the rename fails, the file is copied and the part file deleted. copyTo
                    // does not overwrite, and the target was already deleted above.
                    if (!temp.renameTo(target)) {
                        temp.copyTo(target)
                        temp.delete()
                    }
                    if (!target.exists() || target.length() <= 0L) {
                        throw IllegalStateException(AppTexte.s(R.string.appupd_download_empty))
                    }
                    // Size and hash are checked first, then the signature. Only then are 100 % and
                    // the downloaded state with this file's path stored. A failure throws and
                    // leaves the state at downloading.
                    validateDownloadedApk(target, info)
                    pruefeApkSignatur(app, target)
                    publishProgress(100)
                    persistUpdateState(app, info, STATE_DOWNLOADED, target, progress = 100)
                    target
                } finally {
                    request.disconnect()
                }
            } finally {
                releaseDownloadWakeLock(cpuWake)
            }
        }
    }

    /**
     * Install prompt oeffnen, nachdem eine APK bereits vollstaendig vorbereitet wurde.
     * Integritaetspruefungen sind Pflicht und werden fuer direkte und
     * wiederhergestellte Zustände unveraendert ausgeführt.
     */
    suspend fun installDownloadedApk(context: Context, info: AppUpdateInfo) {
        val app = context.applicationContext
        // The file is validated again at every install attempt, whether the info came straight
        // from downloadApk or from restoreDownloadedUpdate.
        val stored = apkFileFromState(app, info)
        if (!stored.exists() || stored.length() <= 0L) {
            clearCachedUpdate(app)
            throw IllegalStateException(AppTexte.s(R.string.appupd_file_missing))
        }
        // A missing install permission throws without clearing anything, so the user can grant it
        // and try again with the same file.
        if (!canInstallPackages(context)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_allow_install))
        }
        withContext(Dispatchers.IO) {
            try {
                pruefeUpdateInfo(info)
                validateDownloadedApk(stored, info)
                pruefeApkSignatur(app, stored)
            } catch (exception: IllegalStateException) {
                clearCachedUpdate(app)
                throw exception
            }
        }
        withContext(Dispatchers.Main) { installApk(context, stored) }
    }

    /**
     * Runs the same three checks as installDownloadedApk. Any exception turns into false, and
     * nothing is cleared.
     */
    internal fun istVertrauenswuerdigeApk(context: Context, file: File, updateInfo: AppUpdateInfo): Boolean =
        runCatching {
            pruefeUpdateInfo(updateInfo)
            validateDownloadedApk(file, updateInfo)
            pruefeApkSignatur(context.applicationContext, file)
            true
        }.getOrDefault(false)

    private fun validateDownloadedApk(file: File, info: AppUpdateInfo) {
        // A sizeBytes of 0 means unknown and skips the size check. Example: expected 10000000,
        // file 9999999 gives the size error before any hashing.
        if (info.sizeBytes > 0L && file.length() != info.sizeBytes) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_size_mismatch))
        }
        if (!UpdatePruefung.istGueltigesSha256(info.sha256)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_checksum_mismatch))
        }
        // Compared ignoring case because sha256() yields lowercase hex while the server value may
        // use either case.
        if (!sha256(file).equals(info.sha256, ignoreCase = true)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_checksum_mismatch))
        }
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // Two lowercase hex digits per byte, so 64 characters for SHA-256.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Used on encoded signing certificates, in the same hex form as sha256().
     */
    private fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Dateiname enthaelt versionCode und (bereinigte) Variante. */
    private fun cachedApkFile(context: Context, info: AppUpdateInfo): File {
        val dir = File(context.cacheDir, "apk").apply { mkdirs() }
        // Example: versionCode 42 and variant "arm64-v8a" give quaririx-update-42-arm64-v8a.apk. A
        // variant of "x86 64/x" becomes "x86_64_x", and a blank one becomes "apk".
        val variant = info.apkVariant.ifBlank { "apk" }.replace(Regex("[^A-Za-z0-9_.-]"), "_")
        return File(dir, "quaririx-update-${info.versionCode}-$variant.apk")
    }

    private fun installApk(context: Context, apk: File) {
        if (!canInstallPackages(context)) {
            throw IllegalStateException(AppTexte.s(R.string.appupd_allow_install))
        }
        // The URI comes from the FileProvider with the authority packageName + ".fileprovider".
        // The read grant and clipData let the installer open the file in this app's cache.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        val install = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
            data = uri
            clipData = ClipData.newUri(context.contentResolver, "QuariRix update", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_RETURN_RESULT, true)
        }
        // If nothing handles ACTION_INSTALL_PACKAGE, it falls back to ACTION_VIEW with the APK
        // MIME type and the same URI grant.
        val target = if (install.resolveActivity(context.packageManager) != null) {
            install
        } else {
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                clipData = ClipData.newUri(context.contentResolver, "QuariRix update", uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // If neither intent resolves, startActivity throws ActivityNotFoundException, which is not
        // caught here and reaches the caller.
        context.startActivity(target)
    }

    fun clearCachedUpdate(context: Context) {
        val app = context.applicationContext
        // Deletes every file in the apk folder and every stored key, so later restore calls return
        // null until a new download is stored.
        File(app.cacheDir, "apk").listFiles()?.forEach { it.delete() }
        statePrefs(app).edit().clear().apply()
    }
}
