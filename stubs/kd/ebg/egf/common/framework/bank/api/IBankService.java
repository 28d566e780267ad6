/*
 * Stand-in for the receipt framework's bank service: every service class that a bank version lists.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
