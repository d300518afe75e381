/*
 * Creates a nullable state flow for detailed refer id responses, initially null.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.DetailedMyReferIdsResponse
import kotlinx.coroutines.flow.MutableStateFlow

object ReferIdsStateFactory {
    operator fun invoke() = MutableStateFlow<DetailedMyReferIdsResponse?>(null)
}
