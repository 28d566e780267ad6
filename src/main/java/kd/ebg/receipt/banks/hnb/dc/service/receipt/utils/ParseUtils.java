/*
 * Parses bank XML responses into maps and receipt records. parserXml flattens the second level of
 * the XML into one name-to-text map and, when serial_record is present, uses DelimParser to split
 * it into row maps stored under list. parse610004 turns the rows of a receipt-list response into
 * ReceiptInfo objects, taking them inline or from a downloaded file depending on file_flag.
 * parse610005 extracts the receipt file name. Both throw ReceiptException unless ret_code is 0000.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.utils;

import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hnb.dc.constants.HBConstants;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Document;
import org.jdom2.Element;

@SuppressWarnings("unchecked")
public class ParseUtils {

    private static final String SERIAL_RECORD = "serial_record";

    private static final String LIST = "list";

    private static ParseUtils instance;

    public static ParseUtils getInstance() {
        if (instance == null) {
            instance = new ParseUtils();
        }
        return instance;
    }


    /**
     * 依照Xml解析报文信息
     */
    public Map<String, Object> parserXml(String xmlStr) {
        Map<String, Object> result = Maps.newHashMapWithExpectedSize(1);
        // Anything before <ap>, such as a length or marker prefix, is cut off; if <ap> is absent,
        // indexOf gives -1 and substring throws.
        String xml = xmlStr.substring(xmlStr.indexOf("<ap>"));
        String charsetName = EBContext.getContext().getCharsetName();
        Document document = JDomUtils.string2Document(xml, charsetName);
        Element rootElement = document.getRootElement();
        List<Element> elelist = rootElement.getChildren();
        // Children of every top-level element go into the same map, so a name that appears under
        // two of them keeps the value of the one met later.
        for (Element element : elelist) {
            List<Element> sublist = element.getChildren();
            for (Element value : sublist) {
                result.put(value.getName(), value.getValue());
            }
        }
        if (result.containsKey(SERIAL_RECORD)) {
            // field_num from the same response gives the number of leading column names in
            // serial_record.
            List<Map<String, String>> list =
                    DelimParser.parseDelim((String) result.get(SERIAL_RECORD), (String) result.get("field_num"));
            result.put(LIST, list);
        }
        return result;
    }

    /**
     * map转json串
     */
    public String mapToJson(Map<String, String> map) {
        //创建一个Gson的对象
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public List<ReceiptInfo> parse610004(String rspStr) {

        List<ReceiptInfo> detailInfoList = new ArrayList<>(1);

        BankResponse rsp = new BankResponse();
        Map<String, Object> result = parserXml(rspStr);

        rsp.setResponseCode(getAsString(result, "ret_code"));
        rsp.setResponseMessage(getAsString(result, "ret_info"));
        if (HBConstants.SUCCESS.equals(rsp.getResponseCode())) {

            if (result.containsKey("record_num")) {
                String records = getAsString(result, "record_num");
                // A record count below 1 ends parsing early with an empty list before file_flag is
                // read, so no file download happens in that case.
                if (Integer.parseInt(records) < 1) {
                    return detailInfoList;
                }
            }

            String ret_code = getAsString(result, "ret_code");
            String ext_info = getAsString(result, "ext_info");

            if (!HBConstants.SUCCESS.equals(ret_code)) {
                throw new ReceiptException(String.format(ResManager.loadKDString("业务错误：%s。",
                        "ParseUtils_0", "ebg-receipt-banks-hnb-dc", new Object[0]), ext_info));
            }

            String file_flag = getAsString(result, "file_flag");
            // With file_flag 1 the rows come from the file named in file_name; otherwise they are
            // the inline rows from parserXml, which are null when serial_record was absent, and
            // the result is then empty.
            List<Map<String, String>> list = "1".equals(file_flag) ? getFileDetailInfo(result) : (List<Map<String, String>>) result.get(LIST);
            if (list != null && !list.isEmpty()) {
                for (Map<String, String> map : list) {
                    ReceiptInfo detailInfo = new ReceiptInfo();
                    // Only REPLY_NO is mapped to a field; every other column survives only inside
                    // the JSON.
                    detailInfo.setReceiptNo(map.get("REPLY_NO"));
                    //转为json
                    detailInfo.setJson(mapToJson(map));
                    //增加进去
                    detailInfoList.add(detailInfo);
                }
            }

            return detailInfoList;
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString("业务错误：%s。",
                    "ParseUtils_0", "ebg-receipt-banks-hnb-dc", new Object[0]), rsp.getResponseMessage()));
        }
    }

    private String getAsString(Map<String, Object> map, String key) {
        // Returns null for a missing key; a present value that is not a String would fail the
        // cast.
        return key != null && map.containsKey(key) ? (String) map.get(key) : null;
    }

    public String parse610005(String rspStr){
        BankResponse rsp = new BankResponse();
        Map<String, Object> result = parserXml(rspStr);

        rsp.setResponseCode((String) result.get("ret_code"));
        rsp.setResponseMessage((String) result.get("ret_info"));
        if (HBConstants.SUCCESS.equals(rsp.getResponseCode())) {
            String ret_code = (String) result.get("ret_code");
            String ext_info = (String) result.get("ext_info");
            if (!Objects.equals(ret_code, HBConstants.SUCCESS)) {
                throw new ReceiptException(String.format(ResManager.loadKDString("业务错误：%s。",
                        "ParseUtils_0", "ebg-receipt-banks-hnb-dc", new Object[0]), ext_info));
            }
            // Null when the response carries no ReportFileName element.
            return (String) result.get("ReportFileName");
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString("业务错误：%s。",
                    "ParseUtils_0", "ebg-receipt-banks-hnb-dc", new Object[0]), rsp.getResponseMessage()));
        }
    }

    public List<Map<String, String>> getFileDetailInfo(Map<String, Object> result) {
        // field_num must be present in the response, since parseDelim parses it as the column
        // count for the file's rows.
        String fileContent = FileDownloadUtils.downloadFile((String) result.get("file_name"));
        return DelimParser.parseDelim(fileContent, (String) result.get("field_num"));
    }

}
