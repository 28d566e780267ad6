/*
 * Registers the HNB_DC bank version with the receipt framework. Base settings fix a TCP exchange
 * with a timeout of 3 and GBK text. Metadata supplies localized names. The listed service classes
 * are the implementations the framework may dispatch to for this bank, and its properties come
 * from BankBusinessConfig, which declares none.
 */
package kd.ebg.receipt.banks.hnb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.hnb.dc.constants.HBConstants;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class HBDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    public static final String msgLen = "msgLen";

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }


    @Override
    public void metaDataInit() {
        // Name and description below share the resource key HBDcMetaDataImpl_0, so both resolve to
        // the same localized text.
        setBankName(ResManager.loadKDString("海南银行", "HBDcMetaDataImpl_0", "ebg-receipt-banks-hnb-dc", new Object[0]));
        setBankVersionID(HBConstants.BANKVERSIONID);
        setBankShortName(HBConstants.BANKSHORTNAME);
        setBankVersionName(ResManager.loadKDString("海南银行直联版", "HBDcMetaDataImpl_1", "ebg-receipt-banks-hnb-dc", new Object[0]));
        setDescription(ResManager.loadKDString("海南银行", "HBDcMetaDataImpl_0", "ebg-receipt-banks-hnb-dc", new Object[0]));
        // An empty list means this bank version declares no key names.
        setKeyNames(Lists.newArrayList());
    }



    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // FileReceiptImpl comes from the shared business package, while the fetch and download
        // handlers are specific to this bank.
        return Lists.newArrayList(
                // 查询电子回单信息
                FileReceiptImpl.class,
                BankReceiptFetchImpl.class,
                BankReceiptDownloadImpl.class
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }


}
