/*
 * Click handler that sets the active collection to the tab's first element.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

/**
 * tab.first is the stored key, while tab.second is only the display label.
 */
private fun CommunityChatGiftSelectTabAction(tab: Pair<String, String>, activeCollection: MutableState<String>) = { ->
                                    activeCollection.`value` = tab.first
                                }
