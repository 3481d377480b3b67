package device;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: runs the app on the Device and reads commands from standard input, one a line
 * (show, click, type, swipe, longclick, drag, back, gps, wait, shot, js, push; quit ends). Skipped in the normal test run unless -Ddevice=true.
 * Started as a plain program, so that standard input is the terminal's:
 * <pre>
 * mvn -B -o -q test-compile dependency:build-classpath -Dmdep.outputFile=target/device.cp -Dmdep.includeScope=test
 * java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens=java.base/java.io=ALL-UNNAMED -cp target/test-classes:target/classes:\
 *   target/aars/androidx-test-monitor/classes.jar:target/aars/espresso-idling-resource/classes.jar:$(cat target/device.cp) device.DeviceMain
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceMain {

    @Test
    public void run() throws Exception {
        // An unmet assumption marks the test skipped, not failed, so the normal test run passes
        // without a terminal; main sets the property first.
        Assume.assumeTrue(Boolean.getBoolean("device"));
        Device device = new Device();
        System.out.println(device.start());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (true) {
            System.out.print("> ");
            // The prompt has no line end, so it must be flushed to show before readLine blocks.
            System.out.flush();
            // End of input (null) ends the loop like quit; only quit is trimmed, other lines go to
            // run as read.
            if ((line = in.readLine()) == null || "quit".equals(line.trim())) break;
            System.out.println(device.run(line));
        }
    }

    public static void main(String[] args) {
        System.setProperty("device", "true");
        // Only fills keys not given with -D, so command-line values win.
        setDefault("http.proxyHost", "127.0.0.1");
        setDefault("http.proxyPort", "18080");
        setDefault("robolectric.offline", "true");
        setDefault("robolectric.usePreinstrumentedJars", "false");
        setDefault("robolectric.dependency.dir", System.getProperty("user.home")
                + "/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2");
        // Exit code 1 when the test fails or throws.
        System.exit(JUnitCore.runClasses(DeviceMain.class).wasSuccessful() ? 0 : 1);
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }
}
