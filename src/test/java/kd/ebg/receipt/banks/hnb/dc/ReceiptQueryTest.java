/*
 * Tests the bank queries against the server from BankTestBase. BankReceiptInfoQueryImpl lists an
 * account's receipts for DAY, each as its number and its row as JSON. BankReceiptFileNameQueryImpl
 * gives the bank's file name for the receipt number in requestStr. Unknown accounts and numbers
 * end in ReceiptException.
 */
package kd.ebg.receipt.banks.hnb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.banks.hnb.dc.service.receipt.api.BankReceiptFileNameQueryImpl;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.api.BankReceiptInfoQueryImpl;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.junit.jupiter.api.Test;

class ReceiptQueryTest extends BankTestBase {

    /**
     * getData returns Object, hence the unchecked cast. Each receipt becomes "number json" for
     * easy comparison.
     */
    private static List<String> query(String accNo) {
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(accNo).transDate(DAY).build();
        List<String> receipts = new ArrayList<>();
        for (ReceiptInfo info : (List<ReceiptInfo>) new BankReceiptInfoQueryImpl().doBiz(request).getData()) {
            receipts.add(info.getReceiptNo() + " " + info.getJson());
        }
        return receipts;
    }

    @Test
    void infoQueryGivesTheDayReceiptsInlineOrFromTheDetailFile() throws Exception {
        // The Chinese peer names check that text survives the exchange in the context charset
        // unchanged.
        bankData("6200000000000001", "REPLY_NO|AMOUNT|PEER_NAME", "Q1|10.00|海口公司", "Q2|20.00|三亚酒店");
        List<String> inline = query("6200000000000001");
        assertEquals(2, inline.size());
        assertTrue(inline.get(0).startsWith("Q1 {"), inline.get(0));
        assertTrue(inline.get(0).contains("\"PEER_NAME\":\"海口公司\""), inline.get(0));
        assertTrue(inline.get(1).startsWith("Q2 {"), inline.get(1));

        // With a limit of 1 row and 2 rows of data, the bank answers through a detail file in its
        // file folder instead of inline. The query must read that file and give the same list. The
        // property is cleared in finally so other tests get inline answers.
        System.setProperty("bank.detailFileLimit", "1");
        try {
            assertEquals(inline, query("6200000000000001"));
            assertTrue(Files.exists(dir.resolve("files/610004_6200000000000001_2026-12-01_2026-12-01.txt")));
        } finally {
            System.clearProperty("bank.detailFileLimit");
        }

        // The message names the account and the range from DAY to DAY.
        ReceiptException error = assertThrows(ReceiptException.class, () -> query("6200000000000099"));
        assertTrue(error.getMessage().contains("账号6200000000000099在2026-12-01至2026-12-01无回单数据"), error.getMessage());
    }

    @Test
    void fileNameQueryGivesTheBankFileOfAReceiptNumber() throws Exception {
        bankFile("Q7.pdf");
        BankReceiptRequest request = BankReceiptRequest.builder().accNo("6200000000000001").transDate(DAY).build();
        // requestStr carries the receipt number; the answer is the name of the file the bank holds
        // for it.
        request.setRequestStr("Q7");
        assertEquals("Q7.pdf", new BankReceiptFileNameQueryImpl().doBiz(request).getData());

        // The same request is reused. Q8 has no file, and the error names the number.
        request.setRequestStr("Q8");
        ReceiptException error = assertThrows(ReceiptException.class, () -> new BankReceiptFileNameQueryImpl().doBiz(request));
        assertTrue(error.getMessage().contains("Q8"), error.getMessage());
    }
}
