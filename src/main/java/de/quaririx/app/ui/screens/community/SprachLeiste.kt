/*
 * Shows the bar for the active voice channel, with a speaker icon, the channel name, a button that
 * switches the microphone and a button to leave. The composable holds no state of its own; the
 * muted flag and both actions come from the caller. A tap while muted checks the RECORD_AUDIO
 * permission first. If the permission is missing, the tap goes through the system permission
 * dialog instead of calling onMikro directly.
 */
package de.quaririx.app.ui.screens.community

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/** Leiste für den aktiven Sprachkanal: Mikrofon umschalten oder Kanal verlassen. */
@Composable
fun SprachLeiste(kanal: String, stumm: Boolean, onMikro: () -> Unit, onVerlassen: () -> Unit) {
    val ctx = LocalContext.current
    // Its callback runs after the system permission dialog. On grant it makes the same onMikro
    // call the button would have made; on denial onMikro is not called and only a toast appears,
    // so the user can still listen.
    val mikroLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                onMikro()
            } else {
                Toast.makeText(ctx, "Ohne Mikrofon-Berechtigung kannst du nur zuhören.", Toast.LENGTH_SHORT).show()
            }
        }
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .background(Color(0xFF151C2E), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("🔊", fontSize = 16.sp)
        Text(
            if (kanal.isBlank()) "Sprachkanal" else "#$kanal",
            color = Color(0xFFEAF2FF),
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A tap while muted asks to speak, and only that case needs the permission; a tap while
        // speaking mutes and calls onMikro directly.
        val sprechen = stumm
        AktionsKnopf(
            onClick = {
                // Zum Sprechen wird erst die Mikrofon-Berechtigung angefragt
                val erlaubt =
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED
                if (sprechen && !erlaubt) mikroLauncher.launch(Manifest.permission.RECORD_AUDIO) else onMikro()
            },
            modifier = Modifier.heightIn(min = 40.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(if (stumm) 0xFF1C2540 else 0xFF5E55F0)),
        ) { Text(if (stumm) "🎙️ Sprechen" else "🔇 Stumm", color = Color.White, fontSize = 13.sp) }
        Spacer(Modifier.width(2.dp))
        OutlinedButton(
            onClick = onVerlassen,
            modifier = Modifier.heightIn(min = 40.dp),
        ) { Text("❌ Verlassen") }
    }
}
