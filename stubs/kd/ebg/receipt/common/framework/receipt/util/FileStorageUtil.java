/*
 * Stand-in for the receipt framework's file storage: the backup folder of a bank version, account
 * and day under storageRoot of the settings, made when missing.
 */
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stub.Settings;

public class FileStorageUtil {

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        Path folder = Paths.get(Settings.get("storageRoot"), bankVersionId, accNo, date);
        try {
            return Files.createDirectories(folder).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
