/*
 * Opens a wooden case and checks the reel overlay on the client through sounds, particles, chat
 * and saved screenshots of the HUD. One test checks the spin and the win picture. The other drives
 * a CaseOpenScreen by hand to show when the finish is sent, how Escape is held back until landing,
 * and that a resize does not restart the reel.
 */
package com.selmera.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.SelmeraMod;
import com.selmera.config.OpenGuard;
import com.selmera.network.CaseOpenPayload;
import com.selmera.rarity.RarityTier;
import com.selmera.sound.SelmeraSounds;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

import org.junit.jupiter.api.Test;

class CaseOpenScreenTest extends GameTest {
    private final Minecraft mc = Minecraft.getInstance();

    /** Opens a wooden case and waits for the reel's first tick on the client (its open sound). */
    private void openReel() {
        // The guard is cleared so earlier opens do not block this use, and the sound list is
        // cleared so played only sees this open.
        OpenGuard.clear(player().getUUID());
        mc.getSoundManager().played.clear();
        play("/give Player selmera:wooden_case", "use");
        // Polls one tick at a time, for at most 100 ticks, until the open sound shows the reel has
        // started.
        for (int i = 0; i < 100 && !played(SelmeraSounds.CASE_OPEN); i++) {
            play("wait 1");
        }
        assertTrue(CaseOpenOverlay.isActive());
    }

    private boolean played(SoundEvent sound) {
        // Matches the exact SoundEvent instance, not its id.
        return mc.getSoundManager().played.stream().anyMatch(s -> s.sound() == sound);
    }

    /** Pixels of the colour in a box of the saved HUD, relative to the screen centre. */
    private int count(String file, int x0, int x1, int y0, int y1, int rgb) throws Exception {
        BufferedImage image = ImageIO.read(gameDir.resolve(file).toFile());
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                // Offsets are taken from the image centre, and the colour is compared with full
                // alpha added: x0 -25 and x1 -24 give a single column.
                n += image.getRGB(image.getWidth() / 2 + x, image.getHeight() / 2 + y) == (0xFF000000 | rgb) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void reelOnScreen() throws Exception {
        openReel();
        // Sixty ticks in, the reel still ticks: hat sounds but no win message, win sound or
        // particles.
        String spin = play("wait 60", "shot spin.png");
        assertTrue(played(SoundEvents.NOTE_BLOCK_HAT.value()));
        assertFalse(spin.contains("You won") || played(SelmeraSounds.CASE_WIN));
        assertTrue(mc.level.particleCounts.isEmpty());
        String won = play("wait 58", "shot won.png");
        RarityTier rarity = Arrays.stream(RarityTier.values())
                .filter(r -> won.contains("(" + r.displayName().getString() + ")!")).findFirst().orElseThrow();
        assertTrue(played(SelmeraSounds.CASE_WIN) && mc.level.particleCounts.get(Identifier.parse("minecraft:dust")) > 0);
        // the slot under the needle has the won rarity's border; "You won" and the rarity below the reel
        assertTrue(count("won.png", -25, -24, -24, 24, rarity.colorRgb()) > 30);
        // The band 64 to 100 below the centre has no rarity colour while spinning, and after the
        // win holds both that colour and white text.
        assertEquals(0, count("spin.png", -150, 150, 64, 100, rarity.colorRgb()));
        assertTrue(count("won.png", -150, 150, 64, 100, rarity.colorRgb()) > 20);
        assertTrue(count("won.png", -150, 150, 64, 100, 0xFFFFFF) > 20);
    }

    @Test
    void finishSentAtLandingAndEscapeSwallowedUntilThen() {
        openReel();
        int[] closed = {0};
        // Sixty copies of one coal slot make every possible landing the same item.
        var slot = new CaseOpenPayload.ReelSlot(Identifier.parse("minecraft:coal"), 1, "common");
        CaseOpenScreen screen = new CaseOpenScreen(new CaseOpenPayload(SelmeraMod.id("wooden_case"), slot.itemId(), 1,
                "common", 45, Collections.nCopies(60, slot))) {
            @Override
            public void onClose() {
                closed[0]++;
                super.onClose();
            }
        };
        screen.init(427, 240);
        // After 117 ticks the reel has not landed: Escape is consumed without closing and no win
        // is printed.
        for (int i = 0; i < 117; i++) {
            screen.tick();
        }
        assertTrue(screen.keyPressed(new KeyEvent(256)));
        assertFalse(play("wait 1").contains("You won"));
        // Tick 118 lands the reel: the win is printed on the next server tick, but Escape is still
        // held back this tick.
        screen.tick();
        assertTrue(screen.keyPressed(new KeyEvent(256)));
        assertEquals(0, closed[0]);
        assertTrue(play("wait 1").contains("You won"));
        // From tick 119 Escape closes the screen, once.
        screen.tick();
        assertTrue(screen.keyPressed(new KeyEvent(256)));
        assertEquals(1, closed[0]);
        // a window resize lays the reel out again without restarting it
        mc.getSoundManager().played.clear();
        // Resizing lays the screen out again; no new open sound shows the reel was not restarted.
        screen.resize(400, 240);
        screen.tick();
        assertFalse(played(SelmeraSounds.CASE_OPEN));
        assertTrue(screen.shouldCloseOnEsc());
    }
}
