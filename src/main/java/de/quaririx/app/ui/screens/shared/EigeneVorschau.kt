/*
 * Holds one observable preview factor for the whole process. It loads the factor once from private
 * shared preferences, and setzen stores each new value after passing it through
 * VorschauFaktor.begrenzen.
 */
package de.quaririx.app.ui.screens.shared

import android.content.Context

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Gerätelokal gespeicherter, selbst gewählter Vorschau-Faktor.
 */
internal object EigeneVorschau {

    private const val DATEI = "wb_gast_vorschau"
    private const val SCHLUESSEL = "faktor"

    /** Aktueller Vorschau-Faktor. */
    val faktor: MutableFloatState = mutableFloatStateOf(1f)

    private var geladen = false

    /** Einmal je Prozess: gespeicherten Faktor laden. */
    fun laden(ctx: Context) {
        if (geladen) return
        // The flag is set before reading, so every later call returns at once; if no value is
        // stored, the factor falls back to 1f.
        geladen = true
        faktor.floatValue = VorschauFaktor.begrenzen(
            ctx.getSharedPreferences(DATEI, Context.MODE_PRIVATE)
                .getFloat(SCHLUESSEL, 1f)
        )
    }

    /** Neuen Faktor begrenzen und speichern. */
    fun setzen(ctx: Context, f: Float) {
        // The state is set first, so what is written is the adjusted value rather than the raw f;
        // apply writes in the background.
        faktor.floatValue = VorschauFaktor.begrenzen(f)
        ctx.getSharedPreferences(DATEI, Context.MODE_PRIVATE)
            .edit().putFloat(SCHLUESSEL, faktor.floatValue).apply()
    }
}
