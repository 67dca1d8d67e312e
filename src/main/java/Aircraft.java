/*
 * One class serves both the player's craft (kind 100) and every enemy, and the constructor chosen
 * decides which. loadUnitData copies size, speed, damage, power and gun offsets from the
 * GameObject tables and builds the Gun parts. For an enemy, update advances a frame counter
 * through the script chosen by pattern, puts shots into the shared GameWorld.enemyBullets array
 * and then checks contact with GameWorld.player. For the player, shoot and changeMode keep the
 * firing mode in GameWorld.formation and GameWorld.phase. Positions and velocities are in
 * hundredths of a pixel.
 */
import javax.microedition.lcdui.Graphics;

public final class Aircraft extends GameObject {
    /**
     * Route script number from the enemy constructor; update switches on it each tick.
     */
    public byte pattern;
    public byte shotIndex;
    public byte initialShots;
    /**
     * Shots still allowed on routes -1, 0 and 1; the scripted routes ignore it.
     */
    public byte shotsLeft;
    /**
     * Ten times power, e.g. kind 6 with power 40 is worth 400.
     */
    public int scoreValue;
    public short power;
    public byte shield;
    /**
     * Tick counter for the route script; entry routes start it at -20 so the first 20 ticks slide
     * the enemy in.
     */
    public short frame;
    Gun[] parts;
    /**
     * Gun muzzle offsets from the unit's centre in position units, one pair per two stats entries
     * after the sixth.
     */
    public short[] offsetX;
    public short[] offsetY;

    // Creates the player's craft.
    public Aircraft(int x, int y) {
        posX = x * 100;
        posY = y * 100;
        // Kind 100 selects the player's rows in both stat tables, so it must be set before
        // loadUnitData.
        kind = 100;
        // Firing mode 0 at level 0, which leaves the gun exactly as the table loads it.
        GameWorld.formation = 0;
        loadUnitData();
        state = 5;
        // Power comes from the stats table (20 for kind 100), giving a bar of 60.
        GameWorld.powerBar = (byte) (power * 3);
        GameWorld.bombs = 3;
        GameWorld.health = 20;
        shield = 40;
        GameWorld.timer = 0;
        GameWorld.shotInterval = 4;
    }

    // Creates an enemy flying the given route.
    public Aircraft(int routeType, byte enemyClass) {
        frame = 0;
        pattern = (byte) routeType;
        kind = enemyClass;
        state = 1;
        // Stats load before scoreValue and the spawn position because both read power and
        // halfWidth set here.
        loadUnitData();
        scoreValue = power * 10;
        shotsLeft = initialShots;

        switch (routeType) {
            case -1:
            case 0:
            case 1:
                // 19600 is 20 pixels past the 17600 right edge, so the enemy enters from off
                // screen.
                posX = 19600;
                posY = GameWorld.randomRange(40, 158) * 100;
                // Spawned in the lower part of the band it drifts up, otherwise down, so it heads
                // toward the middle; this replaces the table's vertical speed.
                if (posY > 10400) {
                    velocityY = (short) GameWorld.randomRange(-300, 0);
                } else {
                    velocityY = (short) GameWorld.randomRange(0, 300);
                }
                return;
            case 10:
                // While frame is negative, update moves the enemy 300 left per tick, 6000 in all,
                // so its left side ends at 11600.
                frame -= 20;
                posX = 17600 + halfWidth;
                posY = GameWorld.randomRange(40, 158) * 100;
                return;
            case 21:
                frame -= 20;
                posX = 17600 + halfWidth;
                posY = 16500;
                return;
            case 22:
                frame -= 20;
                posX = 17600 + halfWidth;
                posY = 10400;
                return;
            case 23:
                frame -= 20;
                posX = 19600;
                posY = 10400;
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 2 and 3 are drawn with the centre anchor; the others use the sprite's default
     * placement.
     */
    public final void draw(Graphics graphics, Sprite sprite) {
        switch (kind) {
            case 2:
            case 3:
                sprite.paint(graphics, posX / 100, posY / 100, Graphics.HCENTER | Graphics.VCENTER);
                return;
            default:
                sprite.paint(graphics, posX / 100, posY / 100);
                return;
        }
    }

    /**
     * Any exception, such as the null stats an unknown kind gets, is caught and printed, leaving
     * the later fields at their previous values.
     */
    private void loadUnitData() {
        try {
            if (kind == 4) {
                // Kind 4 starts with no route shots.
                initialShots = 0;
            } else {
                initialShots = 2;
            }
            shotIndex = 0;
            int[] stats = GameObject.getUnitStats(kind);
            // Table values are in pixels; times 100 puts them in position units, e.g. half width 7
            // becomes 700.
            halfWidth = (short) (stats[0] * 100);
            halfHeight = (short) (stats[1] * 100);
            velocityX = (short) (stats[2] * 100);
            velocityY = (short) (stats[3] * 100);
            damage = (byte) stats[4];
            power = (short) stats[5];
            // Every table row has eight entries, so this yields one offset pair.
            int partCount = (stats.length - 6) / 2;
            offsetX = new short[partCount];
            offsetY = new short[partCount];
            for (int i = 0; i < partCount; i++) {
                offsetX[i] = (short) (stats[6 + i * 2] * 100);
                offsetY[i] = (short) (stats[7 + i * 2] * 100);
            }
            loadParts();
        } catch (Exception e) {
            System.out.println("Load unit data error.");
        }
    }

    private void loadParts() {
        // One Gun per row, built from shot kind, damage and speed; parts[0] is the gun every shot
        // below uses.
        byte[][] data = GameObject.getUnitParts(kind);
        parts = new Gun[data.length];
        for (int i = 0; i < data.length; i++) {
            parts[i] = new Gun(data[i][0], data[i][1], data[i][2]);
        }
    }

    public final void update() {
        // States 0 and 6 are treated as inactive here and in the hit checks.
        if (state == 0 || state == 6) {
            return;
        }
        switch (pattern) {
            case -1:
            case 0:
            case 1:
                // velocityX is positive in the tables, so subtracting moves the enemy left.
                posX -= velocityX;
                posY += velocityY;
                // With frame starting at 0, the default two shots come at ticks 0 and 12; pattern
                // 0 fires at angle 180, the others aim at the player.
                if (frame % 12 == 0 && shotsLeft > 0) {
                    fireAt(pattern == 0 ? 180 : -1);
                    shotsLeft--;
                }
                // Mask 7 tests left, top and bottom only; the right edge is left out because these
                // enemies spawn beyond it.
                if (isOutsideEdges(7)) {
                    state = 0;
                }
                frame++;
                break;
            case 10:
                if (frame < 0) {
                    posX -= 300;
                } else {
                    // Every 10 ticks the vertical speed is re-aimed toward the player's height at
                    // 200 units per tick.
                    if (frame % 10 == 0) {
                        if (posY < GameWorld.player.posY) {
                            velocityY = 200;
                        } else {
                            velocityY = -200;
                        }
                    }
                    posY += velocityY;
                    if (frame % 12 == 0) {
                        // Kind 6 fires one aimed shot, kind 7 a three-way spread; other kinds do
                        // not fire on this route.
                        switch (kind) {
                            case 6:
                                fireAt(-1);
                                break;
                            case 7:
                                fireAngles(new int[]{180, 225, 135});
                                break;
                            default:
                                break;
                        }
                    }
                }
                frame++;
                // The counter wraps from 119 to 0, so the entry phase runs only once.
                if (frame == 120) {
                    frame = 0;
                }
                break;
            case 21:
                // A 260-tick cycle with idle gaps between steps. The left moves total 50 ticks of
                // 200, matched by the two 25-tick diagonals of 200 right, and the climb and
                // descent cancel, so x and y return to where the cycle began.
                if (frame < 0) {
                    posX -= 300;
                } else if (frame >= 0 && frame < 50) {
                    if (frame % 12 == 0) {
                        fireAt(-1);
                    }
                } else if (frame >= 60 && frame < 67) {
                    // A seven-shot sweep: frame 60 fires at 180, and each tick adds 30, up to 360
                    // at frame 66.
                    posX -= 200;
                    fireAt((frame - 60) * 30 + 180);
                } else if (frame >= 67 && frame < 73) {
                    posX -= 200;
                    fireAt((132 - frame) * 30 + 180);
                } else if (frame >= 80 && frame < 130) {
                    if (frame % 12 == 0) {
                        fireAt(-1);
                    }
                } else if (frame >= 145 && frame < 152) {
                    posX -= 200;
                    fireAt((frame - 145) * 30 + 180);
                } else if (frame >= 152 && frame < 158) {
                    posX -= 200;
                    fireAt((158 + 144 - frame) * 30 + 180);
                } else if (frame >= 160 && frame < 184) {
                    posX -= 200;
                    if (frame % 10 == 0) {
                        fireAt(-1);
                    }
                } else if (frame >= 190 && frame < 215) {
                    posX += 200;
                    posY -= 300;
                } else if (frame == 220) {
                    fireAngles(null);
                } else if (frame >= 225 && frame < 250) {
                    posX += 200;
                    posY += 300;
                } else if (frame == 260) {
                    frame = 0;
                }
                frame++;
                break;
            case 22:
                if (frame < 0) {
                    posX -= 300;
                } else if (frame < 120) {
                    if (frame % 10 == 0) {
                        if (posY < GameWorld.player.posY) {
                            velocityY = 200;
                        } else {
                            velocityY = -200;
                        }
                    }
                    posY += velocityY;
                    if (frame % 12 == 0) {
                        switch (GameWorld.nextRandom() % 2) {
                            case 0:
                                fireAt(-1);
                                break;
                            case 1:
                                fireAngles(new int[]{180, 120, 240, 210, 150});
                                break;
                            default:
                                break;
                        }
                    }
                } else if (frame >= 120 && frame < 140) {
                    // 20 ticks at 500 left and then 20 at 500 right return x to its start, firing
                    // every other tick along a turning arc.
                    posX -= 500;
                    if (frame % 2 == 0) {
                        // Angle is 30 + (frame - 120) * 15: 30 at frame 120, 300 at frame 138.
                        fireArc(180 - 150, true, 15, 120);
                    }
                } else if (frame >= 140 && frame < 160) {
                    posX += 500;
                    if (frame % 2 == 0) {
                        // Angle is 330 - (frame - 140) * 15: 330 at frame 140, 60 at frame 158.
                        fireArc(180 + 150, false, 15, 140);
                    }
                }
                frame++;
                // Ticks 160 to 169 are idle; unlike route 21, the counter here wraps straight to
                // 0.
                if (frame == 170) {
                    frame = 0;
                }
                break;
            case 23:
                if (frame < 0) {
                    posX -= 300;
                } else if (frame >= 10 && frame < 25) {
                    // Fires every tick with the angle stepping by 45: 90 at frame 10, 135 at frame
                    // 11.
                    fireArc(180 - 90, true, 45, 10);
                } else if (frame >= 30 && frame < 45) {
                    // The four moves net to zero in both axes: up 4500, down 4500 and left 3000,
                    // down 4500 and right 3000, up 4500. Each 218-tick cycle ends where it began.
                    posY -= 300;
                } else if (frame >= 50 && frame < 100) {
                    if (frame % 12 == 0) {
                        fireAt(-1);
                    }
                } else if (frame >= 100 && frame < 115) {
                    posX -= 200;
                    posY += 300;
                } else if (frame == 118 || frame == 130) {
                    fireAngles(null);
                } else if (frame >= 135 && frame < 150) {
                    posX += 200;
                    posY += 300;
                } else if (frame >= 150 && frame < 200) {
                    if (frame % 12 == 0) {
                        fireAt(-1);
                    }
                } else if (frame >= 200 && frame < 215) {
                    posY -= 300;
                } else if (frame == 218) {
                    frame = 0;
                }
                frame++;
                break;
            default:
                break;
        }
        // Runs for every route, including unknown patterns.
        checkPlayerHit();
    }

    /**
     * The angle advances angularSpeed per tick since startingFrame, added when clockwise and
     * subtracted otherwise.
     */
    private void fireArc(int startingAngle, boolean clockwise, int angularSpeed, int startingFrame) {
        fireAt((clockwise) ? startingAngle + (frame - startingFrame) * angularSpeed : startingAngle - (frame - startingFrame) * angularSpeed);
    }

    // Without angles, fires in all eight directions.
    private void fireAngles(int[] angles) {
        // Each gun call starts its slot scan at the slot the previous shot took, so a volley does
        // not rescan the filled front of the array.
        int nextSlot = 0;
        if (angles != null) {
            for (int i = 0; i < angles.length; i++) {
                nextSlot = fireGun(angles[i], nextSlot);
            }
        } else {
            // The innermost call runs first, so shots go out at 0, then 45 and so on up to 315.
            nextSlot = fireGun(315, fireGun(270, fireGun(225, fireGun(180, fireGun(135, fireGun(90, fireGun(45, fireGun(0, 0))))))));
        }
    }

    private void checkPlayerHit() {
        // Only an active enemy touching a live player counts. The player takes damage only when its
        // shield is 0; the enemy takes damage depending only on soundMuted.
        if (state != 1) {
            return;
        }
        if (GameWorld.player.state == 0 || GameWorld.player.state == 6) {
            return;
        }
        if (super.collidesWith(GameWorld.player)) {
            if (GameWorld.player.shield == 0) {
                GameWorld.damagePlayer(damage);
            }
            if (GameWorld.soundMuted == 0) {
                GameWorld.damageEnemy(this, GameWorld.player.damage);
            }
        }
    }

    /**
     * formation keeps the mode in its tens digit and the level, 0 to 2, in its units. In mode 0,
     * up raises the level; down switches to mode 1, and from formation 0 it also lifts the level
     * to 1 (0 becomes 11, 2 becomes 12). In mode 1, up returns to mode 0 at the same level and
     * down raises the level. phase restarts so the new fan begins at its first angle.
     */
    public final void changeMode(boolean up) {
        switch (GameWorld.formation / 10) {
            case 0:
                if (up) {
                    if (GameWorld.formation % 10 < 2) {
                        GameWorld.formation++;
                    }
                } else {
                    GameWorld.formation += (GameWorld.formation == 0) ? 11 : 10;
                }
                break;
            case 1:
                if (up) {
                    GameWorld.formation -= 10;
                } else {
                    if (GameWorld.formation % 10 < 2) {
                        GameWorld.formation++;
                    }
                }
                break;
            default:
                break;
        }
        GameWorld.phase = 0;
        applyMode();
    }

    /**
     * Rewrites gun 0 for the current formation. Mode 0 switches to shot kind 1 or 2 with damage 13
     * or 15. Mode 1 keeps shot kind 0 and fires faster, at interval 3 or 2. Level 0 changes no gun
     * data.
     */
    private void applyMode() {
        switch (GameWorld.formation / 10) {
            case 0:
                GameWorld.shotInterval = 4;
                switch (GameWorld.formation % 10) {
                    case 1:
                        parts[0].kind = 1;
                        parts[0].damage = 13;
                        break;
                    case 2:
                        parts[0].kind = 2;
                        parts[0].damage = 15;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (GameWorld.formation % 10) {
                    case 1:
                        parts[0].damage = 13;
                        parts[0].kind = 0;
                        GameWorld.shotInterval = 3;
                        break;
                    case 2:
                        parts[0].damage = 15;
                        parts[0].kind = 0;
                        GameWorld.shotInterval = 2;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 fires one shot at angle 0. Mode 1 fans shots by phase: level 1 cycles 355, 360, 365;
     * level 2 uses factors 0, 1, 2, 1, 0 for 355, 360, 365, 360, 355. Mode 1 at level 0 fires
     * nothing.
     */
    public final void shoot() {
        switch (GameWorld.formation / 10) {
            case 0:
                spawnPlayerBullet(0, 0, 0);
                break;
            case 1:
                switch (GameWorld.formation % 10) {
                    case 1:
                        spawnPlayerBullet(0, 360 - 5 + GameWorld.phase * 5, 0);
                        GameWorld.phase++;
                        if (GameWorld.phase == 3) {
                            GameWorld.phase = 0;
                        }
                        break;
                    case 2:
                        spawnPlayerBullet(0, (360 - 5 + ((GameWorld.phase < 3) ? GameWorld.phase : 4 - GameWorld.phase) * 5), 0);
                        GameWorld.phase++;
                        if (GameWorld.phase == 5) {
                            GameWorld.phase = 0;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the first empty slot at or after start and returns its index, or the array length when
     * all slots are full and no shot is made. The shot leaves from the muzzle offset plus
     * getShotOffset, which moves longer shots forward.
     */
    private int spawnPlayerBullet(int position, int angle, int start) {
        int slot = start;
        for (; slot < GameWorld.playerBullets.length; slot++) {
            if (GameWorld.playerBullets[slot] == null) {
                GameWorld.playerBullets[slot] = new Bullet(
                        posX + offsetX[position] + getShotOffset(parts[0].kind),
                        posY + offsetY[position],
                        parts[0].kind,
                        parts[0].damage,
                        parts[0].speed,
                        angle,
                        true);
                GameWorld.playerBulletCount++;
                break;
            }
        }
        return slot;
    }

    private int fireAt(int angle) {
        return spawnEnemyBullet(0, 0, angle, 0);
    }

    private int fireGun(int angle, int start) {
        return spawnEnemyBullet(0, 0, angle, start);
    }

    /**
     * Same slot search as the player version, but into the enemy array, with the shot offset
     * subtracted and toEnemy false so the bullet tests against the player. Every caller passes
     * position 0 and gun 0.
     */
    private int spawnEnemyBullet(int position, int gun, int angle, int start) {
        int slot = start;
        for (; slot < GameWorld.enemyBullets.length; slot++) {
            if (GameWorld.enemyBullets[slot] == null) {
                GameWorld.enemyBullets[slot] = new Bullet(
                        posX + offsetX[position] - getShotOffset(parts[gun].kind),
                        posY + offsetY[position],
                        parts[gun].kind,
                        parts[gun].damage,
                        parts[gun].speed,
                        angle,
                        false);
                GameWorld.enemyBulletCount++;
                break;
            }
        }
        return slot;
    }
}
