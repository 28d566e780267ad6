/*
 * Stand-in for the receipt framework's request context: the bank parameters of the bank version
 * that the current thread works for, as the bank version's base config holds them.
 */
package kd.ebg.egf.common.context;

import java.util.Map;

public class EBContext {

    private static final ThreadLocal<EBContext> CONTEXT = new ThreadLocal<>();

    private final Map<String, String> bankParameters;

    public EBContext(Map<String, String> bankParameters) {
        this.bankParameters = bankParameters;
    }

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public static void setContext(EBContext context) {
        CONTEXT.set(context);
    }

    public String getCharsetName() {
        return bankParameters.get("charset");
    }

    String getBankParameterValue(String name) {
        return bankParameters.get(name);
    }
}
