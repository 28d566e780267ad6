/*
 * Stand-in for the receipt framework's result of a bank call: a result code and the parsed data.
 */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {

    public enum ResultEnum {
        SUCCESS(0);

        private final int code;

        ResultEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final int code;

    private final Object data;

    private BankReceiptResponseEB(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS.getCode(), data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
