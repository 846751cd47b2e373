package de.quaririx.app.editor

/** Eine Blasenfarbe: [id] ist der Schlüssel, [ich]/[andere] sind die Farben
 *  der eigenen und der fremden Blasen. */
data class BlasenFarbe(val id: String, val ich: String, val andere: String)
