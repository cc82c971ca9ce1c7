/*
 * A class with no members or behaviour of its own.
 */
package com.zaltavo.view;

public class WheelMain {
}
