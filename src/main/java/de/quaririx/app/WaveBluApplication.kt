package de.quaririx.app

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.notifications.NotificationChannels
import de.quaririx.app.streaming.DebugLogger

import io.livekit.android.LiveKit

import javax.inject.Inject

/**
 * Application class. Annotated with @HiltAndroidApp to trigger code generation.
 */
@HiltAndroidApp(Application::class)
class WaveBluApplication : Hilt_WaveBluApplication() {

    @Inject
    lateinit var tokenStore: TokenStore

    override fun onCreate() {
        // Hilt injects tokenStore during super.onCreate, so nothing before this line may use it.
        super.onCreate()
        // Globaler Absturz-Melder.
        AbsturzMelder.installieren(this)
        // i18n: App-Texte initialisieren.
        AppTexte.init(this)
        // Cleanup: remove legacy SharedPreferences files.
        // Runs on every startup; deleteSharedPreferences is a no-op once they are gone.
        try {
            deleteSharedPreferences("quaririx_secure")
            deleteSharedPreferences("quaririx_fallback")
        } catch (e: Exception) {
            // ignore
        }
        // Clear WebView storage once when the TokenStore flag asks for it
        try {
            // The flag is reset only after deleteAllData returns. If it throws, the flag stays set
            // and the deletion is tried again on the next start.
            if (tokenStore.webSpeicherLeeren) {
                android.webkit.WebStorage.getInstance().deleteAllData()
                tokenStore.webSpeicherLeeren = false
            }
        } catch (e: Exception) {
            // ignore
        }
        // Einladung: gespeicherte Einladung beim Start verarbeiten; Fehler werden ignoriert.
        runCatching { de.quaririx.app.einladung.Einladung.beimStart(this) }
        LiveKit.init(applicationContext)
        DebugLogger.init(applicationContext)
        NotificationChannels.createAll(this)

        // Update-Dateien aufräumen:
        // 1) Update-Cache (cacheDir/apk/) vollständig löschen.
        // 2) .apk-Dateien im externen Download-Ordner der App, die älter als
        //    7 Tage sind, entfernen.
        try {
            // walkBottomUp removes files before their folders, so each folder is already empty
            // when it is deleted.
            java.io.File(cacheDir, "apk").let { ordner ->
                if (ordner.exists()) ordner.walkBottomUp().forEach { it.delete() }
            }
            // 7L * 24 * 3_600_000 = 604,800,000 ms, which is seven days. A null directory means
            // external storage is unavailable, and the cleanup is skipped.
            getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)
                ?.listFiles()
                ?.filter { it.name.endsWith(".apk") &&
                    System.currentTimeMillis() - it.lastModified() > 7L * 24 * 3_600_000 }
                ?.forEach { it.delete() }
        } catch (e: Exception) {
            // ignore
        }
    }
}
