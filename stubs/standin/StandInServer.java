// Stand-in for Forge and a dedicated Minecraft server, not part of the mod: it loads a mod the way
// the host does and runs a console that drives it, so that the mod runs here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.example.shareddamage.ShareNotifier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Usage: {@code java standin.StandInServer <mod class>}, then console lines on standard input.
 * The damage, heal and food lines call ShareNotifier directly, standing in for the mod's
 * damage-sharing code, which this source does not hold.
 */
public class StandInServer extends MinecraftServer {

    private static final String USAGE = "Usage: tick [n] | damage <to> <from> <hp> [type] [attacker]"
            + " | heal <to> <from> <hp> | food <to> <from> <delta> | leave <player> | config <key> <value>";

    private final Map<String, EntityPlayerMP> players = new HashMap<>();
    private final String modId;
    private File configFile;

    /**
     * Loads the mod as the host does: constructs it, registers its package's event bus
     * subscribers, syncs its config classes into {@code configDir}, then initializes it.
     */
    public StandInServer(Class<?> modClass, File configDir) throws Exception {
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
        ConfigManager.configDir = configDir;
        modId = modClass.getAnnotation(Mod.class).modid();
        Object mod = modClass.getDeclaredConstructor().newInstance();
        String pkg = modClass.getPackage().getName();
        // The folder the mod class came from: the same package may stand in other folders too.
        File root = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        File classes = new File(root, pkg.replace('.', '/'));
        for (String file : classes.list()) {
            if (!file.endsWith(".class")) continue;
            Class<?> c = Class.forName(pkg + "." + file.substring(0, file.length() - ".class".length()));
            // Only classes directly in the mod class's package are checked; Forge's scan finds
            // @EventBusSubscriber classes anywhere in the mod.
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(c);
            Config config = c.getAnnotation(Config.class);
            if (config != null) {
                ConfigManager.register(c);
                ConfigManager.sync(config.modid(), Config.Type.INSTANCE);
                configFile = new File(configDir, config.name() + ".cfg");
            }
        }
        for (Method m : modClass.getMethods()) {
            // Only initialization handlers are called; Forge also sends pre-initialization and
            // post-initialization events to each mod, each in its own phase.
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == FMLInitializationEvent.class) {
                m.invoke(mod, new FMLInitializationEvent());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer(Class.forName(args[0]), new File("config"));
        System.out.println("Loaded " + server.modId + ". " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.command(line);
            } catch (Exception e) {
                System.out.println(USAGE);
            }
        }
    }

    /** Runs one console line. */
    public void command(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "tick":
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
                    // Each tick posts only START and END; a real server ticks its worlds and
                    // players between them.
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
                break;
            case "damage":
                DamageSource cause = a.length > 4 ? new DamageSource(a[4], a.length > 5 ? new Entity(a[5]) : null) : null;
                ShareNotifier.record(player(a[1]), a[2], Float.parseFloat(a[3]), cause);
                break;
            case "heal":
                ShareNotifier.recordHeal(player(a[1]), a[2], Float.parseFloat(a[3]));
                break;
            case "food":
                ShareNotifier.recordHunger(player(a[1]), a[2], Float.parseFloat(a[3]));
                break;
            case "leave":
                func_184103_al().leave(player(a[1]));
                break;
            case "config":
                // What the in-game config screen does: change the value, then announce the change.
                setConfig(a[1], a[2]);
                MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(modId));
                break;
            default:
                throw new IllegalArgumentException(line);
        }
    }

    /** The player with this name; a name seen for the first time joins the server. */
    public EntityPlayerMP player(String name) {
        EntityPlayerMP player = players.get(name);
        if (player == null) {
            player = new EntityPlayerMP(name);
            players.put(name, player);
            func_184103_al().join(player);
        }
        return player;
    }

    /** Sets {@code key=value} in the mod's config file, without telling the mod. */
    public void setConfig(String key, String value) throws Exception {
        List<String> lines = Files.readAllLines(configFile.toPath(), StandardCharsets.UTF_8);
        int i = 0;
        while (!lines.get(i).startsWith(key + "=")) i++;
        lines.set(i, key + "=" + value);
        Files.write(configFile.toPath(), lines, StandardCharsets.UTF_8);
    }
}
