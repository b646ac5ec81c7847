package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertTrue;

import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.rendafen.project.ninjia.ui.page.NamePage;
import cn.rendafen.project.ninjia.ui.page.StartPage;
import cn.rendafen.project.ninjia.ui.page.WheelPage;
import cn.zx.android.client.engine.GameHost;
import cn.zx.android.client.engine.GameView;

/**
 * Steps the menu-side job tests (*JobTest: jobs 2-6, 15, 16) share: a fresh install shows the naming page and the
 * daily reward over the main menu. Each test class runs in a JVM of its own (surefire reuseForks=false), as each start
 * of the program is a new process on a device: the game's statics (the played-before flag, the stage records) would
 * otherwise carry over from the class before.
 */
final class Menu {
    private Menu() {
    }

    /** Waits for the page of that class to show (its intro tween played), failing the test if it does not. */
    static <T> T await(GameHost host, Class<T> page, long ms) {
        assertTrue(page.getSimpleName() + " shown, not " + shown(), host.waitUntil(ms, () -> host.shown(page) != null));
        host.waitFor(1200);
        return host.shown(page);
    }

    /** The classes of the shown top-level components, bottom first. */
    static String shown() {
        StringBuilder names = new StringBuilder();
        for (Object c : GameView.current() == null ? java.util.Collections.emptyList() : GameView.current().components) {
            names.append(' ').append(c.getClass().getSimpleName());
        }
        return names.toString();
    }

    /**
     * Takes the wheel's prize: its leave button shows once the wheel stops; a tap plays the closing tween (a tap
     * during that tween starts it again, hence the pause between taps).
     */
    static void leaveWheel(GameHost host) {
        for (int i = 0; i < 6 && host.shown(WheelPage.class) != null; i++) {
            host.tap(455, 400); // leave: clear of the menu's shop button under the wheel
            host.waitUntil(8000, () -> host.shown(WheelPage.class) == null);
        }
        gone(host, WheelPage.class, 0);
    }

    /** Waits until the page of that class is gone. */
    static void gone(GameHost host, Class<?> page, long ms) {
        assertTrue(page.getSimpleName() + " closed", host.waitUntil(ms, () -> host.shown(page) == null));
    }

    /** From the start of a fresh install: keeps the offered name, claims the daily reward and spins its wheel. */
    static void firstRun(GameHost host) {
        await(host, NamePage.class, 180000);
        host.tap(400, 410); // OK
        await(host, StartPage.class, 20000);
        host.tap(400, 429); // claim
        await(host, WheelPage.class, 20000);
        host.tap(400, 274); // spin
        leaveWheel(host);
        assertTrue("menu alone, not" + shown(), host.waitUntil(5000,
                () -> host.shown(MainPage.class) != null && host.shown(StartPage.class) == null));
        host.waitFor(500);
    }
}
