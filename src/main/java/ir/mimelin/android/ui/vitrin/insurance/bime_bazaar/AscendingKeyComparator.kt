/*
 * Sorts InsuranceOffer items by key, converted with toInt, ascending; null keys come first.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import java.util.Comparator
import thirdparty.InsuranceOffer

class AscendingKeyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as InsuranceOffer).key?.toInt(), (b as InsuranceOffer).key?.toInt())
}
