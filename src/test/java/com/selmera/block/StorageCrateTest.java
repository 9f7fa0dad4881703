/*
 * Drives storage crates through console lines: placing, putting items in, comparator signals, lid
 * sounds with several viewers, per-player ender slots and saving across a restart. Sounds are
 * counted per id on the player's level.
 */
package com.selmera.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class StorageCrateTest extends GameTest {
    private int played(SoundEvent sound) {
        // Counts come from the level's per-sound map, with 0 for a sound never played.
        return player().level().soundCounts.getOrDefault(sound.location(), 0);
    }

    @Test
    void storageCrates() throws Exception {
        play("/give Player selmera:wooden_storage_crate", "/give Player minecraft:diamond 64", "join Bob", "face Bob");
        assertTrue(play("place 0 0 2").contains("Placed selmera:wooden_storage_crate[facing=west]"));
        // Player opens and fills slot 0, then Bob opens while Player is still inside, so the
        // viewer count goes 0, 1, 2, 1, 0.
        String out = play("open 0 0 2", "select 1", "put", "signal 0 0 2", "as Bob open 0 0 2", "close", "as Bob close");
        assertTrue(out.contains("[Player] opened Wooden Storage Crate\n27 slots:\n"));
        assertTrue(out.contains("Signal 1\n[Bob] opened Wooden Storage Crate\n27 slots: [0] 64 Diamond\n"));
        // Two overlapping viewers give one open and one close sound, because only the changes from
        // and to zero play one.
        assertEquals(1, played(SoundEvents.CHEST_OPEN));
        assertEquals(1, played(SoundEvents.CHEST_CLOSE));

        play("/give Player selmera:ender_storage_crate", "/give Player minecraft:emerald 5", "select 0", "place 0 0 4");
        // A fresh ender crate shows 36 empty slots before anything is put in.
        assertTrue(play("open 0 0 4", "select 1", "put", "close").contains("[Player] opened Ender Storage Crate\n36 slots:\n"));
        // After a restart both the ender slots in world data and the wooden crate's own items must
        // come back.
        restart();
        String back = play("open 0 0 4", "close", "open 0 0 2");
        assertTrue(back.contains("[Player] opened Ender Storage Crate\n36 slots: [0] 5 Emerald\n"));
        assertTrue(back.contains("[Player] opened Wooden Storage Crate\n27 slots: [0] 64 Diamond\n"));
    }

    @Test
    void comparatorVariantSoundsAndEnderPerPlayer() {
        play("/give Player selmera:copper_storage_crate", "/give Player selmera:ender_storage_crate", "join Bob",
                "/give Bob selmera:ender_storage_crate", "/give Bob minecraft:diamond 3",
                "place 1 0 1", "select 1", "place 3 0 1", "as Bob place 5 0 1");
        // An empty crate reads signal 0.
        assertTrue(play("signal 1 0 1").contains("Signal 0"));
        Container crate = (Container) player().level().getBlockEntity(new BlockPos(1, 0, 1));
        for (int i = 0; i < 27; i++) {
            // All 27 slots are filled with full stacks, which must read as the top signal, 15.
            crate.setItem(i, new ItemStack(Items.DIAMOND, 64));
        }
        assertTrue(play("signal 1 0 1", "open 1 0 1", "close").contains("Signal 15"));
        assertEquals(1, played(SoundEvents.COPPER_CHEST_OPEN));
        // Bob fills his ender slots through his own crate at 5 0 1; Player then sees nothing at 3
        // 0 1, while Bob sees his own diamonds there.
        String ender = play("as Bob select 1", "as Bob open 5 0 1", "as Bob put", "as Bob close",
                "open 3 0 1", "close", "as Bob open 3 0 1", "signal 3 0 1");
        assertTrue(ender.contains("[Player] opened Ender Storage Crate\n36 slots:\n"));
        // Signal 0 at 3 0 1 while Bob's diamonds show in it: the comparator does not read ender
        // contents.
        assertTrue(ender.contains("[Bob] opened Ender Storage Crate\n36 slots: [0] 3 Diamond\nSignal 0\n"));
        // Three ender opens each start from a count of zero: Bob at 5 0 1, Player at 3 0 1, then
        // Bob at 3 0 1 after Player closed.
        assertEquals(3, played(SoundEvents.ENDER_CHEST_OPEN));
    }
}
