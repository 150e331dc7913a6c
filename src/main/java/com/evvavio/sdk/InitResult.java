package com.evvavio.sdk;

/**
 * IYHActivitySDKListener.onInitResult 的参数
 */
public class InitResult {
}
