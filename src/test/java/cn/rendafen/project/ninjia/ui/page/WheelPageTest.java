/*
 * Checks that constructing a wheel page picks its prize from the game's spawn sequence at the
 * current seed position and advances that position by one. It also checks that event 10019 credits
 * the prize: its gold goes to the coin count, and its prop count and power bonus go to the
 * matching card counters. The wheel is given no reference to the game, yet the assertions read the
 * view built just before it.
 */
package cn.rendafen.project.ninjia.ui.page;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;

import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.data.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelPageTest {
    @Test
    public void theWheelGrantsTheNextPrizeOfTheSpawnSequence() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        NinjaGameView game = new NinjaGameView(new SurfaceView(activity).getHolder());
        game.loadResources();
        // Read before the wheel exists, because its constructor consumes one entry, so
        // sequence[seed] is the prize it must show.
        int seed = game.getSeedCheck();
        int[] sequence = game.getSpawnSequence();

        WheelPage wheel = new WheelPage();
        int prize = wheel.itemIds[wheel.selectedIndex];
        assertEquals(sequence[seed], prize);
        assertEquals(seed + 1, game.getSeedCheck());

        ItemInfo info = ItemInfo.get(prize);
        int coins = game.getCoinCount();
        // Snapshotted in the order double, clear, power, so index i below lines up with
        // getPropType minus one.
        int[] props = {game.getDoubleCardCount(), game.getClearCardCount(), game.getPowerCount()};
        wheel.handleEvent(10019, null);
        assertEquals(coins + info.gold, game.getCoinCount());
        // Maps the one-based prop type onto the props index; a type of 0 becomes -1, which no
        // index matches, so no card count should change.
        int type = ItemInfo.getPropType(prize) - 1;
        int[] now = {game.getDoubleCardCount(), game.getClearCardCount(), game.getPowerCount()};
        // Example: a prize of type 3, count 2 and power bonus 1 expects the power counter to rise
        // by 3 and the other two to stay put.
        for (int i = 0; i < 3; i++) {
            // A power bonus adds time cards too.
            assertEquals(props[i] + (i == type ? ItemInfo.getPropCount(prize) : 0) + (i == 2 ? info.powerBonus : 0), now[i]);
        }
    }
}
