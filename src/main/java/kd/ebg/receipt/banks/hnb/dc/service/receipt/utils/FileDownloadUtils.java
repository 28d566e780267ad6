/*
 * Downloads a named file through a fresh DetailFileDownLoadImpl and returns the string its doBiz
 * produces.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.utils;

public class FileDownloadUtils {

    public static String downloadFile(String fileName) {
        DetailFileDownLoadImpl detailFileDownLoadImpl = new DetailFileDownLoadImpl();
        return detailFileDownLoadImpl.doBiz(fileName);
    }
}
