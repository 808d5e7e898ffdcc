// Stand-in for the billing SDK: doBilling answers at once, unpaid (code 2) unless a test has set another answer.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int answerCode = 2;
	private static Object answerExtra = "";

	/** For tests only: the code and extra object that the next doBilling calls answer. */
	public static void setAnswer(int resultCode, Object obj) {
		answerCode = resultCode;
		answerExtra = obj;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(answerCode, billingIndex, answerExtra);
	}
}
