package com.ixdaro.BossHLLB.gm;

/**
 * 自动生成的帮助类，它包含有关于项目的常量:
 *
 *  - DEBUG: 在构建'debug'模式为'true'
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
