/*
 * Drives the plug-in's JS entries under Robolectric against a fake WeChat installed at a chosen
 * OpenSDK version. Each test installs WeChat, then sets or clears the current activity, then calls
 * the entry. It reads the outcome from results and from what the fake WeChat received.
 */
package uts.sdk.modules.wxTransferSdk

import android.app.Activity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    /**
     * One entry per callback: the success object, or the fail errCode. JUnit gives each test a
     * fresh instance, so the list starts empty.
     */
    private val results = mutableListOf<Any?>()

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun request(wxVersion: Int, mchId: String = "1900000109", appId: String = "wx8888888888888888", packageInfo: String = "ABC=de&f", activity: Activity? = activity()): WeChatApp {
        val weChat = WeChatApp.install(wxVersion)
        UTSAndroid.activity = activity
        val options = RequestMerchantTransferOptionsJSONObject()
        options.mchId = mchId
        options.appId = appId
        options.packageInfo = packageInfo
        options.success = UTSCallback { args -> results.add(args[0]) }
        options.fail = UTSCallback { args -> results.add((args[0] as RequestMerchantTransferFail).errCode) }
        requestMerchantTransferByJs(options)
        return weChat
    }

    @Test
    fun isSupportedOnlyWithCurrentActivity() {
        UTSAndroid.activity = null
        assertFalse(isSupportedByJs())
        UTSAndroid.activity = activity()
        assertTrue(isSupportedByJs())
    }

    @Test
    fun requestHandsEncodedPackageToWeChat() {
        val weChat = request(MIN_WX_VERSION.toInt())
        assertEquals("appId=wx8888888888888888 businessType=requestMerchantTransfer query=mchId=1900000109&appId=wx8888888888888888&package=ABC%3Dde%26f", weChat.received)
        val success = results.single() as RequestMerchantTransferSuccess
        assertEquals("invoked requestMerchantTransfer", "${success.result} ${success.businessType}")
    }

    @Test
    fun failCodesComeOnceInOrder() {
        // With no activity and an empty mchId the result is -1, so the activity check runs before
        // the field checks.
        request(0, mchId = "", activity = null)
        request(0, mchId = "")
        request(0, appId = "")
        request(0, packageInfo = "")
        // Version 0 installs nothing and gives -3, while one below MIN_WX_VERSION gives -4.
        request(0)
        request(MIN_WX_VERSION.toInt() - 1)
        assertEquals(listOf(-1, -2, -2, -2, -3, -4), results)
    }

    @Test
    fun packageIsEncodedUnlessPercentStandsAlone() {
        assertEquals("a%20b", ensureUrlEncoded("a%20b"))
        // A lone % becomes %25 and = and & are escaped, while an existing escape such as %20 is
        // kept.
        assertEquals("a%25b%3Dc%26d", ensureUrlEncoded("a%b=c&d"))
    }
}
