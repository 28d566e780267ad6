/*
 * Settings of the stand-ins (the framework's transport and folders, the bank stand-in): the plain
 * file stubs/settings.properties, where a system property of the same name overrides a value.
 */
package stub;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public final class Settings {

    private static final Properties FILE = load();

    private Settings() {
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "settings.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }

    public static String get(String name) {
        String value = System.getProperty(name, FILE.getProperty(name));
        if (value == null) {
            throw new IllegalStateException("no setting " + name + " in stubs/settings.properties");
        }
        return value;
    }
}
