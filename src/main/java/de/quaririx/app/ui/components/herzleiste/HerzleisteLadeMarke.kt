/*
 * Counter values that HerzleisteLogik.ladeMarke copies before a snapshot load.
 */
package de.quaririx.app.ui.components.herzleiste

data class HerzleisteLadeMarke(
    val zahl: Int,
    val top: Int,
    val sitzung: Int,
)
