// Stand-in for Minecraft: names of the instruments the mod uses; no sounds behind them.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    BASS, BASEDRUM
}
