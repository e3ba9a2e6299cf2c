// Stand-in for Minecraft's EntityPlayerMP, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with the game.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;

/** A player on the server. Instead of a client's screen, messages go to the console. */
public class EntityPlayerMP extends Entity {

    /** Stand-in only: each message received, as printed, e.g. {@code Bob [chat] ...}. */
    public final List<String> received = new ArrayList<>();

    public EntityPlayerMP(String name) {
        super(name);
    }

    /** Shows the message on the action bar, or else in chat. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        String line = func_70005_c_() + (actionBar ? " [action bar] " : " [chat] ") + message;
        received.add(line);
        System.out.println(line);
    }
}
