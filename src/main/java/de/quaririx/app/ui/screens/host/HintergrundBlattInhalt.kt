/*
 * Composes the background picker sheet: a heading, a grid of choice tiles, a greenscreen switch
 * and a closing note. The tiles for off, blur, each preset in Hintergrund.VORLAGEN and an own
 * picture all get the same wahlState, so the grid shows a single current choice. The switch reads
 * that state too and writes changes through Hintergrund.setzen. The constructor captures the
 * context, state holders and photo launcher, and invoke renders them on each composition.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.streaming.effects.Hintergrund
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest

/**
 * uebernehmeLaeuft and eigenesVorschau are not read here; they are passed as mutable state to the
 * own-picture tile only.
 */
class HintergrundBlattInhalt(
    private val context: Context,
    private val wahlState: State<Hintergrund.Wahl>,
    private val fotoWahl: ManagedActivityResultLauncher<*, *>,
    private val uebernehmeLaeuft: MutableState<Boolean>,
    private val eigenesVorschau: MutableState<ImageBitmap?>,
) {

    /**
     * As an operator, an instance is called like a composable function, for example inhalt(scope).
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // navigationBarsPadding keeps the closing note above the system navigation bar.
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 16.dp, vertical = 4.dp),
        ) {
            Text(
                text = "Hintergrund",
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.padding(4.dp))

            // Each tile is a composable that takes a Modifier, so the grid below decides its
            // width. The list holds two fixed tiles, then one tile per preset, then the
            // own-picture tile.
            val kacheln: List<@Composable (Modifier) -> Unit> = buildList<@Composable (Modifier) -> Unit> {
                add { rand -> HintergrundKachelAus(rand, context, wahlState) }
                add { rand -> HintergrundKachelUnscharf(rand, context, wahlState) }
                for (vorlage in Hintergrund.VORLAGEN) {
                    add { rand -> HintergrundKachelVorlage(rand, vorlage, context, wahlState) }
                }
                // Generic erasure means this cast is not checked at runtime, so the caller must
                // supply a launcher registered for PickVisualMediaRequest with a Uri? result.
                @Suppress("UNCHECKED_CAST")
                val bildWahl = fotoWahl as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
                add { rand -> HintergrundKachelEigenesBild(rand, bildWahl, uebernehmeLaeuft, wahlState, eigenesVorschau) }
            }
            // Kacheln in Reihen zu je vier; freie Plätze der letzten Reihe füllen Spacer.
            kacheln.chunked(4).forEach { reihe ->
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    reihe.forEach { kachel -> kachel(Modifier.weight(1f)) }
                    // Example: with three presets there are six tiles, giving rows of four and
                    // two. The second row adds two weighted spacers, so its tiles stay a quarter
                    // wide.
                    repeat(4 - reihe.size) { Spacer(Modifier.weight(1f)) }
                }
            }

            Row(
                Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        text = "Greenscreen",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = "Nur mit grünem Tuch hinter dir. Sonst erkennt die KI dich automatisch.",
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 11.sp,
                    )
                }
                Switch(
                    checked = wahlState.value.greenscreen,
                    onCheckedChange = remember(context, wahlState) {
                        { schalter: Boolean ->
                            Hintergrund.setzen(
                                context,
                                wahlState.value.copy(greenscreen = schalter),
                            )
                        }
                    },
                )
            }
            Text(
                text = "Deine Zuschauer sehen den neuen Hintergrund sofort. Dein Foto bleibt auf dem Gerät.",
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 11.sp,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }
    }
}
