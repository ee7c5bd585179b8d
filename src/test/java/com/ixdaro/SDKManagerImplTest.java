/*
 * Runs SDKManagerImpl under Robolectric and checks what it sent to the game, read from log tag
 * "Unity", and its SDK calls, read from tag "SFOnline". setUp initialises a manager for every
 * test, so the Unity log always opens with the InitSuccess message, and later results are read at
 * index 1 or 2. SFOnlineHelper's static fields are reached by reflection to fire a login failure
 * or to mark billing as paid.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerImplTest
{

	private static final String PAY_MSG = "{\"Product_Price\":\"6\",\"Product_Name\":\"Gems\","
			+ "\"CpOrder_Id\":\"order1\",\"Order_Ext\":{\"NotifyUrl\":\"http://localhost/notify\"}}";

	private Activity activity;
	private SDKManagerImpl manager;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		manager = new SDKManagerImpl();
		// Each SDKCallback names object "Game", so sent() can pick out user results by "OnUser"
		// and pay results by "OnPay".
		assertTrue(manager.init(new SDKCallback("Game", "OnUser"), new SDKCallback("Game", "OnPay")));
	}

	@After
	public void tearDown() throws Exception
	{
		// paid is static, so it would outlive the test and turn every later pay into a success
		// unless it is reset here.
		sdkField("paid").setBoolean(null, false);
	}

	// What reached the game's method, as "code msg" lines.
	private List<String> sent(String method)
	{
		// A log line reads "Game.OnPay {json}"; everything after the first space is the JSON,
		// which is turned back into a "code msg" pair, for example "PayFailed Order_Ext json
		// error!".
		List<String> results = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			if (item.msg.startsWith("Game." + method + " "))
			{
				HashMap<String, String> result = SDKUtil.strToMap(item.msg.substring(item.msg.indexOf(' ') + 1));
				results.add(result.get("code") + " " + result.get("msg"));
			}
		}
		return results;
	}

	private List<String> sdkLog()
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFOnline"))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	// The stand-in SDK's private state, which only the tests reach.
	private static Field sdkField(String name) throws Exception
	{
		// The fields are static, so callers pass null as the receiver to get and set.
		Field field = SFOnlineHelper.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void initReportsSuccess()
	{
		assertEquals(Arrays.asList("InitSuccess Init Success!"), sent("OnUser"));
	}

	@Test
	public void supportsTheListedMethodsOnly()
	{
		for (String method : new String[] {"IsLogined", "Login", "Logout", "Quit", "Pay", "OnLoginServer"})
		{
			assertTrue(method, manager.isSupportMethod(method));
		}
		assertFalse(manager.isSupportMethod("Share"));
	}

	@Test
	public void loginReportsTheUser()
	{
		manager.login();
		// Index 1 skips the InitSuccess message; the msg here is itself JSON holding the user's
		// details.
		String result = sent("OnUser").get(1);
		assertTrue(result, result.startsWith("LoginSuccess "));
		HashMap<String, String> content = SDKUtil.strToMap(result.substring("LoginSuccess ".length()));
		assertEquals("700007", content.get("channel"));
		assertEquals("GM996", content.get("user_sdk"));
		// The expected token is a 36-character UUID, then "|", then the user's channel id "local".
		assertTrue(content.get("token"), content.get("token").matches("[0-9a-f-]{36}\\|local"));
		assertEquals("local_user", content.get("uid"));
	}

	@Test
	public void loginRefusedReportsTheReason() throws Exception
	{
		manager.login();
		// login has to run first, since it registers the listener that is read back here and fired
		// by hand with a failure.
		SFOnlineLoginListener listener = (SFOnlineLoginListener) sdkField("loginListener").get(null);
		listener.onLoginFailed("network down", null);
		// Index 2 comes after InitSuccess and the LoginSuccess from login.
		assertEquals("LoginFailed Login Failed Reason=network down", sent("OnUser").get(2));
	}

	@Test
	public void isLoginedFollowsLoginAndLogout()
	{
		assertFalse(manager.isLogined());
		manager.login();
		assertTrue(manager.isLogined());
		manager.logout();
		assertFalse(manager.isLogined());
	}

	@Test
	public void logoutReportsSuccess()
	{
		manager.login();
		manager.logout();
		assertEquals("LogoutSuccess Logout Success!", sent("OnUser").get(2));
	}

	@Test
	public void payIsRefusedUnpaid()
	{
		manager.pay(PAY_MSG);
		// CloseWaiting with an empty msg is expected before the result; Product_Price "6" arrives
		// as unitPrice × count = 600, CpOrder_Id as the callback info and Order_Ext's NotifyUrl as
		// the notify address.
		assertEquals(Arrays.asList("CloseWaiting ",
				"PayFailed Pay Failed! Info:unpaid order order1, amount 600, notify http://localhost/notify"),
				sent("OnPay"));
	}

	@Test
	public void paidPayReportsSuccess() throws Exception
	{
		sdkField("paid").setBoolean(null, true);
		manager.pay(PAY_MSG);
		assertEquals("PaySuccess Pay Success! Info:paid order order1, amount 600, notify http://localhost/notify",
				sent("OnPay").get(1));
	}

	@Test
	public void payWithBadOrderExtStartsNoPayment()
	{
		manager.pay("{\"Product_Price\":\"6\",\"Product_Name\":\"Gems\",\"CpOrder_Id\":\"order1\",\"Order_Ext\":\"no json\"}");
		// Only PayFailed arrives, with no CloseWaiting, so an Order_Ext that is not a JSON object
		// must be rejected before the wait message and before the SDK pay call.
		assertEquals(Arrays.asList("PayFailed Order_Ext json error!"), sent("OnPay"));
	}

	@Test
	public void enterServerSetsRoleDataAndSavesTheRole() throws Exception
	{
		// Times are in whole seconds; the saved roleLevelMTime must fall between the clock read
		// before the call and the one after it.
		long before = System.currentTimeMillis() / 1000;
		manager.loginServer("{\"Type\":\"0\",\"Role_Id\":\"r1\",\"Role_Name\":\"Hero\",\"Role_Level\":\"3\","
				+ "\"Server_Id\":\"s1\",\"Server_Name\":\"North\",\"Role_VIP\":\"2\"}");
		List<String> log = sdkLog();
		assertEquals("setRoleData r1 Hero 3 s1 North", log.get(0));
		assertTrue(log.get(1), log.get(1).startsWith("setData enterServer "));
		JSONObject saved = new JSONObject(log.get(1).substring("setData enterServer ".length()));
		assertEquals("r1", saved.getString("roleId"));
		assertEquals("North", saved.getString("zoneName"));
		assertEquals("2", saved.getString("vip"));
		long time = saved.getLong("roleLevelMTime");
		assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
	}

	@Test
	public void otherTypesSaveWithoutRoleData()
	{
		// Types 1 to 3 map to their own keys, and 7 is expected to save under enterServer; no
		// setRoleData line may appear, since the log must hold exactly one line per case.
		String[][] cases = {{"1", "createrole"}, {"2", "levelup"}, {"3", "exitServer"}, {"7", "enterServer"}};
		for (String[] type : cases)
		{
			manager.loginServer("{\"Type\":\"" + type[0] + "\",\"Role_Id\":\"r1\"}");
		}
		List<String> log = sdkLog();
		assertEquals(cases.length, log.size());
		for (int i = 0; i < cases.length; i++)
		{
			assertTrue(log.get(i), log.get(i).startsWith("setData " + cases[i][1] + " {"));
		}
	}

	@Test
	public void quitFinishesTheActivity()
	{
		assertFalse(activity.isFinishing());
		manager.quit();
		// Quit is expected to end in the activity finishing once the SDK's exit answer comes back.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void channelIdAndName()
	{
		assertEquals("700007", manager.getChannelID());
		assertEquals("GM996安卓", manager.getChannelName());
	}

}
