// Stand-in for Fabric API: only whether a table is the game's own or supplied by a data pack.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    BUILT_IN,
    DATA_PACK;

    public boolean isBuiltin() {
        return this == BUILT_IN;
    }
}
