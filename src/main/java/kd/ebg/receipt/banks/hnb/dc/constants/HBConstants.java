/*
 * Holds the bank version identifiers, the success code, and the receipt-info and receipt-file
 * query codes.
 */
package kd.ebg.receipt.banks.hnb.dc.constants;

public interface HBConstants {

    String BANKVERSIONID="HNB_DC";
    String BANKSHORTNAME="HNB";

    String SUCCESS = "0000";

    String RECEIPT_QUERY_CODE = "610004";

    String RECEIPT_FILE_QUERY_CODE = "610005";

    String FILE_SEPERATOR = "_";

}
