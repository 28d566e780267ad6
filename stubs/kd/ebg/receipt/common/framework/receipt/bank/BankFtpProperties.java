/*
 * Stand-in for the receipt framework's receipt-file settings of a bank login; EBConfigBuilder
 * fills each field from the setting of the same name.
 */
package kd.ebg.receipt.common.framework.receipt.bank;

public class BankFtpProperties {

    private String receiptAchieveWay;

    private String ftpPath;

    private String frontProxyPath;

    private String sftpHost;

    private String sftpPort;

    private String sftpUser;

    private String sftpPassword;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getFrontProxyPath() {
        return frontProxyPath;
    }

    public String getSftpHost() {
        return sftpHost;
    }

    public String getSftpPort() {
        return sftpPort;
    }

    public String getSftpUser() {
        return sftpUser;
    }

    public String getSftpPassword() {
        return sftpPassword;
    }
}
