package user

import api.response.BaseResponse

/**
 * The user's refer ids with their details; the income page keeps the whole reply.
 */
class DetailedMyReferIdsResponse : BaseResponse()
