package de.quaririx.app.newsletter

import android.content.Context
import androidx.compose.runtime.MutableState

class NewsletterUiKtExternalSyntheticLambda9(
    val konto: String,
    val context: Context,
    val state: MutableState<NewsletterStand>,
    val fehlerText: String,
    val wartetText: String,
    val classId: Int,
) : Function0<Unit> {

    /**
     * 1 answers no and 2 answers yes. 0 runs newsletterHinweisLambda, and any other value also
     * answers yes.
     */
    override fun invoke() {
        when (classId) {
            0 -> newsletterHinweisLambda(konto, context, state, fehlerText, wartetText)
            1 -> NewsletterUiKtNewsletterHinweisHost6.lambdaAnswerNo(konto, context, state, fehlerText, wartetText)
            else -> NewsletterUiKtNewsletterHinweisHost6.lambdaAnswerYes(konto, context, state, fehlerText, wartetText)
        }
    }
}
