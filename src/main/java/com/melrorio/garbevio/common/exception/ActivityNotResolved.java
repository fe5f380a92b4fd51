/*
 * Checked exception with no message or cause of its own, so it signals only through its type.
 */
package com.melrorio.garbevio.common.exception;

public class ActivityNotResolved extends Exception {
}
