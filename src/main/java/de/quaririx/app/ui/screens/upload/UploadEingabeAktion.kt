package de.quaririx.app.ui.screens.upload

import de.quaririx.app.erwaehnung.ErwVorschlag

internal class UploadEingabeAktion(
    private val model: UploadViewModel,
    private val classId: Int,
) : Function1<Any?, Unit> {
  /**
   * The argument type depends on classId: 0 expects a String, 1 an ErwVorschlag, and anything else
   * a Boolean. A mismatch throws ClassCastException.
   */
  public override fun invoke(value: Any?) {
    when (this.classId) {
      0 -> onAgeRatingChanged(this.model, value as String)
      1 -> onMentionPicked(this.model, value as ErwVorschlag)
      else -> onRightsConfirmedChanged(this.model, (value as Boolean))
    }
  }
}

/** Altersfreigabe aus der FSK-Leiste übernehmen. */
internal fun onAgeRatingChanged(model: UploadViewModel, grenze: String) = model.setAgeRating(grenze)

/** Vorschlag aus den Erwähnungen als Kontakt hinzufügen. */
internal fun onMentionPicked(model: UploadViewModel, vorschlag: ErwVorschlag) = model.addContact(vorschlag)

/** Rechte-Häkchen: setzt beide Bestätigungen auf denselben Wert. */
internal fun onRightsConfirmedChanged(model: UploadViewModel, newValue: Boolean) {
    model.setRightsConfirmed(newValue)
    model.setNoThirdParty(newValue)
}
