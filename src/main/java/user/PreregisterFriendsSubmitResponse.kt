package user

import api.response.BaseResponse

/**
 * Reply of a pre-register submit, split into the numbers that were accepted and those that were
 * not.
 */
class PreregisterFriendsSubmitResponse : BaseResponse() {

    class Successful

    class Unsuccessful
}
