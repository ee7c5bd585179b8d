/*
 * Stand-in for the channel SDK's exit listener, which can't be had here.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener
{

	void onSDKExit(boolean stopService);

	void onNoExiterProvide();

}
