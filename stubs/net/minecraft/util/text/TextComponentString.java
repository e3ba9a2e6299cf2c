// Stand-in for Minecraft's TextComponentString, not part of the mod: only what the mod calls, so
// that it builds and runs here. The real class comes with the game.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {

    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Minecraft's toString also prints siblings and style.
        return text;
    }
}
