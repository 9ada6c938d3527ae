/*
 * Holds one custom permission name as a string constant, so code can refer to it without repeating
 * the literal.
 */
package com.dh.journey;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dh.journey.permission.JPUSH_MESSAGE";
  }
}
