import java.util.Arrays;
import org.junit.Before;

// Starts each test on a new game, as GameWorld's constructor does, with empty arrays.
public abstract class GameTestCase {
    @Before
    public void newGame() {
        Arrays.fill(GameWorld.enemies, null);
        Arrays.fill(GameWorld.playerBullets, null);
        Arrays.fill(GameWorld.enemyBullets, null);
        Arrays.fill(GameWorld.bonuses, null);
        GameWorld.enemyCount = 0;
        GameWorld.playerBulletCount = 0;
        GameWorld.enemyBulletCount = 0;
        GameWorld.tick = 0;
        GameWorld.keys = 0;
        GameWorld.player = new Aircraft(20, 104);
    }

    // A route-0 craft of the given kind, level with the player and distance ahead of it.
    static Aircraft enemyAhead(int kind, int distance) {
        Aircraft enemy = new Aircraft(0, (byte) kind);
        enemy.posX = GameWorld.player.posX + distance;
        enemy.posY = GameWorld.player.posY;
        enemy.velocityY = 0;
        return enemy;
    }

    // The direction of a shot's velocity in whole degrees, 0 to 359, y growing downward.
    static int angleOf(Bullet shot) {
        return (int) ((Math.round(Math.toDegrees(Math.atan2(shot.velocityY, shot.velocityX))) + 360) % 360);
    }
}
