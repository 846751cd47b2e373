package de.quaririx.app.ui.screens.upload

/**
 * Each call asks initialUploadValue afresh; this class keeps no result.
 */
class UploadScreenInitialValue : () -> Any? {
    override fun invoke(): Any? {
        return initialUploadValue()
    }
}
