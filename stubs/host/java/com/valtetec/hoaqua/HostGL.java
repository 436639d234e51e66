/*
 * Host stand-in for the phone's OpenGL ES 1.0 driver: a GL10 that draws nothing and only counts
 * the draw calls (glDrawArrays and glDrawElements) made since the last reset.
 */
package com.valtetec.hoaqua;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class HostGL implements InvocationHandler {

	public int drawCalls;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().startsWith("glDraw")) {
			drawCalls++;
		}
		// Unlike a real driver, glGenTextures leaves the names array unfilled.
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		}
		return type == boolean.class ? Boolean.FALSE : null;
	}
}
