/*
 * Stand-in for the receipt framework's base of task handlers; the handlers of a bank version
 * supply all of it.
 */
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
