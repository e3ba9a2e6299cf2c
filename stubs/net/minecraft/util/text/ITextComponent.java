// Stand-in for Minecraft's ITextComponent, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with the game.
package net.minecraft.util.text;

/** A message that can be sent to a player; its toString() is the text. */
public interface ITextComponent {
}
