/*
 * Receives WeChat SDK callbacks. On resume it hands its launching intent to the application's
 * wxApi, which calls back onReq or onResp. A successful auth response forwards its code to
 * LoginActivity, and both callbacks finish this activity.
 */
package sg.galreno.klive.stg.wxapi

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.loginscreen.LoginActivity

class WXEntryActivity : AppCompatActivity() , IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        val wxresp = (resp as? SendAuth.Resp)
        val code = wxresp?.code
        if(code == null){
            finish()
            return
        }
        // A response that carries a code but a non-OK errCode is dropped, so only ERR_OK forwards
        // the code to LoginActivity.
        if((resp as SendAuth.Resp).errCode == BaseResp.ErrCode.ERR_OK){
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("ARG_PARAMS_WECHAT_CODE", code)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
        finish()

    }

    override fun onResume() {
        super.onResume()
        val app = (application as? KLiveApplication)
        app?.wxApi?.apply {
            handleIntent(intent, this@WXEntryActivity)
        }
    }

}
