/*
 * Holds three bound values and routes one argument by classId: 0 treats it as a FocusState for an
 * expanding field's focus handler, and any other id treats it as the chosen age-rating string for
 * the rating dialog. The three bound values are cast to types that depend on classId, so the order
 * in which they are passed to the constructor must match the case that will read them.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Feld-Callbacks mit drei gebundenen Werten; classId wählt den Fall.
class UploadScreenFieldCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                val state = value as FocusState
                onExpandingFieldFocusChanged(
                    first as Function1<*, *>,
                    second as CoroutineScope,
                    third as BringIntoViewRequester,
                    state,
                )
            }
            else -> {
                val text = value as String
                onUploadTextEntered(
                    first as UploadViewModel,
                    second as Function0<*>,
                    third as MutableState<*>,
                    text,
                )
            }
        }
    }
}

/** Fokuswechsel eines Upload-Felds: meldet ihn und holt das Feld bei Fokus in den sichtbaren Bereich. */
@Suppress("UNCHECKED_CAST")
internal fun onExpandingFieldFocusChanged(
    onFocusChange: Function1<*, *>,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
    focusState: FocusState,
) {
    (onFocusChange as (Boolean) -> Unit)(focusState.isFocused)
    // Focus is reported for gains and losses alike, but scrolling is only requested on a gain;
    // launch is needed because bringIntoView suspends.
    if (focusState.isFocused) {
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}

/** FSK-Dialog: Freigabe setzen, offene Aktion löschen und dann ausführen. */
@Suppress("UNCHECKED_CAST")
internal fun onUploadTextEntered(
    viewModel: UploadViewModel,
    action: Function0<*>,
    pendingFskAction: MutableState<*>,
    fsk: String,
) {
    // Sets the rating first and clears the pending action before calling it, so anything the
    // action itself stores in pendingFskAction is not wiped afterwards.
    viewModel.setAgeRating(fsk)
    (pendingFskAction as MutableState<(() -> Unit)?>).value = null
    action()
}
