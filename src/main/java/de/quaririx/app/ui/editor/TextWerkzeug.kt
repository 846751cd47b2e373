/*
 * Shows a full-screen overlay for editing a text layer, keeping a working copy in local Compose
 * state that every control replaces through copy(). The header buttons, the vertical size slider,
 * the text field and the font and colour rows all write to that copy. Only the Fertig button hands
 * it out through onFertig, while onAbbrechen receives nothing, so the edits are dropped. Catalogue
 * fonts are loaded in an effect, and a counter bumped after each load makes the remembered font
 * families rebuild. The layer colour and the field mode together decide the text colour and
 * background of the input box.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatAlignLeft
import androidx.compose.material.icons.automirrored.filled.FormatAlignRight
import androidx.compose.material.icons.filled.FormatAlignCenter
import androidx.compose.material.icons.filled.FormatColorFill
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import de.quaririx.app.R
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.TextAusrichtung
import de.quaririx.app.editor.TextFeld
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.editor.render.EditorRessourcen
import de.quaririx.app.ui.kamera.KameraFarben

/**
 * Text-Ebene bearbeiten. Fertig gibt die Ebene zurück.
 * Menü: Links/Mitte/Rechts, Feld voll/halb/keins, Reihen mit Schriften und Farben.
 * Abbrechen schließt ohne Änderungen.
 */
@Composable
fun TextWerkzeug(
  start: Ebene.Text,
  katalog: EditorKatalog,
  onFertig: (Ebene.Text) -> Unit,
  onAbbrechen: () -> Unit,
) {
  val ctx = LocalContext.current
  // Created once per composition and shared by the font-loading effect, the text field's family
  // and every chip preview.
  val ressourcen = remember { EditorRessourcen.von(ctx) }
  // start is only the initial value: remember has no key, so a different start passed on a later
  // recomposition does not reset the edits in progress.
  var ebene by remember { mutableStateOf(start) }
  // Change counter for loaded fonts; it is used as a remember key below, so each increment
  // rebuilds the FontFamily objects that were made before the font was available.
  var fontVersion by remember { mutableIntStateOf(0) }
  // Re-runs whenever katalog.version changes; only entries with a non-null ttf are loaded, and the
  // counter goes up once per loaded font, so three such fonts produce three increments.
  LaunchedEffect(katalog.version) {
    katalog.schriften.forEach { k ->
      if (k.ttf != null) {
        ressourcen.ladeSchrift(k)
        fontVersion++
      }
    }
  }
  val focus = remember { FocusRequester() }
  // requestFocus throws if the requester is not yet attached to a node; runCatching swallows that,
  // in which case the field simply starts without focus.
  LaunchedEffect(Unit) {
    runCatching { focus.requestFocus() }
  }

  // The same layer colour lookup, with the same second argument, is repeated inside boxBg for
  // VOLL.
  val feldFarbe = Color(EbenenZeichner.farbe(ebene.farbe, 0xFFFFFFFF.toInt()))
  // Despite its name, this value becomes the text colour of the field: in VOLL it is kontrast() of
  // the layer colour, in HALB and KEINS it is the layer colour itself.
  val boxBg = when (ebene.feld) {
    TextFeld.VOLL -> Color(EbenenZeichner.kontrast(EbenenZeichner.farbe(ebene.farbe, 0xFFFFFFFF.toInt())))
    TextFeld.HALB -> feldFarbe
    TextFeld.KEINS -> feldFarbe
  }
  // Used as the field's background: in VOLL the layer colour sits behind the contrast-coloured
  // text, HALB uses 60 % black, and KEINS leaves the box transparent.
  val rand = when (ebene.feld) {
    TextFeld.VOLL -> feldFarbe
    TextFeld.HALB -> Color.Black.copy(alpha = 0.6f)
    TextFeld.KEINS -> Color.Transparent
  }

  // Keyed on the chosen font and fontVersion, so the family is rebuilt both when the user picks
  // another font and when a load finishes.
  val schriftFamily = remember(ebene.schrift, fontVersion) {
    val tf = ressourcen.schrift(ebene.schrift)
    FontFamily(tf)
  }

  Box(
    Modifier
      .fillMaxSize()
      .background(Color.Black.copy(alpha = .55f))
      .imePadding(),
  ) {
    // Kopf
    Row(
      Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .padding(12.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      TextButton(onClick = onAbbrechen) { Text(stringResource(R.string.ed_abbrechen)) }
      Spacer(Modifier.weight(1f))
      // Swaps in whatever naechste() returns; the icon below mirrors the current value, with one
      // case per alignment.
      IconButton(onClick = { ebene = ebene.copy(ausrichtung = ebene.ausrichtung.naechste()) }) {
        Icon(
          when (ebene.ausrichtung) {
            TextAusrichtung.LINKS -> Icons.AutoMirrored.Filled.FormatAlignLeft
            TextAusrichtung.RECHTS -> Icons.AutoMirrored.Filled.FormatAlignRight
            TextAusrichtung.MITTE -> Icons.Filled.FormatAlignCenter
          },
          contentDescription = stringResource(R.string.ed_ausrichtung),
          tint = Color.White,
        )
      }
      // Swaps in whatever naechstes() returns; the icon stays white only for KEINS and turns cyan
      // for both field modes.
      IconButton(onClick = { ebene = ebene.copy(feld = ebene.feld.naechstes()) }) {
        Icon(
          Icons.Filled.FormatColorFill,
          contentDescription = stringResource(R.string.ed_feld),
          tint = if (ebene.feld == TextFeld.KEINS) Color.White else KameraFarben.cyan,
        )
      }
      Spacer(Modifier.width(8.dp))
      // The only place the edited layer leaves this composable.
      AktionsKnopf(
        onClick = { onFertig(ebene) },
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = KameraFarben.lila),
      ) { Text(stringResource(R.string.ed_fertig)) }
    }

    // Links: senkrechter Größe-Slider
    Box(
      Modifier
        .align(Alignment.CenterStart)
        .padding(start = 4.dp)
        .height(240.dp)
        .width(44.dp),
      contentAlignment = Alignment.Center,
    ) {
      // requiredWidth lets the 220 dp track exceed the 44 dp box, and the -90 degree rotation
      // stands it upright so the start of the range ends up at the bottom; groesse stays within
      // 0.04 to 0.22.
      Slider(
        value = ebene.groesse,
        onValueChange = { ebene = ebene.copy(groesse = it) },
        valueRange = 0.04f..0.22f,
        modifier = Modifier
          .requiredWidth(220.dp)
          .rotate(-90f),
        colors = SliderDefaults.colors(
          thumbColor = Color.White,
          activeTrackColor = KameraFarben.lilaHell,
        ),
      )
    }

    // Der eigentliche Text: editierbar & sichtbar
    Box(
      Modifier
        .align(Alignment.Center)
        .padding(horizontal = 56.dp),
    ) {
      // Input is cut to 300 characters, including pasted text. The font size is groesse times the
      // screen width in dp, taken as sp: 0.1 on a 400 dp wide screen gives 40 sp, and the range
      // spans 16 to 88 sp at that width.
      BasicTextField(
        value = ebene.text,
        onValueChange = { ebene = ebene.copy(text = it.take(300)) },
        modifier = Modifier
          .focusRequester(focus)
          .clip(RoundedCornerShape(10.dp))
          .background(rand)
          .padding(horizontal = 12.dp, vertical = 6.dp)
          .widthIn(min = 40.dp),
        textStyle = TextStyle(
          color = boxBg,
          fontSize = (ebene.groesse * LocalConfiguration.current.screenWidthDp).sp,
          fontWeight = FontWeight.Bold,
          fontFamily = schriftFamily,
          textAlign = when (ebene.ausrichtung) {
            TextAusrichtung.LINKS -> TextAlign.Start
            TextAusrichtung.RECHTS -> TextAlign.End
            TextAusrichtung.MITTE -> TextAlign.Center
          },
        ),
        cursorBrush = androidx.compose.ui.graphics.SolidColor(KameraFarben.cyan),
      )
    }

    // Unten: Reihen mit Schriften und Farben
    Column(
      Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
        .navigationBarsPadding()
        .padding(bottom = 8.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // Keyed on the font id, so ids must be unique within katalog.schriften or LazyRow will
        // fail on the duplicate key.
        items(katalog.schriften, key = { it.id }) { k ->
          val chipBg = when {
            ebene.schrift == k.id -> KameraFarben.lila.copy(alpha = .5f)
            else -> KameraFarben.lila.copy(alpha = .25f)
          }
          // Vorschau in der eigenen Schrift, neu sobald nachgeladen
          val chipSchrift = remember(k.id, fontVersion) { FontFamily(ressourcen.schrift(k.id)) }
          // The selected font is shown by a darker chip (50 % instead of 25 % alpha); tapping only
          // stores the id, and the field's family follows through the remember above.
          Button(
            onClick = { ebene = ebene.copy(schrift = k.id) },
            colors = ButtonDefaults.buttonColors(containerColor = chipBg),
            shape = RoundedCornerShape(14.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
          ) {
            Text(k.id, fontFamily = chipSchrift, color = Color.White, fontSize = 13.sp)
          }
        }
      }
      Spacer(Modifier.height(10.dp))
      LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // No key is given, so the items are identified by position; each swatch resolves its
        // colour through EbenenZeichner.farbe with -1 as the second argument.
        items(katalog.farben) { farbe ->
          val bg = Color(EbenenZeichner.farbe(farbe, -1))
          Box(
            Modifier
              .width(36.dp)
              .height(36.dp)
              .clip(RoundedCornerShape(18.dp))
              .background(bg)
              .clickable {
                // Only the stored colour reference changes; the field's text colour and background
                // are derived from it again on the next recomposition.
                ebene = ebene.copy(farbe = farbe)
              },
          )
        }
      }
    }
  }
}
