// Stand-in for Minecraft: the generic chest menu kinds the mod uses; not registered, no client screens.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>();

    private MenuType() {
    }
}
