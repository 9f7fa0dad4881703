/*
 * Plays a case-opening reel from a server payload and closes itself when the animation ends. tick
 * drives the timeline from the ticks counter: 8 intro ticks, then 110 ticks of the reel scrolling
 * toward the winning slot, then 18 hold ticks, then onClose. tick moves scrollOffset, plays a
 * click for each slot that passes the needle, and fires the landing celebration once.
 * extractRenderState redraws every frame from the same counter plus partialTick, so motion stays
 * smooth between ticks. tick fills and ages the shared sparks list and extractRenderState draws
 * it. The finish packet goes out at most once, and only after the reel has landed.
 */
package com.selmera.client.screen;

import com.selmera.entity.ChestVariant;
import com.selmera.network.CaseOpenFinishedPayload;
import com.selmera.network.CaseOpenPayload;
import com.selmera.rarity.RarityTier;
import com.selmera.sound.SelmeraSounds;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2fStack;

public class CaseOpenScreen extends Screen {
    /**
     * Slot width in pixels. With SLOT_GAP the horizontal pitch is 58, which every position
     * calculation multiplies by a slot index.
     */
    private static final int SLOT_SIZE = 52;
    private static final int SLOT_GAP = 6;
    /**
     * Intro length in client ticks. At the game's 20 ticks per second this is 0.4 s, during which
     * the panel scales and fades in.
     */
    private static final int INTRO_TICKS = 8;
    /**
     * Reel scroll length in ticks after the intro, 5.5 s. Reel tick 110 is the landing tick.
     */
    private static final int ANIMATION_TICKS = 110;
    /**
     * Ticks the result stays on screen after landing before the screen closes itself. The whole
     * run is 8 + 110 + 18 + 1 = 137 ticks.
     */
    private static final int HOLD_TICKS = 18;

    private final CaseOpenPayload payload;
    private final ChestVariant caseTier;
    /**
     * Client ticks since init. Every phase test and every animation curve is computed from this
     * counter.
     */
    private int ticks;
    /**
     * Scroll distance applied by tick. Rendering uses computeRenderScroll instead, which
     * interpolates with partialTick.
     */
    private float scrollOffset;
    /**
     * Final scroll distance that puts the winning slot's left edge at centerX - 26, centred under
     * the needle. For winIndex 40 it is 40 × 58 = 2320.
     */
    private float targetOffset;
    private boolean finished;
    /**
     * Highest reel index that has already clicked. init resets it to 0, so slot 0, which starts
     * under the needle, never clicks.
     */
    private int lastNeedleSlot = -1;
    private boolean celebrated;
    private boolean playedOpenSound;
    private boolean finishPacketSent;
    /**
     * Screen-space particles in GUI pixels. tickSparks ages them each tick and drawSparks draws
     * them after the panel transform is popped.
     */
    private final List<UiSpark> sparks = new ArrayList<>();
    /**
     * Separate random source for the 2D sparks, so the world confetti keeps using the player's
     * random.
     */
    private final RandomSource uiRandom = RandomSource.create();

    public CaseOpenScreen(CaseOpenPayload payload) {
        super(Component.translatable("screen.selmera.case_open"));
        this.payload = payload;
        this.caseTier = ChestVariant.fromPoolId(payload.poolId());
    }

    /**
     * Runs on first open and again on every resize. The timeline fields are reset only on the
     * first call, which is detected by playedOpenSound still being false.
     */
    @Override
    protected void init() {
        super.init();
        int slotPitch = SLOT_SIZE + SLOT_GAP;
        // Recomputed on each call but independent of screen size, so a resize leaves the landing
        // position unchanged.
        this.targetOffset = payload.winIndex() * (float) slotPitch;
        // A resize calls init again; the reel, its sounds and the finish packet carry on.
        if (this.playedOpenSound) {
            return;
        }
        this.scrollOffset = 0F;
        this.ticks = 0;
        this.finished = false;
        this.lastNeedleSlot = 0;
        this.celebrated = false;
        this.finishPacketSent = false;
        this.sparks.clear();
        // Sets playedOpenSound, which later init calls use to skip this reset.
        this.playOpenSoundOnce();
    }

    /**
     * Advances the timeline one step. Sparks age first so the new ones spawned in this tick start
     * at full life.
     */
    @Override
    public void tick() {
        super.tick();
        this.ticks++;
        this.tickSparks();

        // Intro: spark amount falls from 1.15 + 0.875 × 0.55 ≈ 1.63 at tick 1 to 1.15 at tick 8.
        if (this.ticks <= INTRO_TICKS) {
            this.spawnSpinSparks(1.15F + (1F - this.ticks / (float) INTRO_TICKS) * 0.55F);
            return;
        }

        // Reel ticks count from 1 on the first tick after the intro, so rt 1 to 110 scrolls, 111
        // to 128 holds, and 129 closes.
        int rt = this.reelTicks();
        if (rt <= ANIMATION_TICKS) {
            float t = rt / (float) ANIMATION_TICKS;
            // Quintic ease-out front-loads the motion. At t = 0.5 the reel has already covered 1 −
            // 0.5⁵ ≈ 97% of targetOffset, and the rest is a slow creep toward the winner.
            this.scrollOffset = this.targetOffset * easeOutQuint(t);
            this.handleReelTicks(t);
            // For the first 10 reel ticks the amount drops from 1.41 to 1.05. After that it is
            // 0.35 + (1 − t) × 0.55, e.g. 0.845 at rt 11, easing to 0.35 at landing.
            float sparkAmp = rt <= 10 ? 1.45F - (rt * 0.04F) : 0.35F + (1F - t) * 0.55F;
            this.spawnSpinSparks(sparkAmp);
            // The landing tick: scrollOffset equals targetOffset exactly here, because
            // easeOutQuint(1) is 1.
            if (rt == ANIMATION_TICKS) {
                this.celebrateWin();
            }
        } else if (rt <= ANIMATION_TICKS + HOLD_TICKS) {
            // Intensity is only above 0.08 while holdElapsed is 12 or less (0.333² ≈ 0.111 passes,
            // 0.278² ≈ 0.077 does not). Effects therefore stop about 6 ticks before the screen
            // closes.
            float intensity = this.holdIntensity(rt);
            if (intensity > 0.08F) {
                this.spawnConfetti(intensity);
                this.spawnSpinSparks(intensity * 1.4F);
            }
        } else {
            // Setting finished before onClose lets shouldCloseOnEsc and keyPressed treat the
            // screen as done even if it stays open.
            this.finished = true;
            this.onClose();
        }
    }

    /**
     * Ticks since the intro ended, held at 0 during the intro so reel maths never sees a negative
     * time.
     */
    private int reelTicks() {
        return Math.max(0, this.ticks - INTRO_TICKS);
    }

    private boolean isIntro() {
        return this.ticks <= INTRO_TICKS;
    }

    /**
     * Fraction of the intro shown this frame. From the last intro tick on it returns a solid 1, so
     * the panel stops scaling once the reel starts.
     */
    private float introProgress(float partialTick) {
        if (this.ticks >= INTRO_TICKS) {
            return 1F;
        }
        return Mth.clamp((this.ticks + Mth.clamp(partialTick, 0F, 1F)) / (float) INTRO_TICKS, 0F, 1F);
    }

    private static float easeOutCubic(float t) {
        t = Mth.clamp(t, 0F, 1F);
        float u = 1F - t;
        return 1F - u * u * u;
    }

    private static float easeOutQuint(float t) {
        t = Mth.clamp(t, 0F, 1F);
        float u = 1F - t;
        return 1F - u * u * u * u * u;
    }

    /**
     * Frame-interpolated version of the scroll that tick computes. It stays at 0 through the intro
     * and pins to targetOffset from landing on, so the reel never overshoots.
     */
    private float computeRenderScroll(float partialTick) {
        int rt = this.reelTicks();
        if (rt <= 0) {
            return 0F;
        }
        if (rt >= ANIMATION_TICKS) {
            return this.targetOffset;
        }
        float t = (rt + Mth.clamp(partialTick, 0F, 1F)) / (float) ANIMATION_TICKS;
        return this.targetOffset * easeOutQuint(t);
    }

    private void playOpenSoundOnce() {
        if (this.playedOpenSound) {
            return;
        }
        this.playedOpenSound = true;
        playUiSound(SelmeraSounds.CASE_OPEN, 1.05F, 0.95F);
        playUiSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.75F, 0.55F);
        playUiSound(SoundEvents.UI_TOAST_IN, 1.25F, 0.45F);
        playUiSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.45F, 0.20F);
    }

    /**
     * Clicks once for every slot that has reached the needle since the last call. When the reel
     * moves several slots in one tick, the loop plays each skipped slot's click rather than just
     * the last.
     */
    private void handleReelTicks(float t) {
        int slotPitch = SLOT_SIZE + SLOT_GAP;
        // Rounding picks the slot whose centre is nearest the needle. The upper clamp keeps an
        // empty reel at index 0, which the next check then rejects, so get is never called on it.
        int underNeedle = Mth.clamp(Math.round(this.scrollOffset / slotPitch), 0, Math.max(0, payload.reel().size() - 1));
        // The reel only moves forward, so this stops repeat clicks while a slot is still under the
        // needle.
        if (underNeedle <= this.lastNeedleSlot) {
            return;
        }
        // Squared remaining time makes pitch and volume fall fast. At t = 0 the base pitch is 1.40
        // at volume 0.60; at t = 0.5 it is about 0.99 at volume 0.41.
        float speedFactor = (1F - t) * (1F - t);
        float basePitch = 0.85F + speedFactor * 0.55F;
        float volume = 0.35F + speedFactor * 0.25F;
        for (int slotIndex = this.lastNeedleSlot + 1; slotIndex <= underNeedle; slotIndex++) {
            CaseOpenPayload.ReelSlot slot = payload.reel().get(slotIndex);
            RarityTier rarity = RarityTier.fromString(slot.rarity());
            float pitch = basePitch + rarity.tickPitchBump();
            playUiSound(SoundEvents.NOTE_BLOCK_HAT.value(), pitch, volume);
        }
        this.lastNeedleSlot = underNeedle;
    }

    /**
     * Landing effects: rarity-scaled sounds, world confetti at 1.35 intensity and a radial spark
     * burst. The celebrated flag keeps all of it to one run even if called again.
     */
    private void celebrateWin() {
        if (this.celebrated) {
            return;
        }
        this.celebrated = true;
        RarityTier winRarity = RarityTier.fromString(payload.rarity());

        playUiSound(SelmeraSounds.CASE_LAND, winRarity.winPitch() * 1.05F, Math.min(1F, winRarity.winVolume() * 1.15F));
        playUiSound(SelmeraSounds.CASE_WIN, winRarity.winPitch(), winRarity.winVolume());
        playUiSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.35F, 0.45F);

        // Extra layered sounds only for the three top tiers. All other tiers get just the three
        // common sounds above.
        switch (winRarity) {
            case EPIC -> playUiSound(SoundEvents.FIREWORK_ROCKET_TWINKLE, 1.1F, 0.6F);
            case LEGENDARY -> {
                playUiSound(SoundEvents.FIREWORK_ROCKET_BLAST, 0.95F, 0.7F);
                playUiSound(SoundEvents.PLAYER_LEVELUP, 1.15F, 0.8F);
            }
            case MYTHIC -> {
                playUiSound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.00F, 1.00F);
                playUiSound(SoundEvents.TOTEM_USE, 1.20F, 0.85F);
                playUiSound(SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, 1.00F, 0.75F);
            }
            default -> {
            }
        }
        this.spawnConfetti(1.35F);
        this.burstWinSparks(winRarity);
        // The finish packet goes out at landing. onClose and the overlay hook send it only after
        // landing, and the flag keeps it to one send per reel.
        this.sendFinishPacketOnce();
    }

    /**
     * The flag is set before the channel check. If the server cannot receive the packet, the send
     * is skipped and never retried.
     */
    private void sendFinishPacketOnce() {
        if (this.finishPacketSent) {
            return;
        }
        this.finishPacketSent = true;
        if (ClientPlayNetworking.canSend(CaseOpenFinishedPayload.TYPE)) {
            ClientPlayNetworking.send(CaseOpenFinishedPayload.INSTANCE);
        }
    }

    /**
     * Quadratic fade across the hold: 1 at rt 110, about 0.89 at rt 111, and 0 from rt 128 on.
     */
    private float holdIntensity(int rt) {
        int holdElapsed = rt - ANIMATION_TICKS;
        float linear = 1F - (holdElapsed / (float) HOLD_TICKS);
        linear = Mth.clamp(linear, 0F, 1F);
        return linear * linear;
    }

    /**
     * One-off bump for the winning slot over the first 10 hold ticks. A half sine, damped by up to
     * 30%, peaks near 0.85 at holdT 5, and the value is 0 before landing and after.
     */
    private float winPunch(float partialTick) {
        int rt = this.reelTicks();
        if (rt < ANIMATION_TICKS) {
            return 0F;
        }
        float holdT = (rt - ANIMATION_TICKS) + Mth.clamp(partialTick, 0F, 1F);
        if (holdT > 10F) {
            return 0F;
        }
        float n = holdT / 10F;
        return Mth.sin(n * (float) Math.PI) * (1F - n * 0.3F);
    }

    /**
     * Needle and frame glow. The base rises from 0.35 toward 1.0 as t² grows, the sine beat speeds
     * up as the reel slows, and the landing punch adds up to about 0.43. The result is clamped to
     * 1.25.
     */
    private float needlePulse(float partialTick) {
        int rt = this.reelTicks();
        float t = rt <= ANIMATION_TICKS ? (rt + partialTick) / (float) ANIMATION_TICKS : 1F;
        float slow = t * t;
        // Beat frequency goes from 0.35 rad per tick at the start to 0.90 at landing.
        float beat = 0.55F + 0.45F * Mth.sin((rt + partialTick) * (0.35F + slow * 0.55F));
        return Mth.clamp(0.35F + slow * 0.65F * beat + this.winPunch(partialTick) * 0.5F, 0F, 1.25F);
    }

    /**
     * Spawns world particles around the player's upper body, coloured by case tier and by win
     * rarity. It does nothing without a player or level, or at near-zero intensity.
     */
    private void spawnConfetti(float intensity) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || intensity <= 0.02F) {
            return;
        }
        RarityTier rarity = RarityTier.fromString(payload.rarity());
        // Uses the player's random, not uiRandom, for world particles.
        RandomSource random = mc.player.getRandom();
        // At least one particle group per call. For example, a confettiCount of 20 at landing
        // intensity 1.35 gives round(20 × 1.35 × 1.25) = 34.
        int count = Math.max(1, Math.round(rarity.confettiCount() * intensity * 1.25F));
        float scale = rarity.confettiScale();
        double px = mc.player.getX();
        double py = mc.player.getY() + mc.player.getBbHeight() * 0.6D;
        double pz = mc.player.getZ();

        for (int i = 0; i < count; i++) {
            double ox = (random.nextDouble() - 0.5D) * 1.4D;
            double oy = random.nextDouble() * 1.2D;
            double oz = (random.nextDouble() - 0.5D) * 1.4D;
            double vx = (random.nextDouble() - 0.5D) * 0.35D;
            double vy = 0.08D + random.nextDouble() * 0.28D;
            double vz = (random.nextDouble() - 0.5D) * 0.35D;

            // About 65% of groups use the tier's main dust colour and the rest its alternate.
            int crateColor = random.nextFloat() < 0.65F ? caseTier.particleDustColor() : caseTier.particleDustColorAlt();
            mc.level.addParticle(new DustParticleOptions(crateColor, scale), px + ox, py + oy, pz + oz, vx, vy, vz);
            if (random.nextFloat() < 0.35F * intensity) {
                mc.level.addParticle(new DustParticleOptions(rarity.colorRgb(), scale * 0.85F), px + ox, py + oy, pz + oz, vx * 0.7D, vy * 0.85D, vz * 0.7D);
            }

            // No default branch is needed because these three cases are the same set tierAccentRgb
            // must cover.
            switch (caseTier) {
                case WOOD -> {
                    if (random.nextFloat() < 0.45F * intensity) {
                        mc.level.addParticle(ParticleTypes.ASH, px + ox, py + oy, pz + oz, vx * 0.2D, vy * 0.3D, vz * 0.2D);
                    }
                    if (random.nextFloat() < 0.2F * intensity) {
                        mc.level.addParticle(ParticleTypes.POOF, px + ox, py + oy, pz + oz, vx * 0.15D, vy * 0.2D, vz * 0.15D);
                    }
                }
                case COPPER -> {
                    if (random.nextFloat() < 0.7F * intensity) {
                        mc.level.addParticle(ParticleTypes.WAX_ON, px + ox, py + oy, pz + oz, vx * 0.25D, vy * 0.35D, vz * 0.25D);
                    }
                    if (random.nextFloat() < 0.25F * intensity) {
                        mc.level.addParticle(ParticleTypes.SCRAPE, px + ox, py + oy, pz + oz, vx * 0.2D, vy * 0.25D, vz * 0.2D);
                    }
                }
                case ENDER -> {
                    if (random.nextFloat() < 0.65F * intensity) {
                        mc.level.addParticle(ParticleTypes.PORTAL, px + ox, py + oy, pz + oz, vx * 0.3D, vy * 0.4D, vz * 0.3D);
                    }
                    if (random.nextFloat() < 0.35F * intensity) {
                        mc.level.addParticle(ParticleTypes.REVERSE_PORTAL, px + ox, py + oy, pz + oz, vx * 0.2D, vy * 0.3D, vz * 0.2D);
                    }
                    if (random.nextFloat() < 0.4F * intensity) {
                        mc.level.addParticle(ParticleTypes.END_ROD, px + ox, py + oy, pz + oz, vx * 0.35D, vy * 0.45D, vz * 0.35D);
                    }
                }
            }

            // The mythic roll is tried first. If it fails, the firework roll below can still fire
            // for any tier whose ordinal is at least LEGENDARY's.
            if (rarity == RarityTier.MYTHIC && random.nextFloat() < 0.35F * intensity) {
                mc.level.addParticle(ParticleTypes.TOTEM_OF_UNDYING, px + ox, py + oy, pz + oz, vx, vy, vz);
            } else if (rarity.ordinal() >= RarityTier.LEGENDARY.ordinal() && random.nextFloat() < 0.2F * intensity) {
                mc.level.addParticle(ParticleTypes.FIREWORK, px + ox, py + oy, pz + oz, vx, vy * 0.7D, vz);
            }
        }
    }

    /**
     * Adds rising sparks across a 280 × 90 pixel band around screen centre. The width check skips
     * calls made before the screen has a size.
     */
    private void spawnSpinSparks(float intensity) {
        if (intensity < 0.05F || this.width <= 0) {
            return;
        }
        RarityTier winRarity = RarityTier.fromString(payload.rarity());
        // Two sparks plus six per unit of intensity, e.g. 8 at intensity 1 and about 12 at the
        // intro's 1.63.
        int n = Math.max(1, Math.round(2 + intensity * 6));
        int cx = this.width / 2;
        int cy = this.height / 2;
        for (int i = 0; i < n; i++) {
            float x = cx + (uiRandom.nextFloat() - 0.5F) * 280F;
            float y = cy + (uiRandom.nextFloat() - 0.5F) * 90F;
            float vx = (uiRandom.nextFloat() - 0.5F) * 1.8F;
            // Negative vy starts sparks moving up. The gravity in tickSparks then pulls them back
            // down.
            float vy = -0.4F - uiRandom.nextFloat() * 1.2F;
            int color = uiRandom.nextFloat() < 0.55F ? winRarity.colorRgb() : tierAccentRgb();
            int life = 12 + uiRandom.nextInt(18);
            int size = 1 + uiRandom.nextInt(3);
            this.sparks.add(new UiSpark(x, y, vx, vy, color, life, size));
        }
        // Keeps at most 180 sparks by removing the oldest from the front. The landing burst can
        // exceed this until the next call here trims it.
        while (this.sparks.size() > 180) {
            this.sparks.remove(0);
        }
    }

    /**
     * Radial burst from screen centre. The count grows with rarity ordinal: 28 for the first tier,
     * plus 10 per tier after it.
     */
    private void burstWinSparks(RarityTier rarity) {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int count = 28 + rarity.ordinal() * 10;
        for (int i = 0; i < count; i++) {
            float angle = uiRandom.nextFloat() * (float) (Math.PI * 2D);
            float speed = 1.2F + uiRandom.nextFloat() * 3.5F;
            float vx = Mth.cos(angle) * speed;
            // Vertical speed is scaled by 0.75, so the burst spreads wider than tall.
            float vy = Mth.sin(angle) * speed * 0.75F;
            int color = uiRandom.nextFloat() < 0.7F ? rarity.colorRgb() : 0xFFFFFF;
            this.sparks.add(new UiSpark(cx, cy, vx, vy, color, 18 + uiRandom.nextInt(22), 2 + uiRandom.nextInt(3)));
        }
    }

    /**
     * Per tick, each spark moves by its velocity, gains 0.08 downward speed, loses 2% of
     * horizontal speed, and loses one life. Sparks at zero life are removed through the iterator.
     */
    private void tickSparks() {
        Iterator<UiSpark> it = this.sparks.iterator();
        while (it.hasNext()) {
            UiSpark s = it.next();
            s.x += s.vx;
            s.y += s.vy;
            s.vy += 0.08F;
            s.vx *= 0.98F;
            s.life--;
            if (s.life <= 0) {
                it.remove();
            }
        }
    }

    /**
     * Plays a non-positional UI sound with the given pitch and volume. A null sound or missing
     * sound manager makes it a no-op.
     */
    private static void playUiSound(SoundEvent sound, float pitch, float volume) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getSoundManager() == null || sound == null) {
            return;
        }
        mc.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }

    /**
     * A switch expression with no default compiles only while these cases cover every ChestVariant
     * constant, so adding a constant needs a colour here.
     */
    private int tierAccentRgb() {
        return switch (caseTier) {
            case WOOD -> 0xC4A574;
            case COPPER -> 0xE07A3A;
            case ENDER -> 0x5E2C8C;
        };
    }

    /**
     * Replaces the alpha byte of an RGB colour. For example, withAlpha(0xE8E8F0, 200) gives
     * 0xC8E8E8F0.
     */
    private static int withAlpha(int rgb, int alpha) {
        return ((alpha & 0xFF) << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Left empty so no screen background is drawn over the world behind the reel.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    /**
     * Draws back to front: vignette, intro flash, scaled panel with title and status, reel clipped
     * to the viewport, needle on top, then unscaled sparks. Positions come from the ticks counter
     * plus partialTick.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.drawVignetteBackground(graphics);

        RarityTier winRarity = RarityTier.fromString(payload.rarity());
        float intro = introProgress(partialTick);
        float introEase = easeOutCubic(intro);
        // The panel grows from 85% to full size as the intro eases in. The same eased value serves
        // as its alpha.
        float panelScale = 0.85F + 0.15F * introEase;
        float panelAlpha = introEase;

        this.drawIntroFlash(graphics, winRarity, partialTick);

        int centerY = this.height / 2;
        int reelY = centerY - SLOT_SIZE / 2;
        // The viewport is a fixed 320 pixels wide and SLOT_SIZE + 32 = 84 tall, centred on the
        // screen whatever its size.
        int viewportLeft = this.width / 2 - 160;
        int viewportRight = this.width / 2 + 160;
        int viewportTop = reelY - 16;
        int viewportBottom = reelY + SLOT_SIZE + 16;

        int panelL = viewportLeft - 14;
        int panelR = viewportRight + 14;
        int panelT = viewportTop - 48;
        int panelB = viewportBottom + 56;

        int centerX = this.width / 2;
        Matrix3x2fStack pose = graphics.pose();
        // Scales about the screen centre by moving the origin there, scaling, and moving back, so
        // the panel grows in place.
        pose.pushMatrix();
        pose.translate(centerX, centerY);
        pose.scale(panelScale);
        pose.translate(-centerX, -centerY);

        this.drawFramedPanel(graphics, panelL, panelT, panelR, panelB, winRarity, panelAlpha);

        int titleA = Math.min(255, Math.round(232 * panelAlpha));
        graphics.centeredText(this.font, this.title, this.width / 2, panelT + 12, withAlpha(0xE8E8F0, titleA));
        this.drawStatusText(graphics, winRarity, viewportBottom + 22, panelAlpha);

        int slotPitch = SLOT_SIZE + SLOT_GAP;
        float renderScroll = this.computeRenderScroll(partialTick);
        float punch = this.winPunch(partialTick);

        graphics.fill(viewportLeft, viewportTop, viewportRight, viewportBottom, mulAlpha(0xAA0A0A12, panelAlpha));
        graphics.fillGradient(viewportLeft, viewportTop, viewportRight, viewportTop + 10, mulAlpha(0x66000000, panelAlpha), 0);
        graphics.fillGradient(viewportLeft, viewportBottom - 10, viewportRight, viewportBottom, 0, mulAlpha(0x66000000, panelAlpha));

        // The scissor hides slots and the shine outside the viewport. It must be disabled before
        // the needle, whose tips sit outside the viewport.
        graphics.enableScissor(viewportLeft, viewportTop, viewportRight, viewportBottom);
        for (int i = 0; i < payload.reel().size(); i++) {
            CaseOpenPayload.ReelSlot slot = payload.reel().get(i);
            // Slot i's left edge scrolls left by renderScroll. When renderScroll is winIndex × 58,
            // the winning slot's left edge is at centerX - 26, so its centre lies on the needle.
            float x = centerX - SLOT_SIZE / 2F + i * slotPitch - renderScroll;
            // Skips slots wholly outside the viewport, with a 4 pixel margin, so long reels only
            // draw the few visible slots.
            if (x + SLOT_SIZE < viewportLeft - 4 || x > viewportRight + 4) {
                continue;
            }
            // The highlight appears from the landing tick. The status text switches to the reward
            // only one tick later, since it tests rt > 110.
            boolean isWin = i == payload.winIndex() && this.reelTicks() >= ANIMATION_TICKS;
            float near = this.nearNeedleGlow(x, centerX) * panelAlpha;
            this.drawSlot(graphics, Math.round(x), reelY, slot, isWin, isWin ? punch : 0F, near);
        }
        this.drawShineSweep(graphics, viewportLeft, viewportTop, viewportRight, viewportBottom, partialTick);
        graphics.disableScissor();

        this.drawNeedle(graphics, centerX, viewportTop, viewportBottom, winRarity, partialTick);
        graphics.fill(viewportLeft, viewportTop, viewportRight, viewportTop + 1, mulAlpha(0x66FFFFFF, panelAlpha));
        graphics.fill(viewportLeft, viewportBottom - 1, viewportRight, viewportBottom, mulAlpha(0x66FFFFFF, panelAlpha));

        // Sparks are drawn after the pop because their coordinates are already in unscaled screen
        // space.
        pose.popMatrix();

        this.drawSparks(graphics);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Full-screen flash over the first 4.5 ticks. Alpha follows sin((1 − n)π) damped by up to 35%,
     * peaking at 99 when n is 0.5, and near-invisible values are skipped.
     */
    private void drawIntroFlash(GuiGraphicsExtractor graphics, RarityTier winRarity, float partialTick) {
        float age = this.ticks + Mth.clamp(partialTick, 0F, 1F);
        if (age > 4.5F) {
            return;
        }
        float n = age / 4.5F;
        float pulse = Mth.sin((1F - n) * (float) Math.PI) * (1F - n * 0.35F);
        int a = Math.min(136, Math.round(pulse * 120F));
        if (a <= 4) {
            return;
        }
        // A warm colour on the first tick, then the win rarity's colour for the rest of the flash.
        int flashRgb = this.ticks <= 1 ? 0xFFF4C4 : winRarity.colorRgb();
        graphics.fill(0, 0, this.width, this.height, withAlpha(flashRgb, a));
        int bandT = this.height / 2 - 70;
        int bandB = this.height / 2 + 80;
        graphics.fill(this.width / 2 - 180, bandT, this.width / 2 + 180, bandB, withAlpha(0xFFFFFF, a / 2));
    }

    /**
     * Scales the existing alpha byte. For example, 0xAA0A0A12 at factor 0.5 keeps alpha 85 and
     * gives 0x550A0A12. A factor of 0 makes the colour fully transparent.
     */
    private static int mulAlpha(int argb, float factor) {
        int a = Math.min(255, Math.max(0, Math.round(((argb >>> 24) & 0xFF) * factor)));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /**
     * Darkens a band around screen centre, from transparent at its edges to 0x33 black at the
     * middle.
     */
    private void drawVignetteBackground(GuiGraphicsExtractor graphics) {
        int bandTop = this.height / 2 - 90;
        int bandBot = this.height / 2 + 100;
        graphics.fillGradient(0, Math.max(0, bandTop), this.width, this.height / 2, 0, 0x33000000);
        graphics.fillGradient(0, this.height / 2, this.width, Math.min(this.height, bandBot), 0x33000000, 0);
    }

    /**
     * Panel with two outer glow layers, a dark body, double outline and 10 pixel corner brackets.
     * The glow uses the tier accent until landing, then the win rarity colour.
     */
    private void drawFramedPanel(GuiGraphicsExtractor graphics, int l, int t, int r, int b, RarityTier winRarity, float alpha) {
        int accent = tierAccentRgb();
        int glowRgb = this.reelTicks() >= ANIMATION_TICKS ? winRarity.colorRgb() : accent;
        // partialTick is fixed at 0 here, so the frame glow steps once per tick while the needle
        // interpolates.
        float pulse = this.needlePulse(0F);
        // With the starting pulse 0.35 and full alpha, the glow alpha is 40 + 28 = 68. The cap is
        // 144.
        int glowA = Math.min(144, Math.round((40 + Math.round(pulse * 80F)) * alpha));
        graphics.fill(l - 6, t - 6, r + 6, b + 6, withAlpha(glowRgb, glowA));
        graphics.fill(l - 3, t - 3, r + 3, b + 3, withAlpha(glowRgb, glowA / 2));

        graphics.fill(l, t, r, b, mulAlpha(0xCC161622, alpha));
        graphics.fillGradient(l + 2, t + 2, r - 2, b - 2, mulAlpha(0xDD222233, alpha), mulAlpha(0xDD12121C, alpha));

        graphics.outline(l, t, r - l, b - t, withAlpha(accent, Math.round(238 * alpha)));
        graphics.outline(l + 2, t + 2, r - l - 4, b - t - 4, withAlpha(0xFFFFFF, Math.round(34 * alpha)));

        int c = withAlpha(accent, Math.round(255 * alpha));
        int len = 10;
        graphics.fill(l, t, l + len, t + 2, c);
        graphics.fill(l, t, l + 2, t + len, c);
        graphics.fill(r - len, t, r, t + 2, c);
        graphics.fill(r - 2, t, r, t + len, c);
        graphics.fill(l, b - 2, l + len, b, c);
        graphics.fill(l, b - len, l + 2, b, c);
        graphics.fill(r - len, b - 2, r, b, c);
        graphics.fill(r - 2, b - len, r, b, c);
    }

    /**
     * Three states: the reward after landing, the title during the intro, otherwise a spinning
     * label.
     */
    private void drawStatusText(GuiGraphicsExtractor graphics, RarityTier winRarity, int y, float alpha) {
        int rt = this.reelTicks();
        if (rt > ANIMATION_TICKS) {
            Item rewardItem = BuiltInRegistries.ITEM.getValue(payload.rewardItemId());
            // An item id that resolves to nothing, or to air, is shown as a barrier.
            if (rewardItem == null || rewardItem == Items.AIR) {
                rewardItem = Items.BARRIER;
            }
            ItemStack rewardStack = new ItemStack(rewardItem, Math.max(1, payload.rewardCount()));
            MutableComponent header = Component.translatable("screen.selmera.you_won").withStyle(winRarity.formatting());
            graphics.centeredText(this.font, header, this.width / 2, y, winRarity.colorArgb());
            MutableComponent name = rewardStack.getHoverName().copy().withStyle(winRarity.formatting());
            if (payload.rewardCount() > 1) {
                name.append(Component.literal(" x" + payload.rewardCount()).withStyle(winRarity.formatting()));
            }
            graphics.centeredText(this.font, name, this.width / 2, y + 12, 0xFFFFFFFF);
            graphics.centeredText(this.font, winRarity.displayName(), this.width / 2, y + 24, winRarity.colorArgb());
        } else if (this.isIntro()) {
            int a = Math.min(255, Math.round(192 * alpha));
            graphics.centeredText(this.font, this.title, this.width / 2, y + 8, withAlpha(0xE8E8F0, a));
        } else {
            // Dots cycle 0 to 3 every 8 reel ticks, e.g. rt 20 gives two dots.
            int dots = (rt / 8) % 4;
            String ellipsis = ".".repeat(dots);
            String spinning = Component.translatable("screen.selmera.spinning").getString() + ellipsis;
            int a = Math.min(255, Math.round(192 * alpha));
            graphics.centeredText(this.font, spinning, this.width / 2, y + 8, withAlpha(0xB0B0C0, a));
        }
    }

    /**
     * Linear falloff from 1 when the slot is centred on the needle to 0 one slot pitch (58 px)
     * away. For example, a centre 29 px off gives 0.5.
     */
    private float nearNeedleGlow(float slotX, int centerX) {
        float slotCenter = slotX + SLOT_SIZE / 2F;
        float dist = Math.abs(slotCenter - centerX);
        float max = SLOT_SIZE + SLOT_GAP;
        if (dist >= max) {
            return 0F;
        }
        return 1F - dist / max;
    }

    /**
     * A gloss band 18 px wide moves 2.2 px per tick and wraps every viewport width + 80 pixels
     * (400 for the fixed 320 width). It starts 40 px left of the viewport and runs off the right.
     */
    private void drawShineSweep(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom, float partialTick) {
        float cycle = ((this.ticks + partialTick) * 2.2F) % Math.max(1, right - left + 80);
        int sx = left - 40 + Math.round(cycle);
        int w = 18;
        for (int i = 0; i < w; i++) {
            // Triangular brightness profile across the band, peaking at alpha 40 in the middle
            // column and 0 at the left edge.
            int a = Math.round(40 * (1F - Math.abs(i - w / 2F) / (w / 2F)));
            if (a <= 0) {
                continue;
            }
            int x = sx + i;
            if (x >= left && x < right) {
                graphics.fill(x, top, x + 1, bottom, withAlpha(0xFFFFFF, a));
            }
        }
    }

    /**
     * Needle made of a 12 px glow, a 6 px core glow, a 2 px white line, and a pair of triangles at
     * each end. The glow is white until landing, then the win colour.
     */
    private void drawNeedle(GuiGraphicsExtractor graphics, int centerX, int viewportTop, int viewportBottom,
            RarityTier winRarity, float partialTick) {
        float pulse = this.needlePulse(partialTick);
        int glowRgb = this.reelTicks() >= ANIMATION_TICKS ? winRarity.colorRgb() : 0xFFFFFF;
        // With pulse between 0.35 and 1.25 the glow alpha ranges from about 98 up to the 170 cap.
        int glowA = Math.min(170, Math.round(64F + pulse * 96F));
        graphics.fill(centerX - 6, viewportTop - 4, centerX + 6, viewportBottom + 4, withAlpha(glowRgb, glowA / 3));
        graphics.fill(centerX - 3, viewportTop, centerX + 3, viewportBottom, withAlpha(glowRgb, glowA / 2));
        graphics.fill(centerX - 1, viewportTop, centerX + 1, viewportBottom, 0xFFFFFFFF);

        // Tip alpha is 204 plus up to 51 from the pulse, and pulses above 1 are capped at 255.
        int tipColor = withAlpha(glowRgb, Math.min(255, 204 + Math.round(pulse * 51F)));
        drawTriangleDown(graphics, centerX, viewportTop - 2, 9, tipColor);
        drawTriangleUp(graphics, centerX, viewportBottom + 2, 9, tipColor);
        drawTriangleDown(graphics, centerX, viewportTop, 5, 0xFFFFFFFF);
        drawTriangleUp(graphics, centerX, viewportBottom, 5, 0xFFFFFFFF);
    }

    /**
     * Draws halfW + 1 rows of shrinking width, e.g. halfW 9 gives rows 19, 17, and so on down to 1
     * pixel. drawTriangleUp mirrors it upward.
     */
    private static void drawTriangleDown(GuiGraphicsExtractor graphics, int cx, int topY, int halfW, int color) {
        for (int i = 0; i <= halfW; i++) {
            int y = topY + i;
            graphics.fill(cx - (halfW - i), y, cx + (halfW - i) + 1, y + 1, color);
        }
    }

    private static void drawTriangleUp(GuiGraphicsExtractor graphics, int cx, int bottomY, int halfW, int color) {
        for (int i = 0; i <= halfW; i++) {
            int y = bottomY - i;
            graphics.fill(cx - (halfW - i), y, cx + (halfW - i) + 1, y + 1, color);
        }
    }

    /**
     * Alpha follows remaining life over 30 ticks, e.g. life 15 gives 119. Values are clamped to at
     * least 32 so dying sparks stay visible until removed.
     */
    private void drawSparks(GuiGraphicsExtractor graphics) {
        for (UiSpark s : this.sparks) {
            float lifeF = s.life / 30F;
            int a = Math.min(255, Math.max(32, Math.round(lifeF * 238F)));
            graphics.fill(Math.round(s.x), Math.round(s.y), Math.round(s.x) + s.size, Math.round(s.y) + s.size,
                    withAlpha(s.color, a));
        }
    }

    /**
     * Rarity-bordered slot with the item centred. The winning slot gets a glow pad, a white flash
     * and an echo. A slot near the needle gets a faint rarity halo, and other slots get a plain
     * black frame.
     */
    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y, CaseOpenPayload.ReelSlot slot, boolean highlight,
            float punch, float nearNeedle) {
        RarityTier rarity = RarityTier.fromString(slot.rarity());
        int bg = rarity.colorArgb();
        // The win pad grows with the punch, from 5 px up to 12 px at punch 1.
        int pad = highlight ? Math.round(5 + punch * 7) : 2;
        if (highlight) {
            int glowAlpha = Math.min(221, 144 + Math.round(punch * 85));
            graphics.fill(x - pad, y - pad, x + SLOT_SIZE + pad, y + SLOT_SIZE + pad,
                    withAlpha(rarity.colorRgb(), glowAlpha));
            graphics.fill(x - 3, y - 3, x + SLOT_SIZE + 3, y + SLOT_SIZE + 3, bg);
            if (punch > 0.45F) {
                // The white flash starts when the punch passes 0.45 and reaches alpha 119 at a
                // punch of 1.
                int flash = Math.round(((punch - 0.45F) / 0.55F) * 119F);
                graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, withAlpha(0xFFFFFF, flash));
            }
        } else if (nearNeedle > 0.05F) {
            // The halo is squared for a softer falloff. For example, a glow of 0.5 gives alpha
            // round(0.25 × 85) = 21.
            int a = Math.round(nearNeedle * nearNeedle * 85F);
            graphics.fill(x - 3, y - 3, x + SLOT_SIZE + 3, y + SLOT_SIZE + 3, withAlpha(rarity.colorRgb(), a));
            graphics.fill(x - 2, y - 2, x + SLOT_SIZE + 2, y + SLOT_SIZE + 2, 0xFF000000);
        } else {
            graphics.fill(x - 2, y - 2, x + SLOT_SIZE + 2, y + SLOT_SIZE + 2, 0xFF000000);
        }
        graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF12121A);
        graphics.fill(x, y, x + 4, y + SLOT_SIZE, bg);
        graphics.fill(x + SLOT_SIZE - 4, y, x + SLOT_SIZE, y + SLOT_SIZE, bg);
        graphics.fill(x, y, x + SLOT_SIZE, y + 2, bg);
        graphics.fill(x, y + SLOT_SIZE - 2, x + SLOT_SIZE, y + SLOT_SIZE, bg);

        Item item = BuiltInRegistries.ITEM.getValue(slot.itemId());
        if (item == null || item == Items.AIR) {
            item = Items.BARRIER;
        }
        ItemStack stack = new ItemStack(item, Math.max(1, slot.count()));
        int ix = x + (SLOT_SIZE - 16) / 2;
        int iy = y + (SLOT_SIZE - 16) / 2;
        // During a strong punch the item is drawn twice more, offset up-left and up-right by up to
        // 2 px, behind the main icon.
        if (punch > 0.2F) {
            int bump = Math.round(punch * 2);
            graphics.item(stack, ix - bump, iy - bump);
            graphics.item(stack, ix + bump, iy - bump);
        }
        graphics.item(stack, ix, iy);
        graphics.itemDecorations(this.font, stack, ix, iy);
    }

    /**
     * Reached both from Escape after landing and from tick at the end. The finish packet is sent
     * only if the reel has landed, so closing earlier sends nothing.
     */
    @Override
    public void onClose() {
        if (this.reelTicks() >= ANIMATION_TICKS) {
            this.sendFinishPacketOnce();
        }
        CaseOpenOverlay.clear(this);
    }

    /**
     * Lets other code in this package that replaces the screen send the finish packet, under the
     * same landing rule as onClose.
     */
    void forceFinishForOverlayReplace() {
        if (this.reelTicks() >= ANIMATION_TICKS) {
            this.sendFinishPacketOnce();
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Escape closes the screen only once reel time passes the landing tick, matching keyPressed,
     * which swallows it up to and including that tick.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return this.finished || this.reelTicks() > ANIMATION_TICKS;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Swallow Escape while the reel is still spinning
        if (!this.finished && this.reelTicks() <= ANIMATION_TICKS && event.key() == InputConstants.KEY_ESCAPE) {
            return true;
        }
        return super.keyPressed(event);
    }

    /**
     * Mutable screen-space particle. Position and velocity are in GUI pixels per tick, and life
     * counts down ticks until removal.
     */
    private static final class UiSpark {
        float x;
        float y;
        float vx;
        float vy;
        final int color;
        int life;
        final int size;

        UiSpark(float x, float y, float vx, float vy, int color, int life, int size) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.color = color;
            this.life = life;
            this.size = size;
        }
    }
}
