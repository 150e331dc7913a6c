package com.evvavio.sdk;

/**
 * IYHActivitySDKListener.onPayResult 的参数
 */
public class YHPayResult {
}
