// Stand-in for Fabric Loader: the common entry point.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
