/*
 * Passes the first argument's text to onTableSocketConnectError, or null when the array is empty
 * or that element is null.
 */
package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.CoroutineScope

private fun TableSocketConnectError(model: CommunityViewModel, it: Array<Any?>): suspend CoroutineScope.() -> Unit =
    { model.onTableSocketConnectError(it.getOrNull(0)?.toString()) }
