/*
 * Builds the list of receipt files to download for a task that is in the processing state. doBiz
 * loads the task's stored download records and asks the bank for the account's receipts on the
 * task date. It derives a PDF file name for each receipt with packFileName. If an upload-success
 * record already has that name, it reuses the record; otherwise it asks the bank for the receipt's
 * file name and creates a new record. init must run before the service field is used, and doBiz
 * calls it first.
 */
package kd.ebg.receipt.banks.hnb.dc.service.receipt.fetch;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.api.BankReceiptFileNameQueryImpl;
import kd.ebg.receipt.banks.hnb.dc.service.receipt.api.BankReceiptInfoQueryImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 下载明细
 */
public class BankReceiptFetchImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchImpl.class);

    /**
     * Looked up from the Spring context in init, which doBiz calls on every run, so the field is
     * reassigned each time rather than injected.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }


    public boolean isBreak() {
        return true;
    }

    /**
     * 状态匹配即可
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Accepts only a non-null request whose task status is present and equals the processing
        // status id.
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            //不是下载明细的状态
            return false;
        }
        //正在下载的任务
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();

        List<DownloadListDetail> result = new ArrayList<>(16);

        // All download records already stored for this task; only those flagged upload-success are
        // reused below, so failed or pending ones are fetched again and replaced by new records.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        //第一次循环构建以文件全称为key成功的文件实体
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                //上传成功的才刨除
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }

        String accNo = request.getAccNo();
        // The compact yyyyMMdd text is used only inside file names; the LocalDate itself goes into
        // the bank request.
        String transDateStr = request.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        LocalDate transDate = request.getTransDate();

        //查询回单明细
        BankReceiptInfoQueryImpl bankReceiptQuery = new BankReceiptInfoQueryImpl();
        // This request object is reused for every file-name query in the loop, and only its
        // requestStr changes per receipt, so account and date always stay those of the task.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(accNo)
                .transDate(transDate).build();
        BankReceiptResponseEB receiptResponseEB = bankReceiptQuery.doBiz(bankReceiptRequest);
        List<ReceiptInfo> receiptInfos = (List<ReceiptInfo>) receiptResponseEB.getData();

        // Shared across the whole loop so that repeated receipt numbers in one bank response get
        // distinct file names.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);

        //查询回单文件名
        BankReceiptFileNameQueryImpl bankReceiptFileNameQuery = new BankReceiptFileNameQueryImpl();
        for (ReceiptInfo detail : receiptInfos) {
            String receiptNo = detail.getReceiptNo();
            // The numeric suffix depends on how often this receipt number has appeared so far, so
            // a name matches an earlier stored record only when the bank lists the receipts in the
            // same order.
            String fileName = packFileName(accNo, transDateStr, detail, countMap);
            //判断是否存在
            if (existMap.containsKey(fileName)) {
                //已经下载过了
                DownloadListDetail downloadListDetail = existMap.get(fileName);

                //写入回单明细的json
                downloadListDetail.setReceiptJson(detail.getJson());
                // The stored record is reused with only its JSON refreshed, so no second bank call
                // is made for it.
                result.add(downloadListDetail);
            } else {
                // 否则就调用接口下载返回
                try {
                    bankReceiptRequest.setRequestStr(receiptNo);
                    BankReceiptResponseEB receiptFileNameResponseEB = bankReceiptFileNameQuery.doBiz(bankReceiptRequest);
                    // Any non-success code drops this receipt from the result without logging;
                    // only thrown errors are logged.
                    if (receiptFileNameResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()) {
                        String receiptFileName = (String) receiptFileNameResponseEB.getData();
                        DownloadListDetail downloadListDetail = new DownloadListDetail();
                        downloadListDetail.setFileName(fileName);
                        // The link holds the name returned by the bank; the new record gets no
                        // upload flag here.
                        downloadListDetail.setFileLink(receiptFileName);
                        downloadListDetail.setReceiptJson(detail.getJson());
                        result.add(downloadListDetail);
                    }
                } catch (Throwable e) {
                    // Catching Throwable keeps one failing receipt from aborting the rest; it is
                    // logged and left out of the result.
                    logger.error("调用回单接口异常：" + e.getMessage(), e);
                }
            }
        }

        if (result.isEmpty()) {
            // An empty result aborts the task with an exception rather than a successful empty
            // response, whether the bank listed no receipts or every lookup failed.
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空", "BankReceiptFetchImpl_0", "ebg-receipt-banks-hnb-dc", new Object[0]));
        }

        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * 组装文件名
     */
    public static String packFileName(String accNo, String transDateStr, ReceiptInfo detail, Map<String, Integer> countMap) {
        // Names are accNo_date_receiptNo.pdf, and countMap, keyed by the name without extension,
        // numbers repeats. Example: for account A, date text D and receipt R1 seen three times,
        // the names are A_D_R1.pdf, A_D_R1_1.pdf and A_D_R1_2.pdf, while the stored count goes 0,
        // 1, 2.
        StringBuilder sb = new StringBuilder();
        //账号_交易日期_回单编号.pdf
        sb.append(accNo).append("_");
        sb.append(transDateStr).append("_");

        sb.append(detail.getReceiptNo());

        String fileNamePre = sb.toString();//统计使用

        //判断是否存在countMap
        if (countMap.containsKey(fileNamePre)) {
            int count = countMap.get(fileNamePre);
            // The first occurrence stored 0 and got no suffix, so the second gets _1.
            sb.append("_").append(count + 1);
            //存放前前缀并加1
            countMap.put(fileNamePre, count + 1);
        } else {
            countMap.put(fileNamePre, 0);
        }

        sb.append(".pdf");
        return sb.toString();
    }

    public String getDeveloper() {
        return "dev";
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }
}
