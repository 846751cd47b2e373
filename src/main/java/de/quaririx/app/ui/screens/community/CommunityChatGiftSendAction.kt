/*
 * Send handler that forwards the given gift together with the selected target.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.GiftEntry

/**
 * The state is read at click time, so with no target selected the click does nothing.
 */
private fun CommunityChatGiftSendAction(selectedTarget: MutableState<GuestInfo?>, onSend: (GuestInfo, GiftEntry) -> Unit, gift: GiftEntry) = { ->
                                            selectedTarget.`value`?.let { target -> onSend.invoke(target, gift) }
                                        }
