// The start: does the uni-app host's part. It makes a real activity current, fills the options from
// -DmchId, -DappId, -DpackageInfo and calls the JS entries; -DwxVersion=0 means WeChat is not installed.
package uts.sdk.modules.wxTransferSdk

import android.app.Activity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransferExample {
    @Test
    fun run() {
        // A missing or non-numeric wxVersion falls back to MIN_WX_VERSION, so WeChat is installed
        // unless 0 is passed.
        val weChat = WeChatApp.install(System.getProperty("wxVersion")?.toIntOrNull() ?: MIN_WX_VERSION.toInt())
        // The activity must be current before isSupportedByJs runs, since support is reported only
        // while an activity is set.
        UTSAndroid.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("isSupported: ${isSupportedByJs()}")
        fun report(line: String) {
            // Shows the request the WeChat provider captured, if any, ahead of the outcome line.
            weChat.received?.let { println("WeChat received: $it") }
            println(line)
        }
        val options = RequestMerchantTransferOptionsJSONObject()
        // Unset properties become empty strings, which end in the fail callback rather than a
        // request.
        options.mchId = System.getProperty("mchId", "")
        options.appId = System.getProperty("appId", "")
        options.packageInfo = System.getProperty("packageInfo", "")
        options.success = UTSCallback { args ->
            val r = args[0] as RequestMerchantTransferSuccess
            report("success: result=${r.result} businessType=${r.businessType}")
        }
        options.fail = UTSCallback { args ->
            val r = args[0] as RequestMerchantTransferFail
            report("fail: errCode=${r.errCode} errMsg=${r.errMsg}")
        }
        requestMerchantTransferByJs(options)
    }
}
