/*
 * Declares two Kotlin suspend calls; each returns Object, meaning either its result or the
 * coroutine suspension marker.
 */
package de.quaririx.app.ageverification;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface EidClient {
    Object isNfcAvailable(Context context, Continuation<? super Boolean> continuation);

    Object startAuthentication(String sessionId, String authUrl, Continuation<? super EidStartResult> continuation);
}
