/*
 * Stand-in for the channel SDK's pay result listener, which can't be had here.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener
{

	void onSuccess(String msg);

	void onFailed(String msg);

	void onOderNo(String tradeNo);

}
