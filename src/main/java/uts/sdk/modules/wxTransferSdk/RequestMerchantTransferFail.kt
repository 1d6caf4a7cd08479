/*
 * Holds the negative error code and the message that requestMerchantTransfer sends to the fail
 * callback.
 */
package uts.sdk.modules.wxTransferSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class RequestMerchantTransferFail(
    errCode: Number,
    errMsg: String
) : UTSObject() {
    @JsonNotNull
    var errCode: Number
    @JsonNotNull
    var errMsg: String
    
    init {
        this.errCode = errCode
        this.errMsg = errMsg
    }
}
