/*
 * Builds the XML request messages sent to the bank. packHead creates the common ap/head block, and
 * the two pack methods add a body for the receipt-list query (code 610004) or the receipt file
 * query (code 610005). buildCommonMsg then prepends the transport framing. The XML is serialized
 * with the EBContext charset, while lengths and padding use the charset bank parameter.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringFormater;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hnb.dc.constants.HBConstants;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class PackerUtils {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(PackerUtils.class);

    private static PackerUtils instance;

    /**
     * Lazily created shared instance; the class has only static fields, so one instance serves all
     * callers.
     */
    public static synchronized PackerUtils getInstance() {
        if (instance == null) {
            instance = new PackerUtils();
        }
        return instance;
    }

    /**
     * 生成报文头xml文档
     *
     * @param trcode  接口码
     * @param filefg  是否文件
     * @return xml文档
     */
    public Element packHead(String trcode, String filefg) {
        // Every call draws a new req_no and reads the clock, so two messages built from equal
        // inputs still differ in their head.
        Element root = JDomUtils.createRoot("ap");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "tr_code", trcode);
        JDomUtils.addChild(head, "req_no", Sequence.genSequence());
        JDomUtils.addChild(head, "tr_acdt", LocalDateUtil.formatDate(LocalDate.now(), "yyyyMMdd"));
        JDomUtils.addChild(head, "tr_time", LocalDateUtil.formatDate(LocalDateTime.now(), "HHmmss"));
        JDomUtils.addChild(head, "channel", "5");
        JDomUtils.addChild(head, "file_flag", filefg);
        JDomUtils.addChild(head, "sign", "0");
        return root;
    }

    public String packerReceiptQueryXml(BankReceiptRequest request) {
        String charsetName = EBContext.getContext().getCharsetName();

        // The same date is sent as both begin and end, so the query covers only the task's
        // transaction day.
        String transDateStr = LocalDateUtil.formatDate(request.getTransDate());

        Element root = packHead(HBConstants.RECEIPT_QUERY_CODE, "0");
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "AcctNo", request.getAccNo());
        JDomUtils.addChild(body, "BegDt", transDateStr);
        JDomUtils.addChild(body, "EndDt", transDateStr);

        String xmlStr = JDomUtils.root2StringWithoutXMLDeclaration(root, charsetName);
        return buildCommonMsg(xmlStr);
    }

    public String packReqGetReceiptFile(String receiptNo) {
        String charsetName = EBContext.getContext().getCharsetName();

        Element root = packHead(HBConstants.RECEIPT_FILE_QUERY_CODE, "0");
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "Reply_No", receiptNo);

        String xmlStr = JDomUtils.root2StringWithoutXMLDeclaration(root, charsetName);
        return buildCommonMsg(xmlStr);
    }

    /**
     * 生成一个完整的报文。公共报文头+报文体
     *
     * @param xmlStr 报文体
     * @return 报文xml文档
     * @throws EBServiceException
     */
    public String buildCommonMsg(String xmlStr) throws EBServiceException {
        // Example: a 100-byte body over TCP becomes the 10-character zero-filled form of 102, then
        // 00, then the XML, where the +2 counts the 00 marker. Any other protocol gets only 00 and
        // the XML.
        int length = getLength(xmlStr);
        StringBuilder buffer = new StringBuilder();
        String bankParameterValue = RequestContextUtils.getBankParameterValue("exchangeProtocol");
        if ("TCP".equals(bankParameterValue)) {
            buffer.append(formatLen(Integer.toString(length + 2), 10));
        }
        buffer.append("00");
        // 组织报文
        buffer.append(xmlStr);
        return buffer.toString();
    }

    public String formatLen(String orgStr, int expectedLength) {
        try {
            String encoding = RequestContextUtils.getBankParameterValue("charset");
            return StringFormater.formatLen(orgStr, expectedLength, true, '0', encoding);
        } catch (Exception e) {
            logger.info("格式化字符串出错，", e);
            throw new EBServiceException("格式化字符串出错，" + e.getMessage(), e);
        }
    }

    public int getLength(String msg) throws EBServiceException {
        String encoding = RequestContextUtils.getBankParameterValue("charset");

        try {
            // Length is counted in bytes of the bank's charset, not in characters. A failure such
            // as an unknown encoding is logged and thrown, so no message goes out with a wrong
            // length.
            return msg.getBytes(encoding).length;
        } catch (Exception e) {
            logger.info("获取报文头+报文体长度是出错，", e);
            throw new EBServiceException("获取报文头+报文体长度是出错，" + e.getMessage(), e);
        }
    }
}
