/*
 * Holds a CpUser together with a gruppe string as one value.
 */
package de.quaririx.app.ui.share

import de.quaririx.app.data.model.CpUser

data class TeilenKontakt(val user: CpUser, val gruppe: String)
