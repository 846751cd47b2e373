package de.quaririx.app.update

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Coroutine-Body des APK-Downloads: spiegelt den Fortschritt in den
 * uebergebenen Compose-States und markiert den Download bei Erfolg als
 * "fertig zur Installation". Bei einem Fehler wird die gekuerzte Meldung
 * gesetzt. isDownloading wird in jedem Fall zurueckgesetzt.
 */
internal class ApkDownloadCoroutine(
    private val context: Context,
    private val updateInfo: AppUpdateInfo,
    private val progress: MutableIntState,
    private val downloadReady: MutableState<Boolean>,
    private val errorMsg: MutableState<String>,
    private val isDownloading: MutableState<Boolean>,
) {
    /**
     * Progress, ready flag and error text are written to the given states, so callers observe the
     * download only through them.
     */
    suspend operator fun invoke() {
        try {
            AppUpdateManager.downloadApk(context, updateInfo) { pct ->
                progress.intValue = pct
            }
            // Sets 100 even if the callback never reported it, so the bar always ends full on
            // success.
            progress.intValue = 100
            downloadReady.value = true
        } catch (e: Exception) {
            // Cut to 80 characters so a long exception message cannot flood the dialog text.
            errorMsg.value = AppTexte.s(R.string.updatedlg_download_failed, e.message?.take(80).orEmpty())
        } finally {
            isDownloading.value = false
        }
    }
}
