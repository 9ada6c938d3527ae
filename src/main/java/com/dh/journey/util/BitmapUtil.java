/*
 * An empty class with no fields or methods.
 */
package com.dh.journey.util;

public class BitmapUtil {

}
