/*
 * Checks the full opening of a copper case. Using one case spends it and spawns a copper loot
 * chest that first rises in the air, then after 40 ticks lies on the ground, fully open, with the
 * opening overlay shown. A second use with instabuild on keeps the stack at 1 and removes the
 * first chest, leaving exactly one loot chest in the world.
 */
package com.selmera.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.client.screen.CaseOpenOverlay;
import com.selmera.config.OpenGuard;
import com.selmera.entity.ChestVariant;
import com.selmera.entity.LootChestEntity;

import org.junit.jupiter.api.Test;

class CaseItemTest extends GameTest {
    @Test
    void openACase() {
        // The player's open guard is cleared before each use, here and again before the second
        // use.
        OpenGuard.clear(player().getUUID());
        play("/give Player selmera:copper_case 2", "use");
        assertEquals(1, player().getMainHandItem().getCount());
        LootChestEntity chest = (LootChestEntity) server().overworld().entities().stream()
                .filter(LootChestEntity.class::isInstance).findFirst().orElseThrow();
        assertEquals(ChestVariant.COPPER, chest.getChestVariant());
        // Right after the use the chest is still airborne: above y 1, moving upward and not on the
        // ground.
        assertTrue(chest.getY() > 1 && chest.getDeltaMovement().y > 0 && !chest.onGround());
        assertFalse(CaseOpenOverlay.isActive());
        play("wait 40");
        assertTrue(chest.onGround());
        assertEquals(1.0F, chest.getOpenness());
        assertTrue(CaseOpenOverlay.isActive());
        play("wait 200");
        OpenGuard.clear(player().getUUID());
        // With instabuild on, the second use does not spend the last case, so the count stays 1.
        player().getAbilities().instabuild = true;
        play("use");
        assertEquals(1, player().getMainHandItem().getCount());
        assertTrue(chest.isRemoved());
        assertEquals(1, server().overworld().entities().stream().filter(LootChestEntity.class::isInstance).count());
    }
}
