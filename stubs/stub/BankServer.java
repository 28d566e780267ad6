/*
 * Stand-in for the bank (海南银行) and its front proxy. Over TCP on 127.0.0.1 it answers 610004 from
 * the data files that the user makes (bank.dataDir: <accNo>_<yyyyMMdd>.txt, first line the column
 * names separated by |, then one receipt a line) and 610005 from the names of its receipt files
 * (bank.fileDir: <receiptNo>.<ext>); it serves that folder over SFTP with a password login. Past
 * bank.detailFileLimit rows, 610004 puts its rows in a detail file in the front proxy's folder.
 * main runs it for bank.runSeconds; tests call start and close.
 */
package stub;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Element;

public final class BankServer implements Closeable {

    private static final String CHARSET = "GBK";

    private final ServerSocket serverSocket;

    private final SshServer sftpServer;

    public static void main(String[] args) throws Exception {
        try (BankServer bank = start()) {
            System.out.println("bank stand-in: TCP 127.0.0.1:" + bank.getPort() + ", SFTP 127.0.0.1:"
                    + bank.getSftpPort() + ", stops in " + Settings.get("bank.runSeconds") + "s");
            Thread.sleep(Long.parseLong(Settings.get("bank.runSeconds")) * 1000);
        }
    }

    public static BankServer start() throws IOException {
        return new BankServer();
    }

    private BankServer() throws IOException {
        sftpServer = SshServer.setUpDefaultServer();
        sftpServer.setHost("127.0.0.1");
        sftpServer.setPort(Integer.parseInt(Settings.get("sftpPort")));
        sftpServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        String user = Settings.get("sftpUser");
        String password = Settings.get("sftpPassword");
        sftpServer.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        sftpServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftpServer.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get(Settings.get("bank.fileDir")).toAbsolutePath()));
        sftpServer.start();
        serverSocket = new ServerSocket(Integer.parseInt(Settings.get("bank.port")), 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::serve, "bank-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getSftpPort() {
        return sftpServer.getPort();
    }

    /** The SFTP sessions that clients have open. */
    public int getSftpSessionCount() {
        return sftpServer.getActiveSessions().size();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        sftpServer.stop(true);
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                // framing: the length of what follows, 10 digits, then 00 and the XML
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] length = new byte[10];
                in.readFully(length);
                byte[] message = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII).trim())];
                in.readFully(message);
                String xml = answer(new String(message, CHARSET));
                String framed = String.format("%010d", xml.getBytes(CHARSET).length + 2) + "00" + xml;
                socket.getOutputStream().write(framed.getBytes(CHARSET));
            } catch (IOException | RuntimeException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String answer(String message) throws IOException {
        Element request = JDomUtils.string2Document(message.substring(message.indexOf("<ap>")), CHARSET).getRootElement();
        String trCode = request.getChild("head").getChildText("tr_code");
        Element body = request.getChild("body");
        Element root = JDomUtils.createRoot("ap");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "tr_code", trCode);
        Element answerBody = new Element("body");
        try {
            if ("610004".equals(trCode)) {
                receiptInfo(body, head, answerBody);
            } else if ("610005".equals(trCode)) {
                receiptFileName(body, answerBody);
            } else {
                throw new NoSuchElementException("不支持的交易码" + trCode);
            }
            JDomUtils.addChild(head, "ret_code", "0000");
            JDomUtils.addChild(head, "ret_info", "交易成功");
            root.addContent(answerBody);
        } catch (NoSuchElementException e) {
            JDomUtils.addChild(head, "ret_code", "9999");
            JDomUtils.addChild(head, "ret_info", e.getMessage());
        }
        return JDomUtils.root2StringWithoutXMLDeclaration(root, CHARSET);
    }

    private void receiptInfo(Element body, Element head, Element answerBody) throws IOException {
        String accNo = body.getChildText("AcctNo");
        LocalDate begin = LocalDate.parse(body.getChildText("BegDt"));
        LocalDate end = LocalDate.parse(body.getChildText("EndDt"));
        String names = null;
        List<String> rows = new ArrayList<>();
        for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
            Path data = Paths.get(Settings.get("bank.dataDir"), accNo + "_" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + ".txt");
            if (Files.isRegularFile(data)) {
                List<String> lines = new ArrayList<>(Files.readAllLines(data, StandardCharsets.UTF_8));
                lines.removeIf(String::isEmpty);
                names = lines.remove(0);
                rows.addAll(lines);
            }
        }
        if (names == null) {
            throw new NoSuchElementException("账号" + accNo + "在" + begin + "至" + end + "无回单数据");
        }
        int records = rows.size();
        rows.add(0, names);
        String serialRecord = String.join("|", rows);
        JDomUtils.addChild(answerBody, "record_num", String.valueOf(records));
        JDomUtils.addChild(answerBody, "field_num", String.valueOf(names.split("\\|", -1).length));
        if (records > Integer.parseInt(Settings.get("bank.detailFileLimit"))) {
            String fileName = "610004_" + accNo + "_" + begin + "_" + end + ".txt";
            Path frontProxy = Files.createDirectories(Paths.get(Settings.get("frontProxyPath")));
            Files.write(frontProxy.resolve(fileName), serialRecord.getBytes(CHARSET));
            JDomUtils.addChild(head, "file_flag", "1");
            JDomUtils.addChild(answerBody, "file_name", fileName);
        } else {
            JDomUtils.addChild(head, "file_flag", "0");
            JDomUtils.addChild(answerBody, "serial_record", serialRecord);
        }
    }

    private void receiptFileName(Element body, Element answerBody) throws IOException {
        String replyNo = body.getChildText("Reply_No");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(Settings.get("bank.fileDir")), replyNo + ".*")) {
            Iterator<Path> found = files.iterator();
            if (!found.hasNext()) {
                throw new NoSuchElementException("回单" + replyNo + "无回单文件");
            }
            JDomUtils.addChild(answerBody, "ReportFileName", found.next().getFileName().toString());
        }
    }
}
