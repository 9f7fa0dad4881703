// Stand-in for Minecraft: the kind of a synched value; values are copied, not serialized.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
