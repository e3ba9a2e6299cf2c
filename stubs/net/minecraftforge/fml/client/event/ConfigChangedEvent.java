// Stand-in for Forge's ConfigChangedEvent, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with Forge.
package net.minecraftforge.fml.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ConfigChangedEvent extends Event {

    private final String modID;

    /**
     * Forge's constructor also takes a config id and two flags.
     */
    public ConfigChangedEvent(String modID) {
        this.modID = modID;
    }

    public String getModID() {
        return modID;
    }

    /** Posted when a mod's config screen has changed its values. */
    public static class OnConfigChangedEvent extends ConfigChangedEvent {

        public OnConfigChangedEvent(String modID) {
            super(modID);
        }
    }
}
