// Stand-in for Minecraft's PlayerList, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with the game.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final Map<UUID, EntityPlayerMP> online = new HashMap<>();

    /** The online player with this UUID, or null. */
    public EntityPlayerMP func_177451_a(UUID id) {
        return online.get(id);
    }

    /** Stand-in only: the player comes online. */
    public void join(EntityPlayerMP player) {
        online.put(player.func_110124_au(), player);
    }

    /** Stand-in only: the player goes offline. */
    public void leave(EntityPlayerMP player) {
        online.remove(player.func_110124_au());
    }
}
