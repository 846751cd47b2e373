package de.quaririx.app.ui.components.weihnacht

class WeihnachtKtExternalSyntheticLambda3(private val classId: Int) : () -> Unit {
    /**
     * classId 0 runs weihnachtLambda17; every other value runs weihnachtLambda18.
     */
    override fun invoke(): Unit = when (this.classId) {
        0 -> weihnachtLambda17()
        else -> weihnachtLambda18()
    }
}
