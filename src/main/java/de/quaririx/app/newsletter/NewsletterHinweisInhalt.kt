/*
 * Renders the newsletter prompt as an object that is called like a composable: a bold title, the
 * consent text and a row of two equal-width buttons. Both buttons go through the companion
 * functions. These pass the account, the context, the shared standDelegate holder and the two
 * message texts to newsletterHinweisHostAntworten. The two calls differ only in the final Boolean
 * answer. All inputs are vals received at construction, so any state change goes through
 * standDelegate.
 */
package de.quaririx.app.newsletter

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

// Content of the newsletter prompt sheet: title, consent text and the two answer buttons
internal class NewsletterHinweisInhalt(
    val ctx: Context,
    val fehlerText: String,
    val wartetText: String,
    val konto: String,
    val standDelegate: MutableState<NewsletterStand>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The 20 dp horizontal padding and the extra 32 dp at the bottom keep the text and buttons
        // off the sheet's edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
        ) {
            // The title and consent text come from string resources, so their wording follows the
            // device locale.
            Text(
                text = stringResource(R.string.newsletter_prompt_title),
                color = bwText,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.newsletter_consent),
                color = bwText2,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(20.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The handler is rebuilt when ctx, fehlerText, wartetText, konto or standDelegate
                // change.
                val nein = remember(ctx, fehlerText, wartetText, konto, standDelegate) {
                    // The no button's handler calls lambdaAnswerNo.
                    { lambdaAnswerNo(konto, ctx, standDelegate, fehlerText, wartetText) }
                }
                // Each button has weight 1f, so the two buttons split the width left after the 12
                // dp gap equally.
                OutlinedButton(
                    onClick = nein,
                    modifier = Modifier.weight(1f),
                    content = { NewsletterNeinText() },
                )
                // This handler has the same keys as nein, so both handlers are replaced together
                // whenever any input changes.
                val ja = remember(ctx, fehlerText, wartetText, konto, standDelegate) {
                    { lambdaAnswerYes(konto, ctx, standDelegate, fehlerText, wartetText) }
                }
                AktionsKnopf(
                    onClick = ja,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                    content = { NewsletterJaText() },
                )
            }
        }
    }

    /**
     * The two answer functions are identical except for the last argument passed on: false for no
     * and true for yes.
     */
    companion object {
        fun lambdaAnswerNo(
            konto: String,
            context: Context,
            standDelegate: MutableState<NewsletterStand>,
            fehlerText: String,
            wartetText: String,
        ): Unit {
            // The explicit Unit return gives the function the () -> Unit shape of a click handler,
            // whatever the called function returns.
            newsletterHinweisHostAntworten(konto, context, standDelegate, fehlerText, wartetText, false)
            return Unit
        }

        fun lambdaAnswerYes(
            konto: String,
            context: Context,
            standDelegate: MutableState<NewsletterStand>,
            fehlerText: String,
            wartetText: String,
        ): Unit {
            newsletterHinweisHostAntworten(konto, context, standDelegate, fehlerText, wartetText, true)
            return Unit
        }
    }
}
