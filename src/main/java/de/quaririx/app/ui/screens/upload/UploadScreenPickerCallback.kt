package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Picker-Ergebnisse (einzeln/mehrfach) und Picker-Öffnen; classId wählt den Fall.
class UploadScreenPickerCallback : (Any?) -> Any? {
    val classId: Int
    val target: MutableState<*>
    val source: State<*>

    constructor(state: MutableState<*>, state1: MutableState<*>, classId: Int) {
        this.classId = classId
        target = state
        source = state1
    }

    /**
     * This constructor fixes classId 2 and takes a read-only State as source, so it only suits the
     * open-picker case.
     */
    constructor(state: State<*>, state1: MutableState<*>) {
        classId = 2
        source = state
        target = state1
    }

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            // Ids 0 and 1 cast source back to MutableState, so they need the first constructor.
            0 -> {
                val uri = value as Uri
                addPickedUri(target, source as MutableState<*>, uri)
            }
            1 -> {
                val list = value as List<*>
                addPickedUris(target, source as MutableState<*>, list)
            }
            else -> {
                val function = value as Function0<*>
                openUploadPicker(source, target, function)
            }
        }
    }
}
