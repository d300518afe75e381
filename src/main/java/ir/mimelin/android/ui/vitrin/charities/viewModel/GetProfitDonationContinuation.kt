package ir.mimelin.android.ui.vitrin.charities.viewModel

import charity.GiveawayGetResponse

/**
 * Passes straight through to dataManager.getGiveaway; any error it throws reaches the caller.
 */
internal suspend fun CharityViewModel.getProfitDonationContinuation(charitableOrganizationId: String):
        GiveawayGetResponse =
    dataManager.getGiveaway(charitableOrganizationId)
