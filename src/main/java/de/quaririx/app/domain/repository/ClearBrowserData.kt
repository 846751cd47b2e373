package de.quaririx.app.domain.repository

import android.webkit.CookieManager
import android.webkit.WebStorage

import kotlinx.coroutines.CoroutineScope

/**
 * Löscht alle Cookies und den WebStorage des WebViews. Ein Fehler beim Löschen des
 * WebStorage wird nicht geworfen, sondern im Ergebnis zurückgegeben.
 */
internal suspend fun CoroutineScope.clearBrowserData(): Result<Unit> {
    val cookieManager = CookieManager.getInstance()
    // Cookie removal is asynchronous, so flush waits for its callback; this step is not reflected
    // in the Result.
    cookieManager.removeAllCookies { cookieManager.flush() }
    return runCatching { WebStorage.getInstance().deleteAllData() }
}
