package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdarix.plug.js.VALDARIXPlug;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's part, and no more: starts AppActivity, then plays the JS side from a file of
 * calls, one VALDARIXPlug static call a line (`methodName arg ...`, '#' starts a comment).
 * Not part of `mvn test`; run with
 *   mvn -q test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=example-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Path file = Paths.get(System.getProperty("calls", "example-calls.txt"));
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("host: AppActivity started, " + lines.size() + " lines from " + file.toAbsolutePath());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+");
            Method m = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(m.getParameterTypes()[i], parts[i + 1]);
            }
            Object result = m.invoke(null, args);
            System.out.println("call " + line + " -> " + result);
            // runs the work the call posted, delayed posts included, up to 20 s of app time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        }
        System.out.println("host: done");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        return value;
    }

    private static Method find(String name, int arity) {
        for (Method m : VALDARIXPlug.class.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == arity) {
                return m;
            }
        }
        throw new IllegalArgumentException("no static VALDARIXPlug." + name + "/" + arity);
    }
}
