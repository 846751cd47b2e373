package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.kamera.KameraFarben

/**
 * Name-Eingabefeld im Kontakt-Auswahlblatt (OutlinedTextField mit Zeichen-Limit 60).
 *
 * - Der Wert kommt aus dem geteilten Name-State.
 * - `onValueChange` kappt die Eingabe auf 60 Zeichen und schreibt sie in
 *   denselben State zurueck.
 * - Der Rumpf ist eine `ColumnScope`-Extension, weil er im umgebenden
 *   Spalten-Inhalt laeuft.
 */
internal class NameTextFeld(
    private val name: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Inhalt() {
        // Writing back only the first 60 characters means the field never holds more than 60. A
        // 75-character paste keeps its first 60, and the rest is dropped silently.
        OutlinedTextField(
            value = name.value,
            onValueChange = {
                name.value = it.take(60)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = KameraFarben.lilaHell,
            ),
        )
        // Keeps 8 dp between this field and whatever the surrounding column places next.
        Spacer(Modifier.height(8.dp))
    }
}
