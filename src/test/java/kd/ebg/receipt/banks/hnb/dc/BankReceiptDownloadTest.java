/*
 * Tests the download stage of a receipt task. A PROCESSING run first stores the task's download
 * list, then a DOWNLOADING run reads that list back by task id and writes each listed file into
 * the account's backup folder. The file comes over SFTP or from the front proxy folder, as the
 * receiptAchieveWay system property selects. The tests share the bank server, temporary folder and
 * metaData of BankTestBase. Each test uses its own account number and a new task id, so stored
 * lists and backup folders never mix between tests.
 */
package kd.ebg.receipt.banks.hnb.dc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.ChannelSftp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import kd.ebg.receipt.banks.hnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import stub.ReceiptTaskExample;

class BankReceiptDownloadTest extends BankTestBase {

    /**
     * Backup folder of an account for DAY: storageRoot (the "bak" folder under the temporary
     * folder), then HNB_DC, then the account, then DAY as digits.
     */
    private static Path bak(String accNo) {
        return dir.resolve("bak/HNB_DC").resolve(accNo).resolve("20261201");
    }

    /**
     * Counts the details in the stage's response, not the files written: the skip test gets 2 here
     * while its folder holds one file.
     */
    private static int download(long taskId, String accNo) {
        return ReceiptTaskExample.runStage(metaData, task(TaskStatus.DOWNLOADING, taskId, accNo)).getData().size();
    }

    /**
     * Name is what the file is saved as in the backup folder; link is what it is fetched by at the
     * bank; the upload flag is left unset.
     */
    private static DownloadListDetail detail(String accNo, String fileName, String fileLink) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setAccNo(accNo);
        detail.setTransDate(DAY);
        detail.setFileName(fileName);
        detail.setFileLink(fileLink);
        return detail;
    }

    @ParameterizedTest
    @ValueSource(strings = {"sftp", "proxy"})
    void downloadingTaskBringsEveryReceiptFileIntoTheBackupFolder(String way) throws IOException {
        // The property stays set after the test, so every test here sets it for itself rather than
        // relying on a default.
        System.setProperty("receiptAchieveWay", way);
        // Each way gets its own account, so the proxy run starts from an empty backup folder
        // instead of finding the SFTP run's files already there.
        String accNo = "sftp".equals(way) ? "6222000000000001" : "6222000000000002";
        // D1 appears twice, so the second D1 row becomes a file with suffix _1 that is fetched
        // from the same D1.pdf.
        bankData(accNo, "REPLY_NO|AMOUNT", "D1|1.00", "D2|2.00", "D1|3.00");
        bankFile("D1.pdf");
        bankFile("D2.pdf");
        long taskId = newTaskId();
        // Must come first: this stage stores the download list under taskId, and the DOWNLOADING
        // stage finds nothing without it.
        ReceiptTaskExample.runStage(metaData, task(TaskStatus.PROCESSING, taskId, accNo));

        assertEquals(3, download(taskId, accNo));

        Path files = dir.resolve("files");
        assertArrayEquals(Files.readAllBytes(files.resolve("D1.pdf")), Files.readAllBytes(bak(accNo).resolve(accNo + "_20261201_D1.pdf")));
        assertArrayEquals(Files.readAllBytes(files.resolve("D2.pdf")), Files.readAllBytes(bak(accNo).resolve(accNo + "_20261201_D2.pdf")));
        assertArrayEquals(Files.readAllBytes(files.resolve("D1.pdf")), Files.readAllBytes(bak(accNo).resolve(accNo + "_20261201_D1_1.pdf")));
        // Exactly the three receipt files, so no extra or temporary file is left in the folder.
        assertEquals(3, bak(accNo).toFile().list().length);
    }

    @Test
    void filesAlreadyThereOrUploadedAreNotFetchedAgain() throws IOException {
        System.setProperty("receiptAchieveWay", "sftp");
        String accNo = "6222000000000003";
        // there.pdf exists before the run and its link is absent at the bank. The test only passes
        // if the file is skipped, since fetching that link would throw as in
        // fileThatCannotBeHadThrowsNamingIt.
        Files.createDirectories(bak(accNo));
        Files.write(bak(accNo).resolve("there.pdf"), "kept".getBytes(StandardCharsets.UTF_8));
        // This one has no local file and a link also absent at the bank, so only its
        // UPLOAD_SUCCESS flag can make it skip.
        DownloadListDetail uploaded = detail(accNo, "uploaded.pdf", "missing-at-bank.pdf");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        long taskId = newTaskId();
        // Seeds the list directly, so no bank data file is involved.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveByRefId(taskId,
                Arrays.asList(detail(accNo, "there.pdf", "missing-at-bank.pdf"), uploaded));

        assertEquals(2, download(taskId, accNo));
        assertEquals("kept", new String(Files.readAllBytes(bak(accNo).resolve("there.pdf")), StandardCharsets.UTF_8));
        // Only there.pdf: uploaded.pdf was never created.
        assertEquals(1, bak(accNo).toFile().list().length);
    }

    @ParameterizedTest
    @ValueSource(strings = {"sftp", "proxy"})
    void fileThatCannotBeHadThrowsNamingIt(String way) {
        System.setProperty("receiptAchieveWay", way);
        long taskId = newTaskId();
        // The file name is lost.pdf but the link is LOST.pdf. Because contains is case-sensitive,
        // the assertion below checks that the error names the link.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveByRefId(taskId,
                Arrays.asList(detail("6222000000000004", "lost.pdf", "LOST.pdf")));

        ReceiptException error = assertThrows(ReceiptException.class, () -> download(taskId, "6222000000000004"));
        assertTrue(error.getMessage().contains("LOST.pdf"), error.getMessage());
    }

    @Test
    void channelOpenedForADroppedOneIsClosedAfterItsFile() throws Exception {
        System.setProperty("receiptAchieveWay", "sftp");
        bankFile("C1.pdf");
        Path bak = Files.createDirectories(bak("6222000000000005"));
        // Opens a channel on HNB_LOGIN's connection and closes it at once, leaving one that cannot
        // transfer.
        ChannelSftp dropped = SFTPUtils.getInstance().getSftp("HNB_LOGIN");
        SFTPUtils.getInstance().close(dropped);

        // Hands the closed channel straight to download, which still returns true and writes
        // c1.pdf, so it must have worked over another channel.
        assertTrue(new BankReceiptDownloadImpl().download(detail("6222000000000005", "c1.pdf", "C1.pdf"), bak.toString(),
                "HNB_LOGIN", EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, "HNB_LOGIN"), dropped));
        assertTrue(Files.exists(bak.resolve("c1.pdf")));
        // Session closing may finish after download returns, so this polls up to 50 times at 100
        // ms, about 5 seconds, before asserting that no session is left.
        for (int i = 0; i < 50 && bank.getSftpSessionCount() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, bank.getSftpSessionCount());
    }

    @Test
    void matchTakesOnlyDownloadingTasks() {
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        assertTrue(download.match(task(TaskStatus.DOWNLOADING, 1, "A")));
        assertFalse(download.match(task(TaskStatus.PROCESSING, 1, "A")));
        // A request with a null status is rejected without throwing.
        assertFalse(download.match(new BankReceiptHandleRequest(1, null, "A", DAY, "HNB_DC", "HNB_LOGIN")));
        assertFalse(download.match(null));
    }
}
