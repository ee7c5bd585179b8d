/*
 * Base for a channel SDK binding: each public call from the game forwards to an abstract hook that
 * a subclass fills in. init must come first, because it stores the user and pay callbacks that the
 * subclass reports through, and only then runs doInit. The logined flag is shared state; in this
 * class only logout changes it, and a subclass is left to set it.
 */
package com.ixdaro;

import java.util.ArrayList;

public abstract class SDKManager
{

	protected ArrayList<String> supportMethod;
	protected SDKCallback userCallback;
	protected SDKCallback payCallback;
	protected boolean logined = false;

	public boolean init(SDKCallback userCallback, SDKCallback payCallback)
	{
		this.userCallback = userCallback;
		this.payCallback = payCallback;
		return doInit();
	}

	public boolean isSupportMethod(String method)
	{
		// This is an exact, case-sensitive match against names a subclass put into supportMethod,
		// so that list must be set before any call here.
		return supportMethod.contains(method);
	}

	public boolean isLogined()
	{
		return logined;
	}

	public void login()
	{
		doLogin();
	}

	public void logout()
	{
		// Cleared here, since the SDK's onLogout leaves the flag alone.
		logined = false;
		doLogout();
	}

	public void pay(String msg)
	{
		doPay(msg);
	}

	public void quit()
	{
		doQuit();
	}

	public void loginServer(String msg)
	{
		onLoginServer(msg);
	}

	protected abstract boolean doInit();

	protected abstract void doLogin();

	protected abstract void doLogout();

	protected abstract void doPay(String msg);

	protected abstract void doQuit();

	protected abstract void onLoginServer(String msg);

	public abstract String getChannelID();

	public abstract String getChannelName();

}
