/*
 * Stand-in for the receipt framework's property config of a bank version: the extra items that a
 * bank login of that version can set.
 */
package kd.ebg.receipt.common.framework.properties;

import java.util.List;

public abstract class BankPropertyConfig {

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();
}
