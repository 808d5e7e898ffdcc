// Stand-in for the channel config server's client: answers the skin id that a test set, 0 unless set.
package com.mfplay.aksdk;

public class HttpHelpers {
	private static int skinId = 0;

	/** For tests only: the skin id that the next calls answer. */
	public static void setSkin(int id) {
		skinId = id;
	}

	public static void call(String game, QDLIST channel, HttpCallSkin callback) {
		callback.GetSkin(skinId);
	}
}
