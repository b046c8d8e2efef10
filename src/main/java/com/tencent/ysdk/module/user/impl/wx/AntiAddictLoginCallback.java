/*
 * Carries anti-addiction verdicts for a pending login back into WXUserModule through the shared
 * LoginSession. Each callback either rewrites the session's result and then publishes it to the
 * module's state and listeners, or passes it to the module's handler for a further step.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.os.Message;

import com.tencent.ysdk.module.AntiAddiction.listener.LoginAntiAddictCallBack;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

class AntiAddictLoginCallback implements LoginAntiAddictCallBack
{
	final WXUserModule.LoginSession holder;

	AntiAddictLoginCallback(WXUserModule.LoginSession holder)
	{
		this.holder = holder;
	}

	@Override
	public void onVisitorLogin()
	{
		// Visitor login counts as success, with ret 0 and flag 0, and the login state is updated
		// before any listener is notified.
		this.holder.data.result.ret = 0;
		this.holder.data.result.flag = 0;
		this.holder.data.result.msg = "visitor login";
		WXUserModule.updateLoginState(this.holder.module,
				this.holder.data.result);
		this.holder.module.notifyResult(this.holder.data.result,
				this.holder.data.request);
		this.holder.module.notifyResult(this.holder.data.request,
				this.holder.data.result, null, this.holder.data.listener, true);
	}

	@Override
	public void onRegisterRealName()
	{
		// Sets ret 1 and flag 3103 but skips updateLoginState, so listeners see the failure while
		// the stored login state stays as it was.
		this.holder.data.result.ret = 1;
		this.holder.data.result.flag = 3103;
		this.holder.data.result.msg = "user need register realname";
		this.holder.module.notifyResult(this.holder.data.result,
				this.holder.data.request);
		this.holder.module.notifyResult(this.holder.data.request,
				this.holder.data.result, null, this.holder.data.listener, true);
	}

	@Override
	public void onRequestLogin(int code)
	{
		// Hands off to the module's handler with what 5, the code in arg1 and the session result
		// as obj, so the follow-up runs later on the handler's thread.
		Message msg = new Message();
		msg.what = 5;
		msg.arg1 = code;
		msg.obj = this.holder.data.result;
		this.holder.module.handler.sendMessage(msg);
	}

	@Override
	public void onExecuteInstruction(AntiAddictRet ret)
	{
		// Publishes the session's existing result unchanged, in the same order as a visitor login.
		WXUserModule.updateLoginState(this.holder.module,
				this.holder.data.result);
		this.holder.module.notifyResult(this.holder.data.result,
				this.holder.data.request);
		this.holder.module.notifyResult(this.holder.data.request,
				this.holder.data.result, null, this.holder.data.listener, true);
	}
}
