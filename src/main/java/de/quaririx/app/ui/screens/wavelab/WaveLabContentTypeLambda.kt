/*
 * Maps a grid index to the content type of items at that index.
 */
package de.quaririx.app.ui.screens.wavelab

private class WaveLabContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
