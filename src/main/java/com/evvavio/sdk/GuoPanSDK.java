/*
 * Connects the game to the GP channel SDK (IGPApi) and an optional DCTracking statistics agent,
 * reporting every outcome to the game through YHSDK.onResult and related YHSDK callbacks. The
 * sequence is initSDK, which asynchronously obtains and initialises mIGPApi, then login, then pay,
 * submitExtraData, switchLogin, logout and exitSDK. The ordered SDKState field gates each stage. A
 * login requested too early is remembered in loginAfterInit and replayed once init succeeds.
 * Device activation, uid upload and the tracking report go out over HTTP on short-lived background
 * threads. The isUploadUid flag makes the uid upload repeat until the server confirms it.
 */
package com.evvavio.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.evvavio.sdk.facilitators.ObSDKHelper;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;
import com.evvavio.sdk.utils.phone.PhoneInfoUtil;
import com.evvavio.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance. All state lives in instance and static
 * fields that the SDK callbacks change from whatever thread delivers them.
 */
public class GuoPanSDK{
	/**
	 * Progresses StateDefault, StateIniting, StateInited, StateLogin, StateLogined. Gates compare
	 * ordinals, so the enum order is part of the logic.
	 */
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set when login is called before init has finished. The init callback clears it and then
	 * either runs login or reports code 5.
	 */
	private boolean loginAfterInit = false;
	// 控制测试日志
	private boolean DEBUG_MODES=false;

	private String APP_ID;
	private String APP_KEY;
	/**
	 * Null until the asynchronous GPApiFactory callback runs. Methods that use it before then
	 * throw, and their own catch blocks absorb the exception.
	 */
	private IGPApi mIGPApi;

	/**
	 * Account name captured on login success. It is used as the tracking account id and in the
	 * auth report.
	 */
	private String UserName;
	
	private static boolean isUsingDCT = false;					// 是否启用DCTracking统计
	private static String DCTAppkey;            				// DCTracking 使用的 appkey
	/**
	 * Reset to false on every login success. It becomes true only when the server answers uid
	 * upload with active == 0.
	 */
	private boolean isUploadUid = false;						// 是否已经上传了聚合的uid


	/**
	 * The GuoPanSDKInstance holder class is loaded on first access, so the singleton is created
	 * lazily without locking.
	 */
	public static GuoPanSDK getInstance() {
		return GuoPanSDKInstance.INSTANCE;
	}

	/**
	 * Parameters must be parsed before init, because initSDK reads APP_ID, APP_KEY and
	 * DEBUG_MODES.
	 */
	public void initSDK(SDKParams sdkParams) {
		parseSDKParams(sdkParams);
		initSDK();
	}

	public void parseSDKParams(SDKParams sdkParams){
		//测试
		DEBUG_MODES=sdkParams.getBoolean("GP_DEBUG_MODES");
		// 需要appId、appKey两个参数
		APP_ID = sdkParams.getString("GP_APP_ID");
		// Both values are passed unchanged to mIGPApi.initSdk. A missing key shows up only as an
		// init failure code from the SDK.
		APP_KEY = sdkParams.getString("GP_APP_KEY");
	}
	private void initSDK(){

		// YHLogger.DEBUG_MODES is a static switch shared by every logger user, so this overwrites
		// it globally with this SDK's setting.
		if(DEBUG_MODES){
			YHLogger.DEBUG_MODES =true;
		}else{
			YHLogger.DEBUG_MODES = false;
		}
		YHLogger.getInstance().setTesting(4086, 1, "initSDK()");
		YHLogger.getInstance().i("initSDK()");

		// Only the app id is logged in clear. The key is masked.
		YHLogger.getInstance().i("APP_ID==" + APP_ID + "----APP_KEY==***");
		try{
			// With no context, nothing is started: state stays StateDefault and no result callback
			// is sent.
			if (YHSDK.getInstance().getContext() != null) {
				// Setting StateIniting before the async work lets login tell an init in progress
				// apart from one never started, so it does not launch a second init.
				state = SDKState.StateIniting;
				// The API lookup and the tracking setup both run on the UI thread of the context
				// activity.
				YHSDK.getInstance().getContext().runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								
								// 获取IGPApi，结果在onCallBack中返回
								GPApiFactory.getGPApiForMarshmellow(YHSDK.getInstance().getContext(), new Callback() {
									@Override
									public void onCallBack(IGPApi mIGPApi) {
										// The callback's parameter shadows the field. The field is
										// stored first so that login, pay and the other methods
										// can use it later.
										GuoPanSDK.this.mIGPApi = mIGPApi;
										GuoPanSDK.this.mIGPApi.setLogOpen(false);
										// onCreate is given the same activity context before
										// initSdk is called.
										GuoPanSDK.this.mIGPApi.onCreate(YHSDK.getInstance()
												.getContext());

										// 初始化SDK
										mIGPApi.initSdk(YHSDK.getInstance().getContext(), APP_ID,
												APP_KEY, new IGPSDKInitObsv() {

													@Override
													public void onInitFinish(GPSDKInitResult retInitMode) {
														YHLogger.getInstance().i(
																"GPSDKInitResult mInitErrCode: "
																		+ retInitMode.mInitErrCode);

														YHLogger.getInstance().i("loginToken" + mIGPApi.getLoginToken());

														// Only code 0 means success. Codes 1, 2, 3 and any
														// other value all drop back to StateDefault, so a
														// later login call triggers a fresh init.
														switch (retInitMode.mInitErrCode) {
															case 0:
																YHLogger.getInstance().i("初始化回调:初始化成功");
																state = SDKState.StateInited;
																YHLogger.getInstance().setTesting(4086, 1, "==初始化成功");
																YHLogger.getInstance().e("============初始化成功");
																// Code 1 is the init-success result. Login is
																// replayed only after this notification, so the game
																// hears about init before login.
																YHSDK.getInstance().onResult(
																		1, "初始化成功");
																if(loginAfterInit){
																	loginAfterInit = false;
																	login();
																}
																// Device activation does blocking HTTP, so it runs
																// on its own thread. It starts again on every
																// successful init.
																new Thread(new Runnable() {

																	@Override
																	public void run() {
																		activation();
																	}
																}).start();
																break;
															case 1:
																YHLogger.getInstance().i("初始化回调:初始化网络错误");
																state = SDKState.StateDefault;
																break;
															case 2:
																YHLogger.getInstance().i("初始化回调:初始化配置错误");
																state = SDKState.StateDefault;
																break;
															case 3:
																YHLogger.getInstance().i("初始化回调:游戏需要更新");
																state = SDKState.StateDefault;
																break;
															default:
																state = SDKState.StateDefault;
																break;
														}
														// Every failure reports code 2. A pending login is
														// also answered with code 5, so a caller waiting on
														// login is not left without a result.
														if (retInitMode.mInitErrCode != 0) {
															YHSDK.getInstance().onResult(2, "初始化失败");
															if (loginAfterInit) {
																loginAfterInit = false;
																YHSDK.getInstance().onResult(5, "Login onFailure...");
															}
														}

													}
												});
										
										//注册账号注销或切换账号监听函数
										mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

											@Override
											public void onSdkLogout() {
												/**
												 * 用户在账户管理中点击“注销”时触发
												 */
												YHSDK.getInstance().onSwitchAccount();
											}

											@Override
											public void onSdkSwitchAccount() {
												/**
												 * 用户在账户管理中点击“切换账号”时触发
												 */
												YHSDK.getInstance().onSwitchAccount();
											}
										});



									}
								});
								
								// This block runs right after the API request is issued, without
								// waiting for onCallBack. Tracking setup is therefore independent
								// of whether the GP init succeeds.
								try {
									//以下是数据统计接口
									ObSDKHelper helper = new ObSDKHelper();
									helper.init();
									// A null map or an empty YoppenID entry both leave tracking
									// off. Every later tracking call checks isUsingDCT.
									Map<String, String> map = ObSDKHelper._reYunMap;
									if (map == null){
										YHLogger.getInstance().d("DCTAppkey 为空 ");
										Log.d("evvavio", "DCTAppkey 为空 ");
										isUsingDCT = false;
									}else {
										DCTAppkey = map.get("YoppenID");
										if (TextUtils.isEmpty(DCTAppkey)) {		// map不为空但没有该参数时，不启用统计
											Log.d("evvavio", "DCTAppkey 为空 ");
											isUsingDCT = false;
										} else {
											YHLogger.getInstance().d("DCTAppkey 参数 : 保密");
											Log.d("evvavio", "DCTAppkey 参数 : 保密");
											ObSDKHelper.show(ObSDKHelper._reYunMap);
											isUsingDCT = true;
										}
									}
									
									// ----------------------------------------------------- DataEye -------------------------------------------------------------------------------
									if (isUsingDCT) {
										Log.i("evvavio===", "DCTrackingAgent--初始化成功");
										// The tracking agent is initialised with the channel
										// number converted to a string.
										DCTrackingAgent.initWithAppIdAndChannelId(YHSDK.getInstance().getContext(),
												DCTAppkey, String.valueOf(YHSDK.getInstance().getCurrChannel()));
									}
									// ------------------------------------------------------------------------------------------------------------------------------------------------
								} catch (Exception e) {
									YHLogger.getInstance().d("YSDK 读取DCTAppkey参数出现异常 : " + e.getMessage());
								}
							}
				});
				//监听生命周期
				YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

					@Override
					public void onResume() {
						super.onResume();
						// ----------------------------------------------------- DataEye -------------------------------------------------------------------------------
						if (isUsingDCT) {
							DCTrackingAgent.resume(YHSDK.getInstance().getContext());
						}
						// ------------------------------------------------------------------------------------------------------------------------------------------------
					}

					@Override
					public void onPause() {
						super.onPause();
						// ----------------------------------------------------- DataEye -------------------------------------------------------------------------------
						if (isUsingDCT) {
							DCTrackingAgent.pause(YHSDK.getInstance().getContext());
						}
						// ------------------------------------------------------------------------------------------------------------------------------------------------
					}
					
				});
				// Most listener methods are left empty. Only onResult and onAuthResult act.
				YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
				

					@Override
					public void onSwitchAccount(String gzipJson) {
					
					}

					@Override
					public void onKeyDowns(int code, KeyEvent ev) {
						
					}

					@Override
					public void onSwitchAccount() {
						
					}

					@Override
					public void onLoginResult(String gzipJson) {
					}

					@Override
					public void onSureQuitResult() {
					}

					@Override
					public void onLogout() {
					}

					@Override
					public void onInitResult(InitResult initSDKResult) {
					
					}

					@Override
					public void onResult(int CallbackCode, String msg) {
						// Code 4 is what login success reports, with the account name as msg, so
						// this logs that name.
						if (CallbackCode == 4) {
							YHLogger.getInstance().e("\u6d4b\u8bd5\u56de\u9ad8\u5c71\u5927\u5ddd\u7231\u75af\u821e\u9796"+msg);
							
						}
						
					}

					@Override
					public void onPayResult(YHPayResult payResult) {
						
					}

					@Override
					public void onCancelQuitResult() {
						
					}

					@Override
					public void onAuthResult(final UToken token) {
						// After a successful auth with tracking on, the report is sent with code 1
						// on a background thread. It uses the UserName stored at login.
						if(token.isSuc() && isUsingDCT){
							new Thread(new Runnable() {

								@Override
								public void run() {
									dataeyeReport(UserName, 1);
								}
							}).start();
						}
					}
					
					
				});
			}
		}catch(Exception e){
			// Any exception while scheduling init resets state to StateDefault and reports code 2,
			// the same as an SDK init failure.
			e.printStackTrace();
			state = SDKState.StateDefault;
			YHSDK.getInstance().onResult(2, "初始化失败");
			YHLogger.getInstance().setTesting(4086, 4, "初始化失败=>" + e.getMessage());
		}
	}
	
	public void login() {
		// Any state below StateInited queues the login. For example, from StateDefault this sets
		// the flag and starts init; from StateIniting it only sets the flag.
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			loginAfterInit = true;
			if (state != SDKState.StateIniting) {
				initSDK();
			}
			return;
		}
		// Without a network, code 0 is reported and state is left unchanged.
		if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
			YHSDK.getInstance().onResult(0,
							"The network now is unavailable");
		} else {
			try {

				// Marked before the call. Every failure path below returns the state to
				// StateInited, so login can be retried.
				state = SDKState.StateLogin;
				
				mIGPApi.login(YHSDK.getInstance().getContext(),
						new IGPUserObsv() {
							@Override
							public void onFinish(GPUserResult result) {
								//错误码：
								//0:成功
								//1:失败
								switch (result.mErrCode) {
								case 0:
									YHLogger.getInstance().i("登录回调:登录成功");
									YHLogger.getInstance().i("可通过getLoginUin获取用户唯一uid");
									YHLogger.getInstance().i("可通过getLoginToken获取用户的令牌");
									
									state = SDKState.StateLogined;
									
									// Account name, token and uin are read from mIGPApi only after
									// mErrCode is 0.
									UserName = mIGPApi.getAccountName();
									String token = mIGPApi.getLoginToken();
								    String game_uin = mIGPApi.getLoginUin();
								    
									YHLogger.getInstance().setTesting(4086, 1,
											"Login success...");
									YHLogger.getInstance().i("Login success...");
									// ----------------------------------------------------- DataEye -------------------------------------------------------------------------------
									if (isUsingDCT) {
										DCTrackingPoint.login(UserName);
									}
									// ------------------------------------------------------------------------------------------------------------------------------------------------
									
									// 每次登录成功后重置，之后重新上报uid
									isUploadUid = false;
									
									// Code 4 with the account name goes out before the JSON login
									// result.
									YHSDK.getInstance().onResult(
											4, UserName);
									// If JSON building fails, the game receives the literal "{}"
									// instead of the token and uin.
									String loginJson = "{}";
									try {
										JSONObject loginObj = new JSONObject();
										loginObj.put("token", token);
										loginObj.put("game_uin", game_uin);
										loginJson = loginObj.toString();
									} catch (JSONException e) {
										YHLogger.getInstance().e(
												"error exception:"
														+ e.getMessage());
									}
									YHLogger.getInstance().i("Login ... game_uin=" + game_uin);
									// The login JSON carries the token and game_uin, for example
									// {"token":"t1","game_uin":"u1"}.
									YHSDK.getInstance().onLoginResult(loginJson);
									break;
								case 1:
									YHLogger.getInstance().i("登录回调:登录失败");
									// Code 1 and any unknown code both report 5 and allow another
									// login.
									state = SDKState.StateInited;
									YHLogger.getInstance().setTesting(4086, 1, 
													"Login onFailure...");
									YHLogger.getInstance().i("Login onFailure...");
									YHSDK.getInstance().onResult(
													5,
													"Login onFailure...");
									break;
									
								default:
									state = SDKState.StateInited;
									YHLogger.getInstance().setTesting(4086,
													1, "Login onFailure...");
									YHLogger.getInstance().i("Login onFailure...");
									YHSDK.getInstance().onResult(
													5,
													"Login onFailure...");
									break;
								}
							}

						});

			} catch (Exception e) {
				e.printStackTrace();
				// An exception thrown by mIGPApi.login, for example while it is still null, is
				// reported as a login failure with code 5.
				state = SDKState.StateInited;
				YHLogger.getInstance().setTesting(4086, 1,
						"Login onFailure...");
				YHLogger.getInstance().i("Login onFailure...");
				YHSDK.getInstance().onResult(5,
								"Login onFailure...");
			}
		}
	}
	
	public void pay(YHPayParams yhPayParams) {
		// Payment needs a completed login (StateLogined). Any earlier state is answered with code
		// 2.
		if (state.ordinal() < SDKState.StateLogined.ordinal()) {
			YHSDK.getInstance().onResult(2,
					"The sdk is not inited.");
		} else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
			YHSDK.getInstance().onResult(0,
					"The network now is unavailable");
		} else {
			// Null params produce no SDK call and no result callback.
			if (yhPayParams != null) {
				try {

					YHLogger.getInstance().e("CpOrderID=" + yhPayParams.getOrderID());
					YHLogger.getInstance().e("Extension=" + yhPayParams.getExtension());
					YHLogger.getInstance().e("Price=" + yhPayParams.getPrice());
					YHLogger.getInstance().e("ProductName=" + yhPayParams.getProductName());
					YHLogger.getInstance().e("ProductDesc=" + yhPayParams.getProductDesc());

					YHLogger.getInstance().e("ServerId=" + yhPayParams.getServerId());
					YHLogger.getInstance().e("ServerName=" + yhPayParams.getServerName());
					YHLogger.getInstance().e("RoleId=" + yhPayParams.getRoleId());
					YHLogger.getInstance().e("RoleName=" + yhPayParams.getRoleName());
					YHLogger.getInstance().e("getProductId=" + yhPayParams.getProductId());

					// Every field comes from yhPayParams. Both the original and the discounted
					// price use getPrice, so no discount is passed. The order id is sent both as
					// the serial number and as mReserved.
					GPSDKGamePayment payParam = new GPSDKGamePayment();

					//商品原价
					payParam.mItemOrigPrice = Float.valueOf(yhPayParams.getPrice());

					//商品ID
					payParam.mItemId =  yhPayParams.getProductId();

					//商品名字
					payParam.mItemName = yhPayParams.getProductName();

					//商品描述
					payParam.mPaymentDes = yhPayParams.getProductDesc();

					//厂商自己的订单号
					payParam.mSerialNumber = yhPayParams.getOrderID();

					//（折后）商品价格
					payParam.mItemPrice = Float.valueOf(yhPayParams.getPrice());

					//为当前Activity
					payParam.mCurrentActivity = YHSDK.getInstance().getContext();
					//保留字段
					payParam.mReserved = yhPayParams.getOrderID();

					// 游戏角色ID
					payParam.mPlayerId =  yhPayParams.getRoleId();

					// 游戏角色昵称
					payParam.mPlayerNickName = yhPayParams.getRoleName();

					// 游戏服ID
					payParam.mServerId = yhPayParams.getServerId();

					// 游戏服名称
					payParam.mServerName = yhPayParams.getServerName();

					payParam.mRate = 10f; // 现金和游戏币的兑换比例
					
					
					mIGPApi.buy(payParam, new IGPPayObsv() {

						@Override
						public void onPayFinish(GPPayResult payResult) {
							//支付回调，根据错误码进行处理
							switch (payResult.mErrCode) {

							case 0:
								YHLogger.getInstance().e("支付回调:购买成功");
								YHLogger.getInstance().i("========支付成功=========");
								YHSDK.getInstance().onResult(10,
												"pay success");
								YHLogger.getInstance().setTesting(4086, 1,
												"pay success");
								break;
							case 3:
								YHLogger.getInstance().e("支付回调:该订单已经完成");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(10,
												"该订单已经完成");
								YHLogger.getInstance().setTesting(4086, 1,
												"pay onPayFailure");
								break;
							case -1:
								YHLogger.getInstance().e("支付回调:无登陆");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
												"无登陆");
								YHLogger.getInstance().setTesting(4086, 1,
												"pay onPayFailure");
								break;
							case 2:
								YHLogger.getInstance().e("支付回调:余额不足");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
												"余额不足");
								YHLogger.getInstance().setTesting(4086, 1,
												"pay onPayFailure");
								break;
							case 1:
								YHLogger.getInstance().e("支付回调:用户被限制");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"用户被限制");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;

							case -2:
								YHLogger.getInstance().e("支付回调:参数错误");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"参数错误");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							case 4:
								YHLogger.getInstance().e("支付回调:用户取消");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"用户取消");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							case 5:
								YHLogger.getInstance().e("支付回调:服务器错误");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"服务器错误");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							case 6:
								YHLogger.getInstance().e("支付回调:后台正在轮循购买");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"后台正在轮循购买");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							case 7:
								YHLogger.getInstance().e("支付回调:后台购买成功");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(10,
										"后台购买成功");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							case 8:
								YHLogger.getInstance().e("支付回调:后台购买超时");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"后台购买超时");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;

							case 9:
								YHLogger.getInstance().e("支付回调:登录态失效");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"登录态失效");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;

							case 1000:
								YHLogger.getInstance().e("支付回调:其他错误");
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"其他错误");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								break;
							// Unlisted codes also log the whole result object to help diagnosis.
							default:
								YHLogger.getInstance().i("========pay onPayFailure=========");
								YHSDK.getInstance().onResult(11,
										"pay onPayFailure");
								YHLogger.getInstance().setTesting(4086, 1,
										"pay onPayFailure");
								YHLogger.getInstance().e("支付回调:未知错误 "+ payResult.toString());
								break;
							}
						}

					});

				} catch (Exception e) {
					// Any exception while building or submitting the payment is reported as code
					// 11, with the exception message plus "--pay error".
					e.printStackTrace();
					YHSDK.getInstance().onResult(11,
									e.getMessage() + "--pay error");
				}
			}
		}
	}
	
	//数据上报
	public void submitExtraData(UserExtraData extraData)
	{
		// Every failure here is only logged. Unlike pay, no result code goes back to the game on
		// an exception.
		try {
		if (extraData != null) {
			// ----------------------------------------------------- DataEye -------------------------------------------------------------------------------
			if (!isUploadUid && isUsingDCT) {		// 尚未上报uid时进行上报
				new Thread(new Runnable() {

					@Override
					public void run() {
						uploadUid();
					}
				}).start();
			}
			// ------------------------------------------------------------------------------------------------------------------------------------------------
			
			// ----------------------------------------------------- DataEye ----------------------------------------------------------------------------------------------------
			if(extraData.getDataType()==3
					&& Integer.valueOf(extraData.getRoleLevel()) < 2 && isUsingDCT){
				
				HashMap< String, String > factorArray = new HashMap< String, String >();
		        // The account id falls back to the role name when no account name was captured at
		        // login.
		        if(UserName.isEmpty())
		        {
		        	factorArray.put( "accountId", extraData.getRoleName());
		        }else {
		        	factorArray.put( "accountId", UserName);
				}
				factorArray.put( "roleId", extraData.getRoleID());
				factorArray.put( "roleName", extraData.getRoleName());
				
				// 创建角色
				DCTrackingPoint.setEffectPoint("_DESelf_Role_Create", factorArray);
			}
		
			// ------------------------------------------------------------------------------------------------------------------------------------------------
			if(extraData.getDataType()==3){
				
				// Only data type 3 is forwarded to the GP SDK. Other types only trigger the uid
				// upload above.
				GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();				
				//创建游戏角色
				gpsdkPlayerInfo.mType = 100;	
				
				// 游戏角色等级
				gpsdkPlayerInfo.mGameLevel = extraData.getRoleLevel();
				// 游戏角色ID
				gpsdkPlayerInfo.mPlayerId = extraData.getRoleID();
				// 游戏角色昵称
				gpsdkPlayerInfo.mPlayerNickName = extraData.getRoleName();
				// 游戏角色所在服ID
				gpsdkPlayerInfo.mServerId = String.valueOf(extraData.getServerID());
				// 游戏角色所在服名称
				gpsdkPlayerInfo.mServerName = extraData.getServerName();
				// 游戏角色货币余额
				gpsdkPlayerInfo.mBalance = 0f;
				// 游戏角色游戏内VIP等级
				gpsdkPlayerInfo.mGameVipLevel = "0";
				// 游戏角色工会名称（如果有工会）
				gpsdkPlayerInfo.mPartyName="";

				
				mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {

					@Override
					public void onUploadFinish(GPUploadPlayerInfoResult retInfoMode) {
						// Result code 0 maps to code 25 for the game, and anything else maps to
						// 26.
						if (retInfoMode.mResultCode == 0) {
							
							YHLogger.getInstance().i("----------->>> 提交扩展数据成功：");
							YHSDK.getInstance().onResult(25,
									"--user info submit onSuccess--");
						} else{
							YHLogger.getInstance().e("扩展参数提交失败");
							YHSDK.getInstance().onResult(
								26,
								"--user info submit onFailure--");
						} 
					}
				});
			}		
		}
		}catch (Exception e) {
			e.printStackTrace();
			YHLogger.getInstance().e("扩展参数提交失败"+e.getMessage());
		}
	}
	
	// 与logout不同，switchLogin不会拉出登录界面
	/**
	 * 注销当前账号并通知切换账号
	 */
	public void switchLogin(){		
		// Unlike logout, this only logs the account out and then notifies the game. No login UI is
		// opened.
		if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) { 
			YHSDK.getInstance().onResult(0, "WARNING:The network now is unavailable"); 
		} else { 
			try { 
				YHLogger.getInstance().e("-------switchLogin--------");
				// 注销当前账号
				mIGPApi.logout();
				// Runs only if mIGPApi.logout did not throw. Otherwise the exception is swallowed
				// and the game is not notified.
				YHSDK.getInstance().onSwitchAccount();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} 
		
	}
	
	public void logout() {
			try {
				YHLogger.getInstance().e("-------logout--------");
				// The observer ignores the result, so the game is told about an account switch
				// whatever the reLogin outcome.
				mIGPApi.reLogin(YHSDK.getInstance().getContext(),
						new IGPUserObsv() {
							@Override
							public void onFinish(GPUserResult result) {
							
								YHSDK.getInstance().onSwitchAccount();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	public void exitSDK(){
		try {
			mIGPApi.exit(new IGPExitObsv() {

				@Override
				public void onExitFinish(GPExitResult exitResult) {
					// Only result 1 quits. Every other code, and any exception, is reported
					// through onCancelQuitResult, so the game always gets one of the two answers
					// once the callback fires.
					switch (exitResult.mResultCode) {
					case 1:
						// 确定退出，返回手机桌面
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						YHSDK.getInstance().getContext().startActivity(startMain);
						// The game is notified before finish and System.exit. After System.exit(0)
						// the process ends, so nothing can run after it.
						YHSDK.getInstance().onSureQuitResult();
						YHSDK.getInstance().getContext().finish();
						System.exit(0);
						break;
					case 6:
						// 取消退出

						YHSDK.getInstance().onCancelQuitResult();
						break;
					case 7:
						YHSDK.getInstance().onCancelQuitResult();
						break;
					default:
						// 取消退出
						YHSDK.getInstance().onCancelQuitResult();
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YHSDK.getInstance().onCancelQuitResult();
		}
		
	}
	/**
	 * The declaration order is what the ordinal checks in login and pay rely on, so reordering the
	 * constants changes the gating.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}
	public static class GuoPanSDKInstance {
		private static final GuoPanSDK INSTANCE = new GuoPanSDK();
	}

	// 设备激活方法
	private void activation() {
		// Sends the channel id, model, MAC, IMEI and UDID as GET parameters. The identifiers are
		// masked in the log. Any failure is only printed.
		try {
			Map<String, String> params = new HashMap<String, String>();
			String cid = String.valueOf(YHSDK.getInstance().getCurrChannel());
			String model = PhoneInfoUtil.getPhoneModel();
			String mac = PhoneInfoUtil.getMAC(YHSDK.getInstance().getContext());
			String imei = PhoneInfoUtil.getIMEI(YHSDK.getInstance().getContext());
			String udid = PhoneInfoUtil.getUDID(YHSDK.getInstance().getContext());
			
			YHLogger.getInstance().e("cid==" + cid);
			YHLogger.getInstance().e("model==" + model);
			YHLogger.getInstance().e("mac==***");
            YHLogger.getInstance().e("imei==***");
			YHLogger.getInstance().e("udid==***");
			params.put("cid", cid);
			params.put("imei", imei);
			params.put("mac", mac);
			params.put("model", model);
            params.put("udid", udid);
			EvvaVioHttpUtils.httpGet("http://third.sdk.gamehub.example:8680/api/deviceActive.do", params);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	// 提交聚合Uid方法
	private void uploadUid() {
		// Sends the channel id, the suid from YHSDK's token and the tracking agent's uid to the
		// uid endpoint.
		try {
			Map<String, String> params = new HashMap<String, String>();
			String cid = String.valueOf(YHSDK.getInstance().getCurrChannel());
			String userId = String.valueOf(YHSDK.getInstance().getUToken().getSuid());
			String uid = DCTrackingAgent.getUID(YHSDK.getInstance().getContext());
			YHLogger.getInstance().e("cid==" + cid);
			YHLogger.getInstance().e("userId==" + userId);
			YHLogger.getInstance().e("uid==" + uid);
			params.put("cid", cid);
			params.put("userId", userId);
			params.put("uid", uid);
			String authResult = EvvaVioHttpUtils
					.httpGet("http://third.sdk.gamehub.example:8680/api/dataEyeUid.do", params);
			// The reply must look like {"data":{"active":0}} to mark the upload done. Any other
			// value, a missing key or a parse error leaves isUploadUid false, so the next
			// submitExtraData retries.
			int active = new JSONObject(authResult).getJSONObject("data").getInt(
					"active");
			if(active == 0){
				isUploadUid = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * DataEye 上报
	 * 
	 * @param userName 用户名
	 * @param code 标志
	 */
	private void dataeyeReport(String userName, int code) {
		try {
			// If building the JSON fails, the literal "{}" is still sent as the report parameter.
			String reportJson = "{}";
			JSONObject reportObj;
			try {
				reportObj = new JSONObject();
				reportObj.put("userName", userName);		
				// The uid is the suid from YHSDK's token and the cid is the current channel,
				// together with the caller's userName and code.
				reportObj.put("uid", YHSDK.getInstance().getUToken()
						.getSuid());		
				reportObj.put("cid", YHSDK.getInstance().getCurrChannel());
				reportObj.put("code", code);	
				reportJson= reportObj.toString();
			} catch (JSONException e) {
					YHLogger.getInstance().e(
							"error exception:"
									+ e.getMessage());
			}	
			YHLogger.getInstance().e("jsonZb==" + reportJson);
			Map<String, String> params = new HashMap<String, String>();
			params.put("report",reportJson);
			// The whole JSON document is sent as a single GET parameter named report.
			EvvaVioHttpUtils.httpGet("http://third.sdk.gamehub.example:8680/api/dataeyeReport.do", params);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
