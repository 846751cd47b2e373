package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import de.quaririx.app.data.model.Community

/** Function1 that dispatches, by class id, to one of the navigation callbacks taking a single argument. */
class NavHostInvokeLambda(
    val controller: NavHostController,
    val classId: Int
) : Function1<Any?, Any?> {
    /**
     * The argument is cast to whatever the chosen callback expects, so a null or wrongly typed
     * value throws. Any id outside 0..28 falls through to the last callback instead of failing.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        // Ids 0, 7, 15 and 17 take a NavOptionsBuilder; 10, 12 and 20 take an Int; 13 takes a
        // Community; all others take a String. Callers must pair each id with the matching
        // argument type.
        0 -> AppNavHost4_1.popUpToStartDestination(controller, p1 as NavOptionsBuilder)
        1 -> AppNavHost5_1_1_18.r8LambdaREkFDwBfnxJUdpKkfXz5RZWAsM4(controller, p1 as String)
        2 -> AppNavHost5_1_1_18.r8LambdabLOP3RP084VeW0Syn_RZn2XeEZs(controller, p1 as String)
        3 -> AppNavHost5_1_1_18.r8LambdacsBNzCatXhX_R2C45dsep6w9_TE(controller, p1 as String)
        4 -> AppNavHost5_1_1_20.r8Lambda_K_tVu1g5vRvwbfYGaF6SyICBRw(controller, p1 as String)
        5 -> AppNavHost5_1_1_21.r8LambdaGWtLDLdTsJVCglu6qAnrwsOjuUU(controller, p1 as String)
        6 -> AppNavHost5_1_1_21.r8LambdaiMRa8SwLhaDivqfNb2zCR1gLTSM(controller, p1 as String)
        7 -> AppNavHost5_1_1_24.r8Lambda7HqfHEjiSP2IqexoeHaM0ha_3rQ(controller, p1 as NavOptionsBuilder)
        8 -> AppNavHost5_1_1_24.r8Lambda9rF3b8lKtF8asjbToOFI3cvz8vg(controller, p1 as String)
        9 -> AppNavHost5_1_1_25.r8Lambdai3batNZn0Og8nxMMqjVMWOtQO3c(controller, p1 as String)
        // Whatever the callback returns is passed back unchanged, since the result type is Any?.
        10 -> AppNavHost5_1_1_25.r8LambdaUvEyPKVJ2of8cyzXN_yrzh5lh2M(controller, p1 as Int)
        11 -> AppNavHost5_1_1_27.r8LambdaYvUzESPHMXxh0BYS4OSX5y6YG18(controller, p1 as String)
        12 -> AppNavHost5_1_1_27.r8Lambdajzqc4pu4DSASfrWKY_0977_6Xas(controller, p1 as Int)
        13 -> AppNavHost5_1_1_27.r8LambdaZSR5_0FhVTexVq9Oxe99HF_dkKk(controller, p1 as Community)
        14 -> AppNavHost5_1_1_29.r8Lambda8UmD6jLcYX88MCS3zSA_F_r2lB4(controller, p1 as String)
        15 -> AppNavHost5_1_1_34.r8Lambdaf4FR9Vd6krAgPffDTxbwAU9rB9I(controller, p1 as NavOptionsBuilder)
        16 -> AppNavHost5_1_1_34.r8Lambdax9lvEKIChcw4CmYP3dBk2mO1ndk(controller, p1 as String)
        17 -> AppNavHost5_1_1_34_2_1.r8LambdacXPLbM6_Ie5COKpwGDgSJjwaLjg(controller, p1 as NavOptionsBuilder)
        18 -> AppNavHost5_1_1_38_3.r8LambdaPQ2SZzTnoHSCeDREFIriESYYEqM(controller, p1 as String)
        19 -> AppNavHost5_1_1_38_3.r8LambdajQ6fvvrzX_d3WdjZkMEIL48mbDw(controller, p1 as String)
        20 -> AppNavHost5_1_1_38_3.r8LambdaTZa_Fhld1lrjTZlJY_qm7LhRKRQ(controller, p1 as Int)
        21 -> AppNavHost5_1_1_40.r8LambdaSJfUi54iqNVIaEUMpCeNdzInksg(controller, p1 as String)
        22 -> AppNavHost5_1_1_40.r8LambdaFuMYGBRX_C7fifFoO_vAoFBcyJs(controller, p1 as String)
        23 -> AppNavHost5_1_1_40.r8LambdamN4f4kku4z9i0YK3v53ZzXtRVHI(controller, p1 as String)
        24 -> AppNavHost5_1_1_40.r8Lambda8MCQU46HIe_59uwWaOvmTNJ8HwU(controller, p1 as String)
        25 -> AppNavHost5_1_1_41.r8LambdaoSn8mtRBkwd60BDfYWZCDayjcUo(controller, p1 as String)
        26 -> AppNavHost5_1_1_41.r8LambdaaUqPc6RKQngEJNZupvANNsqklqw(controller, p1 as String)
        27 -> AppNavHost5_1_1_41.r8LambdaX_vyMIOpSwaEa7vDN6JjGPQU5ys(controller, p1 as String)
        28 -> AppNavHost5_1_1_41.r8LambdaIuof3sdbyRL_o2CoWUM3yDNKjPY(controller, p1 as String)
        else -> AppNavHost5_1_1_42.r8LambdaUsCIPidc8rRn2BI2g0heJw_gCg0(controller, p1 as String)
    }
}
