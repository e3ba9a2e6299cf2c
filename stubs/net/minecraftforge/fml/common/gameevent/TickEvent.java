// Stand-in for Forge's TickEvent, not part of the mod: only what the mod calls, so that it builds
// and runs here. The real class comes with Forge.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted at the START and at the END of each tick. */
public class TickEvent extends Event {

    public enum Phase { START, END }

    public final Phase phase;

    /**
     * Forge's TickEvent also carries a tick type and a side.
     */
    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {

        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }
}
