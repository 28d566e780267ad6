/*
 * Stand-in for the receipt framework's front-proxy download of a receipt file: copies it from the
 * front proxy's folder into the backup folder under the same name.
 */
package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

public class BankReceiptApiUtil {

    /**
     * The front proxy of the stand-in keeps its files in one folder, so account and day pick none.
     */
    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    public boolean downloadReceiptFileWithPath(String path, String fileLink, String bakFilePath) throws IOException {
        Path source = Paths.get(path, fileLink);
        if (!Files.isRegularFile(source)) {
            return false;
        }
        Files.copy(source, Paths.get(bakFilePath, fileLink), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
