package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.shared.FskStufe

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
                val uri = value as Uri?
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

/** Einzel-Auswahl: ein abgebrochener Pick (null) leert beide Auswahlen. */
@Suppress("UNCHECKED_CAST")
internal fun addPickedUri(selectedUri: MutableState<*>, selectedUris: MutableState<*>, uri: Uri?) {
    (selectedUri as MutableState<Uri?>).value = uri
    (selectedUris as MutableState<List<Uri>>).value = uri?.let { listOf(it) } ?: emptyList()
}

/** Mehrfach-Auswahl: höchstens 12 Bilder in Pick-Reihenfolge; ein leerer Pick ändert nichts. */
@Suppress("UNCHECKED_CAST")
internal fun addPickedUris(selectedUris: MutableState<*>, selectedUri: MutableState<*>, uris: List<*>) {
    if (uris.isEmpty()) return
    val liste = uris.filterIsInstance<Uri>().take(12)
    (selectedUris as MutableState<List<Uri>>).value = liste
    (selectedUri as MutableState<Uri?>).value = liste.firstOrNull()
}

/** Führt die Aktion sofort aus, wenn eine Altersfreigabe gesetzt ist, sonst fragt der FSK-Dialog zuerst. */
@Suppress("UNCHECKED_CAST")
internal fun openUploadPicker(uiState: State<*>, pendingFskAction: MutableState<*>, aktion: Function0<*>) {
    if (FskStufe.zuFsk((uiState as State<UploadUiState>).value.ageRating) != null) {
        aktion()
    } else {
        // A non-null pending action is what shows the rating dialog.
        (pendingFskAction as MutableState<Function0<*>?>).value = aktion
    }
}
