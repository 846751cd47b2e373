/*
 * Renders a share sheet with quick actions for WhatsApp, copying the link and the system chooser,
 * plus a contact list from which up to 25 recipients can be picked and sent the target as direct
 * messages. Contacts, search hits and the loading flag come from the view model's state flows.
 * Typing in the field feeds the model's search, and the picked recipients live in a local map
 * keyed by username. The send button walks that map through the model's sendeDm and reports each
 * success through the target's anSignalSenden callback. The host composes the sheet only while
 * TeilenBus holds a target and closes it through TeilenBus.schliessen.
 */
package de.quaririx.app.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import kotlinx.coroutines.launch

/**
 * Inhalt des Teilen-Sheets: Schnellzeile (WhatsApp, Kopieren, Mehr), Suche, Liste, Senden an alle.
 */
@Composable
fun TeilenInhalt(ziel: TeilenZiel, eingebettet: Boolean = false, onFertig: () -> Unit, gueltig: () -> Boolean = { true }) {
  val model: TeilenViewModel = hiltViewModel()
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  val kontakte by model.kontakte.collectAsState()
  val treffer by model.treffer.collectAsState()
  val laedt by model.laedt.collectAsState()
  var suchtext by remember { mutableStateOf("") }
  // Holds the picked recipients rather than sent ones, keyed by username so a user listed in two
  // groups counts once. Keying remember on ziel clears the picks whenever a different target
  // arrives.
  var gesendet by remember(ziel) { mutableStateOf<Map<String, CpUser>>(emptyMap()) }
  // True while the send loop runs; it disables the send button and swaps its label for a spinner.
  var laeuft by remember { mutableStateOf(false) }
  // One transient message slot shared by the copy confirmation, the recipient limit, the send
  // receipt and the error text.
  var hinweis by remember { mutableStateOf<String?>(null) }
  val maxText = stringResource(R.string.teilen_max, MAX_EMPFAENGER)
  val kopiertText = stringResource(R.string.teilen_kopiert)

  // Keyed on ziel, so contacts are loaded again for each new target, not on every recomposition.
  LaunchedEffect(ziel) { model.laden() }
  // Hinweis nach 2,4s wieder ausblenden.
  LaunchedEffect(hinweis) {
    // The effect restarts only when the value changes, so setting the same text again while it is
    // still shown does not extend the 2.4 s. Setting it to null restarts the effect, which then
    // does nothing.
    if (hinweis != null) {
      kotlinx.coroutines.delay(2400)
      hinweis = null
    }
  }

  // The 640 dp cap bounds the sheet's height, and the weighted list box below absorbs whatever
  // height is left.
  Column(
    modifier = Modifier.fillMaxWidth().heightIn(max = 640.dp).padding(bottom = 8.dp),
    verticalArrangement = Arrangement.Top,
  ) {
    Text(
      stringResource(R.string.teilen_titel),
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
      color = Color.White,
      fontSize = 17.sp,
      fontWeight = FontWeight.Bold,
    )

    // Schnellzeile (ohne Einbettung) — WhatsApp · Kopieren · Mehr…
    if (!eingebettet) {
      Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.Top,
      ) {
        Weg(stringResource(R.string.teilen_whatsapp), Color(0xFF25D366), Icons.Outlined.Share) {
          // onFertig runs only when an activity was actually started; on failure the sheet stays
          // open and nothing is signalled.
          if (teilenWhatsApp(context, ziel)) { ziel.anSignalSenden?.invoke("whatsapp"); onFertig() }
        }
        Weg(stringResource(R.string.teilen_kopieren), Color(0xFF1B2745), Icons.Outlined.Link) {
          // A failed cast yields null and skips the copy, but the signal and the copied hint below
          // still fire.
          val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
          // Copies externeUrl, not the composed nachricht() used by the send intents. Copying
          // never calls onFertig, so the sheet stays open.
          cm?.setPrimaryClip(ClipData.newPlainText("Sternfunk", ziel.externeUrl))
          ziel.anSignalSenden?.invoke("copy_link")
          hinweis = kopiertText
        }
        Weg(stringResource(R.string.teilen_mehr), Color(0xFF1B2745), Icons.Outlined.Share) {
          if (teilenSystem(context, ziel)) { ziel.anSignalSenden?.invoke("external"); onFertig() }
        }
      }
    }

    // Hinweis nur ohne Einbettung, sonst nur Abstand.
    if (!eingebettet) {
      Text(
        stringResource(R.string.teilen_wa_hinweis),
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        color = Color(0xFF8EA2C6),
        fontSize = 12.sp,
      )
    } else {
      Spacer(Modifier.height(10.dp))
    }

    // Suche.
    OutlinedTextField(
      value = suchtext,
      onValueChange = { suchtext = it; model.suchen(it) },
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
      placeholder = ComposableSingletonsTeilenSheet.lambda1,
      singleLine = true,
      colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White, unfocusedTextColor = Color.White,
        focusedContainerColor = Color(0xFF111B33), unfocusedContainerColor = Color(0xFF111B33),
        cursorColor = Color(0xFF5E55F0),
        focusedBorderColor = Color(0xFF5E55F0), unfocusedBorderColor = Color(0xFF24345C),
        focusedPlaceholderColor = Color(0xFF8EA2C6), unfocusedPlaceholderColor = Color(0xFF8EA2C6),
      ),
    )

    // Liste: Treffer (≥2 Zeichen) oder Gruppen.
    val sucheAktiv = suchtext.trim().length >= 2
    // The search list is used only from 2 trimmed characters, although every keystroke reaches
    // model.suchen. For example, "a " trims to one character, so the grouped contacts stay
    // visible. treffer can be null and then counts as empty.
    val zeilen = if (sucheAktiv) treffer.orEmpty() else kontakte
    // fill = false lets the list shrink to its content inside the 640 dp cap, while min keeps 120
    // dp for the spinner or the empty text.
    Box(Modifier.fillMaxWidth().weight(1f, fill = false).heightIn(min = 120.dp), contentAlignment = Alignment.TopStart) {
      when {
        // The spinner appears only on a first load with no contacts yet. While a search is active,
        // an empty result shows the no-match text instead.
        laedt && kontakte.isEmpty() && !sucheAktiv ->
          CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).padding(24.dp), color = Color(0xFF5E55F0))
        zeilen.isEmpty() -> Text(
          stringResource(if (sucheAktiv) R.string.teilen_niemand else R.string.teilen_leer),
          modifier = Modifier.align(Alignment.Center).padding(24.dp),
          color = Color(0xFF8EA2C6),
          fontSize = 14.sp,
        )
        else -> LazyColumn(Modifier.fillMaxWidth()) {
          // Runs while the lazy list content is built, not per item. A header is emitted whenever
          // a row's group differs from the previous row's, so groups arrive as contiguous runs.
          // The initial empty string forces a header before the first row.
          var lastGruppe = ""
          zeilen.forEach { t ->
            if (!sucheAktiv && t.gruppe != lastGruppe) {
              lastGruppe = t.gruppe
              item(key = "g_${t.gruppe}") {
                // Any group other than chats or fans is labelled with teilen_folgst.
                val titel = when (t.gruppe) {
                  "chats" -> R.string.teilen_chats
                  "fans" -> R.string.teilen_fans
                  else -> R.string.teilen_folgst
                }
                Text(
                  stringResource(titel),
                  modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
                  color = Color(0xFF8EA2C6),
                  fontSize = 12.sp,
                  fontWeight = FontWeight.Bold,
                )
              }
            }
            // The key includes the group, so the same user in two groups gets two distinct rows,
            // and both rows toggle the same map entry.
            item(key = "u_${t.gruppe}_${t.user.username}") {
              val user = t.user
              val rollt = user.username in gesendet
              Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
              ) {
                AvatarImage(
                  avatarUrl = user.avatarUrl,
                  size = 44.dp,
                  fallbackChar = user.name.firstOrNull()?.uppercaseChar() ?: 'W',
                  ringColorHex = user.avatarColor,
                )
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                  Text(user.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                  Text("@${user.username}", color = Color(0xFF8EA2C6), fontSize = 12.sp)
                }
                // Auswahl-Button: nimmt den Kontakt in die Empfänger auf oder wieder heraus.
                Row(
                  Modifier
                    .background(
                      (if (rollt) Color(0xFF22C55E) else Color(0xFF5E55F0)).copy(alpha = 0.18f),
                      androidx.compose.foundation.shape.RoundedCornerShape(20.dp),
                    )
                    .clickable {
                      // Deselecting is always allowed. Adding is refused at the cap: with 25
                      // picked, a 26th tap shows maxText and leaves the map unchanged.
                      if (rollt) {
                        gesendet = gesendet - user.username
                      } else if (gesendet.size >= MAX_EMPFAENGER) {
                        hinweis = maxText
                      } else {
                        gesendet = gesendet + (user.username to user)
                      }
                    }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                  verticalAlignment = Alignment.CenterVertically,
                ) {
                  Text(
                    if (rollt) "✓" else "➜",
                    color = if (rollt) Color(0xFF22C55E) else Color(0xFF5E55F0),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                  )
                  Spacer(Modifier.width(6.dp))
                  Text(
                    stringResource(if (rollt) R.string.teilen_gesendet else R.string.teilen_senden),
                    color = if (rollt) Color(0xFF22C55E) else Color(0xFF5E55F0),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                  )
                }
              }
            }
          }
        }
      }
    }

    // Quittung/Hinweis.
    val h = hinweis
    if (h != null) {
      Text(h, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), color = Color.White, fontSize = 13.sp)
    }

    // Senden an alle.
    val n = gesendet.size
    // For n of 0 or 1 the plain send label appears; for example, n = 3 formats teilen_an_n with 3.
    val sendenText = if (n > 1) stringResource(R.string.teilen_an_n, n) else stringResource(R.string.teilen_senden)
    val gesendetText = stringResource(R.string.teilen_gesendet)
    val fehlerText = stringResource(R.string.teilen_fehler)
    // Alpha drops to 0.45 when nothing is picked or a send runs, matching the enabled condition on
    // clickable.
    Box(
      Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 10.dp)
        .height(50.dp)
        .clip(RoundedCornerShape(14.dp))
        .background(Color(0xFF5E55F0).copy(alpha = if (n == 0 || laeuft) 0.45f else 1f))
        .clickable(enabled = n > 0 && !laeuft, role = Role.Button) {
          // Checked before laeuft is set, so an invalid state leaves the button usable.
          if (!gueltig()) return@clickable
          laeuft = true
          // Snapshots the picks, so rows toggled during sending change neither the loop nor the
          // keys removed afterwards.
          val empfaenger = gesendet
          scope.launch {
            var ok = true
            // Recipients are sent one after another. If gueltig turns false, each remaining entry
            // is skipped without marking a failure.
            empfaenger.forEach { (_, user) ->
              if (!gueltig()) return@forEach
              // gueltig is handed on so the model can check validity during the send itself.
              val gesendetOk = model.sendeDm(user, ziel, gueltig)
              if (gesendetOk) {
                ziel.anSignalSenden?.invoke("dm")
              } else {
                ok = false
              }
            }
            // Cleared before the validity check, so the button recovers even when the result is
            // then ignored.
            laeuft = false
            // When the state has become invalid, neither a message is set nor the sheet closed.
            if (gueltig()) {
              if (ok) {
                val senden = AppTexte.s(R.string.teilen_senden)
                // Uses AppTexte because this runs in a coroutine outside composition. One
                // recipient gives "<send label> ✓"; three give "<sent label> 3".
                hinweis = if (empfaenger.size == 1) "$senden ✓" else "$gesendetText ${empfaenger.size}"
                // Removes only the snapshot's keys; picks added during sending survive.
                gesendet = gesendet - empfaenger.keys
                model.suchen("")
                onFertig()
              } else {
                // On any failed send the whole selection is kept and the sheet stays open.
                hinweis = fehlerText
              }
            }
          }
        },
      contentAlignment = Alignment.Center,
    ) {
      if (laeuft) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
      } else {
        Text(sendenText, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
      }
    }
  }
}

/**
 * Upper bound on picked recipients, enforced by the row toggle and shown in the limit message.
 */
private const val MAX_EMPFAENGER = 25

/**
 * Host des globalen Teilen-Sheets: rendert aus [TeilenBus.ziel] ein LichtvorhangBlatt.
 */
@Composable
fun TeilenSheetHost() {
  val ziel by TeilenBus.ziel.collectAsState()
  // Returns before the sheet is composed while no target is set, so the sheet state is created
  // again each time it opens.
  val aktuellesZiel = ziel ?: return
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
  // Dismissing and finishing both clear the bus, which in turn removes the sheet on the next
  // collection.
  LichtvorhangBlatt(
    onDismissRequest = { TeilenBus.schliessen() },
    sheetState = sheetState,
    containerColor = Color(0xFF0D1426),
  ) { TeilenInhalt(ziel = aktuellesZiel, onFertig = { TeilenBus.schliessen() }) }
}

// MARK: - Helpers

@Composable
private fun Weg(label: String, color: Color, icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit) {
  // Draws one quick action: a 52 dp coloured circle with a white icon above a small label, the
  // whole column acting as the button.
  Column(
    Modifier.clickable(role = Role.Button, onClick = onClick),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      modifier = Modifier.size(52.dp).clip(CircleShape).background(color),
      contentAlignment = Alignment.Center,
    ) {
      Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.White)
    }
    Spacer(Modifier.height(6.dp))
    Text(label, color = Color.White, fontSize = 11.sp)
  }
}

/**
 * Öffnet den System-Teilen-Dialog mit der Nachricht des Ziels.
 */
fun teilenSystem(context: Context, ziel: TeilenZiel): Boolean {
  // A plain-text SEND intent carrying the composed message, wrapped in a chooser below.
  val intent = Intent(Intent.ACTION_SEND).apply {
    type = "text/plain"
    putExtra(Intent.EXTRA_TEXT, ziel.nachricht())
  }
  return runCatching {
    // NEW_TASK lets a non-activity context start the chooser. Any exception from startActivity is
    // caught and turned into false.
    context.startActivity(Intent.createChooser(intent, AppTexte.s(R.string.teilen_titel)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }.isSuccess
}

/**
 * Versucht zuerst WhatsApp, dann WhatsApp Business; gelingt keins, öffnet den System-Teilen-Dialog.
 */
fun teilenWhatsApp(context: Context, ziel: TeilenZiel): Boolean {
  // Tries the packages in order. setPackage pins the intent to that app, so startActivity throws
  // when it is missing and the loop moves on.
  for (pkg in listOf("com.whatsapp", "com.whatsapp.w4b")) {
    val i = Intent(Intent.ACTION_SEND).apply {
      type = "text/plain"
      setPackage(pkg)
      putExtra(Intent.EXTRA_TEXT, ziel.nachricht())
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (runCatching { context.startActivity(i) }.isSuccess) return true
  }
  // Falls back to the chooser, so true can also mean the chooser opened rather than WhatsApp.
  return teilenSystem(context, ziel)
}
