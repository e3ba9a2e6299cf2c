// Stand-in for Minecraft's TextFormatting, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with the game.
package net.minecraft.util.text;

/** Colours that, put into a message as section-sign codes, colour the text after them. */
public enum TextFormatting {
    /**
     * Minecraft's enum has further colours and styles.
     */
    RED('c'), GREEN('a'), GOLD('6'), WHITE('f'), GRAY('7');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
