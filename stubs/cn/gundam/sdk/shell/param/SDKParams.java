package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Stand-in for the UC game SDK's parameter map (a sign-in and billing service that can't be had here). */
public class SDKParams extends HashMap<String, Object> {
}
