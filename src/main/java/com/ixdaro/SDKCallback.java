/*
 * Sends one result back to the Unity game: the stored object and method name receive a JSON text
 * holding the enum constant's name under "code" and the message under "msg".
 */
package com.ixdaro;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class SDKCallback
{

	public enum UserResultCode
	{
		InitSuccess, LoginSuccess, LoginFailed, LogoutSuccess
	}

	public enum PayResultCode
	{
		PaySuccess, PayFailed, CloseWaiting
	}

	protected String gameObject;
	protected String method;

	public SDKCallback(String gameObject, String method)
	{
		this.gameObject = gameObject;
		this.method = method;
	}

	public void invokeWithMsg(Enum<?> code, String msg)
	{
		HashMap<String, String> content = new HashMap<String, String>();
		// The constant's name is sent, so renaming an enum constant changes what the game
		// receives; for example PayFailed with msg "x" sends {"code":"PayFailed","msg":"x"}.
		content.put("code", code.name());
		content.put("msg", msg);
		UnityPlayer.UnitySendMessage(gameObject, method, SDKUtil.mapToStr(content));
	}

}
