/*
 * Holds one compile-time debug switch, which is currently off.
 */
package com.belrovio.constant;

public class Const {
	public static final boolean DBG = false;
	
}
