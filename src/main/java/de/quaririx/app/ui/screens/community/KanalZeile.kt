/*
 * Pairs a channel with two Int values and the eingeklappt flag.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

data class KanalZeile(
    val channel: Channel,
    val ebene: Int,
    val unterkanaele: Int,
    val eingeklappt: Boolean,
)
