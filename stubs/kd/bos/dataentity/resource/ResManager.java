/*
 * Stand-in for the receipt framework's resource manager: there are no translations here, so a text
 * is its default, formatted with the arguments when there are any.
 */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object[] args) {
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
