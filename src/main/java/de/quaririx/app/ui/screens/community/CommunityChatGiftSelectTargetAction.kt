/*
 * Click handler that stores the tapped guest as the current gift target.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

private fun CommunityChatGiftSelectTargetAction(target: GuestInfo, selectedTarget: MutableState<GuestInfo?>) = { ->
                            selectedTarget.`value` = target
                        }
