/*
 * Stand-in for the receipt framework's metadata template: on creation it runs the bank version's
 * baseConfigInit and metaDataInit and keeps what their setters are given; the base config is the
 * map of bank parameters that a request context reads.
 */
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FBEMetaDataTemplate {

    private final Map<String, String> baseConfig = new LinkedHashMap<>();

    private String bankName;

    private String bankVersionID;

    private String bankShortName;

    private String bankVersionName;

    private String description;

    private List<String> keyNames;

    protected FBEMetaDataTemplate() {
        baseConfigInit();
        metaDataInit();
    }

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public Map<String, String> getBaseConfig() {
        return baseConfig;
    }

    public void setExchangeProtocol(String exchangeProtocol) {
        baseConfig.put("exchangeProtocol", exchangeProtocol);
    }

    public void setTimeOut(int seconds) {
        baseConfig.put("timeout", String.valueOf(seconds));
    }

    public void setCharSet(String charset) {
        baseConfig.put("charset", charset);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public String getBankVersionName() {
        return bankVersionName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyNames(List<String> keyNames) {
        this.keyNames = keyNames;
    }
}
