package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

// Bündelt viele parameterlose Editor-Lambdas mit einem Zustand; variant wählt das Ziel.
class EditorScreenDispatch4(
    val state: MutableState<*>,
    val variant: Int,
) : () -> Any? {

    /**
     * Variants 0 to 22 are listed explicitly. 23 and every other value, negatives included, reach
     * the else target. Renumbering a branch silently redirects every caller that passes that
     * number. A new target needs its own number before else.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> lambda3Fjv1wM55CSNidUeQ17SWYmZt8g(state)
        1 -> EditorScreen10.lambdahwlk6N5HY1wdm9lKkGnkOecJ_uM(state)
        2 -> EditorScreen10.lambdarlNlklD6GR_jsI2wfhy6xb8XaiU(state)
        3 -> EditorScreen10.lambdaDzx5PGi1vgnG5ZPpuVCL1szh9ao(state)
        4 -> EditorScreen10.lambdasmibXDS24W33NxUVHdZjFADB_B4(state)
        5 -> EditorScreen10.lambdazwz3_cuFbKfF7X10ysg44Ckk63k(state)
        6 -> EditorScreen10.lambda_SMYZpbkZsebIwJOo4wGlBHYfUU(state)
        // The same state object is handed to targets in several screen parts, so its value type
        // must suit whichever branch the variant selects.
        7 -> EditorScreen10Inner4Inner10.lambda1KT3NXXFsxe3DgrMuxSefV6pM7E(state)
        8 -> EditorScreen17.lambdaLJKVFtBb2LbSh8QdrYuIwX_9mbw(state)
        9 -> EditorScreen22.lambda48tQVvDcye_he7UOoeJRNbrdPag(state)
        10 -> EditorScreen25.lambdamkRNmjaBeZNp8E4MEUkBG6kYS0E(state)
        11 -> StimmeBlatt6.lambdaetK4dtekUwGYgy9Q60QH2boyfE4(state)
        12 -> lambda9W8WrqXae8pzVChChxb_QnwIQ4Y(state)
        13 -> lambda7uC8LMTKEe3oxq7BrVLa_xo9TYM(state)
        14 -> lambdaSdFg0poFZCVNI8rQDUbOh69FusM(state)
        15 -> lambdaV899yNQO7Vo96_YUa0DvvERwevc(state)
        16 -> lambdaz2QaTsQT5M_o5Ob4IUrZkG3_SoI(state)
        17 -> lambdatlJWNl7yZjKG1Mb5Gv6pyxJREVA(state)
        18 -> lambdam9xonYYoHI8MI0XRxLYwEnb3FwI(state)
        19 -> lambdar1vmPNoFQym_iX_y2u_K_B19YDc(state)
        20 -> lambdaypggD7yy_IPnHMt1J7BwMtpjxQk(state)
        21 -> lambdau__i4VkdnzCrqENWXQDIGSnrOVs(state)
        22 -> lambdafKJ5GLkT8U24kb2eJdYAJhLIoU4(state)
        else -> lambdasPQ_Ta_OgEE_OYSpdcxlItl7n0Y(state)
    }
}
