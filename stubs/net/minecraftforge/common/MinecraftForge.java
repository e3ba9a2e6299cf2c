// Stand-in for Forge's MinecraftForge, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with Forge.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    /** The bus that game events, such as server ticks, are posted on. */
    public static final EventBus EVENT_BUS = new EventBus();
}
