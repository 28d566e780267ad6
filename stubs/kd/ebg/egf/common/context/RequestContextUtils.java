/*
 * Stand-in for the receipt framework's access to the bank parameters of the current request context.
 */
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static String getBankParameterValue(String name) {
        return EBContext.getContext().getBankParameterValue(name);
    }
}
