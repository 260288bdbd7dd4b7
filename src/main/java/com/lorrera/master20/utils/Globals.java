/*
 * Holds one static int counter shared across the whole process.
 */
package com.lorrera.master20.utils;

public class Globals {
    public static int  count =0;
}
