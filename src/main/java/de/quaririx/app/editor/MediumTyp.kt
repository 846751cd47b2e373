package de.quaririx.app.editor

/** Art des Mediums: Foto oder Video, mit seinem JSON-Wert. */
enum class MediumTyp(val json: String) {
    FOTO("foto"),
    VIDEO("video");

    companion object {
        /**
         * Null and every value other than "video" map to FOTO.
         */
        fun von(wert: String?) = if (wert == "video") VIDEO else FOTO
    }
}
