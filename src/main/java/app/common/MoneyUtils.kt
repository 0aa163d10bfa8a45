package app.common

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Amounts (in fen) turned into yuan and per-day prices.
 */
object MoneyUtils {
    private fun quotient(a: Number, b: Number, scale: Int, mode: RoundingMode): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, mode).toDouble()

    @JvmStatic
    fun divide(a: Number, b: Double, scale: Int): Double = quotient(a, b, scale, RoundingMode.HALF_UP)

    /** Rounded down, so a paid amount is never shown above what was paid. */
    @JvmStatic
    fun scaleDown(a: Number, b: Double, scale: Int): Double = quotient(a, b, scale, RoundingMode.DOWN)
}
