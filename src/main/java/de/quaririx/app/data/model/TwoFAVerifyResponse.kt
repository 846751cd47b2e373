/*
 * Holds an optional ok flag and an optional list of backup codes, each null unless set.
 */
package de.quaririx.app.data.model

data class TwoFAVerifyResponse(val ok: Boolean? = null, val backupCodes: List<String>? = null)
