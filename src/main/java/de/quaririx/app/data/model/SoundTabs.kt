/*
 * Four sound lists, one per tab, each defaulting to empty when absent.
 */
package de.quaririx.app.data.model

data class SoundTabs(
    val popular: List<SoundItem> = emptyList(),
    val forYou: List<SoundItem> = emptyList(),
    val favorites: List<SoundItem> = emptyList(),
    val latest: List<SoundItem> = emptyList()
)
