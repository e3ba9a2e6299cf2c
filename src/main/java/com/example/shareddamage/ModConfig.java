/*
 * Declares the mod's settings as public static fields that Forge's annotation config system loads
 * from, and saves to, a config file named after the mod id, holding numeric values inside the
 * declared ranges. Other code reads these fields directly, for example the notifier checks the
 * notify modes and timing values on every record and tick, so a new value takes effect as soon as
 * the fields are re-synced. The nested handler does that re-sync whenever a config-changed event
 * for this mod id fires, and ignores events raised for other mods.
 */
package com.example.shareddamage;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The name attribute makes the file name match the mod id, and each Config.Comment text below is
 * written into that file above its key.
 */
@Config(modid = Tags.MOD_ID, name = Tags.MOD_ID)
public class ModConfig {

    @Config.Comment({
            "TRUE  = every linked player takes the FULL damage of each hit (classic 'shared fate').",
            "FALSE = the hit is split evenly across the whole group, so the group collectively",
            "        takes roughly one hit's worth of damage (a 'tank together' mode)."
    })
    public static boolean fullDamageToEveryone = true;

    @Config.Comment({
            "TRUE  = only players on the SAME scoreboard team share damage.",
            "        Form parties with the vanilla /team commands (see the README).",
            "FALSE = ALL online players share damage with each other."
    })
    public static boolean useScoreboardTeams = false;

    @Config.Comment("Only share damage with players who are in the same dimension as the one who got hit.")
    public static boolean sameDimensionOnly = false;

    @Config.Comment({
            "TRUE  = shared damage will never directly KILL another player; it leaves them at 1 HP.",
            "        The player who took the ORIGINAL hit can still die normally.",
            "Note: with First Aid installed this is an approximation based on total health."
    })
    public static boolean preventSharedDeath = false;

    /**
     * Forge keeps this value between 0.0 and 10.0, so a negative multiplier cannot be set through
     * the config.
     */
    @Config.Comment("Multiplier applied to damage before it is passed on to other players. 1.0 = same, 0.5 = half.")
    @Config.RangeDouble(min = 0.0, max = 10.0)
    public static double sharedDamageMultiplier = 1.0;

    @Config.Comment({
            "Damage types that will NOT be shared. Leave empty to share everything.",
            "Common values: fall, drown, starve, inWall, cactus, lava, hotFloor,",
            "lightningBolt, fallingBlock, fireworks, outOfWorld."
    })
    public static String[] damageTypeBlacklist = new String[] {};

    @Config.Comment({
            "TRUE = shared hits ignore the target's invulnerability (i-frame) window so they always land.",
            "Recommended ON, otherwise rapid multi-hits can be silently dropped on the linked players."
    })
    public static boolean ignoreInvulnerabilityFrames = true;

    @Config.Comment({
            "How shared damage is calculated:",
            "FALSE (pre-hit) = receivers tank the original attack with THEIR OWN armor. A tanky teammate takes less.",
            "TRUE  (post-hit) = receivers lose the exact final HP the victim lost, ignoring their own armor/absorption.",
            "Note: post-hit uses a generic damage source, so death messages and kill credit are not attributed to the original attacker.",
            "With First Aid: post-hit replicates the victim's EXACT per-limb losses onto the SAME limbs (armor-free),",
            "and is applied to everyone (the split option below is ignored in this First Aid post-hit path)."
    })
    public static boolean shareFinalDamage = false;

    @Config.Comment({
            "FIRST AID ONLY. Mirror the hit LOCATION: when a player is hit on a limb (e.g. left leg),",
            "every linked player takes the hit on the SAME limb, re-mitigated by THEIR OWN armor on that limb.",
            "So the location is shared but each player's armor still matters and damage can differ per person.",
            "When ON, this replaces the normal damage sharing above (shareFinalDamage is ignored).",
            "Has no effect without First Aid; needs the limb-aware backend. preventSharedDeath is not applied in this mode."
    })
    public static boolean mirrorHitLocation = false;

    /**
     * Bounded to 0.0..1.0, so shared knockback can be reduced but never made stronger than a
     * normal hit.
     */
    @Config.Comment({
            "How much knockback players feel from shared hits, as a fraction of a normal hit.",
            "0.0 (default) = no knockback / no impulse felt at all.",
            "1.0 = full knockback, like a real hit.",
            "0.5 = half, etc. The attacker is next to the original victim, not the receiver,",
            "so full shared-hit knockback tends to fling players in meaningless directions."
    })
    @Config.RangeDouble(min = 0.0, max = 1.0)
    public static double sharedKnockbackScale = 0.0;

    @Config.Comment({
            "How area-of-effect damage (explosions, lightning, splash/lingering potions) is shared.",
            "TRUE (sum): everyone the AoE hit who is linked has their actual damage taken summed, and",
            "  every linked player converges to that total -- two people taking 4 and 5 each end at 9,",
            "  and if everyone fully blocks, nobody takes anything. A block only protects you if ALL block.",
            "FALSE (de-dup): the AoE is shared once (the largest hit) only to linked players it missed;",
            "  players caught in the same blast are not cross-shared.",
            "Lingering clouds apply this per damage tick."
    })
    public static boolean sumAoeDamage = true;

    @Config.Comment("Share healing between linked players (natural regen + healing potions/items). First Aid bandage healing is NOT shared.")
    public static boolean shareHealing = true;

    @Config.Comment("Multiplier applied to shared healing. 1.0 = same amount the original player healed.")
    @Config.RangeDouble(min = 0.0, max = 10.0)
    public static double healingMultiplier = 1.0;

    @Config.Comment("Share hunger/saturation changes between linked players.")
    public static boolean shareHunger = true;

    @Config.Comment("Share hunger DRAINS (food/saturation lost from sprinting, jumping, etc.).")
    public static boolean shareHungerDrains = true;

    @Config.Comment("Share hunger GAINS (food/saturation gained from eating).")
    public static boolean shareHungerGains = true;

    /**
     * The notifier compares modes ignoring case: "off" and "chat" are recognised, and any other
     * text, including a misspelling, counts as action bar. With "off" here, shared damage is
     * dropped before it reaches a player's buffer, so nothing is counted.
     */
    @Config.Comment({
            "Where to tell a player they took shared DAMAGE:",
            "off       = no message",
            "chat      = chat log (scrolls, never fades, can get busy)",
            "actionbar = the line above the hotbar (fades ~2s)",
            "Tip: give damage, healing and hunger different channels so the action bar isn't crowded."
    })
    public static String notifyMode = "actionbar";

    @Config.Comment("Where to show shared HEALING notices (off / chat / actionbar). Default chat keeps the action bar for damage.")
    public static String notifyModeHealing = "chat";

    @Config.Comment("Where to show shared HUNGER GAIN notices (off / chat / actionbar). Default chat.")
    public static String notifyModeHungerGain = "chat";

    /**
     * Because the default is off, drained food is discarded when recorded and builds no running
     * total.
     */
    @Config.Comment("Where to show shared HUNGER LOSS notices (off / chat / actionbar). Default off.")
    public static String notifyModeHungerLoss = "off";

    /**
     * Cause names are collected for every hit either way; this flag only decides whether the
     * full-form message shows them, and the compact action-bar tokens never include them.
     */
    @Config.Comment("Append what caused the original hit (mob/source name) to the message.")
    public static boolean notifyShowSource = false;

    /**
     * A player's last flush tick starts at zero, so the first message waits until the server tick
     * count reaches this value; after a flush at tick 8, the next rewrite comes no earlier than
     * tick 16 with the default of 8.
     */
    @Config.Comment({
            "Minimum ticks between notification updates while shared damage keeps arriving.",
            "Rapid hits are added up and shown as one running total. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 1, max = 100)
    public static int notifyCoalesceTicks = 8;

    /**
     * Example with the default of 40: if the last shared event lands at tick 100, the player's
     * buffer is removed at tick 140, and a hit after that starts again with every total, count and
     * name list empty.
     */
    @Config.Comment({
            "After this many ticks with no new shared damage, the running total resets",
            "so the next burst starts from zero. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 5, max = 200)
    public static int notifyResetTicks = 40;

    /**
     * Example with the default of 3: five distinct names show as "A, B, C +2 more". The notifier
     * also treats any value below 1 as 1.
     */
    @Config.Comment("Maximum source names to list before collapsing to \"+N more\". Applies to both the player list and the cause list.")
    @Config.RangeInt(min = 1, max = 20)
    public static int notifyMaxNames = 3;

    @Config.Comment({
            "Log every shared hit to the server console (path taken, target, HP lost, backend).",
            "Use this to confirm pre-hit damage is reaching teammates' limbs. Turn off for normal play."
    })
    public static boolean debugLogging = false;

    /**
     * This class is registered by the annotation, so the handler method must stay static, and
     * the class public: Forge calls handlers from its own generated classes.
     */
    @Mod.EventBusSubscriber(modid = Tags.MOD_ID)
    public static class ConfigSyncHandler {

        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
            // This event fires for every mod whose config is edited in the GUI, so the id check
            // keeps other mods' changes from triggering a sync here.
            if (Tags.MOD_ID.equals(event.getModID())) {
                // Pushes the edited values into the static fields above and saves them, which is
                // what makes GUI edits visible to code that reads the fields.
                ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
            }
        }
    }
}
