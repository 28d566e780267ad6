/*
 * Bank call for the receipt-info query under code 610004. pack lets PackerUtils build the query
 * from the full request. parse runs the reply through ParseUtils.parse610004 and wraps it as a
 * response.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.api;

import kd.ebg.receipt.banks.hnb.dc.constants.HBConstants;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.utils.PackerUtils;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.utils.ParseUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/**
 * <pre>
 * 模块           :  海南银行直联版电子回单接口
 * 描述           :  查询电子回单信息
 *
 * </pre>
 */
public class BankReceiptInfoQueryImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    public BankReceiptInfoQueryImpl() {
    }

    @Override
    public String getDeveloper() {
        return "LW";
    }

    @Override
    public String getBizCode() {
        return HBConstants.RECEIPT_QUERY_CODE;
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // The whole request object is handed over, so the packer can read any request field, not
        // just a raw string.
        return PackerUtils.getInstance().packerReceiptQueryXml(bankReceiptRequest);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // Wrapped as success unconditionally; this method never produces a failure response
        // itself.
        return BankReceiptResponseEB.success(ParseUtils.getInstance().parse610004(responseStr));
    }

}
