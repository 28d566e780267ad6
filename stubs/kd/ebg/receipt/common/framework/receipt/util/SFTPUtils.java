/*
 * Stand-in for the receipt framework's SFTP access over JSch, with the bank login's settings.
 */
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {

    private static final int TIMEOUT_MILLIS = 10000;

    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp(String bankLoginId) {
        BankFtpProperties properties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        String address = properties.getSftpHost() + ":" + properties.getSftpPort();
        try {
            Session session = new JSch().getSession(properties.getSftpUser(), properties.getSftpHost(),
                    Integer.parseInt(properties.getSftpPort()));
            session.setPassword(properties.getSftpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(TIMEOUT_MILLIS);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(TIMEOUT_MILLIS);
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException("SFTP " + address + ": " + e.getMessage(), e);
        }
    }

    public boolean isAbort(ChannelSftp sftp) {
        return sftp == null || sftp.isClosed() || !sftp.isConnected();
    }

    public boolean downloadSingleFile(String ftpPath, String fileName, String localDir, ChannelSftp sftp) {
        String remote = ftpPath.endsWith("/") ? ftpPath + fileName : ftpPath + "/" + fileName;
        try {
            sftp.get(remote, localDir + File.separator + fileName);
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            Session session = sftp.getSession();
            sftp.disconnect();
            session.disconnect();
        } catch (JSchException e) {
            sftp.disconnect();
        }
    }
}
