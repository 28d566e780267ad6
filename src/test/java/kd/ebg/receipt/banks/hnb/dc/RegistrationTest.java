/*
 * Checks that ReceiptTaskExample.register returns the bank version's metadata: names, version id
 * HNB_DC, short name, three handler classes in this order, and a property config with no items.
 * Registering also sets the current thread's request context from the base config. The context is
 * never set in this test, so the TCP, timeout and GBK values read below come from register alone.
 */
package kd.ebg.receipt.banks.hnb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import org.junit.jupiter.api.Test;

import stub.ReceiptTaskExample;

class RegistrationTest {

    @Test
    void registersBankVersionAndItsBaseConfigBecomesTheRequestContext() {
        HBDcMetaDataImpl metaData = ReceiptTaskExample.register();

        assertEquals("海南银行", metaData.getBankName());
        assertEquals("海南银行", metaData.getDescription());
        assertEquals("海南银行直联版", metaData.getBankVersionName());
        assertEquals("HNB_DC", metaData.getBankVersionID());
        assertEquals("HNB", metaData.getBankShortName());
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptFetchImpl.class, BankReceiptDownloadImpl.class),
                metaData.getBizImplClasses());
        assertEquals("HNB_DC", metaData.getPropertyConfig().getBankVersionID());
        assertTrue(metaData.getPropertyConfig().getAllPropertyConfigItems().isEmpty());

        assertEquals("TCP", RequestContextUtils.getBankParameterValue("exchangeProtocol"));
        assertEquals("3", RequestContextUtils.getBankParameterValue("timeout"));
        assertEquals("GBK", RequestContextUtils.getBankParameterValue("charset"));
        assertEquals("GBK", EBContext.getContext().getCharsetName());
    }
}
