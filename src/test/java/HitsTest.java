/*
 * Checks hits by calling update directly on craft and on shots: a player shot lowering an enemy's
 * power and a kill dropping a bonus, an enemy shot against the player's shield and power, and a
 * boss's eight-way fan and its sweep past 360 degrees.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HitsTest extends GameTestCase {
    // Updates a shot until it hits something or leaves the field.
    private static Bullet fly(Bullet shot) {
        // State 1 is the flying state; the cap of 20 updates is enough for a player shot at 1200 a
        // frame to cross the 17600-wide field.
        for (int i = 0; i < 20 && shot.state == 1; i++) {
            shot.update();
        }
        return shot;
    }

    @Test
    public void playerShotLowersEnemyPowerByItsDamageAndAKillDropsABonus() {
        Aircraft player = GameWorld.player;
        // Positions are in hundredths of a pixel, so 3000 puts the enemy 30 pixels ahead.
        Aircraft enemy = enemyAhead(2, 3000);
        GameWorld.enemies[3] = enemy;
        GameWorld.enemyCount = 1;

        player.shoot();
        assertEquals(2, fly(GameWorld.playerBullets[0]).state);
        // Kind 2 has power 15 and the player's gun does 10.
        assertEquals(5, enemy.power);
        assertEquals(1, enemy.state);
        // Power 5 is still above 0, so damageEnemy returns before any bonus drop.
        assertNull(GameWorld.bonuses[0]);

        player.shoot();
        assertEquals(2, fly(GameWorld.playerBullets[1]).state);
        // The second 10 takes power from 5 to -5, so the craft ends and its bonus takes the first
        // free slot, 0.
        assertEquals(0, enemy.state);
        Bonus drop = GameWorld.bonuses[0];
        assertEquals(enemy.posX, drop.posX);
        assertEquals(enemy.posY, drop.posY);
        assertEquals(drop.kind == 3 ? 150 : 5, drop.value);
    }

    @Test
    public void enemyShotHurtsThePlayerOnlyWithoutShieldAndPowerZeroEndsTheGame() {
        Aircraft player = GameWorld.player;
        Aircraft enemy = enemyAhead(0, 4000);

        // Kind 0 fires shot kind 5, damage 3, at frames 0 and 12. The shield holds at first.
        enemy.update();
        assertEquals(2, fly(GameWorld.enemyBullets[0]).state);
        assertEquals(20, player.power);
        assertEquals(60, GameWorld.powerBar);

        player.shield = 0;
        enemy.frame = 12;
        enemy.update();
        assertEquals(2, fly(GameWorld.enemyBullets[1]).state);
        assertEquals(17, player.power);
        assertEquals(51, GameWorld.powerBar);
        assertEquals(5, player.state);

        // Power 3 against damage 3 leaves exactly 0, which damagePlayer counts as lost since it
        // tests power <= 0.
        player.power = 3;
        enemy.frame = 24;
        enemy.shotsLeft = 1;
        enemy.update();
        fly(GameWorld.enemyBullets[2]);
        assertEquals(0, player.power);
        assertEquals(0, player.state);
    }

    @Test
    public void bossOnRoute21FiresEightWaysAndSweepAnglesWrapAt360() {
        Aircraft boss = new Aircraft(21, (byte) 8);
        boss.frame = 220;
        boss.update();
        for (int i = 0; i < 8; i++) {
            Bullet shot = GameWorld.enemyBullets[i];
            assertEquals(i * 45, angleOf(shot));
            assertEquals(700, Math.sqrt(shot.velocityX * shot.velocityX + shot.velocityY * shot.velocityY), 2);
        }
        // No ninth shot, so the fan is exactly eight.
        assertNull(GameWorld.enemyBullets[8]);

        // At frame 67 the sweep passes (132 - 67) * 30 + 180 = 2130, which is 330.
        boss.frame = 67;
        boss.update();
        assertEquals(330, angleOf(GameWorld.enemyBullets[8]));
    }
}
