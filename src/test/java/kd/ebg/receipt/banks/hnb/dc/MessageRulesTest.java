/*
 * Tests two message helpers without the bank server. DelimParser splits a pipe-separated text into
 * rows that map names to values. PackerUtils prefixes an XML body with its length in bytes of the
 * request context's charset, then "00".
 */
package kd.ebg.receipt.banks.hnb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.utils.DelimParser;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.utils.PackerUtils;

import org.junit.jupiter.api.Test;

import stub.ReceiptTaskExample;

class MessageRulesTest {

    private static Map<String, String> row(String... namesAndValues) {
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    @Test
    void delimParserPairsNamesWithValuesRowByRow() {
        // The count "2" says how many leading fields are names. The rest pair up two at a time:
        // 1,2 and 3,"". The empty field after the last pipe still counts as a value.
        assertEquals(Arrays.asList(row("A", "1", "B", "2"), row("A", "3", "B", "")),
                DelimParser.parseDelim("A|B|1|2|3|", "2"));
        // a trailing incomplete row is dropped
        assertEquals(Collections.singletonList(row("A", "1", "B", "2")), DelimParser.parseDelim("A|B|1|2|3", "2"));
        // Zero names give no rows. Three names with only two fields throw; a null count fails as a
        // number.
        assertEquals(Collections.emptyList(), DelimParser.parseDelim("A|B", "0"));
        assertThrows(IllegalArgumentException.class, () -> DelimParser.parseDelim("A|B", "3"));
        assertThrows(NumberFormatException.class, () -> DelimParser.parseDelim("A|B", null));
    }

    @Test
    void commonMessageCountsItsLengthInGbkBytes() {
        // register sets this same map as the context's bank parameters, so changing charset here
        // changes what PackerUtils reads.
        Map<String, String> bankParameters = ReceiptTaskExample.register().getBaseConfig();
        // 海南 is 2 characters and 4 bytes in GBK: 7 + 4 bytes, and 2 for the 00
        assertEquals("0000000013" + "00" + "<a>海南</a>", PackerUtils.getInstance().buildCommonMsg("<a>海南</a>"));
        // a charset that cannot count or pad the length gives no message at all
        bankParameters.put("charset", "NO-SUCH-CHARSET");
        // Both calls fail in the same way, whether building a whole message or padding a bare
        // length.
        assertThrows(EBServiceException.class, () -> PackerUtils.getInstance().buildCommonMsg("<a>海南</a>"));
        assertThrows(EBServiceException.class, () -> PackerUtils.getInstance().formatLen("13", 10));
    }
}
