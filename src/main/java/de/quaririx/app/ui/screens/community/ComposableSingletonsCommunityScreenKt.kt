package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance of each composable lambda used by the community screen, so callers
 * pass the same object on every recomposition instead of allocating a new lambda each time.
 * Because the identity never changes, Compose can treat a parameter holding one of these as
 * unchanged and skip recomposing the child that receives it. Each field is built once, on first
 * access to the object, and is never reassigned.
 */
object ComposableSingletonsCommunityScreenKt {
    /**
     * The first argument is the group key Compose uses to find this lambda's place in the
     * composition. All keys in this object are distinct. Changing one makes the runtime treat the
     * content as a new group, which drops any state remembered beneath it. Passing false for
     * tracked means the lambda is not registered for invalidation. That fits only while its body
     * captures no value that can change.
     */
    private val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(894232458, false, ComposableSingletonsCommunityScreenKt1)
    /**
     * Function4 means two value parameters come before the Composer and the change-flag Int. The
     * Any? types check nothing at compile time. The real parameter types are set by the target
     * object, so a caller passing the wrong kinds fails only at runtime.
     */
    private val lambda_2: Function4<Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(-1382936374, false, ComposableSingletonsCommunityScreenKt12)
    /**
     * Function2 means no value parameters, only the Composer and the change flags, as in
     * ComposableSingletonsCommunityTableScreenKt1.
     */
    private val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(154149878, false, ComposableSingletonsCommunityScreenKt23)
    private val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(-148068517, false, ComposableSingletonsCommunityScreenKt34)
    private val lambda_5: Function2<Composer, Int, Any?> = composableLambdaInstance(-1708968764, false, ComposableSingletonsCommunityScreenKt45)
    private val lambda_6: Function2<Composer, Int, Any?> = composableLambdaInstance(-1844996061, false, ComposableSingletonsCommunityScreenKt55)
    /**
     * Function3 means one value parameter before the Composer and flags. For
     * ComposableSingletonsCommunityScreenKt9 that parameter is a RowScope receiver.
     */
    private val lambda_7: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(958558005, false, ComposableSingletonsCommunityScreenKt56)
    private val lambda_8: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-401956766, false, ComposableSingletonsCommunityScreenKt57)
    private val lambda_9: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1504479477, false, ComposableSingletonsCommunityScreenKt58)
    /**
     * Field numbers do not follow the target object numbers: lambda_10 wraps
     * ComposableSingletonsCommunityScreenKt2, and lambda_1 wraps Kt1. To see what a field renders,
     * look up the object it names, not its index.
     */
    private val lambda_10: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1519930043, false, ComposableSingletonsCommunityScreenKt2)
    private val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(1195011952, false, ComposableSingletonsCommunityScreenKt3)
    private val lambda_12: Function2<Composer, Int, Any?> = composableLambdaInstance(-879709209, false, ComposableSingletonsCommunityScreenKt4)
    private val lambda_13: Function2<Composer, Int, Any?> = composableLambdaInstance(183479400, false, ComposableSingletonsCommunityScreenKt5)
    private val lambda_14: Function2<Composer, Int, Any?> = composableLambdaInstance(1246668009, false, ComposableSingletonsCommunityScreenKt6)
    private val lambda_15: Function2<Composer, Int, Any?> = composableLambdaInstance(-1985110678, false, ComposableSingletonsCommunityScreenKt7)
    private val lambda_16: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1866856933, false, ComposableSingletonsCommunityScreenKt8)
    private val lambda_17: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(164007596, false, ComposableSingletonsCommunityScreenKt9)
    private val lambda_18: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1481090275, false, ComposableSingletonsCommunityScreenKt10)
    private val lambda_19: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1104688313, false, ComposableSingletonsCommunityScreenKt11)
    private val lambda_20: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1139263678, false, ComposableSingletonsCommunityScreenKt13)
    private val lambda_21: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(697780799, false, ComposableSingletonsCommunityScreenKt14)
    private val lambda_22: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(256297920, false, ComposableSingletonsCommunityScreenKt15)
    private val lambda_23: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-185184959, false, ComposableSingletonsCommunityScreenKt16)
    private val lambda_24: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(2019695255, false, ComposableSingletonsCommunityScreenKt17)
    private val lambda_25: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1653458510, false, ComposableSingletonsCommunityScreenKt18)
    private val lambda_26: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1646352658, false, ComposableSingletonsCommunityScreenKt19)
    private val lambda_27: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(225842057, false, ComposableSingletonsCommunityScreenKt20)
    private val lambda_28: Function2<Composer, Int, Any?> = composableLambdaInstance(-1244979589, false, ComposableSingletonsCommunityScreenKt21)
    private val lambda_29: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(232968993, false, ComposableSingletonsCommunityScreenKt22)
    private val lambda_30: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(183134730, false, ComposableSingletonsCommunityScreenKt24)
    private val lambda_31: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1075393436, false, ComposableSingletonsCommunityScreenKt25)
    private val lambda_32: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-528907505, false, ComposableSingletonsCommunityScreenKt26)
    private val lambda_33: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1143035512, false, ComposableSingletonsCommunityScreenKt27)
    private val lambda_34: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(483969431, false, ComposableSingletonsCommunityScreenKt28)
    private val lambda_35: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-715243711, false, ComposableSingletonsCommunityScreenKt29)
    private val lambda_36: Function2<Composer, Int, Any?> = composableLambdaInstance(798062002, false, ComposableSingletonsCommunityScreenKt30)
    private val lambda_37: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(927547352, false, ComposableSingletonsCommunityScreenKt31)
    /**
     * Same four-argument shape as lambda_2. The two value parameters are passed in order, ahead of
     * the Composer.
     */
    private val lambda_38: Function4<Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(1105919741, false, ComposableSingletonsCommunityScreenKt32)
    private val lambda_39: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1283537877, false, ComposableSingletonsCommunityScreenKt33)
    private val lambda_40: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1435204682, false, ComposableSingletonsCommunityScreenKt35)
    private val lambda_41: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-141020055, false, ComposableSingletonsCommunityScreenKt36)
    private val lambda_42: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1717244792, false, ComposableSingletonsCommunityScreenKt37)
    private val lambda_43: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1882754144, false, ComposableSingletonsCommunityScreenKt38)
    private val lambda_44: Function2<Composer, Int, Any?> = composableLambdaInstance(377565008, false, ComposableSingletonsCommunityScreenKt39)
    /**
     * The only five-argument entry: three value parameters before the Composer and flags. Any
     * caller must supply all three in the order the target object declares them.
     */
    private val lambda_45: Function5<Any?, Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(-1044675032, false, ComposableSingletonsCommunityScreenKt40)
    private val lambda_46: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1450429408, false, ComposableSingletonsCommunityScreenKt41)
    private val lambda_47: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-95573559, false, ComposableSingletonsCommunityScreenKt42)
    private val lambda_48: Function2<Composer, Int, Any?> = composableLambdaInstance(179799594, false, ComposableSingletonsCommunityScreenKt43)
    private val lambda_49: Function2<Composer, Int, Any?> = composableLambdaInstance(1558602963, false, ComposableSingletonsCommunityScreenKt44)
    private val lambda_50: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1633440577, false, ComposableSingletonsCommunityScreenKt46)
    private val lambda_51: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1150045951, false, ComposableSingletonsCommunityScreenKt47)
    private val lambda_52: Function2<Composer, Int, Any?> = composableLambdaInstance(-513390630, false, ComposableSingletonsCommunityScreenKt48)
    private val lambda_53: Function2<Composer, Int, Any?> = composableLambdaInstance(126464735, false, ComposableSingletonsCommunityScreenKt49)
    private val lambda_54: Function2<Composer, Int, Any?> = composableLambdaInstance(1533102923, false, ComposableSingletonsCommunityScreenKt50)
    private val lambda_55: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-659999316, false, ComposableSingletonsCommunityScreenKt51)
    private val lambda_56: Function2<Composer, Int, Any?> = composableLambdaInstance(-1113254969, false, ComposableSingletonsCommunityScreenKt52)
    private val lambda_57: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-900519030, false, ComposableSingletonsCommunityScreenKt53)
    private val lambda_58: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(410928304, false, ComposableSingletonsCommunityScreenKt54)

    /**
     * Each getter returns the stored instance itself, so repeated calls yield the identical
     * object. That identity is what lets Compose skip work, so wrapping or copying the value at a
     * call site would lose it. Internal visibility keeps these getters inside this module.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Any?> = lambda_1

    internal fun getLambda_2(): Function4<Any?, Any?, Composer, Int, Any?> = lambda_2

    internal fun getLambda_3(): Function2<Composer, Int, Any?> = lambda_3

    internal fun getLambda_4(): Function2<Composer, Int, Any?> = lambda_4

    internal fun getLambda_5(): Function2<Composer, Int, Any?> = lambda_5

    internal fun getLambda_6(): Function2<Composer, Int, Any?> = lambda_6

    internal fun getLambda_7(): Function3<Any?, Composer, Int, Any?> = lambda_7

    internal fun getLambda_8(): Function3<Any?, Composer, Int, Any?> = lambda_8

    internal fun getLambda_9(): Function3<Any?, Composer, Int, Any?> = lambda_9

    internal fun getLambda_10(): Function3<Any?, Composer, Int, Any?> = lambda_10

    internal fun getLambda_11(): Function2<Composer, Int, Any?> = lambda_11

    internal fun getLambda_12(): Function2<Composer, Int, Any?> = lambda_12

    internal fun getLambda_13(): Function2<Composer, Int, Any?> = lambda_13

    internal fun getLambda_14(): Function2<Composer, Int, Any?> = lambda_14

    internal fun getLambda_15(): Function2<Composer, Int, Any?> = lambda_15

    internal fun getLambda_16(): Function3<Any?, Composer, Int, Any?> = lambda_16

    internal fun getLambda_17(): Function3<Any?, Composer, Int, Any?> = lambda_17

    internal fun getLambda_18(): Function3<Any?, Composer, Int, Any?> = lambda_18

    internal fun getLambda_19(): Function3<Any?, Composer, Int, Any?> = lambda_19

    internal fun getLambda_20(): Function3<Any?, Composer, Int, Any?> = lambda_20

    internal fun getLambda_21(): Function3<Any?, Composer, Int, Any?> = lambda_21

    internal fun getLambda_22(): Function3<Any?, Composer, Int, Any?> = lambda_22

    internal fun getLambda_23(): Function3<Any?, Composer, Int, Any?> = lambda_23

    internal fun getLambda_24(): Function3<Any?, Composer, Int, Any?> = lambda_24

    internal fun getLambda_25(): Function3<Any?, Composer, Int, Any?> = lambda_25

    internal fun getLambda_26(): Function3<Any?, Composer, Int, Any?> = lambda_26

    internal fun getLambda_27(): Function3<Any?, Composer, Int, Any?> = lambda_27

    internal fun getLambda_28(): Function2<Composer, Int, Any?> = lambda_28

    internal fun getLambda_29(): Function3<Any?, Composer, Int, Any?> = lambda_29

    internal fun getLambda_30(): Function3<Any?, Composer, Int, Any?> = lambda_30

    internal fun getLambda_31(): Function3<Any?, Composer, Int, Any?> = lambda_31

    internal fun getLambda_32(): Function3<Any?, Composer, Int, Any?> = lambda_32

    internal fun getLambda_33(): Function3<Any?, Composer, Int, Any?> = lambda_33

    internal fun getLambda_34(): Function3<Any?, Composer, Int, Any?> = lambda_34

    internal fun getLambda_35(): Function3<Any?, Composer, Int, Any?> = lambda_35

    internal fun getLambda_36(): Function2<Composer, Int, Any?> = lambda_36

    internal fun getLambda_37(): Function3<Any?, Composer, Int, Any?> = lambda_37

    internal fun getLambda_38(): Function4<Any?, Any?, Composer, Int, Any?> = lambda_38

    internal fun getLambda_39(): Function3<Any?, Composer, Int, Any?> = lambda_39

    internal fun getLambda_40(): Function3<Any?, Composer, Int, Any?> = lambda_40

    internal fun getLambda_41(): Function3<Any?, Composer, Int, Any?> = lambda_41

    internal fun getLambda_42(): Function3<Any?, Composer, Int, Any?> = lambda_42

    internal fun getLambda_43(): Function3<Any?, Composer, Int, Any?> = lambda_43

    internal fun getLambda_44(): Function2<Composer, Int, Any?> = lambda_44

    internal fun getLambda_45(): Function5<Any?, Any?, Any?, Composer, Int, Any?> = lambda_45

    internal fun getLambda_46(): Function3<Any?, Composer, Int, Any?> = lambda_46

    internal fun getLambda_47(): Function3<Any?, Composer, Int, Any?> = lambda_47

    internal fun getLambda_48(): Function2<Composer, Int, Any?> = lambda_48

    internal fun getLambda_49(): Function2<Composer, Int, Any?> = lambda_49

    internal fun getLambda_50(): Function3<Any?, Composer, Int, Any?> = lambda_50

    internal fun getLambda_51(): Function3<Any?, Composer, Int, Any?> = lambda_51

    internal fun getLambda_52(): Function2<Composer, Int, Any?> = lambda_52

    internal fun getLambda_53(): Function2<Composer, Int, Any?> = lambda_53

    internal fun getLambda_54(): Function2<Composer, Int, Any?> = lambda_54

    internal fun getLambda_55(): Function3<Any?, Composer, Int, Any?> = lambda_55

    internal fun getLambda_56(): Function2<Composer, Int, Any?> = lambda_56

    internal fun getLambda_57(): Function3<Any?, Composer, Int, Any?> = lambda_57

    internal fun getLambda_58(): Function3<Any?, Composer, Int, Any?> = lambda_58
}
