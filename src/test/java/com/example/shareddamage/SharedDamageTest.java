/*
 * Drives the mod through StandInServer console commands and compares the exact lines each player
 * receives. Every test shares one server, so ModConfig fields, the notifier registered at load and
 * each player's received list carry over between tests, and setup rereads the fields from the
 * config file. The tests cover the written config file, change events, each kind of notice,
 * coalescing, quiet resets, routing, name capping, half-heart rounding and players who have left.
 */
package com.example.shareddamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import standin.StandInServer;

/**
 * Runs the mod as the stand-in server loads it. The mod is loaded once, since each load would
 * register another ShareNotifier; each test uses its own player names.
 */
public class SharedDamageTest {

    @ClassRule
    public static final TemporaryFolder dir = new TemporaryFolder();

    private static StandInServer server;

    @BeforeClass
    public static void load() throws Exception {
        server = new StandInServer(SharedDamage.class, dir.getRoot());
    }

    @Before
    public void quiet() throws Exception {
        // Reading the file back restores fields that a test changed, and quiet ticks let earlier
        // buffers expire.
        ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
        run("tick 100");
    }

    private static void run(String... lines) throws Exception {
        for (String line : lines) server.command(line);
    }

    private static List<String> got(String player) {
        return server.player(player).received;
    }

    // Jobs

    @Test
    public void startWritesDefaultsAndRegistersNotifier() throws Exception {
        String cfg = new String(Files.readAllBytes(new File(dir.getRoot(), "shareddamage.cfg").toPath()), StandardCharsets.UTF_8);
        assertTrue(cfg.contains("# Share hunger/saturation changes between linked players.\nshareHunger=true\n"));
        assertTrue(cfg.contains("\nsharedDamageMultiplier=1.0\n") && cfg.contains("\ndamageTypeBlacklist=\n"));
        assertTrue(cfg.contains("\nnotifyMode=actionbar\n") && cfg.contains("\nnotifyCoalesceTicks=8\n"));
        // 2 hp arrives as 1 heart after one tick, at the default 1.0 multiplier and on the default
        // action bar.
        run("damage Sam Alice 2", "tick");
        assertEquals(Arrays.asList("Sam [action bar] §fYou took 1 §c♥ §7shared from Alice"), got("Sam"));
    }

    @Test
    public void configEditReachesFieldsOnlyForThisMod() throws Exception {
        server.setConfig("notifyMode", "chat");
        // A change event for another mod id must not reload the fields, although the file already
        // says chat.
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("othermod"));
        assertEquals("actionbar", ModConfig.notifyMode);
        run("config notifyMode chat");
        assertEquals("chat", ModConfig.notifyMode);
        // Puts the file and field back to the default that the other tests expect.
        run("config notifyMode actionbar");
    }

    @Test
    public void damageNoticeShowsRunningTotal() throws Exception {
        // 2 + 1 hp = 3 hp, shown as 1.5 hearts; ×2 counts the hits, and both senders are named in
        // order.
        run("damage Bob Alice 2", "damage Bob Carol 1", "tick");
        assertEquals(Arrays.asList("Bob [action bar] §fYou took 1.5 §c♥ §7shared ×2 from Alice, Carol"), got("Bob"));
    }

    @Test
    public void healingAndHungerMergeIntoOneChatLine() throws Exception {
        // By default both kinds go to chat on one line: 2 hp healed is 1 heart, and 4 food shows
        // as 2.
        run("heal Gus Alice 2", "food Gus Carol 4", "tick");
        assertEquals(Arrays.asList("Gus [chat] §aYou received 1 ♥ §7shared healing from Alice"
                + "§7  |  §aYou received 2 §7shared food from Carol"), got("Gus"));
    }

    // Rules

    @Test
    public void coalescingThrottlesAndKeepsTheTotal() throws Exception {
        run("damage Cody Alice 2", "tick", "damage Cody Alice 2", "tick 7");
        // The first notice went out on the first tick; seven ticks later the second hit has still
        // produced nothing.
        assertEquals(1, got("Cody").size());
        // The held notice then carries the running total: 2 + 2 hp = 4 hp = 2 hearts over two
        // hits.
        run("tick", "tick 8");
        assertEquals(Arrays.asList("Cody [action bar] §fYou took 1 §c♥ §7shared from Alice",
                "Cody [action bar] §fYou took 2 §c♥ §7shared ×2 from Alice"), got("Cody"));
    }

    @Test
    public void quietPeriodResetsTheTotal() throws Exception {
        // After 40 idle ticks the second hit starts a fresh total, so both notices read 1 heart
        // without ×2.
        run("damage Rita Alice 2", "tick 40", "damage Rita Alice 2", "tick");
        assertEquals(Collections.nCopies(2, "Rita [action bar] §fYou took 1 §c♥ §7shared from Alice"), got("Rita"));
    }

    @Test
    public void routing() throws Exception {
        // Off records nothing; an unknown mode is the action bar, shared there in compact tokens.
        ModConfig.notifyMode = "off";
        run("damage Otto Alice 2");
        // These field edits never reach the file, so the next test's sync undoes them.
        ModConfig.notifyMode = "banner";
        ModConfig.notifyModeHungerGain = "actionbar";
        run("damage Otto Alice 1", "food Otto Alice 4", "tick");
        // Only the 1 hp hit appears, as -0.5♥, so the hit made under off was never kept; 4 food
        // becomes +2h.
        assertEquals(Arrays.asList("Otto [action bar] §c-0.5♥ §a+2h"), got("Otto"));
    }

    @Test
    public void namesAreCappedAndSourcesListed() throws Exception {
        ModConfig.notifyShowSource = true;
        ModConfig.notifyMaxNames = 2;
        run("damage Nina A 1 mob Zombie", "damage Nina B 1 fall", "damage Nina C 1", "damage Nina D 1 fall", "tick");
        // Four 1 hp hits make 2 hearts; names past the cap of two become +2 more; fall is listed
        // once, and the mob hit is listed by its attacker.
        assertEquals(Arrays.asList("Nina [action bar] §fYou took 2 §c♥ §7shared ×4 from A, B +2 more (Zombie, fall)"),
                got("Nina"));
    }

    @Test
    public void amountsRoundToHalves() throws Exception {
        ModConfig.notifyModeHungerLoss = "chat";
        // 4, 3 and 0.3 hp show as 2, 1.5 and 0.5 hearts, so even 0.15 of a heart reads as a half.
        run("damage Ann X 4", "damage Ben X 3", "damage Cy X 0.3", "food Dee X -0.3", "tick");
        assertEquals("Ann [action bar] §fYou took 2 §c♥ §7shared from X", got("Ann").get(0));
        assertEquals("Ben [action bar] §fYou took 1.5 §c♥ §7shared from X", got("Ben").get(0));
        assertEquals("Cy [action bar] §fYou took 0.5 §c♥ §7shared from X", got("Cy").get(0));
        // Dee's -0.3 food sends nothing yet is kept, since the later line counts ×2 for -0.6 in
        // all.
        assertTrue(got("Dee").isEmpty());
        run("food Dee X -0.3", "tick 8");
        assertEquals(Arrays.asList("Dee [chat] §6You lost 0.5 §7shared hunger ×2 from X"), got("Dee"));
    }

    @Test
    public void updateForPlayerWhoLeftIsDropped() throws Exception {
        run("damage Olaf Alice 2", "leave Olaf", "tick");
        assertTrue(got("Olaf").isEmpty());
    }
}
