package de.quaririx.app.ui.screens.community

/**
 * The click bodies of the managed-post editor's eight buttons ([ManagedPostEditor]): the three
 * save buttons pass their target status to onSave, the five post actions pass their keyword to
 * onAction.
 */
internal object ManagedPostEditorLambdas {
    // Publish
    fun lambda0(onSave: (Any?) -> Unit) = onSave("approved")

    // Save draft
    fun lambda1(onSave: (Any?) -> Unit) = onSave("draft")

    // Schedule
    fun lambda2(onSave: (Any?) -> Unit) = onSave("scheduled")

    fun lambda3(onAction: (Any?) -> Unit) = onAction("pin")

    fun lambda4(onAction: (Any?) -> Unit) = onAction("archive")

    fun lambda5(onAction: (Any?) -> Unit) = onAction("restore")

    fun lambda6(onAction: (Any?) -> Unit) = onAction("hide")

    fun lambda7(onAction: (Any?) -> Unit) = onAction("delete")
}
