/*
 * Handles the downloading stage of a receipt task. match accepts only DOWNLOADING requests. doBiz
 * loads the task's download details and opens one SFTP channel when configured. It then fetches
 * each detail not yet uploaded into a backup folder keyed by bank version, account and date.
 * download pulls one file by its link, via SFTP or the front proxy, and renames it to the receipt
 * file name.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.download;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.ErrorMsgUtil;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Looked up from the Spring context in init, which doBiz calls first, so it is set before any
     * detail is read.
     */
    public DownloadListDetailService downloadListDetailService;

    public BankReceiptDownloadImpl() {

    }

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();
        // Details are found by task id as reference id; an empty list yields an empty success
        // result.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>(1);
        String accNo = request.getAccNo();
        // BASIC_ISO_DATE formats as yyyyMMdd with no separators; together with the account, this
        // picks the backup folder shared by every file of the task.
        String transDateStr = request.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo, transDateStr);
        String bankLogin = request.getBankLoginId();
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        ChannelSftp sftp = null;
        try {
            // One SFTP channel is opened for the whole task and reused for every file; for any
            // other way sftp stays null.
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                sftp = SFTPUtils.getInstance().getSftp(bankLogin);
            }

            for (DownloadListDetail downloadListDetail : downloadListDetails) {
                // Details already uploaded go straight into the result without any file check.
                if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    result.add(downloadListDetail);
                    continue;
                }
                // download either returns true or throws, so one failing file ends the loop and
                // the whole call throws instead of returning a partial list.
                boolean isSuccess = download(downloadListDetail, bakFilePath, bankLogin, bankFtpProperties, sftp);
                if (isSuccess) {
                    result.add(downloadListDetail);
                }
            }
        } finally {
            // Runs even when a download throws, so the shared channel is closed on every path.
            if (sftp != null) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * 通过SFTP或前置机下载单个回单文件到备份目录，并重命名为回单文件名；已存在则直接返回
     */
    public boolean download(DownloadListDetail detail, String bakFilePath, String bankLogin, BankFtpProperties bankFtpProperties, ChannelSftp sftp) {
        boolean result = true;
        String ftpPath = "/";
        String accNo = detail.getAccNo();
        LocalDate transDate = detail.getTransDate();
        ChannelSftp reopened = null;
        try {
            // A file with the detail's final name already in the backup folder means an earlier
            // run finished it, so nothing is fetched.
            File receiptFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + detail.getFileName());
            if (receiptFile.exists()) {
                return true;
            }
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                // If the shared channel has been aborted, a new one is opened for this download
                // and closed after it.
                if (SFTPUtils.getInstance().isAbort(sftp)) {
                    reopened = SFTPUtils.getInstance().getSftp(bankLogin);
                    sftp = reopened;
                }
                ftpPath = bankFtpProperties.getFtpPath();
                ftpPath = EBGStringUtils.isEmpty(ftpPath) ? "/" : ftpPath;
                result = SFTPUtils.getInstance().downloadSingleFile(ftpPath, detail.getFileLink(), bakFilePath, sftp);
            } else {
                // Front-proxy downloads go through a helper built from this detail's account and
                // date, reading from the front proxy path.
                BankReceiptApiUtil bankReceiptApiUtil =new BankReceiptApiUtil(accNo, transDate);
                ftpPath = bankFtpProperties.getFrontProxyPath();
                result = bankReceiptApiUtil.downloadReceiptFileWithPath(ftpPath, detail.getFileLink(), bakFilePath);
            }
            if (!result) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件下载失败:%s。", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-hsb-dc", new Object[0]), detail.getFileLink()));
            }
            // The file lands in the backup folder under its link name, so it is checked there and
            // then moved to the detail's file name, the name the existence check above looks for.
            File file = FileCommonUtils.getFileByPath(bakFilePath + File.separator + detail.getFileLink());
            if (!file.exists()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件不存在:%s。", "BankReceiptDownloadImpl_1", "ebg-receipt-banks-hsb-dc", new Object[0]), detail.getFileLink()));
            }
            FileCommonUtils.moveFile(file, bakFilePath, detail.getFileName());
            return true;
        } catch (Exception e) {
            String msg = ErrorMsgUtil.getSFTPErrorMSG(detail.getFileLink(), e.getMessage());
            throw new ReceiptException(msg, e);
        } finally {
            if (reopened != null) {
                SFTPUtils.getInstance().close(reopened);
            }
        }
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
