package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController

/** Function0 that dispatches, by class id, to one of the navigation callbacks taking no arguments. */
class NavHostCallbackLambda(
    val controller: NavHostController,
    val classId: Int
) : Function0<Unit> {
    /**
     * Every callback receives only the controller. Ids 0 and 1 are the login screen's main and
     * register routes. Any id outside 0..28, including negatives, runs the last callback rather
     * than failing, so a mistyped id goes unnoticed.
     */
    override fun invoke() {
        when (classId) {
            // Removes login from the back stack, matching onLoginSuccess in AppNavHost5_1_1_1, so
            // back from main does not return to login.
            0 -> AppNavHost5_1_1_1.navigateToMain(controller)
            1 -> AppNavHost5_1_1_1.navigateToRegister(controller)
            2 -> AppNavHost5_1_1_17.r8Lambda8eNQIYJc6XB_bLzhMuPVvoOMXWM(controller)
            3 -> AppNavHost5_1_1_18.r8LambdaCR9peFATzlBuX1hX3M9tUB1XIgM(controller)
            4 -> AppNavHost5_1_1_18.r8Lambda2RSnlHpCaPZ8AeI3OzAEvYuffsM(controller)
            5 -> AppNavHost5_1_1_2.r8Lambda_F4VQ4OsXuAyupTkG3Gb_SDZKZQ(controller)
            6 -> AppNavHost5_1_1_2.r8LambdaShOIR5_Gxd1xgn4s__bPwdAey6U(controller)
            7 -> AppNavHost5_1_1_20.r8LambdavxVLWzOxL6T7zfMWPBlCNl4Mtew(controller)
            8 -> AppNavHost5_1_1_20.r8Lambdai_ccFDTAI9lX8ujKawciVQg98yo(controller)
            9 -> AppNavHost5_1_1_20.r8Lambdau8RriPwm6uDwmb6fyB4ZZxlMuyM(controller)
            10 -> AppNavHost5_1_1_21.r8Lambdaup9ycLjEiDGWOtWK_wDQ_pY_44A(controller)
            11 -> AppNavHost5_1_1_24.r8LambdaY_laomb2OK4QII7j5581dxOJY9s(controller)
            12 -> AppNavHost5_1_1_25.r8Lambda7ZLFEi8OCKBaEcJMLjdySI0nSXk(controller)
            13 -> AppNavHost5_1_1_25.r8LambdaGos8cRpvgeAHziMRYBG66ohMGVg(controller)
            14 -> AppNavHost5_1_1_25.r8Lambda14kl1kiIIB_8WZlTkqHeJJ4PaUc(controller)
            15 -> AppNavHost5_1_1_27.r8Lambda2X0hcad1aqB_TbYOaNyruD5jL6c(controller)
            16 -> AppNavHost5_1_1_27.r8Lambdalqj9YrmrrggvUSsenDtCtp3LmZQ(controller)
            17 -> AppNavHost5_1_1_27.r8LambdaH4ieB5TgFxkmXEYmXeeT05w_lH8(controller)
            18 -> AppNavHost5_1_1_29.r8Lambdalssti1psDx7nQbL7hK77rlnZWtw(controller)
            19 -> AppNavHost5_1_1_3.r8LambdazzLAhdsqU9xdvuJTnpcG0RrShEo(controller)
            20 -> AppNavHost5_1_1_30.r8LambdaopDH6FMEEXYhwNEyA3HImtXDXlk(controller)
            21 -> AppNavHost5_1_1_30_2.r8LambdaPEYDX_8aJNvl9iC5IFCtfJLzSDU(controller)
            22 -> AppNavHost5_1_1_30_2.r8LambdaE0gk67YLEx9HCj6tnswJKwUmR3M(controller)
            23 -> AppNavHost5_1_1_38.r8LambdaqTl7e8WNSd1SNMbVsYNdvBPtwRg(controller)
            24 -> AppNavHost5_1_1_38_3.r8Lambday2l_qE2Z9lVW8KidwxLvzmLomKs(controller)
            25 -> AppNavHost5_1_1_38_3.r8LambdalzUqwfHiK4hXlOhHXZBMU4wZfI4(controller)
            26 -> AppNavHost5_1_1_4.r8LambdaA8c8TgCcCkyf4wZUd8LzKihwm9A(controller)
            27 -> AppNavHost5_1_1_40.r8Lambda81jLYA7E_1S6G7hBZ6donmunZM8(controller)
            28 -> AppNavHost5_1_1_40.r8Lambdamv8lIprGSoqJTCOJPZI_acbioKE(controller)
            else -> AppNavHost5_1_1_40.r8LambdaDhSGqadf8t1IEajiCNfHs7eZk9U(controller)
        }
    }
}
