/*
 * The start: a short example that does the receipt framework's part for bank version HNB_DC and no
 * more. It registers HBDcMetaDataImpl, prints what it registers, sets the request context from its
 * base config and runs one task, account and day from the command line, through PROCESSING and then
 * DOWNLOADING with the listed handler whose match accepts the status. The details that the
 * PROCESSING stage fetches are stored for the DOWNLOADING stage, as the framework does.
 */
package stub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.hnb.dc.HBDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public final class ReceiptTaskExample {

    private static final long TASK_ID = 1L;

    private ReceiptTaskExample() {
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("usage: ReceiptTaskExample <accNo> <yyyy-MM-dd>");
            return;
        }
        HBDcMetaDataImpl metaData = register();
        System.out.println("bank name:       " + metaData.getBankName());
        System.out.println("version id:      " + metaData.getBankVersionID());
        System.out.println("version name:    " + metaData.getBankVersionName());
        System.out.println("short name:      " + metaData.getBankShortName());
        System.out.println("description:     " + metaData.getDescription());
        System.out.println("base config:     " + metaData.getBaseConfig());
        System.out.println("services:        " + metaData.getBizImplClasses());
        System.out.println("property items:  " + metaData.getPropertyConfig().getAllPropertyConfigItems());

        LocalDate transDate = LocalDate.parse(args[1]);
        for (TaskStatus status : TaskStatus.values()) {
            BankReceiptHandleRequest request = new BankReceiptHandleRequest(TASK_ID, status.getId(), args[0], transDate,
                    metaData.getBankVersionID(), Settings.get("bankLoginId"));
            try {
                List<DownloadListDetail> details = runStage(metaData, request).getData();
                System.out.println(status + ": " + details.size() + " receipt file(s)");
                for (DownloadListDetail detail : details) {
                    System.out.println("  " + detail.getFileName() + "  <- " + detail.getFileLink());
                }
            } catch (RuntimeException e) {
                System.out.println(status + " failed: " + e.getMessage());
                return;
            }
        }
        System.out.println("backup folder:   " + FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(),
                args[0], transDate.format(DateTimeFormatter.BASIC_ISO_DATE)));
    }

    /**
     * Creates the bank version and sets the request context of this thread from its base config.
     */
    public static HBDcMetaDataImpl register() {
        HBDcMetaDataImpl metaData = new HBDcMetaDataImpl();
        EBContext.setContext(new EBContext(metaData.getBaseConfig()));
        return metaData;
    }

    /**
     * Runs the task through the listed handler that matches it; the details of a PROCESSING task
     * are stored under the task id, with the task's account and day.
     */
    public static BankReceiptHandleResponseEB runStage(BankMetaDataCollector metaData, BankReceiptHandleRequest request) {
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (!IBankReceiptHandle.class.isAssignableFrom(type)) {
                continue;
            }
            IBankReceiptHandle handle = (IBankReceiptHandle) SpringContextUtil.getBean(type);
            if (handle.match(request)) {
                BankReceiptHandleResponseEB response = handle.doBiz(request);
                if (request.getTaskStatus() == TaskStatus.PROCESSING.getId()) {
                    for (DownloadListDetail detail : response.getData()) {
                        detail.setAccNo(request.getAccNo());
                        detail.setTransDate(request.getTransDate());
                    }
                    SpringContextUtil.getBean(DownloadListDetailService.class).saveByRefId(request.getTaskId(), response.getData());
                }
                return response;
            }
        }
        throw new IllegalStateException("no handler of " + metaData.getClass().getSimpleName() + " takes task status " + request.getTaskStatus());
    }
}
