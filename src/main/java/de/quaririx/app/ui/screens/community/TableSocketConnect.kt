/*
 * Returns a coroutine block that only calls model.onTableSocketConnected.
 */
package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.CoroutineScope

private fun TableSocketConnect(model: CommunityViewModel): suspend CoroutineScope.() -> Unit =
    { model.onTableSocketConnected() }
