package de.quaririx.app.ui.screens.upload

import de.quaririx.app.erwaehnung.ErwVorschlag

internal class UploadScreenLambda8(
    private val model: UploadViewModel,
    private val classId: Int,
) : Function1<Any?, Unit> {
  /**
   * The argument type depends on classId: 0 expects a String, 1 an ErwVorschlag, and anything else
   * a Boolean. A mismatch throws ClassCastException.
   */
  public override fun invoke(value: Any?) {
    when (this.classId) {
      0 -> onCaptionChanged(this.model, value as String)
      1 -> onMentionPicked(this.model, value as ErwVorschlag)
      else -> onSwitchChanged(this.model, (value as Boolean))
    }
  }
}
