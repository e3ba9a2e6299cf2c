// Stand-in for Forge's FMLCommonHandler, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with Forge.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The running server, or null before it starts. */
    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    /** Stand-in only: the stand-in server announces itself here when it starts. */
    public void setMinecraftServerInstance(MinecraftServer server) {
        this.server = server;
    }
}
