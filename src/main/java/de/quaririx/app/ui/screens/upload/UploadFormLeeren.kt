package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

/**
 * "Neu hochladen" auf der Fertig-Karte setzt den Upload zurück (resetState): war er fertig und ist es nicht
 * mehr, leert sich auch das Formular des Schirms (Medien, Titel, Text).
 */
@Composable
internal fun UploadFormLeeren(
    isDone: Boolean,
    title: MutableState<String>,
    description: MutableState<TextFieldValue>,
    selectedUri: MutableState<Uri?>,
    selectedUris: MutableState<List<Uri>>,
) {
    val warFertig = remember { mutableStateOf(false) }
    LaunchedEffect(isDone) {
        if (warFertig.value && !isDone) {
            title.value = ""
            description.value = TextFieldValue("")
            selectedUri.value = null
            selectedUris.value = emptyList()
        }
        warFertig.value = isDone
    }
}
