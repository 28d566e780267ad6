/*
 * Tests the fetch stage, which turns a PROCESSING task into its download list. For the account's
 * rows on DAY, it keeps those whose receipt number has a file at the bank. It names each file
 * account_day_number.pdf, adding _1, _2 for repeats, and links it to number.pdf. It stores the
 * list under the task id and returns it. A stored detail marked upload success is reused as the
 * same object; other stored details are built again. An unknown account, or a list left empty,
 * ends the task with ReceiptException.
 */
package kd.ebg.receipt.banks.hnb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.receipt.banks.hnb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;

import stub.ReceiptTaskExample;

class BankReceiptFetchTest extends BankTestBase {

    /**
     * The fetch stage writes its list here; the tests seed it and read it back by task id.
     */
    private static final DownloadListDetailService STORE = SpringContextUtil.getBean(DownloadListDetailService.class);

    private static List<DownloadListDetail> fetch(long taskId, String accNo) {
        return ReceiptTaskExample.runStage(metaData, task(TaskStatus.PROCESSING, taskId, accNo)).getData();
    }

    /**
     * Turns each detail into "name <- link", so whole lists compare in one assertion and a
     * mismatch shows all entries.
     */
    private static List<String> namesAndLinks(List<DownloadListDetail> details) {
        List<String> namesAndLinks = new ArrayList<>();
        for (DownloadListDetail detail : details) {
            namesAndLinks.add(detail.getFileName() + " <- " + detail.getFileLink());
        }
        return namesAndLinks;
    }

    @Test
    void processingTaskGetsItsDownloadListAndRepeatedNumbersAreCounted() throws Exception {
        // F1 appears three times, giving F1, F1_1 and F1_2 in row order. The F2 row between them
        // does not disturb the count.
        bankData("6211000000000001", "REPLY_NO|AMOUNT", "F1|1.00", "F2|2.00", "F1|3.00", "F1|4.00");
        bankFile("F1.pdf");
        bankFile("F2.pdf");
        long taskId = newTaskId();

        List<DownloadListDetail> details = fetch(taskId, "6211000000000001");

        assertEquals(Arrays.asList(
                "6211000000000001_20261201_F1.pdf <- F1.pdf",
                "6211000000000001_20261201_F2.pdf <- F2.pdf",
                "6211000000000001_20261201_F1_1.pdf <- F1.pdf",
                "6211000000000001_20261201_F1_2.pdf <- F1.pdf"), namesAndLinks(details));
        // Index 2 is the second F1 row, so each detail carries its own row as JSON (AMOUNT 3.00),
        // not the first row with that number.
        assertTrue(details.get(2).getReceiptJson().contains("\"AMOUNT\":\"3.00\""));
        List<DownloadListDetail> stored = STORE.selectByRefId(taskId);
        // The stored list has the same entries in the same order as the returned one.
        assertEquals(namesAndLinks(details), namesAndLinks(stored));
        assertEquals("6211000000000001", stored.get(0).getAccNo());
        assertEquals(DAY, stored.get(0).getTransDate());
    }

    @Test
    void storedUploadSuccessRecordIsReusedAndOthersAreFetchedAgain() throws Exception {
        bankData("6211000000000002", "REPLY_NO|AMOUNT", "G1|1.00", "G2|2.00");
        bankFile("G1.pdf");
        bankFile("G2.pdf");
        long taskId = newTaskId();
        // Stored under the exact name the stage builds for G1, with a different link, to show
        // which fields survive.
        DownloadListDetail uploaded = new DownloadListDetail();
        uploaded.setFileName("6211000000000002_20261201_G1.pdf");
        uploaded.setFileLink("uploaded-earlier.pdf");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // No upload flag, so the stage builds this detail again and replaces stale.pdf.
        DownloadListDetail pending = new DownloadListDetail();
        pending.setFileName("6211000000000002_20261201_G2.pdf");
        pending.setFileLink("stale.pdf");
        STORE.saveByRefId(taskId, Arrays.asList(uploaded, pending));

        List<DownloadListDetail> details = fetch(taskId, "6211000000000002");

        // The stored object itself is returned. Its link stays as it was, but its row JSON is
        // filled from the bank's answer.
        assertSame(uploaded, details.get(0));
        assertEquals("uploaded-earlier.pdf", details.get(0).getFileLink());
        assertTrue(details.get(0).getReceiptJson().contains("\"REPLY_NO\":\"G1\""));
        assertEquals("6211000000000002_20261201_G2.pdf <- G2.pdf", namesAndLinks(details).get(1));
    }

    @Test
    void bankErrorOrNothingToDownloadEndsTheTask() throws Exception {
        // Without a data file for the account, the bank's "no receipt data" message reaches the
        // exception.
        ReceiptException unknownAccount = assertThrows(ReceiptException.class, () -> fetch(newTaskId(), "6211000000000099"));
        assertTrue(unknownAccount.getMessage().contains("无回单数据"), unknownAccount.getMessage());

        bankData("6211000000000003", "REPLY_NO|AMOUNT");
        // A header line with no rows gives the exact empty-list message ("the receipt file list of
        // this task is empty").
        ReceiptException noRows = assertThrows(ReceiptException.class, () -> fetch(newTaskId(), "6211000000000003"));
        assertEquals("本次任务获取的回单文件列表为空", noRows.getMessage());

        // a receipt whose file the bank doesn't have is left out, and then nothing is left
        bankData("6211000000000004", "REPLY_NO|AMOUNT", "NOFILE|1.00");
        ReceiptException noFile = assertThrows(ReceiptException.class, () -> fetch(newTaskId(), "6211000000000004"));
        assertEquals("本次任务获取的回单文件列表为空", noFile.getMessage());
    }

    @Test
    void matchTakesOnlyProcessingTasks() {
        BankReceiptFetchImpl fetch = new BankReceiptFetchImpl();
        assertTrue(fetch.match(task(TaskStatus.PROCESSING, 1, "A")));
        assertFalse(fetch.match(task(TaskStatus.DOWNLOADING, 1, "A")));
        // A null status is rejected without throwing.
        assertFalse(fetch.match(new BankReceiptHandleRequest(1, null, "A", DAY, "HNB_DC", "HNB_LOGIN")));
        assertFalse(fetch.match(null));
    }
}
