/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua here, so it keeps what Java sends to
 * Lua functions and which functions were released, for a run to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	/** "functionId:value" for each call that reached Lua, in order. */
	public static final List<String> calls = new ArrayList<String>();
	/** The ids of the Lua functions that were released. */
	public static final List<Integer> released = new ArrayList<Integer>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		calls.add(luaFunctionId + ":" + value);
		// Always 0 here; the engine's native call runs the Lua function.
		return 0;
	}

	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
