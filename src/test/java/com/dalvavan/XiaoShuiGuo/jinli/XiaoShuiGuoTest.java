/*
 * Robolectric tests that launch the manifest's launcher activity, then drive the delegate's
 * openSdk, dealConsumption and JuBaoCall and the activity's back key. They check the shadow's
 * recorded engine calls, toasts, started intents and process kills. start() runs before each test
 * and reset() after it, restoring the static billing and skin answers so one test's settings do
 * not carry into the next. Delegate calls are followed by idling the main looper so that work
 * queued on the main thread has run before anything is asserted.
 */
package com.dalvavan.XiaoShuiGuo.jinli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.dalvavan.XiaoShuiGuo.XiaoShuiGuoDelegate;
import com.mfplay.aksdk.HttpHelpers;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXiaoShuiGuoDelegate.class)
public class XiaoShuiGuoTest {
	private XiaoShuiGuo activity;
	private XiaoShuiGuoDelegate delegate;

	/**
	 * Starts the manifest's MAIN/LAUNCHER activity. With no packaged apk (no aapt step) Robolectric's
	 * package manager does not hold the manifest's activities, so the entry is read from Robolectric's
	 * own parse of the manifest that it created CmgameApplication from.
	 */
	@Before
	public void start() throws Exception {
		// The null resource and asset folders are not needed, since only the manifest's activities
		// and intent filters are read.
		AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ActivityData entry : manifest.getActivityDatas().values()) {
			for (IntentFilterData filter : entry.getIntentFilters()) {
				// If several activities match, the last one found wins; if none matches,
				// getComponent() below returns null and setup fails.
				if (filter.getActions().contains(launch.getAction())
						&& filter.getCategories().containsAll(launch.getCategories())) {
					launch.setClassName(manifest.getPackageName(), entry.getName());
				}
			}
		}
		// asSubclass throws if the launcher class is not a XiaoShuiGuo.
		Class<? extends XiaoShuiGuo> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(XiaoShuiGuo.class);
		activity = Robolectric.buildActivity(launcher, launch).setup().get();
		delegate = (XiaoShuiGuoDelegate) XiaoShuiGuoDelegate.rtnActivity();
		// Cleared after setup so that engine calls made while launching are not counted by any
		// test.
		ShadowXiaoShuiGuoDelegate.sent.clear();
	}

	@After
	public void reset() {
		// Code 2 with an empty extra and skin 0 are the values GameInterface and HttpHelpers start
		// with.
		GameInterface.setAnswer(2, "");
		HttpHelpers.setSkin(0);
	}

	@Test
	public void startsTheGameFromTheLauncher() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's first content child is the view its onCreateGLSurfaceView returned.
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertSame(XiaoShuiGuo.Delegate, delegate);
		assertSame(activity, XiaoShuiGuo.rtnActivity());
	}

	@Test
	public void skinFromTheChannelServerPicksTheEngineSwitches() {
		// Entry i is the call expected for skin i; skin 5 has no entry and must send nothing.
		List<String> expected = Arrays.asList(
				"returnSdk[false, false, false, false, false, false]",
				"returnSdk[true, true, false, true, false, false]",
				"returnSdk[false, true, true, true, false, false]",
				"returnSdk[false, true, false, true, true, false]",
				"returnSdk[true, false, false, false, false, true]");
		for (int skin = 0; skin <= 5; skin++) {
			ShadowXiaoShuiGuoDelegate.sent.clear();
			HttpHelpers.setSkin(skin);
			delegate.openSdk();
			shadowOf(Looper.getMainLooper()).idle();
			// For skin 2, subList(2, 3) holds only "returnSdk[false, true, true, true, false,
			// false]"; for skin 5 the list is empty.
			assertEquals("skin " + skin, skin < 5 ? expected.subList(skin, skin + 1) : Arrays.asList(),
					ShadowXiaoShuiGuoDelegate.sent);
		}
	}

	/**
	 * Expects exactly one returnConsumption with this type and outcome, this latest toast, and
	 * m_iDealType back at 0.
	 */
	private void buy(int buyType, String toast, boolean success) {
		ShadowXiaoShuiGuoDelegate.sent.clear();
		delegate.dealConsumption(buyType);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("returnConsumption(" + buyType + ", " + success + ")"),
				ShadowXiaoShuiGuoDelegate.sent);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(0, XiaoShuiGuo.m_iDealType);
	}

	@Test
	public void purchaseReportsEachBillingAnswerToTheEngine() {
		// No answer set yet, so billing answers code 2 and the buy fails.
		buy(2, "购买道具：[006] 失败！", false);
		GameInterface.setAnswer(1, "0");
		buy(2, "购买道具：[006] 成功！", true);
		// Code 1 again, but extra "10" instead of "0" gives a failure with another toast.
		GameInterface.setAnswer(1, "10");
		buy(3, "短信计费超时", false);
		// Code 3 ends as failure; buy type 1 shows as [001], while type 2 shows as [006].
		GameInterface.setAnswer(3, "");
		buy(1, "购买道具：[001] 取消！", false);
	}

	@Test
	public void reportCallDialsTheReportNumber() {
		delegate.JuBaoCall();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:00000000000", dial.getDataString());
		// Masking checks only that the new-task bit is set, whatever other flags are present.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void firstBackPressEndsTheProcess() {
		// Repeat count 1 makes this a held-key repeat; it and the up event must not end the
		// process.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// A fresh down with repeat count 0 kills the process, which ShadowProcess records instead
		// of ending the test run.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
