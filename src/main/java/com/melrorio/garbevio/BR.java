package com.melrorio.garbevio;

/**
 * Binding ids of this module. Only _all (a change of the whole object) is used by name; every other
 * id appears as a number in the binding classes, models and view models.
 */
public class BR {
  public static final int _all = 0;
}
