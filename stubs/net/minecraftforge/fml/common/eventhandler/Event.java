// Stand-in for Forge's Event, not part of the mod: only what the mod calls, so that it builds and
// runs here. The real class comes with Forge.
package net.minecraftforge.fml.common.eventhandler;

/** Base of everything posted on an {@link EventBus}. */
public class Event {
}
