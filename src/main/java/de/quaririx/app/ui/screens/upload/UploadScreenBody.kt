package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** Rückrufe des Upload-Bildschirms, die einen gebundenen Zustand fortschreiben. */
@Suppress("UNCHECKED_CAST")
internal object UploadScreenBody {
    /** Kontakt aus der Eingabe hinzufügen. */
    @JvmStatic
    fun onViewModelAction(viewModel: UploadViewModel) = viewModel.addContact()

    /** Sichtbarkeit wählen. */
    @JvmStatic
    fun onTextAction(viewModel: UploadViewModel, vis: String) = viewModel.setVisibility(vis)

    /** Leerer Text-Rückruf: das Feld wird über seinen TextFieldValue geführt. */
    @JvmStatic
    fun onBodyText(text: String) = Unit

    /** Gewählte Datei übernehmen. */
    @JvmStatic
    fun onUriPicked(state: MutableState<*>, uri: Uri) {
        (state as MutableState<Uri?>).value = uri
    }

    /** Titel übernehmen. */
    @JvmStatic
    fun onTextChanged(state: MutableState<*>, text: String) {
        (state as MutableState<String>).value = text
    }

    /** Beschreibung mit Cursor und Auswahl übernehmen. */
    @JvmStatic
    fun onFieldValueChanged(state: MutableState<*>, wert: TextFieldValue) {
        (state as MutableState<TextFieldValue>).value = wert
    }

    /** Fokus des Beschreibungsfelds merken. */
    @JvmStatic
    fun onCheckedChanged(state: MutableState<*>, checked: Boolean) {
        (state as MutableState<Boolean>).value = checked
    }

    /** Wert aus den Erwähnungs-Vorschlägen übernehmen. */
    @JvmStatic
    fun onSecondFieldValueChanged(state: MutableState<*>, wert: TextFieldValue) = onFieldValueChanged(state, wert)
}
