/*
 * Wraps one of two newsletter callbacks as a single-argument function object and picks the target
 * by classId. The second constructor sets classId 0, and its instance passes a NewsletterErgebnis
 * argument to newsletterSaveLambda. The first constructor sets classId 1, and its instance passes
 * a Boolean to newsletterToggleLambda.
 */
package de.quaririx.app.newsletter

import android.content.Context
import androidx.compose.runtime.MutableState

class NewsletterUiKtExternalSyntheticLambda2 private constructor(
    val classId: Int,
    val context: Context,
    val text: String,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
) : Function1<Any?, Any?> {

    /**
     * Stores state as firstArg, state2 as secondArg and state1 as thirdArg. invoke reads them back
     * as first, third and second, which restores the order state, state1, state2.
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        text: String,
    ) : this(1, context, text, state, state2, state1)

    constructor(
        context: Context,
        text: String,
        secondText: String,
        flag: Boolean?,
        thirdText: String,
    ) : this(0, context, text, secondText, flag, thirdText)

    override fun invoke(argument: Any?): Any? = when (classId) {
        0 -> newsletterSaveLambda(
            context,
            text,
            firstArg as String,
            secondArg as Boolean?,
            thirdArg as String,
            argument as NewsletterErgebnis,
        )
        else -> newsletterToggleLambda(
            context,
            firstArg as MutableState<*>,
            thirdArg as MutableState<*>,
            secondArg as MutableState<*>,
            text,
            argument as Boolean,
        )
    }
}
