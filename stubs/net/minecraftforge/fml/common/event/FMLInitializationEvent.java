// Stand-in for Forge's FMLInitializationEvent, not part of the mod: only what the mod calls, so
// that it builds and runs here. The real class comes with Forge.
package net.minecraftforge.fml.common.event;

/** Handed to each mod's initialization handler while the host loads it. */
public class FMLInitializationEvent {
}
