/*
 * Result codes that Client.connect returns. The api classes also set errorCode to ERROR when the
 * server's code is not SUCCESS.
 */
package com.doodlemobile.gamecenter.api;

public class APICode {
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int NETWORK_UNREACHABLE = 2;
}
