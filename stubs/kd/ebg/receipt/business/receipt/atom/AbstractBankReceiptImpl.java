/*
 * Stand-in for the receipt framework's bank call over TCP: doBiz packs the request, sends it to the
 * bank at bank.host and bank.port of the settings in the charset of the request context, reads the
 * answer to its end, with the context's timeout in seconds, and parses it.
 */
package kd.ebg.receipt.business.receipt.atom;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import stub.Settings;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        String charset = RequestContextUtils.getBankParameterValue("charset");
        int timeoutMillis = Integer.parseInt(RequestContextUtils.getBankParameterValue("timeout")) * 1000;
        String message = pack(request);
        String host = Settings.get("bank.host");
        int port = Integer.parseInt(Settings.get("bank.port"));
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMillis);
            socket.setSoTimeout(timeoutMillis);
            socket.getOutputStream().write(message.getBytes(charset));
            socket.getOutputStream().flush();
            String answer = new String(ByteStreams.toByteArray(socket.getInputStream()), charset);
            return parse(request, answer);
        } catch (IOException e) {
            throw new ReceiptException("exchange " + getBizCode() + " with the bank at " + host + ":" + port + " failed: " + e, e);
        }
    }
}
