/*
 * Stores three strings and a changed int so that a text restart function can be called later with
 * the Composer and flags; the id picks the target.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.profile.gamingProfileSectionTextRestart

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda6(
  private val text1: String,
  private val text2: String,
  private val text3: String,
  private val changed: Int,
  private val `$id`: Int,
) : Function2<Composer, Int, Any?> {
  override fun invoke(composer: Composer, flags: Int): Any? = when (`$id`) {
    // Any id other than 0 goes to the gaming profile section in another package.
    0 -> streamsScreenTextRestart(this.text1, this.text2, this.text3, this.changed, composer, flags)
    else -> gamingProfileSectionTextRestart(this.text1, this.text2, this.text3, this.changed, composer, flags)
  }
}
