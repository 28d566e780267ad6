/*
 * Stand-in for the receipt framework's download through the front proxy: doBiz gives the text of a
 * file in the front proxy's folder (frontProxyPath of the settings), read in the charset that the
 * subclass names.
 */
package kd.ebg.receipt.business.receipt.proxy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import stub.Settings;

public abstract class AbstractProxyDownloadImpl {

    public abstract String getDownloadFile();

    public abstract String getCharSetName();

    public String doBiz(String fileName) {
        try {
            return new String(Files.readAllBytes(Paths.get(Settings.get("frontProxyPath"), fileName)), getCharSetName());
        } catch (IOException e) {
            throw new ReceiptException(getDownloadFile() + " " + fileName + " failed: " + e, e);
        }
    }
}
