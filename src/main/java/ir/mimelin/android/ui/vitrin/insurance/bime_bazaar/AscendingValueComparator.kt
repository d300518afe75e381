/*
 * Sorts InsuranceOffer items by value, converted with toInt, ascending; null values come first.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import java.util.Comparator
import thirdparty.InsuranceOffer

class AscendingValueComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as InsuranceOffer).value?.toInt(), (b as InsuranceOffer).value?.toInt())
}
