/*
 * Sorts InsuranceOffer items by value, converted with toInt, descending by swapping arguments;
 * null values come last.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import java.util.Comparator
import thirdparty.InsuranceOffer

class DescendingValueComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as InsuranceOffer).value?.toInt(), (a as InsuranceOffer).value?.toInt())
}
