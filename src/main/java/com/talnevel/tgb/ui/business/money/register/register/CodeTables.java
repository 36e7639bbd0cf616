/*
 * Holds two public, mutable static tables: an int array and a byte array.
 */
package com.talnevel.tgb.ui.business.money.register.register;

public class CodeTables {

    public static int[] intTable;

    public static byte[] byteTable;
}
