// Stand-in for the channel config client's list of channels.
package com.mfplay.aksdk;

public enum QDLIST {
	TENCENT_YYB
}
