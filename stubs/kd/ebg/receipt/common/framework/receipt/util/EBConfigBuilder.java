/*
 * Stand-in for the receipt framework's config of a bank login: the settings hold the one bank login
 * (bankLoginId), and each String field of the config class takes the setting of its name.
 */
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import stub.Settings;

public class EBConfigBuilder {

    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        if (!Settings.get("bankLoginId").equals(bankLoginId)) {
            throw new ReceiptException("no settings for bank login " + bankLoginId);
        }
        try {
            T config = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                field.set(config, Settings.get(field.getName()));
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }
}
