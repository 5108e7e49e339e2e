/*
 * Checks that JSONUtil.createJSON builds an object with exactly the one given key and value, and
 * that a null key ends in an unchecked exception rather than a checked one.
 */
package com.branelor.mxyzf;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lua.util.JSONUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilTest {

	@Test
	public void createJsonGivesOneKeyObject() throws Exception {
		JSONObject object = JSONUtil.createJSON("score", 42);
		assertEquals(1, object.length());
		assertEquals(42, object.getInt("score"));
	}

	@Test(expected = RuntimeException.class)
	public void nullKeyGivesUncheckedException() {
		JSONUtil.createJSON(null, 1);
	}
}
