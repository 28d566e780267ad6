/*
 * Stand-in for the receipt framework's error messages: names the receipt file and the cause.
 */
package kd.ebg.receipt.common.core.utils;

public class ErrorMsgUtil {

    public static String getSFTPErrorMSG(String fileLink, String message) {
        return String.format("回单文件%s下载失败：%s", fileLink, message);
    }
}
