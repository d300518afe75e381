/*
 * Sends a giveaway request for a cause, shaped as either a gift or a donation, each carrying the
 * recurring flag, and returns the data manager's response.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import charity.GiveawayRequest
import charity.GiveawayResponse

// Only one part of the request is filled, chosen by isGift.
internal suspend fun CharityViewModel.performChangeSpecialDonationContinuation(
    cause: String,
    isGift: Boolean,
    isRecurring: Boolean,
): GiveawayResponse {
    // For example, isGift true with isRecurring false sends GiftItem(cause, false).
    if (isGift) {
        val request = GiveawayRequest(gift = GiveawayRequest.GiftItem(cause, isRecurring))
        return dataManager.requestGiveaway(request)
    }
    // Reached only when isGift is false.
    val request = GiveawayRequest(donation = GiveawayRequest.DonationItem(cause, isRecurring))
    return dataManager.requestGiveaway(request)
}
