package billing

import api.response.BaseResponse

/**
 * The top-up configuration: which operators and amounts can be charged.
 */
class MobileTopUpResponse : BaseResponse() {

    class OperatorList
}
