/*
 * Maps each emitted count to true only when above zero; zero or negatives give false.
 */
package de.quaririx.app.streaming

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Int>.toPositiveFlag(): Flow<Boolean> = this.map { it > 0 }
