package de.quaririx.app.ui.screens.community

// Forwards a no-argument call with the captured view model to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda2(val model: ForumViewModel, val id: Int) : Function0<Any?> {

    /**
     * Any id above 3 runs forumKanalModelCallback. The model is non-null for every branch.
     */
    public override fun invoke(): Any? {
        return when (id) {
            0 -> forumKanalOnModel(model)
            1 -> ForumKanalContentAction.perform(model)
            2 -> ForumKanalContentItemAction.perform(model)
            3 -> ForumKanalModelAction.perform(model)
            else -> forumKanalModelCallback(model)
        }
    }
}
