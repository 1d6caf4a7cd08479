/*
 * Script-side options object whose three lateinit strings must be assigned before
 * requestMerchantTransferByJs reads them.
 */
package uts.sdk.modules.wxTransferSdk

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class RequestMerchantTransferOptionsJSONObject : UTSJSONObject() {
    lateinit var mchId: String
    lateinit var appId: String
    lateinit var packageInfo: String
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
}
