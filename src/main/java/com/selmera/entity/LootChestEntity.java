/*
 * Runs the lifecycle of a thrown loot chest. tossFrom gives it a lofted velocity, and tick applies
 * gravity, air drag and at most one bounce. Once it settles near its owner it turns to face them,
 * eases its lid open and sends them the CaseOpenPayload. It then waits until notifyReelFinishedFor
 * reports the client reel done or a tick timeout passes, lingers, plays despawn effects and
 * discards itself. Openness, variant, reward, reel-done flag and linger count are synced entity
 * data that client renderers read through the getters. All other progress lives in server-side
 * fields, and the save hooks write nothing.
 */
package com.selmera.entity;

import com.selmera.network.CaseOpenPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Physical loot chest. Plays arc + impact FX,
 * opens, then sends the reel payload; idles for client spin, then despawns.
 */
public class LootChestEntity extends Entity {
    /**
     * Ticks the chest must spend nearly still on the ground before opening. They are counted in
     * settleTicks, which is never reset, so the ticks need not be consecutive.
     */
    public static final int SETTLE_TICKS = 4;
    /**
     * Length of the lid animation; tick divides openTicks by it to get the 0..1 input for
     * easeOutQuint.
     */
    public static final int OPEN_DURATION_TICKS = 12;
    /** Estimated client-side reel duration (~6.8s). */
    public static final int REEL_UI_ESTIMATE_TICKS = 136;
    /** Idle after reel finishes before fade-out. */
    public static final int LINGER_AFTER_REEL_TICKS = 40;
    /**
     * Final part of the linger window used for the fade-out: with 40 linger ticks, the fade runs
     * from linger tick 28 to 40, both in tick and in getDespawnProgress.
     */
    public static final int DESPAWN_ANIM_TICKS = 12;

    /**
     * Lid openness from 0 to 1. The server writes it while opening, and each client tick copies it
     * into the interpolation pair.
     */
    private static final EntityDataAccessor<Float> DATA_OPENNESS =
            SynchedEntityData.defineId(LootChestEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Variant id decoded by ChestVariant.byId; it picks sounds, particle colours and extra
     * particle types.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.defineId(LootChestEntity.class, EntityDataSerializers.INT);
    /**
     * Reward item stack for clients, built once from the payload in the constructor.
     */
    private static final EntityDataAccessor<ItemStack> DATA_REWARD =
            SynchedEntityData.defineId(LootChestEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Set when the reel is reported done or times out, so the client side of hasReelFinished
     * matches the server.
     */
    private static final EntityDataAccessor<Boolean> DATA_REEL_DONE =
            SynchedEntityData.defineId(LootChestEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Mirror of the server linger counter so clients can compute getDespawnProgress.
     */
    private static final EntityDataAccessor<Integer> DATA_LINGER_TICKS =
            SynchedEntityData.defineId(LootChestEntity.class, EntityDataSerializers.INT);

    /**
     * Payload for the owner, nulled once sendReelPayload runs so it goes out at most once.
     */
    @Nullable
    private CaseOpenPayload pendingPayload;
    /**
     * Owner identity, looked up on the server player list whenever the chest faces or messages
     * them. It is null after the type-only constructor, which disables both.
     */
    @Nullable
    private UUID ownerUuid;
    private int settleTicks;
    private int openTicks;
    private int holdOpenTicks;
    private boolean opening;
    private boolean fullyOpen;
    private boolean playedOpenSound;
    private boolean sentReel;
    /**
     * Ticks since the payload was sent; sendReelPayload resets it to 0, and tick compares it with
     * REEL_UI_ESTIMATE_TICKS.
     */
    private int ticksSinceReel;
    private boolean reelFinished;
    private boolean lingerStarted;
    private int lingerTicks;
    /**
     * Makes the extra turn toward the owner on first settling happen once.
     */
    private boolean facedOwnerOnLand;
    /**
     * Guards onFirstLand so the landing sound and particles play once per throw.
     */
    private boolean hasLandedImpact;
    /**
     * Allows only one bounce. Tick also sets it on a soft landing so the settle logic can start.
     */
    private boolean hasBounced;
    /**
     * Counts airborne ticks on both sides. It sets the trail cadence and flight spin and is reset
     * only by tossFrom.
     */
    private int airTicks;
    /**
     * Client-only pair of the last two synced openness values, blended by getOpenness(float).
     */
    private float clientOpenness;
    private float clientPrevOpenness;

    public LootChestEntity(EntityType<? extends LootChestEntity> type, Level level) {
        super(type, level);
        // Marks the chest as an obstruction for block placement in its box, as other blocking
        // entities are.
        this.blocksBuilding = true;
    }

    public LootChestEntity(
            Level level,
            double x,
            double y,
            double z,
            Player owner,
            CaseOpenPayload payload,
            ChestVariant variant
    ) {
        // Builds a chest for an owner: it stores the owner and payload, syncs variant and reward,
        // and turns toward the owner.
        this(SelmeraEntities.LOOT_CHEST, level);
        setPos(x, y, z);
        // Matching the previous position to the spawn point keeps the first rendered frame from
        // interpolating from the default origin.
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.ownerUuid = owner.getUUID();
        this.pendingPayload = payload;
        this.entityData.set(DATA_VARIANT, variant.id());
        this.entityData.set(DATA_REWARD, rewardFromPayload(payload));
        faceToward(owner.getX(), owner.getZ());
    }

    /**
     * Turns the payload's item id and count into a displayable stack, falling back to an empty
     * stack when the payload, id or item is absent.
     */
    private static ItemStack rewardFromPayload(CaseOpenPayload payload) {
        if (payload == null || payload.rewardItemId() == null) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.getValue(payload.rewardItemId());
        if (item == null) {
            return ItemStack.EMPTY;
        }
        // The count is floored at 1, so a payload count of 0 or less still shows a single item.
        return new ItemStack(item, Math.max(1, payload.rewardCount()));
    }

    /** Lob toward where the player is facing. */
    public void tossFrom(Player owner) {
        // Splits the owner's look into a unit horizontal direction, then builds velocity from
        // randomized forward speed, lift and sideways jitter.
        Vec3 look = owner.getLookAngle();
        RandomSource random = this.level().getRandom();
        double horizontal = Math.sqrt(look.x * look.x + look.z * look.z);
        // A look nearly straight up or down has almost no horizontal part to divide by, so yaw
        // supplies the direction instead: yaw 0 gives (0, y, 1), which is +Z, and yaw 90 gives
        // (-1, y, 0).
        if (horizontal < 1.0E-4) {
            float yawRad = owner.getYRot() * Mth.DEG_TO_RAD;
            look = new Vec3(-Mth.sin(yawRad), look.y, Mth.cos(yawRad));
            horizontal = Math.sqrt(look.x * look.x + look.z * look.z);
        }
        double hx = look.x / horizontal;
        double hz = look.z / horizontal;
        // Forward speed falls in 0.62..0.68 and lift in 0.42..0.47. The sideways jitter of ±0.04
        // runs along the perpendicular (-hz, hx).
        double speed = 0.62 + random.nextDouble() * 0.06;
        double loft = 0.42 + random.nextDouble() * 0.05;
        double side = (random.nextDouble() - 0.5) * 0.08;
        double vx = hx * speed + (-hz) * side;
        double vz = hz * speed + hx * side;
        // Only an upward look adds lift, at 0.15 per unit capped at 0.1: look.y 0.5 adds 0.075,
        // look.y 1 adds 0.1, and looking down adds nothing.
        double vy = loft + Math.min(0.1, Math.max(0.0, look.y) * 0.15);
        setDeltaMovement(vx, vy, vz);
        // Clearing these lets landing effects, the bounce and the air counter start afresh for
        // this throw.
        this.hasLandedImpact = false;
        this.hasBounced = false;
        this.airTicks = 0;
    }

    /** Rotate the chest toward a horizontal position. */
    public void faceToward(double targetX, double targetZ) {
        double dx = targetX - getX();
        double dz = targetZ - getZ();
        // Targets within 0.001 blocks horizontally are skipped, because atan2 of a near-zero
        // vector gives an arbitrary angle.
        if (dx * dx + dz * dz < 1.0E-6) {
            return;
        }
        // The -90 turns a math angle into Minecraft yaw, where 0 faces +Z.
        // For example, a target straight at +Z gives atan2 = 90° and yaw 0.
        float yaw = (float) Math.toDegrees(Mth.atan2(dz, dx)) - 90.0F;
        setYRot(yaw);
        setRot(yaw, 0.0F);
        // Setting yRotO as well stops the renderer from interpolating a spin from the old yaw.
        this.yRotO = yaw;
    }

    private void faceOwnerIfPresent() {
        // Works only on the server with the owner online; otherwise the current facing is kept.
        if (ownerUuid == null || !(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(ownerUuid);
        if (owner != null) {
            faceToward(owner.getX(), owner.getZ());
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults for a fresh or type-constructed chest: closed, wood variant, no reward, reel
        // not done, no linger.
        builder.define(DATA_OPENNESS, 0.0F);
        builder.define(DATA_VARIANT, ChestVariant.WOOD.id());
        builder.define(DATA_REWARD, ItemStack.EMPTY);
        builder.define(DATA_REEL_DONE, false);
        builder.define(DATA_LINGER_TICKS, 0);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Returns false for every source, so damage never affects the chest.
        return false;
    }

    @Override
    protected double getDefaultGravity() {
        // Downward speed removed per tick by applyGravity.
        return 0.055;
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        // NONE turns off step sounds and movement game events while the chest slides or flies.
        return Entity.MovementEmission.NONE;
    }

    @Override
    public boolean isPickable() {
        // Targetable until removed.
        return !this.isRemoved();
    }

    @Override
    public void tick() {
        // The physics section runs on client and server alike; only the part after the client
        // return is server-only.
        handlePortal();
        applyGravity();
        // Landing zeroes vertical motion in move, so the fall speed is read before it.
        double fallSpeed = getDeltaMovement().y;
        move(MoverType.SELF, getDeltaMovement());
        applyEffectsFromBlocks();

        Vec3 motion = getDeltaMovement();
        // On the ground, the fall speed read before move is restored into the motion so the impact
        // and bounce can use it.
        if (onGround()) {
            motion = new Vec3(motion.x, fallSpeed, motion.z);
            if (!hasLandedImpact && !level().isClientSide()) {
                onFirstLand(motion);
            }
            // The first landing faster than 0.12 bounces back at 35% of the fall speed, capped at
            // 0.22: a fall of -0.5 rebounds at 0.175 with horizontal speed cut to 35%.
            if (!hasBounced && motion.y < -0.12) {
                hasBounced = true;
                setDeltaMovement(motion.x * 0.35, Math.min(0.22, -motion.y * 0.35), motion.z * 0.35);
            } else {
                // Otherwise vertical motion stops and horizontal motion keeps 35% per grounded
                // tick, so sliding dies out within a few ticks.
                setDeltaMovement(motion.multiply(0.35, 0.0, 0.35));
            }
        } else {
            airTicks++;
            // Air drag keeps 98.5% of velocity per tick.
            setDeltaMovement(motion.scale(0.985));
            // The server emits a trail on every second airborne tick.
            if (!level().isClientSide() && airTicks % 2 == 0) {
                spawnFlightTrailParticles();
            }
        }

        if (level().isClientSide()) {
            // The client shifts current openness into previous before reading the synced value,
            // giving getOpenness(float) two ticks to blend.
            this.clientPrevOpenness = this.clientOpenness;
            this.clientOpenness = entityData.get(DATA_OPENNESS);
            return;
        }

        if (!opening) {
            // Faces the owner every tick while waiting, so the chest keeps turning as the owner
            // moves.
            faceOwnerIfPresent();
            if (onGround() && hasBounced) {
                if (!facedOwnerOnLand) {
                    facedOwnerOnLand = true;
                    faceOwnerIfPresent();
                }
                // Counts toward settling only while horizontal speed is under 0.05 blocks per
                // tick, since 0.05² = 0.0025.
                if (getDeltaMovement().horizontalDistanceSqr() < 0.0025) {
                    settleTicks++;
                    // Settling starts opening with the sound, a burst at intensity 1.0 (20 main
                    // dust particles) and the payload send.
                    if (settleTicks >= SETTLE_TICKS) {
                        opening = true;
                        openTicks = 0;
                        faceOwnerIfPresent();
                        playOpenSound();
                        spawnOpenBurstParticles(1.0F);
                        sendReelPayload();
                    }
                }
            } else if (onGround() && !hasBounced) {
                hasBounced = true;
            }
            return;
        }

        // Lid progress follows an ease-out curve: at openTicks 6, t = 0.5 and openness = 1 - 0.5⁵
        // ≈ 0.969, so most of the motion happens early.
        if (!fullyOpen) {
            openTicks++;
            float openness = easeOutQuint(Mth.clamp(openTicks / (float) OPEN_DURATION_TICKS, 0.0F, 1.0F));
            entityData.set(DATA_OPENNESS, openness);
            if (openTicks % 2 == 0) {
                spawnAmbientOpenParticles();
            }
            // At 12 ticks the lid is pinned at exactly 1.0, and one larger burst at intensity 1.25
            // (25 main dust particles) fires.
            if (openTicks >= OPEN_DURATION_TICKS) {
                entityData.set(DATA_OPENNESS, 1.0F);
                fullyOpen = true;
                spawnOpenBurstParticles(1.25F);
            }
        }

        // If the send at opening start returned without marking itself sent, it is retried every
        // tick until it does.
        if (!sentReel) {
            sendReelPayload();
        }

        ticksSinceReel++;
        if (!lingerStarted) {
            // Linger starts when the client reports the reel done or after 136 ticks, about 6.8 s
            // at 20 ticks per second.
            if (reelFinished || ticksSinceReel >= REEL_UI_ESTIMATE_TICKS) {
                lingerStarted = true;
                lingerTicks = 0;
                entityData.set(DATA_LINGER_TICKS, 0);
                // On timeout the flag is set here too, so clients treat the reel as done.
                if (!reelFinished) {
                    reelFinished = true;
                    entityData.set(DATA_REEL_DONE, true);
                }
            }
            // The tick that starts lingering returns early, so lingerTicks first reaches 1 on the
            // following tick.
            return;
        }

        lingerTicks++;
        entityData.set(DATA_LINGER_TICKS, lingerTicks);

        // With the defaults despawnAt is 40 - 12 = 28: the burst plays at linger tick 28, and
        // trail particles follow on ticks 30, 32 … 38.
        int despawnAt = LINGER_AFTER_REEL_TICKS - DESPAWN_ANIM_TICKS;
        if (lingerTicks == despawnAt) {
            playDespawnBurst();
        } else if (lingerTicks > despawnAt && lingerTicks % 2 == 0) {
            spawnDespawnTrailParticles();
        }

        // At linger tick 40 the finale plays and the entity is removed.
        if (lingerTicks >= LINGER_AFTER_REEL_TICKS) {
            playDespawnFinale();
            discard();
        }
    }

    private void playOpenSound() {
        // Ensures the open sound plays once even if this is called again.
        if (playedOpenSound) {
            return;
        }
        playedOpenSound = true;
        level().playSound(
                null,
                getX(),
                getY(),
                getZ(),
                getChestVariant().openSound(),
                SoundSource.BLOCKS,
                0.55F,
                0.9F + level().getRandom().nextFloat() * 0.1F
        );
    }

    private void sendReelPayload() {
        // A missing payload or owner is marked as sent, so tick stops retrying and the timeout
        // still ends the chest.
        if (sentReel || pendingPayload == null || ownerUuid == null) {
            sentReel = true;
            return;
        }
        // Outside a server level it returns without marking sent, which leaves the retry in tick
        // active.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(ownerUuid);
        // An offline owner gets nothing, yet the payload is still dropped and marked sent, so the
        // chest falls back to the timeout.
        if (owner != null) {
            ServerPlayNetworking.send(owner, pendingPayload);
        }
        pendingPayload = null;
        sentReel = true;
        // Restarting the counter here makes the timeout measure from the actual send.
        ticksSinceReel = 0;
    }

    public void markReelFinished() {
        // Ignored before the payload is sent, so an early report cannot skip the reel, and ignored
        // once already finished.
        if (!sentReel || reelFinished) {
            return;
        }
        reelFinished = true;
        entityData.set(DATA_REEL_DONE, true);
    }

    /** Marks every nearby chest owned by the player as finished with its reel. */
    public static void notifyReelFinishedFor(ServerPlayer player) {
        if (player == null || !(player.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Only chests inside a box 96 blocks beyond the player's bounds are found. Owned chests
        // farther away are not marked and end by timeout.
        for (LootChestEntity chest : serverLevel.getEntitiesOfClass(LootChestEntity.class, player.getBoundingBox().inflate(96.0))) {
            if (player.getUUID().equals(chest.ownerUuid)) {
                chest.markReelFinished();
            }
        }
    }

    private void playDespawnBurst() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ChestVariant variant = getChestVariant();
        double x = getX();
        double y = getY() + 0.4;
        double z = getZ();

        serverLevel.playSound(
                null,
                x,
                y,
                z,
                SoundEvents.FIRE_EXTINGUISH,
                SoundSource.BLOCKS,
                0.45F,
                1.3F + serverLevel.getRandom().nextFloat() * 0.2F
        );
        // sendParticles arguments after the position are the count, the x/y/z spread and the
        // speed.
        serverLevel.sendParticles(new DustParticleOptions(variant.particleDustColor(), 1.3F), x, y, z, 22, 0.4, 0.3, 0.4, 0.03);
        serverLevel.sendParticles(ParticleTypes.POOF, x, y, z, 12, 0.35, 0.2, 0.35, 0.04);
        // Each variant adds its own particle type on top of the shared dust and poof.
        switch (variant) {
            case ENDER -> {
                serverLevel.sendParticles(ParticleTypes.PORTAL, x, y, z, 24, 0.4, 0.35, 0.4, 0.5);
                serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 10, 0.3, 0.25, 0.3, 0.05);
            }
            case COPPER -> serverLevel.sendParticles(ParticleTypes.WAX_ON, x, y, z, 14, 0.35, 0.25, 0.35, 0.0);
            case WOOD -> serverLevel.sendParticles(ParticleTypes.ASH, x, y, z, 16, 0.35, 0.2, 0.35, 0.0);
        }
    }

    private void spawnDespawnTrailParticles() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ChestVariant variant = getChestVariant();
        // A light trail of four alternate-colour dust particles for the fade-out ticks.
        serverLevel.sendParticles(
                new DustParticleOptions(variant.particleDustColorAlt(), 0.9F),
                getX(),
                getY() + 0.35,
                getZ(),
                4,
                0.25,
                0.2,
                0.25,
                0.01
        );
    }

    private void playDespawnFinale() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        double x = getX();
        double y = getY() + 0.25;
        double z = getZ();
        // Closing cue on the tick before discard.
        serverLevel.playSound(null, x, y, z, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 0.35F, 1.4F);
        serverLevel.sendParticles(ParticleTypes.CLOUD, x, y, z, 10, 0.3, 0.15, 0.3, 0.02);
    }

    private void onFirstLand(Vec3 impactMotion) {
        // Set first so the landing effect happens once per throw.
        this.hasLandedImpact = true;
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Volume grows with impact speed, capped at 0.9: a fall of -0.3 gives 0.55 + 0.24 = 0.79,
        // and -0.5 reaches the cap.
        float volume = 0.55F + (float) Math.min(0.35, Math.abs(impactMotion.y) * 0.8);
        serverLevel.playSound(
                null,
                getX(),
                getY(),
                getZ(),
                landSound(),
                SoundSource.BLOCKS,
                volume,
                0.85F + serverLevel.getRandom().nextFloat() * 0.15F
        );
        spawnLandImpactParticles();
    }

    private SoundEvent landSound() {
        // Picks the landing sound by variant.
        return switch (getChestVariant()) {
            case WOOD -> SoundEvents.WOOD_PLACE;
            case COPPER -> SoundEvents.COPPER_HIT;
            case ENDER -> SoundEvents.ENDER_CHEST_CLOSE;
        };
    }

    private void spawnLandImpactParticles() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ChestVariant variant = getChestVariant();
        double x = getX();
        double y = getY() + 0.05;
        double z = getZ();

        // A small vertical spread of 0.05 keeps the impact dust along the ground.
        serverLevel.sendParticles(
                new DustParticleOptions(variant.particleDustColor(), 1.1F),
                x,
                y,
                z,
                14,
                0.35,
                0.05,
                0.35,
                0.02
        );
        serverLevel.sendParticles(ParticleTypes.POOF, x, y, z, 8, 0.28, 0.04, 0.28, 0.02);

        switch (variant) {
            case WOOD -> serverLevel.sendParticles(ParticleTypes.ASH, x, y, z, 8, 0.3, 0.05, 0.3, 0.0);
            case COPPER -> serverLevel.sendParticles(ParticleTypes.WAX_ON, x, y, z, 6, 0.3, 0.06, 0.3, 0.0);
            case ENDER -> serverLevel.sendParticles(ParticleTypes.PORTAL, x, y, z, 10, 0.3, 0.1, 0.3, 0.2);
        }
    }

    private void spawnFlightTrailParticles() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        ChestVariant variant = getChestVariant();
        double x = getX();
        double y = getY() + 0.25;
        double z = getZ();

        // One dust particle per trail call. ENDER adds a portal particle half the time and COPPER
        // adds wax 40% of the time.
        serverLevel.sendParticles(
                new DustParticleOptions(variant.particleDustColor(), 0.7F),
                x,
                y,
                z,
                1,
                0.05,
                0.05,
                0.05,
                0.0
        );
        if (variant == ChestVariant.ENDER && serverLevel.getRandom().nextFloat() < 0.5F) {
            serverLevel.sendParticles(ParticleTypes.PORTAL, x, y, z, 1, 0.05, 0.05, 0.05, 0.0);
        } else if (variant == ChestVariant.COPPER && serverLevel.getRandom().nextFloat() < 0.4F) {
            serverLevel.sendParticles(ParticleTypes.WAX_ON, x, y, z, 1, 0.05, 0.05, 0.05, 0.0);
        }
    }

    private void spawnAmbientOpenParticles() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        RandomSource random = serverLevel.getRandom();
        ChestVariant variant = getChestVariant();
        double x = getX();
        // Emission rises with the lid, up to 0.25 higher when fully open.
        double y = getY() + 0.45 + getOpenness() * 0.25;
        double z = getZ();

        switch (variant) {
            case WOOD -> {
                serverLevel.sendParticles(
                        new DustParticleOptions(variant.particleDustColor(), 0.85F),
                        x,
                        y,
                        z,
                        2,
                        0.22,
                        0.12,
                        0.22,
                        0.01
                );
                if (random.nextFloat() < 0.45F) {
                    serverLevel.sendParticles(
                            ParticleTypes.ASH,
                            x,
                            y,
                            z,
                            1,
                            0.18,
                            0.08,
                            0.18,
                            0.0
                    );
                }
            }
            case COPPER -> {
                serverLevel.sendParticles(
                        new DustParticleOptions(variant.particleDustColor(), 0.9F),
                        x,
                        y,
                        z,
                        2,
                        0.2,
                        0.1,
                        0.2,
                        0.01
                );
                if (random.nextFloat() < 0.55F) {
                    serverLevel.sendParticles(
                            ParticleTypes.WAX_ON,
                            x,
                            y,
                            z,
                            1,
                            0.2,
                            0.12,
                            0.2,
                            0.0
                    );
                }
            }
            case ENDER -> {
                serverLevel.sendParticles(
                        new DustParticleOptions(variant.particleDustColor(), 0.95F),
                        x,
                        y,
                        z,
                        2,
                        0.2,
                        0.12,
                        0.2,
                        0.01
                );
                if (random.nextFloat() < 0.6F) {
                    serverLevel.sendParticles(
                            ParticleTypes.PORTAL,
                            x,
                            y,
                            z,
                            2,
                            0.18,
                            0.15,
                            0.18,
                            0.0
                    );
                }
            }
        }
    }

    /** Bigger burst on wide open / settle; variant-themed extras. */
    private void spawnOpenBurstParticles(float intensity) {
        // Intensities at or below 0.01 emit nothing.
        if (!(level() instanceof ServerLevel serverLevel) || intensity <= 0.01F) {
            return;
        }
        RandomSource random = serverLevel.getRandom();
        ChestVariant variant = getChestVariant();
        double x = getX();
        double y = getY() + 0.55;
        double z = getZ();

        // Counts scale with intensity but keep floors: 1.0 gives 20, 1.25 gives 25, and 0.3 gives
        // round(6), lifted to the floor of 10.
        int dustCount = Math.max(10, Math.round(20 * intensity));
        serverLevel.sendParticles(
                new DustParticleOptions(variant.particleDustColor(), 1.2F),
                x,
                y,
                z,
                dustCount,
                0.38,
                0.28,
                0.38,
                0.02
        );
        serverLevel.sendParticles(
                new DustParticleOptions(variant.particleDustColorAlt(), 0.95F),
                x,
                y,
                z,
                Math.max(6, Math.round(12 * intensity)),
                0.32,
                0.22,
                0.32,
                0.015
        );

        switch (variant) {
            case WOOD -> {
                serverLevel.sendParticles(
                        ParticleTypes.POOF,
                        x,
                        y,
                        z,
                        Math.max(5, Math.round(10 * intensity)),
                        0.3,
                        0.16,
                        0.3,
                        0.02
                );
                serverLevel.sendParticles(
                        ParticleTypes.ASH,
                        x,
                        y + 0.05,
                        z,
                        Math.max(6, Math.round(14 * intensity)),
                        0.35,
                        0.2,
                        0.35,
                        0.0
                );
            }
            case COPPER -> {
                serverLevel.sendParticles(
                        ParticleTypes.WAX_ON,
                        x,
                        y,
                        z,
                        Math.max(10, Math.round(18 * intensity)),
                        0.35,
                        0.25,
                        0.35,
                        0.0
                );
                serverLevel.sendParticles(
                        ParticleTypes.SCRAPE,
                        x,
                        y + 0.05,
                        z,
                        Math.max(4, Math.round(8 * intensity)),
                        0.28,
                        0.18,
                        0.28,
                        0.0
                );
                serverLevel.sendParticles(
                        ParticleTypes.CRIT,
                        x,
                        y + 0.1,
                        z,
                        Math.max(3, Math.round(6 * intensity)),
                        0.22,
                        0.2,
                        0.22,
                        0.15
                );
            }
            case ENDER -> {
                serverLevel.sendParticles(
                        ParticleTypes.PORTAL,
                        x,
                        y,
                        z,
                        Math.max(12, Math.round(22 * intensity)),
                        0.35,
                        0.3,
                        0.35,
                        0.4
                );
                serverLevel.sendParticles(
                        ParticleTypes.REVERSE_PORTAL,
                        x,
                        y + 0.1,
                        z,
                        Math.max(6, Math.round(12 * intensity)),
                        0.28,
                        0.22,
                        0.28,
                        0.05
                );
                int rodCount = Math.max(4, Math.round(8 * intensity));
                // End-rod sparks are sent one at a time, each with its own offset (±0.275 across,
                // 0..0.45 up) and speed of 0.02..0.05, scattering them more than one spread call
                // would.
                for (int i = 0; i < rodCount; i++) {
                    double ox = (random.nextDouble() - 0.5) * 0.55;
                    double oy = random.nextDouble() * 0.45;
                    double oz = (random.nextDouble() - 0.5) * 0.55;
                    serverLevel.sendParticles(
                            ParticleTypes.END_ROD,
                            x + ox,
                            y + oy,
                            z + oz,
                            1,
                            0.0,
                            0.0,
                            0.0,
                            0.02 + random.nextDouble() * 0.03
                    );
                }
            }
        }
    }

    /** Sky spin while tossed. */
    public float getFlightSpinDegrees(float partialTick) {
        // The chest tumbles only while airborne and closed; it snaps upright once grounded or
        // opening.
        if (onGround() || opening || getOpenness() > 0.01F) {
            return 0.0F;
        }
        // 28 degrees per tick, blended with partialTick: airTicks 10 at partialTick 0.5 gives 294
        // degrees.
        return (airTicks + partialTick) * 28.0F;
    }

    public float getOpenness() {
        return this.entityData.get(DATA_OPENNESS);
    }

    public float getOpenness(float partialTick) {
        // The server has no interpolation pair, so it returns the synced value.
        if (!level().isClientSide()) {
            return getOpenness();
        }
        // Blends the previous and current synced openness for smooth rendering between ticks.
        return Mth.lerp(partialTick, clientPrevOpenness, clientOpenness);
    }

    public ChestVariant getChestVariant() {
        return ChestVariant.byId(entityData.get(DATA_VARIANT));
    }

    public ItemStack getRewardStack() {
        return entityData.get(DATA_REWARD);
    }

    public boolean hasReelFinished() {
        // Clients read the synced flag; the server uses its own field.
        return level().isClientSide() ? entityData.get(DATA_REEL_DONE) : reelFinished;
    }

    public int getLingerTicks() {
        return entityData.get(DATA_LINGER_TICKS);
    }

    public float getDespawnProgress(float partialTick) {
        // Returns 0 until linger tick 28, then ramps to 1 over 12 ticks: linger 34 at partialTick
        // 0.5 gives 6.5 / 12 ≈ 0.54, clamped at 1.
        int linger = getLingerTicks();
        int start = LINGER_AFTER_REEL_TICKS - DESPAWN_ANIM_TICKS;
        if (linger < start) {
            return 0.0F;
        }
        float t = (linger - start + partialTick) / (float) DESPAWN_ANIM_TICKS;
        return Mth.clamp(t, 0.0F, 1.0F);
    }

    private static float easeOutQuint(float t) {
        // Maps 0..1 onto 0..1 with 0 → 0 and 1 → 1, rising fast then flattening as (1 - t)⁵
        // shrinks.
        float u = 1.0F - t;
        return 1.0F - u * u * u * u * u;
    }
}
