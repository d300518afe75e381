package transfer

import api.response.BaseResponse

/**
 * Reply of finishing a card-to-card transfer.
 */
class MoneyTransferResult : BaseResponse()
