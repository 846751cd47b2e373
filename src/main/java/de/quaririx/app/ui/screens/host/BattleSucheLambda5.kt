package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.profile.profileFeedInhalt

class BattleSucheLambda5(
  private val text: kotlin.String,
  private val onFirst: () -> kotlin.Unit,
  private val onSecond: () -> kotlin.Unit,
  private val index: kotlin.Int,
  private val classId: kotlin.Int,
) : (Composer, kotlin.Int) -> kotlin.Any? {
  /**
   * classId 0 renders battleSucheInhalt; every other value renders profileFeedInhalt with the same
   * arguments, passing composer and changed on as received.
   */
  override fun invoke(composer: Composer, changed: kotlin.Int): kotlin.Any? = when (classId) {
    0 -> battleSucheInhalt(text, onFirst, onSecond, index, composer, changed)
    else -> profileFeedInhalt(text, onFirst, onSecond, index, composer, changed)
  }
}
