/*
 * Declares an empty public class that has no fields or methods and only Java's implicit default
 * constructor.
 */
package com.solvavo.udo.tools;

public class PayPalTool {

}
