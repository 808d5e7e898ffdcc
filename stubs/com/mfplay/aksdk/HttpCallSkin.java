// Stand-in for the channel config client's callback: receives the skin id that the server answers.
package com.mfplay.aksdk;

public interface HttpCallSkin {
	void GetSkin(int skinId);
}
