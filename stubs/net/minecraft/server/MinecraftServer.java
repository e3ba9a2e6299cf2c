// Stand-in for Minecraft's MinecraftServer, not part of the mod: only what the mod calls, so that
// it builds and runs here. The real class comes with the game.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;

public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();

    /** The players who are online. */
    public PlayerList func_184103_al() {
        return playerList;
    }
}
