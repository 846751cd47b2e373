/*
 * Renders a payout form that writes the user's input into three caller-owned MutableState holders
 * and shows warnings from the already-parsed amount the caller passes in. Reading each state's
 * value during composition makes the form recompose when that state changes. The selected method
 * key decides which button is highlighted and which label the contact field shows. Nothing is
 * submitted from here; the caller decides what to do with the collected values.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Both withdrawable and parsed are plain Longs, so the warnings only change when the caller
 * recomposes with new values derived from amount.
 */
@Composable
internal fun WalletScreenContent(
    withdrawable: Long,
    parsed: Long,
    amount: MutableState<String>,
    method: MutableState<String>,
    contact: MutableState<String>,
) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The second argument divides withdrawable by 100 and multiplies by 0.8, so 25000
                // gives 250.0 * 0.8 = "200.00". format uses the default locale, so the decimal
                // separator may be a comma.
                Text(
                    stringResource(R.string.wallet_withdrawable, withdrawable, "%.2f".format(withdrawable / 100.0 * 0.8)),
                    color = bwText2, fontSize = 12.sp,
                )
                Text(stringResource(R.string.wallet_payout_min_info), color = bwText2, fontSize = 11.sp)
                // Only digit characters are kept, so typing or pasting "12a3" stores "123", and
                // clearing the field stores an empty string.
                OutlinedTextField(
                    value = amount.value,
                    onValueChange = { amount.value = it.filter(Char::isDigit) },
                    label = { Text(stringResource(R.string.wallet_payout_amount), color = bwText2) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = bwText,
                        unfocusedTextColor = bwText,
                        focusedContainerColor = bwCard,
                        unfocusedContainerColor = bwCard,
                        focusedBorderColor = bwAccent,
                        unfocusedBorderColor = bwSurface,
                    ),
                )
                // Payment method
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The first element of each pair is stored in method and the second is shown.
                    // If method holds any other value, neither box is highlighted.
                    listOf("paypal" to "PayPal", "stripe" to "Stripe").forEach { (key, label) ->
                        val selected = method.value == key
                        // weight(1f) splits the row evenly between the options. Clipping before
                        // background rounds the fill, and padding after clickable keeps the padded
                        // area tappable.
                        Box(
                            modifier = Modifier.weight(1f)
                                .clip(RoundedCornerShape(10.dp))
                                .background(if (selected) bwAccent else bwSurface)
                                .clickable { method.value = key }
                                .padding(vertical = 10.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(label, color = if (selected) Color.White else bwText2, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
                // Any method value other than "paypal" shows the Stripe label. The contact text is
                // stored exactly as typed, without filtering.
                OutlinedTextField(
                    value = contact.value,
                    onValueChange = { contact.value = it },
                    label = {
                        Text(
                            stringResource(
                                if (method.value == "paypal") R.string.wallet_paypal_email else R.string.wallet_stripe_contact,
                            ),
                            color = bwText2,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = bwText,
                        unfocusedTextColor = bwText,
                        focusedContainerColor = bwCard,
                        unfocusedContainerColor = bwCard,
                        focusedBorderColor = bwAccent,
                        unfocusedBorderColor = bwSurface,
                    ),
                )

                // The checks are exclusive, and the minimum check wins. For example, 15000 shows
                // only the minimum warning even if it exceeds withdrawable. A value of 0 (not in
                // the range) shows no message, and exactly 20000 passes the first check.
                if (parsed in 1 until 20000) {
                    Text(stringResource(R.string.wallet_min_20k), color = bwDanger, fontSize = 11.sp)
                } else if (parsed > withdrawable) {
                    // Reached only when parsed is 0, or 20000 or more, so 30000 against a
                    // withdrawable of 25000 shows this warning.
                    Text(stringResource(R.string.wallet_more_than_withdrawable), color = bwDanger, fontSize = 11.sp)
                }
            }
}
