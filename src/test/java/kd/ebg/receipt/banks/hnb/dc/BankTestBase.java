package kd.ebg.receipt.banks.hnb.dc;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;

import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import stub.BankServer;
import stub.ReceiptTaskExample;

/**
 * Starts the bank stand-in on free ports with its folders in a temporary folder, and registers the
 * bank version as the example does. The bank's file folder is the front proxy's folder too.
 */
abstract class BankTestBase {

    static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @TempDir
    static Path dir;

    static BankServer bank;

    static HBDcMetaDataImpl metaData;

    private static long lastTaskId = 100;

    @BeforeAll
    static void startBank() throws IOException {
        System.setProperty("bank.dataDir", Files.createDirectory(dir.resolve("data")).toString());
        System.setProperty("bank.fileDir", Files.createDirectory(dir.resolve("files")).toString());
        System.setProperty("frontProxyPath", dir.resolve("files").toString());
        System.setProperty("storageRoot", dir.resolve("bak").toString());
        System.setProperty("bank.port", "0");
        System.setProperty("sftpPort", "0");
        bank = BankServer.start();
        System.setProperty("bank.port", String.valueOf(bank.getPort()));
        System.setProperty("sftpPort", String.valueOf(bank.getSftpPort()));
        metaData = ReceiptTaskExample.register();
    }

    @AfterAll
    static void stopBank() throws IOException {
        bank.close();
    }

    /** The bank's data file of an account on DAY: the names line, then the rows. */
    static void bankData(String accNo, String... lines) throws IOException {
        Files.write(dir.resolve("data").resolve(accNo + "_20261201.txt"), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    static void bankFile(String name) throws IOException {
        Files.write(dir.resolve("files").resolve(name), ("bytes of " + name).getBytes(StandardCharsets.UTF_8));
    }

    static BankReceiptHandleRequest task(TaskStatus status, long taskId, String accNo) {
        return new BankReceiptHandleRequest(taskId, status.getId(), accNo, DAY, "HNB_DC", "HNB_LOGIN");
    }

    static long newTaskId() {
        return ++lastTaskId;
    }
}
