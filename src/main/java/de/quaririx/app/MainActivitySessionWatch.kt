/*
 * Sets forceLogin to true on every session-expired event. Because of collect, it returns only when
 * that flow completes.
 */
package de.quaririx.app

import androidx.compose.runtime.MutableState

/** Beobachtet Session-Ablauf und setzt forceLogin. */
suspend fun MainActivity.watchSessionExpiry(forceLogin: MutableState<Boolean>) {
    sessionExpiredInterceptor.sessionExpired.collect { forceLogin.value = true }
}
