/*
 * Suspends until ergebnis completes and returns its Boolean, or rethrows its exception.
 */
package de.quaririx.app.streaming

import kotlinx.coroutines.CompletableDeferred

internal suspend fun akwaitStreamMetaBestaetigt(ergebnis: CompletableDeferred<Boolean>): Boolean = ergebnis.await()
