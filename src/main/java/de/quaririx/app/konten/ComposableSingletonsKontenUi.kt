/*
 * Keeps each account-removal composable as one stored lambda, so every use passes the same
 * instance instead of building a new one on each recomposition.
 */
package de.quaririx.app.konten

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

object ComposableSingletonsKontenUi {
            internal val entfernenIcon: @Composable () -> Unit = { KontoEntfernenIcon() }
            internal val entfernenJa: @Composable RowScope.() -> Unit = { KontoEntfernenJaText() }
            internal val abbrechen: @Composable RowScope.() -> Unit = { KontoAbbrechenText() }
            internal val entfernenTitel: @Composable () -> Unit = { KontoEntfernenTitel() }
        }
