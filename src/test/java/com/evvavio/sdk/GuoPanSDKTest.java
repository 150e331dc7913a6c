/*
 * Each test builds a fresh Robolectric activity and settings, resets the recorded state of the
 * channel API and the tracking classes, and registers a new GameListener whose list it then reads.
 * Work that crosses threads is waited for by polling: awaitResult idles the main looper between
 * looks, because authentication results arrive through runOnUiThread, and awaitCall polls the
 * server's recorded calls. YHSDK and GuoPanSDK are shared singletons, so start() reruns init with
 * this test's activity and params before any other step.
 */
package com.evvavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.evvavio.sdk.verify.UToken;
import com.evvavio.sdkserver.SdkServerStandIn;
import com.evvavio.sdkserver.SdkServerStandIn.Call;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKGamePayment;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job runs as a game runs it: the game's listener is registered with YHSDK, YHSDK starts
 * GuoPanSDK, the GuoPan stand-in answers, and the SDK server stand-in takes the HTTP calls
 * (the JVM's http.proxyHost/http.proxyPort point at it).
 */
@RunWith(RobolectricTestRunner.class)
public class GuoPanSDKTest {
	/**
	 * Built on first use and kept in a static field; its recorded calls are cleared before each
	 * test, so counts start from zero.
	 */
	private static SdkServerStandIn server;

	private Activity activity;
	private GPApiStandIn guopan;
	private SDKParams params;
	private List<String> results;

	@Before
	public void startGame() throws Exception {
		if (server == null) {
			server = new SdkServerStandIn(Integer.getInteger("http.proxyPort"));
		}
		server.calls.clear();
		// A fresh channel API each test, so codes an earlier test set, such as initCode or
		// payCode, do not carry over.
		guopan = GPApiFactory.service = new GPApiStandIn();
		guopan.accountName = "player1";
		guopan.loginUin = "1001";
		guopan.loginToken = "token-1001";
		// These tracking fields are static, so they are reset here; the tracking tests check them
		// against empty.
		DCTrackingAgent.appId = null;
		DCTrackingAgent.lifecycle.clear();
		DCTrackingPoint.logins.clear();
		DCTrackingPoint.effectPoints.clear();
		// setup() takes the activity through create, start and resume.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		params = new SDKParams();
		params.put("GP_APP_ID", "10086");
		params.put("GP_APP_KEY", "key-10086");
		// Debug logging is on, so the log checks in initReportsSuccessAndActivatesTheDevice have
		// lines to inspect.
		params.put("GP_DEBUG_MODES", "true");
		// Every cid the server receives is expected to be this 7.
		params.put("CHANNEL_ID", "7");
		GameListener game = new GameListener(false);
		results = game.results;
		// setSDKListener adds rather than replaces, so listeners from earlier tests stay
		// registered; only this test's list is read.
		YHSDK.getInstance().setSDKListener(game);
	}

	/**
	 * Reruns YHSDK.init, which also restarts GuoPanSDK with the current guopan codes; the failure
	 * test relies on this to try init once per code.
	 */
	private void start() {
		YHSDK.getInstance().init(activity, params);
	}

	// starts, logs in and waits for the verification, as every login is followed by one
	private String loggedIn() throws Exception {
		start();
		GuoPanSDK.getInstance().login();
		return awaitResult("onAuthResult");
	}

	/**
	 * Polls up to 200 times at 25 ms, about five seconds, idling the main looper first each time
	 * so runnables posted through runOnUiThread run; gives null if no result starts with prefix by
	 * then.
	 */
	private String awaitResult(String prefix) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String result : results) {
				if (result.startsWith(prefix)) {
					return result;
				}
			}
			Thread.sleep(25);
		}
		return null;
	}

	/**
	 * The same five-second polling over the server's recorded calls, without idling the looper;
	 * null if no call with this path has come.
	 */
	private Call awaitCall(String path) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Call call : server.calls) {
				if (call.path.equals(path)) {
					return call;
				}
			}
			Thread.sleep(25);
		}
		return null;
	}

	/**
	 * Counts only calls already recorded, without waiting; the tests sleep first so late uploads
	 * are included.
	 */
	private int count(String path) {
		int n = 0;
		for (Call call : server.calls) {
			n += call.path.equals(path) ? 1 : 0;
		}
		return n;
	}

	private void noNetwork() {
		// With no active network SDKTools.isNetworkAvailable returns false, which the tests expect
		// to stop login, pay and switch.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	private static YHPayParams payParams() {
		YHPayParams pay = new YHPayParams();
		pay.setOrderID("order-1");
		// Expected to arrive as item price 6.0 in the built payment.
		pay.setPrice(6);
		pay.setProductId("gem60");
		pay.setServerId("s1");
		pay.setRoleId("role-9");
		return pay;
	}

	/**
	 * Type 3 is the only type the tests expect to be uploaded; the level is passed as text.
	 */
	private static UserExtraData roleData(int type, String level) {
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		data.setRoleID("role-9");
		data.setRoleName("Hero");
		data.setRoleLevel(level);
		data.setServerID(1);
		return data;
	}

	@Test
	public void initReportsSuccessAndActivatesTheDevice() throws Exception {
		// Set before start, so the activation call made during init can carry them.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		start();
		// Init answers synchronously: the success result is already there when start returns.
		assertEquals(Collections.singletonList("onResult 1 初始化成功"), results);
		assertEquals("10086", guopan.appId);
		assertEquals("key-10086", guopan.appKey);
		// Polled for, since the test does not assume the activation call has arrived when start
		// returns.
		Call activation = awaitCall("/api/deviceActive.do");
		assertEquals("7", activation.params.get("cid"));
		assertEquals("860000000000001", activation.params.get("imei"));
		assertEquals("02:00:00:00:00:00", activation.params.get("mac"));
		// Robolectric reports Build.MODEL as "robolectric".
		assertEquals("robolectric", activation.params.get("model"));
		assertEquals("a1b2c3", activation.params.get("udid"));
		// With debug logging on, no line under the SDK tag may contain the IMEI or the ANDROID_ID.
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(YHLogger.TAG)) {
			assertFalse(log.msg, log.msg.contains("860000000000001") || log.msg.contains("a1b2c3"));
		}
	}

	@Test
	public void initFailureCodesReportFailureAndFailTheLoginThatWaits() throws Exception {
		// Each of these init codes is expected to give the same single failure result, with start
		// rerun each pass.
		for (int code : new int[] { 1, 2, 3, 9 }) {
			guopan.initCode = code;
			start();
			assertEquals("code " + code, Collections.singletonList("onResult 2 初始化失败"), results);
			results.clear();
		}
		GuoPanSDK.getInstance().login();		// uninited: login inits first, and that init fails again
		// The failed retry and the login failure are both expected, in that order, before login
		// returns.
		assertEquals(Arrays.asList("onResult 2 初始化失败", "onResult 5 Login onFailure..."), results);
		results.clear();
		guopan.initCode = 0;
		// With initCode 0 the next login inits, logs in and is checked; the account result must
		// come right after the init success and only once.
		GuoPanSDK.getInstance().login();
		awaitResult("onAuthResult");
		assertEquals(Arrays.asList("onResult 1 初始化成功", "onResult 4 player1"), results.subList(0, 2));
		assertEquals(1, Collections.frequency(results, "onResult 4 player1"));
	}

	@Test
	public void loginReportsTheAccountAndItsToken() throws Exception {
		loggedIn();
		assertTrue(results.contains("onResult 4 player1"));
		// The entry after the account result is the onLoginResult JSON; its prefix is cut off
		// before parsing.
		JSONObject login = new JSONObject(results.get(results.indexOf("onResult 4 player1") + 1)
				.substring("onLoginResult ".length()));
		assertEquals("token-1001", login.getString("token"));
		assertEquals("1001", login.getString("game_uin"));

		results.clear();
		// A nonzero loginCode is expected to give only the failure, so no onLoginResult is sent
		// and no check starts.
		guopan.loginCode = 1;
		GuoPanSDK.getInstance().login();
		assertEquals(Collections.singletonList("onResult 5 Login onFailure..."), results);
	}

	@Test
	public void loginIsVerifiedWithTheSdkServer() throws Exception {
		String auth = loggedIn();
		// The check carries the uin and token from the login JSON and channel 7 from CHANNEL_ID,
		// as YHVerify builds them.
		Call verify = awaitCall("/api/verify.do");
		assertEquals("1001", verify.params.get("game_uin"));
		assertEquals("token-1001", verify.params.get("token"));
		assertEquals("7", verify.params.get("cid"));
		UToken token = YHSDK.getInstance().getUToken();
		assertTrue(token.isSuc());
		// Only the sign is asserted, since the suid comes from the server's reply.
		assertTrue(token.getSuid() > 0);
		assertEquals("onAuthResult true " + token.getSuid(), auth);

		results.clear();
		// Without a token the server is expected to refuse, so YHVerify returns UToken(false, 0),
		// and getUToken is replaced by it.
		guopan.loginToken = null;
		GuoPanSDK.getInstance().login();
		assertEquals("onAuthResult false 0", awaitResult("onAuthResult"));
		assertFalse(YHSDK.getInstance().getUToken().isSuc());
	}

	@Test
	public void noNetworkStopsLoginPayAndSwitch() throws Exception {
		loggedIn();
		results.clear();
		// The network is cut only after a successful login, so the refusals below come from the
		// network check, not from a missing login.
		noNetwork();
		GuoPanSDK.getInstance().login();
		GuoPanSDK.getInstance().pay(payParams());
		GuoPanSDK.getInstance().switchLogin();
		assertEquals(Arrays.asList("onResult 0 The network now is unavailable", "onResult 0 The network now is unavailable",
				"onResult 0 WARNING:The network now is unavailable"), results);
		// No payment reaches the channel, and the switch did not end the channel session.
		assertNull(guopan.lastPayment);
		assertTrue(guopan.loggedIn);
	}

	@Test
	public void payBeforeLoginIsRefused() {
		start();
		GuoPanSDK.getInstance().pay(payParams());
		// Index 0 is the init success from start; pay before login is expected to be refused next.
		assertEquals("onResult 2 The sdk is not inited.", results.get(1));
		assertNull(guopan.lastPayment);
	}

	@Test
	public void payBuildsTheGuoPanPaymentAndAnswersUnpaid() throws Exception {
		loggedIn();
		results.clear();
		GuoPanSDK.getInstance().pay(payParams());
		// The default payCode is expected to give one result, code 11 with the cancel message.
		assertEquals(Collections.singletonList("onResult 11 用户取消"), results);
		GPSDKGamePayment payment = guopan.lastPayment;
		// Compared with zero tolerance: the int price 6 must become exactly 6.0.
		assertEquals(6f, payment.mItemPrice, 0f);
		assertEquals("gem60", payment.mItemId);
		assertEquals("order-1", payment.mSerialNumber);
		assertEquals("role-9", payment.mPlayerId);
		assertEquals("s1", payment.mServerId);
	}

	@Test
	public void payCodesGiveTheirResults() throws Exception {
		loggedIn();
		// Each row pairs a channel pay code with the one result expected; codes 0, 3 and 7 give 10
		// and all others 11, and 42 checks a code named nowhere else in the table.
		Object[][] table = { { 0, "onResult 10 pay success" }, { 3, "onResult 10 该订单已经完成" },
				{ -1, "onResult 11 无登陆" }, { 2, "onResult 11 余额不足" }, { 1, "onResult 11 用户被限制" },
				{ -2, "onResult 11 参数错误" }, { 4, "onResult 11 用户取消" }, { 5, "onResult 11 服务器错误" },
				{ 6, "onResult 11 后台正在轮循购买" }, { 7, "onResult 10 后台购买成功" }, { 8, "onResult 11 后台购买超时" },
				{ 9, "onResult 11 登录态失效" }, { 1000, "onResult 11 其他错误" }, { 42, "onResult 11 pay onPayFailure" } };
		for (Object[] row : table) {
			// Cleared each row, so every code is checked against exactly one result.
			results.clear();
			guopan.payCode = (Integer) row[0];
			GuoPanSDK.getInstance().pay(payParams());
			assertEquals(Collections.singletonList(row[1]), results);
		}
	}

	@Test
	public void roleDataOfType3IsUploadedAndOtherTypesSendNothing() throws Exception {
		loggedIn();
		results.clear();
		// Type 3 is expected to reach the channel with level, role id and server id; the int
		// server id 1 arrives as "1".
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "5"));
		assertEquals(Collections.singletonList("onResult 25 --user info submit onSuccess--"), results);
		assertEquals("5", guopan.lastPlayerInfo.mGameLevel);
		assertEquals("role-9", guopan.lastPlayerInfo.mPlayerId);
		assertEquals("1", guopan.lastPlayerInfo.mServerId);

		results.clear();
		// A failing upload code gives result 26 instead of 25.
		guopan.uploadCode = 1;
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "5"));
		assertEquals(Collections.singletonList("onResult 26 --user info submit onFailure--"), results);

		results.clear();
		// Cleared first, so player info left by the earlier submits cannot pass the null check.
		guopan.lastPlayerInfo = null;
		GuoPanSDK.getInstance().submitExtraData(roleData(2, "5"));
		assertTrue(results.isEmpty());
		assertNull(guopan.lastPlayerInfo);
	}

	@Test
	public void switchLoginLogsOutAndTellsTheGame() throws Exception {
		loggedIn();
		results.clear();
		// Switching is expected to end the channel session and tell the game through the
		// no-argument onSwitchAccount.
		GuoPanSDK.getInstance().switchLogin();
		assertEquals(Collections.singletonList("onSwitchAccount"), results);
		assertFalse(guopan.loggedIn);
	}

	@Test
	public void logoutReLogsInAndTellsTheGame() throws Exception {
		loggedIn();
		// The channel session is ended directly first, so GuoPanSDK.logout starts from a
		// logged-out state; it is expected to log in again.
		guopan.logout();
		results.clear();
		GuoPanSDK.getInstance().logout();
		assertEquals(Collections.singletonList("onSwitchAccount"), results);
		assertTrue(guopan.loggedIn);
	}

	@Test
	public void accountScreenEventsReachTheGame() {
		start();
		results.clear();
		// Both events raised by the channel arrive at the game as the same onSwitchAccount.
		guopan.fireLogout();
		guopan.fireSwitchAccount();
		assertEquals(Arrays.asList("onSwitchAccount", "onSwitchAccount"), results);
	}

	/**
	 * An Error, not an Exception, so catch (Exception) blocks in the code under test do not
	 * swallow it on its way back from System.exit.
	 */
	static class ExitTrapped extends Error {
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}

	@Test
	public void exitConfirmedGoesHomeFinishesAndExits() {
		start();
		guopan.exitCode = 1;
		SecurityManager old = System.getSecurityManager();
		// Turns System.exit into a thrown ExitTrapped, so the test JVM keeps running;
		// checkPermission allows all else, including restoring the old manager in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}
		});
		try {
			GuoPanSDK.getInstance().exitSDK();
			fail("no exit");
		} catch (ExitTrapped e) {
			assertEquals(0, e.status);
		} finally {
			System.setSecurityManager(old);
		}
		// Before exiting, the SDK is expected to start the home screen and finish the activity.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
		// results was not cleared, so the init success comes first.
		assertEquals(Arrays.asList("onResult 1 初始化成功", "onSureQuitResult"), results);
	}

	@Test
	public void exitCancelCodesTellTheGame() {
		start();
		results.clear();
		// Codes 6, 7 and 0 are each expected to cancel, and the activity stays open.
		for (int code : new int[] { 6, 7, 0 }) {
			guopan.exitCode = code;
			GuoPanSDK.getInstance().exitSDK();
		}
		assertEquals(Arrays.asList("onCancelQuitResult", "onCancelQuitResult", "onCancelQuitResult"), results);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void trackingWithYoppenIdFollowsTheGame() throws Exception {
		// Set before loggedIn, since the key is read during init.
		params.put("YoppenID", "dc-key");
		loggedIn();
		assertEquals("dc-key", DCTrackingAgent.appId);
		assertEquals("7", DCTrackingAgent.channelId);
		// YHSDK hands these to the registered ActivityCallbackAdapter, which is expected to pass
		// them to tracking in order.
		YHSDK.getInstance().onResume();
		YHSDK.getInstance().onPause();
		assertEquals(Arrays.asList("resume", "pause"), DCTrackingAgent.lifecycle);
		assertEquals(Collections.singletonList("player1"), DCTrackingPoint.logins);

		int suid = YHSDK.getInstance().getUToken().getSuid();
		// The login report is polled for; its report parameter is JSON with the account name, the
		// suid from the check, channel 7 and code 1.
		JSONObject report = new JSONObject(awaitCall("/api/dataeyeReport.do").params.get("report"));
		assertEquals("player1", report.getString("userName"));
		assertEquals(suid, report.getInt("uid"));
		assertEquals(7, report.getInt("cid"));
		assertEquals(1, report.getInt("code"));

		GuoPanSDK.getInstance().submitExtraData(roleData(3, "1"));
		// Creating a role is expected to record a role-create effect point with the account and
		// role.
		Map<String, String> roleCreate = DCTrackingPoint.effectPoints.get("_DESelf_Role_Create");
		assertEquals("player1", roleCreate.get("accountId"));
		assertEquals("role-9", roleCreate.get("roleId"));
		assertEquals("Hero", roleCreate.get("roleName"));
		// The uid upload pairs the suid from the check with the tracking uid kept on the device.
		Call upload = awaitCall("/api/dataEyeUid.do");
		assertEquals(String.valueOf(suid), upload.params.get("userId"));
		assertEquals(DCTrackingAgent.getUID(activity), upload.params.get("uid"));
		assertEquals("7", upload.params.get("cid"));
		// The sleeps let the background upload finish and its answer be recorded before the next
		// submit and the count.
		Thread.sleep(300);
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "2"));	// answered active 0: no second upload
		Thread.sleep(300);
		assertEquals(1, count("/api/dataEyeUid.do"));
	}

	@Test
	public void uidUploadRepeatsUntilTheServerAnswersActive0() throws Exception {
		params.put("YoppenID", "dc-key");
		guopan.loginToken = null;				// the server refuses the login: no user id for the uid
		loggedIn();
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "1"));
		// The first upload still happens although the check failed.
		assertNotNull(awaitCall("/api/dataEyeUid.do"));
		Thread.sleep(300);
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "1"));
		Thread.sleep(300);
		// The server's answer is not active 0 here, so the second type-3 submit uploads again;
		// with the check refused no report is sent.
		assertEquals(2, count("/api/dataEyeUid.do"));
		assertEquals(0, count("/api/dataeyeReport.do"));
	}

	@Test
	public void noTrackingWithoutYoppenId() throws Exception {
		loggedIn();
		YHSDK.getInstance().onResume();
		YHSDK.getInstance().onPause();
		GuoPanSDK.getInstance().submitExtraData(roleData(3, "1"));
		// Waits so any late background upload would be counted.
		Thread.sleep(300);
		assertNull(DCTrackingAgent.appId);
		assertTrue(DCTrackingAgent.lifecycle.isEmpty());
		assertTrue(DCTrackingPoint.logins.isEmpty());
		assertTrue(DCTrackingPoint.effectPoints.isEmpty());
		assertEquals(0, count("/api/dataEyeUid.do"));
		assertEquals(0, count("/api/dataeyeReport.do"));
	}

	@Test
	public void debugModeTurnsTheLogOnAndOff() {
		// Expected to set the logger's switch at each init: off leaves no lines under the SDK tag,
		// and turning it on and rerunning init produces some.
		params.put("GP_DEBUG_MODES", "false");
		start();
		assertTrue(ShadowLog.getLogsForTag(YHLogger.TAG).isEmpty());
		params.put("GP_DEBUG_MODES", "true");
		start();
		assertFalse(ShadowLog.getLogsForTag(YHLogger.TAG).isEmpty());
	}
}
