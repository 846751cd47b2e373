/*
 * Wraps no-argument streams-screen functions in one Function0 whose id, fixed at construction,
 * picks the function each invoke calls.
 */
package de.quaririx.app.ui.screens.streams

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda0(
  private val `$id`: Int,
) : Function0<Any?> {
  /**
   * Ids 0 to 14 map one-to-one; any other id, negative ones included, runs
   * streamsTwoPaneScreenLambda.
   */
  override fun invoke(): Any? = when (`$id`) {
    0 -> streamsScreenLambda0()
    1 -> streamsScreenLambda1()
    2 -> streamsScreenLambda2()
    3 -> streamsScreenLambda3()
    4 -> streamsScreenLambda4()
    5 -> streamsScreenLambda5()
    6 -> streamsScreenLambda6()
    7 -> streamsScreenLambda7()
    8 -> streamsScreenLambda8()
    9 -> streamsScreenLambda9()
    10 -> streamsScreenLambda10()
    11 -> streamsScreenLambda11()
    12 -> streamsScreenLambda12()
    13 -> streamsScreenLambda13()
    14 -> streamsScreenLambda14()
    else -> streamsTwoPaneScreenLambda()
  }
}
