package de.quaririx.app.ui.screens.wavelab

import java.io.File

class WaveLabScreenProducerLambda(val classId: Int, val action: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when(classId) {
            0 -> runWaveLabScreenAction(action)
            else -> {
                // The produced file must be a preferences file.
                val file = action() as File
                // Any other extension throws IllegalStateException before a path is returned; an
                // accepted file is returned as an absolute path.
                check(file.extension == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
                file.absoluteFile
            }
        }
    }
}

/** Führt die gebundene Aktion des WaveLab-Bildschirms aus und gibt ihr Ergebnis zurück. */
internal fun runWaveLabScreenAction(action: () -> Any?): Any? = action()
