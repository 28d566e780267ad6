/*
 * Stand-in for the receipt framework's string padding: pads a text with a one-byte character to a
 * length counted in bytes of the given encoding; a longer text stays as it is.
 */
package kd.ebg.egf.common.utils.string;

import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;

public class StringFormater {

    public static String formatLen(String str, int length, boolean leftPad, char padChar, String encoding)
            throws UnsupportedEncodingException {
        int missing = length - str.getBytes(encoding).length;
        if (missing <= 0) {
            return str;
        }
        String pad = Strings.repeat(String.valueOf(padChar), missing);
        return leftPad ? pad + str : str + pad;
    }
}
