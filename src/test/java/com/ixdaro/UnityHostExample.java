/*
 * Plays the game's side of the bridge: it reads one call per line from a file, makes that call on
 * SDKManagerImpl and prints each line with "> " and any return value with "< ". Messages to the
 * game and SDK calls show up through the log sent to standard output, interleaved with these
 * lines. Init only runs when the file has an Init line, so the order of lines in the file decides
 * when the callbacks exist.
 */
package com.ixdaro;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity game's part: reads its calls from the file named by -Dcalls, one a line,
 * and makes them on SDKManagerImpl. No test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{

	@Test
	public void run() throws Exception
	{
		// Without this, the Unity and SFOnline log lines stay in the log buffer and never show on
		// the console.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		SDKManagerImpl manager = new SDKManagerImpl();
		// The path comes from the "calls" system property and falls back to example/calls.txt.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")),
				StandardCharsets.UTF_8))
		{
			if (line.trim().isEmpty())
			{
				continue;
			}
			// A limit of 2 splits off only the call name, so a JSON argument that contains spaces
			// stays whole; for example "Pay {\"a\": 1}" gives "Pay" and "{\"a\": 1}".
			String[] call = line.trim().split(" ", 2);
			// A line with no argument gets null, which the Pay, OnLoginServer and IsSupportMethod
			// branches pass on unchanged.
			String arg = call.length > 1 ? call[1] : null;
			System.out.println("> " + line.trim());
			Object result = null;
			switch (call[0])
			{
				case "Init":
					result = manager.init(new SDKCallback("SDKManager", "OnUserResult"),
							new SDKCallback("SDKManager", "OnPayResult"));
					break;
				case "IsSupportMethod":
					result = manager.isSupportMethod(arg);
					break;
				case "IsLogined":
					result = manager.isLogined();
					break;
				case "Login":
					manager.login();
					break;
				case "Logout":
					manager.logout();
					break;
				case "Pay":
					manager.pay(arg);
					break;
				case "OnLoginServer":
					manager.loginServer(arg);
					break;
				case "Quit":
					manager.quit();
					result = "activity finishing: " + activity.isFinishing();
					break;
				case "ChannelID":
					result = manager.getChannelID();
					break;
				case "ChannelName":
					result = manager.getChannelName();
					break;
				default:
					result = "unknown call";
					break;
			}
			// Calls that return nothing print no "<" line; their results appear only as the logged
			// Unity messages.
			if (result != null)
			{
				System.out.println("< " + result);
			}
		}
	}

}
