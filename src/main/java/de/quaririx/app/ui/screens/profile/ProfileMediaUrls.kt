package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.absoluteQuaririxMediaUrl

/** Profile media paths from the API made absolute (https, media host); blank or "null" gives null. */
internal fun absoluteProfileMediaUrl(value: String?): String? = absoluteQuaririxMediaUrl(value)
