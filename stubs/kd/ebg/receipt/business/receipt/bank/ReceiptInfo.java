/*
 * Stand-in for the receipt framework's receipt as the bank lists it: its number and its row as JSON.
 */
package kd.ebg.receipt.business.receipt.bank;

public class ReceiptInfo {

    private String receiptNo;

    private String json;

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
