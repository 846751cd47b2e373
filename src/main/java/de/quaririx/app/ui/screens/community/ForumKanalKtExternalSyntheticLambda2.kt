package de.quaririx.app.ui.screens.community

// Forwards a no-argument call with the captured view model to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda2(val model: ForumViewModel, val id: Int) : Function0<Unit> {

    /**
     * Any id above 3 runs forumKanalModelCallback. The model is non-null for every branch.
     */
    public override fun invoke() {
        when (id) {
            0 -> forumKanalOnModel(model)
            1 -> ForumKanalContentAction.perform(model)
            2 -> ForumKanalContentItemAction.perform(model)
            3 -> ForumKanalModelAction.perform(model)
            else -> forumKanalModelCallback(model)
        }
    }
}

// Opens the form for a new topic.
private fun forumKanalOnModel(model: ForumViewModel) = model.neuesThemaZeigen(true)

// Loads the next page of topics.
private object ForumKanalContentAction {
    fun perform(model: ForumViewModel) = model.mehrThemenLaden()
}

// Leaves the open topic and goes back to the list.
private object ForumKanalContentItemAction {
    fun perform(model: ForumViewModel) = model.zurueckZurListe()
}

// Loads older posts of the open topic.
private object ForumKanalModelAction {
    fun perform(model: ForumViewModel) = model.aeltereBeitraegeLaden()
}

// Closes the new-topic form.
private fun forumKanalModelCallback(model: ForumViewModel) = model.neuesThemaZeigen(false)
