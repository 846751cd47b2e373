package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.MedienEintrag

// Default content type for grid items: none
private fun medienGalerieKeinTyp(it: MedienEintrag): Any? = null
