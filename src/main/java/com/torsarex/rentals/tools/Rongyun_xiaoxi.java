/*
 * Declares an empty class with no fields or methods.
 */
package com.torsarex.rentals.tools;

public class Rongyun_xiaoxi {
}
