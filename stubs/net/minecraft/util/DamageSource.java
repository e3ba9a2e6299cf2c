// Stand-in for Minecraft's DamageSource, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with the game.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** What caused a hit: its damage type and, when there is one, the entity behind it. */
public class DamageSource {

    private final String type;
    private final Entity attacker;

    /**
     * Minecraft's plain DamageSource takes only a type; sources with an attacker are subclasses.
     */
    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** Its damage type, such as {@code fall}. */
    public String func_76355_l() {
        return type;
    }

    /** The entity behind it, or null. */
    public Entity func_76346_g() {
        return attacker;
    }
}
