package com.belvoro.sound.utils;

import java.math.BigDecimal;

/** Exact decimal arithmetic on numbers written as strings. */
public class NumericUtils {

    public static String add(String a, String b) {
        // add("0.1", "0.2") gives exactly "0.3", never in exponent form; text that is not a number
        // throws NumberFormatException.
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }
}
