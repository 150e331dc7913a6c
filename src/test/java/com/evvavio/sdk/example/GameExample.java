/*
 * Runs the whole game flow once in a single test with no assertions; what it shows is the printed
 * listener lines. Because YHSDK.init runs inside onCreate, setup() must come before any GuoPanSDK
 * call, and GuoPanSDK is then driven directly.
 */
package com.evvavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.evvavio.sdk.GuoPanSDK;
import com.evvavio.sdk.GameListener;
import com.evvavio.sdk.SDKParams;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's part and no more, under Robolectric: the game's activity registers its listener, starts the SDK
 * through YHSDK with its config and forwards its resume and pause; the game then logs in, submits role data,
 * pays, switches account, logs out and asks to exit, and its listener prints each result. The GuoPan stand-in
 * answers (the payment unpaid, the exit cancelled) and the SDK server stand-in must run (see README).
 * Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * Public and static so Robolectric can create it by class.
	 */
	public static class GameActivity extends Activity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered before init, so the init result is printed too.
			YHSDK.getInstance().setSDKListener(new GameListener(true));
			SDKParams params = new SDKParams();
			params.put("GP_APP_ID", "10086");
			params.put("GP_APP_KEY", "example-key");
			// SDK logging stays off for this run.
			params.put("GP_DEBUG_MODES", "false");
			params.put("CHANNEL_ID", "7");
			// Set so the tracking steps, uid upload and report, run as well.
			params.put("YoppenID", "example-dataeye-key");
			YHSDK.getInstance().init(this, params);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Forwarding is what lets the ActivityCallbackAdapter registered with YHSDK see the
			// game's lifecycle.
			YHSDK.getInstance().onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			YHSDK.getInstance().onPause();
		}
	}

	@Test
	public void play() throws Exception {
		// Sets fields on the object GPApiFactory.service already holds; this test creates none of
		// its own.
		GPApiFactory.service.accountName = "player1";
		GPApiFactory.service.loginUin = "1001";
		GPApiFactory.service.loginToken = "token-1001";
		// Code 6 is one the tests expect to cancel the exit, so exitSDK below does not call
		// System.exit.
		GPApiFactory.service.exitCode = 6;
		// setup() runs onCreate and onResume, so YHSDK is initialised before the login below.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

		GuoPanSDK.getInstance().login();
		// Waits up to about five seconds for the check, idling the main looper each pass, because
		// the token is stored by a runOnUiThread runnable.
		for (int i = 0; i < 200 && YHSDK.getInstance().getUToken() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}

		UserExtraData role = new UserExtraData();
		role.setDataType(3);
		role.setRoleID("role-9");
		role.setRoleName("Hero");
		role.setRoleLevel("1");
		role.setServerID(1);
		role.setServerName("Server 1");
		// Type 3 makes this a role-create submit, which also sets off the tracking steps.
		GuoPanSDK.getInstance().submitExtraData(role);

		YHPayParams pay = new YHPayParams();
		pay.setOrderID("order-1");
		pay.setPrice(6);
		pay.setProductId("gem60");
		pay.setProductName("60 gems");
		pay.setProductDesc("a bag of gems");
		pay.setServerId("1");
		pay.setServerName("Server 1");
		pay.setRoleId("role-9");
		pay.setRoleName("Hero");
		GuoPanSDK.getInstance().pay(pay);

		GuoPanSDK.getInstance().switchLogin();
		// The tests expect logout to start a new login and tell the game through onSwitchAccount.
		GuoPanSDK.getInstance().logout();
		GuoPanSDK.getInstance().exitSDK();
		// Reaches YHSDK.onPause through GameActivity.onPause.
		game.pause();
		Thread.sleep(500);		// the uid upload and the report are still on their way to the server
	}
}
