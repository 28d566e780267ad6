/*
 * Gives the proxy download base class the download identifier fetchFile and the charset name GBK.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.utils;

import kd.ebg.receipt.business.receipt.proxy.AbstractProxyDownloadImpl;

public class DetailFileDownLoadImpl extends AbstractProxyDownloadImpl {

    private static String downloadFile = "fetchFile";

    public String getDownloadFile() {
        return downloadFile;
    }

    public String getCharSetName() {
        return "GBK";
    }
}
