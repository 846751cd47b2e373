/*
 * Renders the account sheet from a KontenStand snapshot. It shows a title, then the active
 * account, then one row per parked account, and last either an add row or a limit notice. Clicks
 * go to KontenViewModel, but removal only stores the chosen account in frage. The laeuft field
 * marks which row shows progress.
 */
package de.quaririx.app.konten

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/** Der Inhalt des Konto-Blatts: aktives Konto, geparkte Konten und Hinzufügen. */
@Composable
internal fun ColumnScope.KontenBlattContent(
    beschaeftigt: Boolean,
    vm: KontenViewModel,
    stand: State<KontenStand>,
    frage: MutableState<GeparktesKonto?>,
) {
    // The navigation bar inset is added on top of the 16 dp bottom padding.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 16.dp)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            stringResource(R.string.konten_titel),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = BwText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        // The active account appears only when one exists. Its row is always locked, with no
        // avatar, no removal and an empty click handler.
        stand.value.aktiv?.let { aktiv ->
            KontoZeile(
                name = aktiv,
                meta = stringResource(R.string.konten_aktiv),
                avatarUrl = null,
                aktiv = true,
                wechselt = false,
                gesperrt = true,
                onClick = {},
                onEntfernen = null,
            )
        }
        // While beschaeftigt is true every parked row is locked. Only the row whose username
        // equals laeuft shows the switching state.
        stand.value.geparkt.forEach { konto ->
            KontoZeile(
                name = konto.anzeigeName,
                meta = if (konto.displayName != null) "@${konto.username}" else null,
                avatarUrl = konto.avatarUrl,
                aktiv = false,
                wechselt = stand.value.laeuft == konto.username,
                gesperrt = beschaeftigt,
                onClick = { vm.wechseln(konto.username) },
                onEntfernen = { frage.value = konto },
            )
        }
        if (stand.value.kannHinzufuegen) {
            // An empty laeuft means hinzufuegen is running, so the add row then shows progress.
            HinzufuegenZeile(stand.value.laeuft == "", beschaeftigt, vm::hinzufuegen)
        } else {
            // This shows once no further account may be added. The limit text is filled with the
            // literal 3.
            Text(
                stringResource(R.string.konten_grenze, 3),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = BwText2,
                fontSize = 12.sp,
            )
        }
    }
}
