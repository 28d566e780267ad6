/*
 * Stand-in for the receipt framework's property config item; the bank version declares none, so
 * it has no members here.
 */
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
