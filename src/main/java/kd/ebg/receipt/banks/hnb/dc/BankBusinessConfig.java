/*
 * Supplies the property configuration for the HNB_DC bank version; it declares no configurable
 * items, so this bank has no extra per-bank properties.
 */
package kd.ebg.receipt.banks.hnb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.banks.hnb.dc.constants.HBConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        return HBConstants.BANKVERSIONID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return Lists.newArrayList();
    }
}
