/*
 * Connects the game's SDKManager hooks to SFOnlineHelper calls on the current Unity activity and
 * reports each outcome back through userCallback or payCallback. Requests from the game arrive as
 * strings that SDKUtil.strToMap turns into key maps, and login data goes back as a string built by
 * SDKUtil.mapToStr. The inherited logined flag is set when the login listener reports success,
 * while isPaying stays true from the start of a payment until its listener reports success or
 * failure. doLogin registers its listener before starting the login, so login and logout results
 * come through that listener.
 */
package com.ixdaro;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManagerImpl extends SDKManager
{

	/**
	 * True only between the SFOnlineHelper.pay call in doPay and that payment's onSuccess or
	 * onFailed callback.
	 */
	protected boolean isPaying = false;
	protected static final String CHANNEL_ID = "700007";
	protected static final String CHANNEL_NAME = "GM996安卓";
	protected static final String CHANNEL_SDK = "GM996";

	public SDKManagerImpl()
	{
		// Lists the operation names this channel handles, including OnLoginServer for role
		// reporting.
		supportMethod = new ArrayList<String>();
		supportMethod.add("IsLogined");
		supportMethod.add("Login");
		supportMethod.add("Logout");
		supportMethod.add("Quit");
		supportMethod.add("Pay");
		supportMethod.add("OnLoginServer");
	}

	protected boolean doInit()
	{
		// No SDK setup happens here; success is reported at once and true is returned.
		userCallback.invokeWithMsg(SDKCallback.UserResultCode.InitSuccess, "Init Success!");
		return true;
	}

	protected void doLogin()
	{
		// The listener must be set before login is called so the login result has somewhere to go.
		SFOnlineHelper.setLoginListener(UnityPlayer.currentActivity,
				new SFOnlineLoginListener()
				{
					@Override
					public void onLoginSuccess(SFOnlineUser user,
											   Object customParams)
					{
						HashMap<String, String> content = new HashMap<String, String>();
						content.put("channel", CHANNEL_ID);
						content.put("user_sdk", CHANNEL_SDK);
						// The token and channel id are joined with a pipe, for example "abc" and
						// "12" give "abc|12".
						content.put("token",
								user.getToken() + "|" + user.getChannelId());
						content.put("uid", user.getChannelUserId());
						logined = true;
						userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginSuccess,
								SDKUtil.mapToStr(content));
					}

					@Override
					public void onLoginFailed(String desc, Object customParams)
					{
						userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed,
								"Login Failed Reason=" + desc);
					}

					@Override
					public void onLogout(Object customParams)
					{
						userCallback.invokeWithMsg(SDKCallback.UserResultCode.LogoutSuccess,
								"Logout Success!");
					}
				});
		SFOnlineHelper.login(UnityPlayer.currentActivity, "Login");
	}

	protected void doLogout()
	{
		SFOnlineHelper.logout(UnityPlayer.currentActivity, "Logout");
	}

	protected void doPay(String msg)
	{
		HashMap<String, String> content = SDKUtil.strToMap(msg);

		String orderExt = content.get("Order_Ext");
		String notifyUrl;
		try
		{
			// Order_Ext must be a JSON object with a NotifyUrl string; if not, a PayFailed message
			// is sent and no payment is started.
			notifyUrl = new JSONObject(orderExt).getString("NotifyUrl");
		} catch (JSONException e)
		{
			e.printStackTrace();
			payCallback.invokeWithMsg(SDKCallback.PayResultCode.PayFailed, "Order_Ext json error!");
			return;
		}

		// The game is told to close its waiting state before the payment UI opens.
		payCallback.invokeWithMsg(SDKCallback.PayResultCode.CloseWaiting, "");
		// Product_Price is multiplied by 100, so "6" becomes 600; it must be an integer string,
		// since Integer.parseInt throws on null or other text.
		int price = Integer.parseInt(content.get("Product_Price")) * 100;
		String orderId = content.get("CpOrder_Id");
		isPaying = true;
		SFOnlineHelper.pay(UnityPlayer.currentActivity, price,
				content.get("Product_Name"), 1, orderId, notifyUrl,
				new SFOnlinePayResultListener()
				{
					@Override
					public void onSuccess(String msg)
					{
						isPaying = false;
						payCallback.invokeWithMsg(SDKCallback.PayResultCode.PaySuccess,
								"Pay Success! Info:" + msg);
					}

					@Override
					public void onFailed(String msg)
					{
						isPaying = false;
						payCallback.invokeWithMsg(SDKCallback.PayResultCode.PayFailed,
								"Pay Failed! Info:" + msg);
					}

					@Override
					public void onOderNo(String tradeNo)
					{

					}
				});
	}

	protected void doQuit()
	{
		SFOnlineHelper.exit(UnityPlayer.currentActivity,
				new SFOnlineExitListener()
				{
					@Override
					public void onSDKExit(boolean stopService)
					{
						// The activity is finished only when the exit callback reports stopService
						// as true.
						if (stopService)
						{
							UnityPlayer.currentActivity.finish();
						}
					}

					@Override
					public void onNoExiterProvide()
					{

					}
				});
	}

	public String getChannelID()
	{
		return CHANNEL_ID;
	}

	public String getChannelName()
	{
		return CHANNEL_NAME;
	}

	@Override
	protected void onLoginServer(String msg)
	{
		HashMap<String, String> content = SDKUtil.strToMap(msg);
		// Type must be an integer string; values outside 0 to 3 are saved as enterServer but skip
		// the setRoleData call.
		int type = Integer.parseInt(content.get("Type"));
		String saveType;
		// 0: enter server, 1: create role, 2: level up, 3: exit server
		switch (type)
		{
			case 0:
				// Only entering a server also registers the role data with the helper before the
				// data below is saved.
				SFOnlineHelper.setRoleData(UnityPlayer.currentActivity,
						content.get("Role_Id"), content.get("Role_Name"),
						content.get("Role_Level"), content.get("Server_Id"),
						content.get("Server_Name"));
				saveType = "enterServer";
				break;
			case 1:
				saveType = "createrole";
				break;
			case 2:
				saveType = "levelup";
				break;
			case 3:
				saveType = "exitServer";
				break;
			default:
				saveType = "enterServer";
				break;
		}

		try
		{
			JSONObject object = new JSONObject();
			object.put("roleId", content.get("Role_Id"));
			object.put("roleName", content.get("Role_Name"));
			object.put("roleLevel", content.get("Role_Level"));
			object.put("zoneId", content.get("Server_Id"));
			object.put("zoneName", content.get("Server_Name"));
			object.put("balance", content.get("Role_Balance"));
			object.put("vip", content.get("Role_VIP"));
			object.put("partyName", content.get("Role_Guild"));
			object.put("roleCTime", content.get("Role_CreateTime"));
			// The time is in whole seconds, for example 1500 ms gives 1.
			object.put("roleLevelMTime", System.currentTimeMillis() / 1000);

			SFOnlineHelper.setData(UnityPlayer.currentActivity, saveType,
					object.toString());
		} catch (Exception e)
		{
			// Any failure while building or saving the role data is printed and then dropped, with
			// no callback to the game.
			e.printStackTrace();
		}
	}

}
