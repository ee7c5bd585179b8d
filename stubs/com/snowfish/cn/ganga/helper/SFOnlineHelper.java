/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here.
 * Login signs in a local user with a fresh token; billing answers unpaid, and only
 * code among the tests sets it to paid; role and saved data are written to the log, tag "SFOnline".
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class SFOnlineHelper
{

	private static SFOnlineLoginListener loginListener;
	private static boolean paid = false;

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener)
	{
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams)
	{
		SFOnlineUser user = new SFOnlineUser(UUID.randomUUID().toString(), "local", "local_user");
		loginListener.onLoginSuccess(user, customParams);
	}

	public static void logout(Activity activity, Object customParams)
	{
		loginListener.onLogout(customParams);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener)
	{
		String order = "order " + callBackInfo + ", amount " + unitPrice * count + ", notify " + callBackUrl;
		if (paid)
		{
			listener.onSuccess("paid " + order);
		}
		else
		{
			listener.onFailed("unpaid " + order);
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener)
	{
		listener.onSDKExit(true);
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName)
	{
		Log.i("SFOnline", "setRoleData " + roleId + " " + roleName + " " + roleLevel + " "
				+ zoneId + " " + zoneName);
	}

	public static void setData(Context context, String key, String value)
	{
		Log.i("SFOnline", "setData " + key + " " + value);
	}

}
