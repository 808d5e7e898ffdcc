/*
 * Robolectric shadow that replaces XiaoShuiGuoDelegate's returnSdk and returnConsumption so that
 * each call adds a text record to one shared list instead of reaching the native engine, letting
 * tests compare those records as plain strings.
 */
package com.dalvavan.XiaoShuiGuo.jinli;

import com.dalvavan.XiaoShuiGuo.XiaoShuiGuoDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what the Java side sends to the native engine. */
@Implements(XiaoShuiGuoDelegate.class)
public class ShadowXiaoShuiGuoDelegate {
	/**
	 * Static, so all instances and all tests share one list; nothing here clears it, so each test
	 * must clear it before recording.
	 */
	static final List<String> sent = new ArrayList<>();

	@Implementation
	protected void returnSdk(boolean dest1, boolean dest2, boolean dest3, boolean dest4, boolean dest5, boolean dest6) {
		// Arrays.asList prints as "[a, b, ...]", so a call gives text such as "returnSdk[true,
		// true, false, true, false, false]", the form the tests expect.
		sent.add("returnSdk" + Arrays.asList(dest1, dest2, dest3, dest4, dest5, dest6));
	}

	@Implementation
	protected void returnConsumption(int buyType, boolean destSuccess) {
		sent.add("returnConsumption(" + buyType + ", " + destSuccess + ")");
	}
}
