package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import android.view.MotionEvent;

import cn.rendafen.project.ninjia.flight.FlyingObject;
import cn.zx.android.client.engine.Sprite;
import cn.zx.android.client.engine.ui.Component;

import cn.rendafen.project.ninjia.ui.page.CharacterSelectPage;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.rendafen.project.ninjia.ui.page.PageType;
import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.rendafen.project.ninjia.ui.page.NamePage;
import cn.rendafen.project.ninjia.ui.page.PromoPanel;
import cn.rendafen.project.ninjia.ui.page.StageMapPage;
import cn.rendafen.project.ninjia.ui.page.StartPage;
import cn.rendafen.project.ninjia.ui.page.StoryPage;
import cn.rendafen.project.ninjia.ui.page.WheelPage;
import cn.zx.android.client.engine.GameHost;
import cn.zx.android.client.engine.GameView;

/** Steps the play-side tests share: from a fresh install's start to the first stage's pre-level page, and play. */
final class Play {
    /** Whether step() slices the flying objects (off: only the guide is followed). */
    static boolean slicing = true;

    private Play() {
    }

    /**
     * Starts the program as a fresh process would: the tests share one JVM, so the game's static state that a
     * new process would begin with (first run, guide, pages, the shop) is put back first.
     */
    static GameHost start() {
        NinjaGameView.hasPlayedBefore = false;
        NinjaGameView.vipUnlocked = false;
        NinjaGameView.guideTriggered = false;
        NinjaGameView.guideIndex = 0;
        NinjaGameView.gameData = null;
        GamePage.currentPage = PageType.PAGE_MAINCOVER;
        GamePage.previousPage = PageType.PAGE_MAINCOVER;
        BattleScene.savedList = null;
        try {
            for (String name : new String[] {"progressStore", "specialUnlocked"}) {
                Field f = NinjaGameView.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return GameHost.start(0);
    }

    /**
     * Ends the program as the end of its process would: the game's thread and activity stop, and a level still
     * running leaves the shared input manager (the next test's touches would otherwise reach it).
     */
    static void stop(GameHost host) {
        host.stop();
        if (NinjaGameView.getInstance() != null && scene() != null) {
            BattleScene.abandonBattle();
        }
    }

    static <T> T await(GameHost host, Class<T> page, long ms) {
        boolean shown = host.waitUntil(ms, () -> host.shown(page) != null);
        assertTrue(page.getSimpleName() + " shown, not" + shown(), shown);
        host.waitFor(1200);
        return host.shown(page);
    }

    static void gone(GameHost host, Class<?> page, long ms) {
        assertTrue(page.getSimpleName() + " closed", host.waitUntil(ms, () -> host.shown(page) == null));
    }

    static String shown() {
        StringBuilder names = new StringBuilder();
        for (Object c : GameView.current() == null ? java.util.Collections.emptyList() : GameView.current().components) {
            names.append(' ').append(c.getClass().getSimpleName());
        }
        return names.toString();
    }

    static BattleScene scene() {
        return NinjaGameView.getInstance().currentScene;
    }

    static boolean in(GameState state) {
        return scene() != null && scene().getState() == state;
    }

    /** Fresh install: keeps the offered name, claims the daily reward, spins, then START, the chosen character,
     *  chapter 1 and its first stage; the chapter comic plays and the pre-level page shows. */
    static PromoPanel toPromo(GameHost host) {
        toStageMap(host);
        host.tap(600, 120);
        return await(host, PromoPanel.class, 60000);
    }

    /** Fresh install: the offered name kept, the daily reward claimed and its wheel spun; the main menu alone. */
    static MainPage toMenu(GameHost host) {
        await(host, NamePage.class, 180000);
        host.tap(400, 410);
        await(host, StartPage.class, 20000);
        host.tap(400, 429);
        await(host, WheelPage.class, 20000);
        host.tap(400, 274);
        host.waitFor(12000);
        for (int i = 0; i < 6 && host.shown(WheelPage.class) != null; i++) {
            host.tap(400, 400);
            host.waitUntil(8000, () -> host.shown(WheelPage.class) == null);
        }
        assertTrue("menu alone, not" + shown(), host.waitUntil(8000,
                () -> host.shown(MainPage.class) != null && host.shown(StartPage.class) == null));
        host.waitFor(500);
        return host.shown(MainPage.class);
    }

    /** From a fresh install: START, the chosen character, chapter 1: its stage map. */
    static StageMapPage toStageMap(GameHost host) {
        toMenu(host);
        host.tap(668, 342);
        await(host, CharacterSelectPage.class, 20000);
        host.tap(692, 418);
        await(host, StoryPage.class, 20000);
        host.tap(200, 150);
        return await(host, StageMapPage.class, 20000);
    }

    /** From a fresh install to play: the pre-level page's START, its 3-2-1 countdown, then the level. */
    static BattleScene toPlay(GameHost host) {
        toPromo(host);
        host.tap(580, 440);
        assertTrue("play starts", host.waitUntil(30000, () -> !in(GameState.SS_PREVPLAY)));
        return scene();
    }

    /**
     * One move of a player: a tap on a guide picture or board, a swipe through the guide's targets, or a swipe
     * through the flying objects in view.
     */
    static void step(GameHost host) {
        String pages = shown();
        if (pages.contains("GuideStepPage")) {
            host.tap(400, 240);
        } else if (pages.contains("Guide")) {
            if (BattleScene.savedList != null && !BattleScene.savedList.isEmpty()) {
                sweep(host, BattleScene.savedList);
            }
            host.tap(400, 20 + NinjaGameView.getSprite(628).getHeight() / 2);
        } else if (scene() != null && slicing) {
            java.util.List<Sprite> targets = new java.util.ArrayList<>();
            java.util.List<Sprite> bombs = new java.util.ArrayList<>();
            for (Sprite s : new java.util.ArrayList<>(scene().entities)) {
                if (s instanceof FlyingObject && !((FlyingObject) s).launched && s.Y > 40 && s.Y < 440 && s.X > 20
                        && s.X < 780) {
                    (bomb(s) ? bombs : targets).add(s);
                }
            }
            if (!bombs.isEmpty()) {
                // with a bomb in view, one short stroke through an object far from every bomb
                targets.removeIf(t -> bombs.stream().anyMatch(b -> Math.hypot(b.X - t.X, b.Y - t.Y) < 150));
                targets.subList(Math.min(1, targets.size()), targets.size()).clear();
            }
            if (targets.isEmpty()) {
                host.waitFor(300);
            } else {
                sweep(host, targets);
            }
        }
    }

    /** A bomb (type 45), which a player leaves alone. */
    static boolean bomb(Sprite s) {
        try {
            Field type = FlyingObject.class.getDeclaredField("type");
            type.setAccessible(true);
            return type.getInt(s) == 45;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One swipe through the given sprites, left to right. */
    static void sweep(GameHost host, java.util.List<Sprite> sprites) {
        java.util.List<int[]> points = new java.util.ArrayList<>();
        for (Sprite s : new java.util.ArrayList<>(sprites)) {
            points.add(new int[] {(int) s.X, (int) s.Y});
        }
        points.sort((a, b) -> a[0] - b[0]);
        int[] first = points.get(0);
        int[] last = points.get(points.size() - 1);
        points.add(0, new int[] {first[0] - 60, first[1] - 20});
        points.add(new int[] {last[0] + 60, last[1] + 20});
        host.touch(MotionEvent.ACTION_DOWN, points.get(0)[0], points.get(0)[1]);
        for (int i = 1; i < points.size(); i++) {
            int[] a = points.get(i - 1);
            int[] b = points.get(i);
            for (int k = 1; k <= 3; k++) {
                host.waitFor(15);
                host.touch(MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * k / 3, a[1] + (b[1] - a[1]) * k / 3);
            }
        }
        host.touch(MotionEvent.ACTION_UP, last[0] + 60, last[1] + 20);
        host.waitFor(150);
    }

    /** Plays on until the condition holds, at most ms. */
    static boolean playUntil(GameHost host, long ms, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step(host);
        }
        return true;
    }

    /** Taps the middle of the page's component held in the named field, as a player taps a button. */
    static void tap(GameHost host, Object page, String field) {
        Component c = component(page, field);
        host.tap(c.x + c.offsetX + c.bounds.origin.x + c.bounds.size.width / 2,
                c.y + c.offsetY + c.bounds.origin.y + c.bounds.size.height / 2);
    }

    /** The page's component held in the named field (declared on the page or one of its bases). */
    static Component component(Object page, String field) {
        try {
            Class<?> type = page.getClass();
            while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(field))) {
                type = type.getSuperclass();
            }
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return (Component) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void shot(GameHost host, String name) {
        try {
            host.shot(new File(System.getProperty("shots", "target/play-shots"), name + ".png"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
