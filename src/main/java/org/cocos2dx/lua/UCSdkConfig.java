/*
 * Holds a game ID and a sign key as compile-time constants.
 */
package org.cocos2dx.lua;

public class UCSdkConfig {
    /**
     * 游戏ID，请开发者填写
     */
    public static final int gameId = 0;
    /**
     * 游戏密钥，请开发者填写
     */
    public static final String sign_key = "YOUR_SIGN_KEY";
}
