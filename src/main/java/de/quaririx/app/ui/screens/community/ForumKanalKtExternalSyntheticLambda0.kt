package de.quaririx.app.ui.screens.community

// Forwards a three-argument call to the lambda body selected by id.
class ForumKanalKtExternalSyntheticLambda0(val id: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Any id other than 0 takes the string branch, so its three arguments must be strings or null.
     */
    public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> forumKanalOnThreeInts(p0 as Int?, p1 as Int?, p2 as Int?)
            else -> communityScreenOnThreeStrings(p0 as String?, p1 as String?, p2 as String?)
        }
    }
}
