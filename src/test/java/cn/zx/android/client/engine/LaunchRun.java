package cn.zx.android.client.engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric (README): runs MainActivity through GameHost and follows a script of touches,
 * waits and screenshots given with -Dscript (a file, or the lines themselves separated by ';'). Screenshots go to
 * -Dshots (default target/shots). With -Ddevice=DIR the app's files are taken from DIR at start and put back at the
 * end, as a device keeps them between runs.
 *
 * Script lines: "wait MS", "tap X Y", "swipe X1 Y1 X2 Y2 MS", "shot NAME", "type TEXT" (into the shown text dialog, then its OK); X and Y are design coordinates (800x480).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchRun {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "wait 8000;shot menu");
        File shots = new File(System.getProperty("shots", "target/shots"));
        String device = System.getProperty("device");
        List<String> lines = new File(script).isFile()
                ? Files.readAllLines(new File(script).toPath())
                : Arrays.asList(script.split(";"));
        File files = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        if (device != null) {
            copy(new File(device).toPath(), files.toPath());
        }
        GameHost host = GameHost.start(0);
        try {
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] w = line.split("\\s+");
                switch (w[0]) {
                    case "wait":
                        host.waitFor(Long.parseLong(w[1]));
                        break;
                    case "tap":
                        host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                        break;
                    case "swipe":
                        host.swipe(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                                Integer.parseInt(w[4]), w.length > 5 ? Integer.parseInt(w[5]) : 300);
                        break;
                    case "type":
                        host.type(line.substring(5).trim());
                        break;
                    case "shot":
                        host.shot(new File(shots, w[1] + ".png"));
                        System.out.println("shot " + new File(shots, w[1] + ".png"));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown script line: " + line);
                }
            }
        } finally {
            host.stop();
            if (device != null) {
                copy(files.toPath(), new File(device).toPath());
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        Files.createDirectories(to);
        try (Stream<Path> list = Files.list(from)) {
            for (Path p : (Iterable<Path>) list::iterator) {
                if (Files.isRegularFile(p)) {
                    Files.copy(p, to.resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
