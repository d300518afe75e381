package ir.mimelin.android.data.model.api.learnIncome

import api.response.BaseResponse

/**
 * Reply of marking a learning card as read.
 */
class LearnAsReadResponse : BaseResponse()
