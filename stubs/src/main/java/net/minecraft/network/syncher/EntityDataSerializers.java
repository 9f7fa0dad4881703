// Stand-in for Minecraft: the synched value kinds the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    /**
     * Empty markers here; Minecraft's serializers carry network codecs.
     */
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
