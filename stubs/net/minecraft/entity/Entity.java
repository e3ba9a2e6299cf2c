// Stand-in for Minecraft's Entity, not part of the mod: only what the mod calls, so that it builds
// and runs here. The real class comes with the game.
package net.minecraft.entity;

import java.util.UUID;

public class Entity {

    private final String name;
    private final UUID id = UUID.randomUUID();

    public Entity(String name) {
        this.name = name;
    }

    /** Its name. */
    public String func_70005_c_() {
        return name;
    }

    /** Its UUID. */
    public UUID func_110124_au() {
        return id;
    }
}
