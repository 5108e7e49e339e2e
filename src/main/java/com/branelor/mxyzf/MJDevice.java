/*
 * Static bridge between the Lua game layer and Android. It reports channel and device data,
 * forwards clipboard, photo, notice and shutdown calls to AppActivity, and drives the UCGameSdk
 * login, payment, role-report and exit calls. Login, payment and exit are posted to the UI thread
 * through AppActivity.context, so that activity must already be set. Payment builds a parameter
 * map, signs it with sign, then passes it to the SDK, while selfNativeCall hands values back to
 * native code.
 */
package com.branelor.mxyzf;

import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.util.MD5Util;

public class MJDevice {
	public static String getChannelId() {
		return "aligames";
	}
	
	public static void initUnityAds(String appId){
	}
	public static void showUnityAds(){
	}
	public static void buy(String itemName) {
		
	}
	
	public static native void nativeCall(String name, String str1, String str2, String str3);
	
	public static boolean canShowUnityAds() {
		return false;
	}
	
	public static String getDeviceId() {
		return AppActivity.androidId();
	}
	/**
	 * The call is queued rather than made directly, so nativeCall runs later on the GL renderer
	 * thread instead of the caller's thread, and not before this method returns.
	 */
	public static void selfNativeCall(final String name , final String str1,final String str2,final String str3){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			
			@Override
			public void run() {
				Log.d("qrp", "nativeCall:"+name+", "+str1+", "+str2+", "+str3);
				nativeCall(name, str1, str2, str3);
			}
		});
	}


	
	
	static public void yybLogin(String name) {
		
	}
	
	/**
	 * Login is posted to the UI thread. If the SDK is not initialised or has no activity, the
	 * exception is only logged and nothing reaches the game.
	 */
	static public void sdkLogin() {
		AppActivity.context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(AppActivity.context,null);
					Log.d("qrp","sdkLogin start");
				} catch (AliNotInitException e) {
					Log.d("qrp","sdkLogin 未初始化或正在初始化");
				} catch (AliLackActivityException e) {
					Log.d("qrp","sdkLogin activity 空");
	            }
			}
		});
    }
	 static public void sdkGetToken(String param) {
		 Log.d("qrp","sdkGetToken:"+param);
    }
	 public long createPlayerTime = 0;
	     static private void sdkGetUserInfo(String openid,String accessToken) {
    }
	 
	 public static void sdkGetVerifiedInfo() {
		
	 }
	 
	 
	 
	 
	 static public void sdkPay(final int iPrice,final String userName,final String userId,final String notifyUrl,final String callbackInfo){
		 AppActivity.context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
					String apiKey = "YOUR_UC_API_KEY";
					// Integer division drops any remainder, so an iPrice of 600 gives amount "6".
					String amount = String.valueOf(iPrice/100);
					// 商户订单号
					String cpOrderId = "jiuyou"+System.currentTimeMillis()+new Random().nextInt(1000);
					
					// Every "jiuyou_" occurrence is removed, so "jiuyou_123" becomes "123".
					String accountId = userId.replace("jiuyou_", "");
					
					Map<String, String> map = new HashMap<String, String>();
					// 透传参数
					map.put("callbackInfo", callbackInfo);
					// 支付成功的回调地址
					map.put("notifyUrl", notifyUrl);
					map.put("amount", amount);
					map.put("cpOrderId", cpOrderId);
					map.put("accountId", accountId);
					map.put("signType", "MD5");

					SDKParams sdkParams = new SDKParams();
					sdkParams.putAll(map);

					// The signature is computed from map, which has no "sign" entry, and only then
					// added to sdkParams, so the signature never signs itself.
					String sign = sign(map, apiKey);
					sdkParams.put("sign", sign);
					// Any exception from pay is printed and swallowed, so the game gets no failure
					// signal from here.
					try {
						UCGameSdk.defaultSdk().pay(AppActivity.context, sdkParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
			 
			 
		});
    }
	 
	// Concatenates the sorted key=value pairs (without sign fields), appends the key and returns the lower-case MD5.
	private static String sign(Map<String, String> params, String apiKey) {
		// A TreeMap orders keys by case-sensitive String order, so the result does not depend on
		// insertion order. For example, accountId, amount, callbackInfo, cpOrderId, notifyUrl
		// always come out in that sequence.
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		StringBuilder signStr = new StringBuilder(1024);
		Set<Map.Entry<String, String>> entries = sortedParams.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			// Null values are skipped so that append never writes the text "null". sign and
			// signType are left out of the signed string.
			if ("sign".equals(entry.getKey()) || "signType".equals(entry.getKey()) || entry.getValue() == null) {
				continue;
			}
			signStr.append(entry.getKey());
			signStr.append("=");
			signStr.append(entry.getValue());
		}
		signStr.append(apiKey);
		// Pairs are joined with no separator, and every '&' in the whole string is stripped,
		// including those in values. With only accountId=5 and amount=6 and key K, the hashed
		// input is "accountId=5amount=6K".
		String sign = MD5Util.md5(signStr.toString().replaceAll("&", ""));
		return sign.toLowerCase();
	}
	
    /**
     * Unlike login and pay, this calls the SDK on the caller's thread. level is sent as its
     * decimal string, and serverId and serverName become zoneId and zoneName.
     */
    static public void sdkSendRoleData(String roleId,String roleName, int level,String serverId,String serverName, String roleCreateTime, int reserved2) {
    	
    	SDKParams sdkParams = new SDKParams();
    	sdkParams.put("roleId", roleId);
    	sdkParams.put("roleName", roleName);
    	sdkParams.put("roleLevel", String.valueOf(level));
    	sdkParams.put("roleCTime",  roleCreateTime);
    	sdkParams.put("zoneId", serverId);
    	sdkParams.put("zoneName", serverName);
        try {
        	Log.d("qrp","submitRoleData: "+roleId+", "+roleName+", "+level+", "+roleCreateTime+", "+serverId+", "+serverName);
        UCGameSdk.defaultSdk().submitRoleData(AppActivity.context,sdkParams);

        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        
    }
    
    static public String getDeviceAddress() {
    	Log.d("mjDevice", "getDeviceAddress");
        return 	AppActivity.macAddress();
    }
    
    static public void copy(String text) {
        AppActivity.copy(text);
    }
    
    static public void savePhoto(String data,String little) {
        AppActivity.savePhoto(data, little);
    }
    
    static public boolean joinQQGroup(String type, String key) {
    	return AppActivity.joinQQGroup(type, key);
    }
    

    
    /**
     * Calls the SDK's exit on the UI thread with a null second argument. Initialisation and
     * missing-activity errors are silently ignored.
     */
    static public void onKeyBack() {
    	AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
				try {
	            UCGameSdk.defaultSdk().exit(AppActivity.context, null);
			       }catch(AliNotInitException e) {
		            	
		            } catch (AliLackActivityException e) {
		            	
		            }
				
			}
		});
    	
    }
    
    static public void shutDown() {
    	Log.d("", "mjdevice shutDown");
    	AppActivity.shutDown();
    }
    
    static public String getPackName() {
    	return AppActivity.getPackName();
    }
    
    static public String getPackVersion() {
    	return AppActivity.getPackVersion();
    }
    
    static public void addNotice(int id, String title, String content) {
    	AppActivity.addNotice(id, title, content);
    }
    
    static public void cancelNotice(String noticeID) {
    	AppActivity.cancelNotice(noticeID);
    }
}
