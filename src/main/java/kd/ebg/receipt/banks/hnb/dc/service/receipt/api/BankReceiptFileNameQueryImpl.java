/*
 * Bank call for the receipt-file query under code 610005. pack hands the request's raw string to
 * PackerUtils to build the outgoing message. parse passes the bank's reply through
 * ParseUtils.parse610005 and returns the outcome.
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
 * 描述           :  查询电子回单文件名
 *
 * </pre>
 */
public class BankReceiptFileNameQueryImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    public BankReceiptFileNameQueryImpl() {
    }

    @Override
    public String getDeveloper() {
        return "LW";
    }

    @Override
    public String getBizCode() {
        return HBConstants.RECEIPT_FILE_QUERY_CODE;
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // Only the request's raw string is passed on, unlike the info query, which gives
        // PackerUtils the whole request object.
        return PackerUtils.getInstance().packReqGetReceiptFile(bankReceiptRequest.getRequestStr());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // The result is always wrapped as success; this method itself never builds a failure
        // response.
        return BankReceiptResponseEB.success(ParseUtils.getInstance().parse610005(responseStr));
    }
}
