package de.quaririx.app.data.model

/** Artikel aus dem Shop eines Nutzers; ein Preis von 0 heißt kostenlos. */
data class UserShopItem(
    val id: String = "",
    val name: String = "",
    val description: String? = null,
    val price: Int = 0,
)
