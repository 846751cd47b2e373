package de.quaririx.app.data.model

/** Antwort mit den Artikeln eines Nutzer-Shops. */
data class UserShopResponse(
    val items: List<UserShopItem> = emptyList(),
)
