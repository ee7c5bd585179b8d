/*
 * Stand-in for the channel SDK's login listener, which can't be had here.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener
{

	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String desc, Object customParams);

	void onLogout(Object customParams);

}
