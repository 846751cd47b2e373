/*
 * Renders a bottom sheet for sending an amount of one currency to another user, and keeps the
 * recipient text, selected currency key and chosen amount as local remembered state. The wallet
 * balances, search results and loading flags come from WalletViewModel's uiState. Typing in the
 * recipient field calls searchUsers on each change, and the suggestion list and progress bar react
 * to the resulting state. The available balance for the selected currency is recomputed on every
 * recomposition and drives both the red warning text and whether the send button is enabled. A tap
 * on send hands the trimmed name, currency key and amount to viewModel.transfer; this composable
 * never calls onDismiss itself.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwCredits
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwFunken
import de.quaririx.app.ui.theme.BwRunen
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * BottomSheet: Transfer (Uebertrag)
 * Benutzer-Username eintippen + Waehrungs-Chip + Menge → Senden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransferSheet(
    viewModel: WalletViewModel,
    onDismiss: () -> Unit
) {
    // Collecting the StateFlow here means every wallet, search or loading change recomposes the
    // whole sheet, so every value derived below stays current.
    val uiState by viewModel.uiState.collectAsState()
    var recipientName by remember { mutableStateOf("") }
    // Holds a currency key, not a label; it is only ever set from the keys in currencies, which
    // keeps the first lookup below from throwing.
    var selectedCurrency by remember { mutableStateOf("FUNKEN") }
    // Starts at 50 so one of the preset chips is selected when the sheet opens; the value survives
    // currency switches, so the balance check is re-run against the new currency.
    var amount by remember { mutableLongStateOf(50L) }

    // Each option pairs a display label with the key sent to transfer and the accent colour used
    // across the sheet.
    val currencies = listOf(
        CurrencyOption("Funken", "FUNKEN", BwFunken),
        CurrencyOption("Runen", "RUNEN", BwRunen),
        CurrencyOption("Credits", "CREDITS", BwCredits)
    )
    // The only amounts the user can pick; all are positive, so a missing wallet (balance 0) can
    // never satisfy the balance check.
    val amounts = listOf(10L, 50L, 100L, 200L, 500L)
    // first throws when nothing matches, which cannot happen as long as selectedCurrency only
    // takes keys from this list.
    val activeColor = currencies.first { it.key == selectedCurrency }.color
    val wallet = uiState.wallet
    // Falls back to 0 when the wallet or its balances are not loaded yet. For example, with RUNEN
    // selected and a Runen balance of 120, choosing 200 makes maxAvailable < amount.
    val maxAvailable = when (selectedCurrency) {
        "FUNKEN" -> wallet?.balances?.funken ?: 0L
        "RUNEN" -> wallet?.balances?.runen ?: 0L
        "CREDITS" -> wallet?.balances?.credits ?: 0L
        else -> 0L
    }

    // Dismissal by drag or outside tap is routed straight to the caller through onDismiss.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        containerColor = BwBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ── Header ──
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.SwapHoriz,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = BwRunen
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text("Transfer", color = BwText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Uebertrage Waehrung an einen anderen Nutzer",
                color = BwText2, fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // ── Empfaenger (mit Autocomplete) ──
            OutlinedTextField(
                value = recipientName,
                onValueChange = { name -> recipientName = name; viewModel.searchUsers(name) },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(
                        "Empfaenger", 
                        color = BwText2, 
                        fontSize = 13.sp
                    ) 
                },
                placeholder = { Text("Benutzername", color = BwText2) },
                leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = BwText,
                    unfocusedTextColor = BwText,
                    focusedContainerColor = BwSurface,
                    focusedBorderColor = activeColor,
                    unfocusedBorderColor = BwText2,
                    focusedLabelColor = activeColor,
                    unfocusedLabelColor = BwText2,
                    cursorColor = activeColor,
                    focusedLeadingIconColor = activeColor
                ),
                shape = RoundedCornerShape(14.dp)
            )

            // Autocomplete-Ergebnisse
            if (uiState.searchResults.isNotEmpty() && recipientName.length >= 2) {
                Spacer(modifier = Modifier.height(4.dp))
                Card(
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = BwCard)
                ) {
                    // Capping the height at 160dp keeps a long result list from pushing the
                    // currency and amount controls off the sheet.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().heightIn(max = 160.dp)
                    ) {
                        // Keying rows by profile id lets Compose keep each row's identity stable
                        // when the result list changes between searches.
                        items(uiState.searchResults, key = { it.id }) { profile ->
                            UserSuggestionRow(profile) {
                                // Picking a suggestion replaces whatever was typed with the exact
                                // username, so the value later passed to transfer matches the
                                // profile.
                                recipientName = profile.username
                                viewModel.searchUsers("") // Suche schliessen
                            }
                        }
                    }
                }
            }

            // Shown independently of the result card, so the bar can appear while older results
            // are still listed.
            if (uiState.isSearching) {
                Spacer(modifier = Modifier.height(4.dp))
                LinearProgressIndicator(
                    Modifier.fillMaxWidth(),
                    color = activeColor, trackColor = BwSurface
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // ── Waehrungs-Auswahl (FilterChips) ──
            Text(
                "Waehrung", color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only the chip whose key equals selectedCurrency is marked selected. Each chip is
                // tinted with its own currency colour, unlike the amount chips, which follow
                // activeColor.
                items(currencies) { currency ->
                    val selected = currency.key == selectedCurrency
                    FilterChip(
                        selected = selected,
                        onClick = { selectedCurrency = currency.key },
                        label = {
                            Text(
                                currency.label,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                            )
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = BwCard,
                            labelColor = BwText,
                            selectedContainerColor = currency.color,
                            selectedLabelColor = Color.White
                        ),
                        border = FilterChipDefaults.filterChipBorder(
                            enabled = true,
                            selected = selected,
                            borderColor = BwSurface,
                            selectedBorderColor = currency.color
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── Betrag (Chips) ──
            Text(
                "Menge", color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Compares by value against the remembered amount, so exactly one preset is
                // highlighted at a time.
                items(amounts) { amt ->
                    val selected = amt == amount
                    FilterChip(
                        selected = selected,
                        onClick = { amount = amt },
                        label = { Text("$amt", fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal) },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = BwCard,
                            labelColor = BwText,
                            selectedContainerColor = activeColor,
                            selectedLabelColor = Color.White
                        ),
                        border = FilterChipDefaults.filterChipBorder(
                            enabled = true,
                            selected = selected,
                            borderColor = BwSurface,
                            selectedBorderColor = activeColor
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                }
            }

            // ── Verfügbar-Anzeige ──
            Spacer(modifier = Modifier.height(8.dp))
            // Shows the raw key, e.g. "Verfuegbar: 120 RUNEN". It turns BwDanger when the balance
            // is below the chosen amount; an exact match such as 50 of 50 stays neutral.
            Text(
                "Verfuegbar: $maxAvailable $selectedCurrency",
                color = if (maxAvailable >= amount) BwText2 else BwDanger,
                fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(24.dp))

            // ── Senden-Button ──
            val canSend = recipientName.trim().length >= 2 &&
                maxAvailable >= amount && !uiState.isLoading
            // The values are read when the click fires, so a transfer sends the trimmed name,
            // currency key and amount shown at that moment.
            AktionsKnopf(
                onClick = {
                    viewModel.transfer(recipientName.trim(), selectedCurrency, amount)
                },
                enabled = canSend,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = activeColor, disabledContainerColor = BwSurface
                )
            ) {
                // While loading, the label is replaced by a spinner; the button is disabled at the
                // same time because canSend checks isLoading too.
                if (uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp), strokeWidth = 2.dp, color = Color.White
                    )
                } else {
                    Icon(Icons.AutoMirrored.Filled.Send, null,
                        modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    // Uses the currency key rather than the label, e.g. "50 FUNKEN senden".
                    Text(
                        "$amount $selectedCurrency senden",
                        color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
