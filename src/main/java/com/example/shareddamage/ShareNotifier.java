/*
 * Gathers shared damage, healing and hunger events for each receiving player and turns them into
 * status messages on a throttled schedule. The three record methods are called when a shared
 * effect lands; each adds to the receiver's Buffer in a static map keyed by player UUID, stamps it
 * with the current tick and marks it dirty. The server-tick handler advances that tick counter,
 * sends each due buffer to its player through the action bar and/or chat depending on each
 * category's mode, and removes buffers that have gone quiet. That handler is an instance method,
 * so an instance of this class has to be registered on the event bus for any message to be sent.
 */
package com.example.shareddamage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Coalesces "you took X of other players' damage" into a single running-total
 * line per recipient, so a rapid burst of multi-source hits animates the
 * number upward instead of spamming one message per hit.
 *
 * Each player has their own buffer. While hits keep arriving within
 * {@link ModConfig#notifyResetTicks} they add into the buffer; the message is
 * rewritten at most once per {@link ModConfig#notifyCoalesceTicks}; the buffer
 * clears once no new hit has arrived for {@link ModConfig#notifyResetTicks}.
 */
public class ShareNotifier {

    /**
     * Counts server ticks at the END phase only; every timing decision compares differences
     * against this counter.
     */
    private static int tick = 0;
    /**
     * Entries are created lazily by the record methods and removed only by the tick handler, so an
     * absent key simply means nothing is pending for that player.
     */
    private static final Map<UUID, Buffer> buffers = new HashMap<>();

    private static final char HEART = '\u2665'; // heart icon for health
    private static final char FOOD = 'h';        // icon for hunger

    /**
     * The categories keep separate totals and counts but share one lastRecordTick, so activity in
     * any category keeps all four totals alive. LinkedHashSet drops repeated names and keeps
     * first-seen order, which is the order join lists them in.
     */
    private static class Buffer {
        // Damage
        float total;
        /**
         * Number of recorded hits, shown as "×N" only when above one.
         */
        int count;
        final Set<String> origins = new LinkedHashSet<>();
        final Set<String> causes = new LinkedHashSet<>();
        // Healing
        float healTotal;
        int healCount;
        final Set<String> healOrigins = new LinkedHashSet<>();
        // Hunger gain (food/saturation received → eating)
        float hungerGain;
        int hungerGainCount;
        final Set<String> hungerGainOrigins = new LinkedHashSet<>();
        // Hunger loss (food/saturation drained → sprinting etc.)
        float hungerLoss;
        int hungerLossCount;
        final Set<String> hungerLossOrigins = new LinkedHashSet<>();
        // Shared
        int lastRecordTick;
        /**
         * Starting at zero means a buffer created after the server has run for a while is already
         * past the coalesce window and flushes on the very next tick.
         */
        int lastFlushTick = 0;
        /**
         * Set by every record call and cleared after each flush attempt, so an unchanged buffer is
         * not resent.
         */
        boolean dirty;
    }

    /** Records one shared damage hit landing on {@code recipient}. */
    public static void record(EntityPlayerMP recipient, String originName, float amount, DamageSource cause) {
        // Zero or negative amounts are ignored, so they neither create a buffer nor refresh its
        // reset timer.
        if (amount <= 0) return;
        // Unlike the other categories, only the literal "off" is tested here, and any other mode
        // value buffers the hit.
        if ("off".equalsIgnoreCase(ModConfig.notifyMode)) return;
        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) { b = new Buffer(); buffers.put(recipient.func_110124_au(), b); }
        b.total += amount;
        b.count += 1;
        if (originName != null) b.origins.add(originName);
        // A null cause yields no name, so the hit still counts toward the total but adds nothing
        // to the cause list.
        String c = describeSource(cause);
        if (c != null) b.causes.add(c);
        b.lastRecordTick = tick;
        b.dirty = true;
    }

    /** Records that {@code recipient} received {@code amount} shared healing from {@code originName}. */
    public static void recordHeal(EntityPlayerMP recipient, String originName, float amount) {
        if (amount <= 0) return;
        if (isOff(ModConfig.notifyModeHealing)) return;
        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) { b = new Buffer(); buffers.put(recipient.func_110124_au(), b); }
        b.healTotal += amount;
        b.healCount += 1;
        if (originName != null) b.healOrigins.add(originName);
        b.lastRecordTick = tick;
        b.dirty = true;
    }

    /** Records a shared hunger/saturation change. Positive = gained (eating); negative = drained. */
    public static void recordHunger(EntityPlayerMP recipient, String originName, float foodDelta) {
        // Zero changes are ignored; the sign alone chooses the category and which notify mode is
        // checked.
        if (foodDelta == 0F) return;
        boolean gain = foodDelta > 0F;
        if (isOff(gain ? ModConfig.notifyModeHungerGain : ModConfig.notifyModeHungerLoss)) return;
        Buffer b = buffers.get(recipient.func_110124_au());
        if (b == null) { b = new Buffer(); buffers.put(recipient.func_110124_au(), b); }
        if (gain) {
            b.hungerGain += foodDelta;
            b.hungerGainCount += 1;
            if (originName != null) b.hungerGainOrigins.add(originName);
        } else {
            // Losses are stored as positive magnitudes, e.g. a delta of -1.5 adds 1.5, so both
            // hunger totals format the same way.
            b.hungerLoss += -foodDelta;
            b.hungerLossCount += 1;
            if (originName != null) b.hungerLossOrigins.add(originName);
        }
        b.lastRecordTick = tick;
        b.dirty = true;
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both phases; counting only END advances the counter once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        tick++;
        // The counter is advanced before this early return so that timing keeps running even while
        // no buffers exist.
        if (buffers.isEmpty()) return;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        Iterator<Map.Entry<UUID, Buffer>> it = buffers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Buffer> entry = it.next();
            Buffer b = entry.getValue();

            // Example with coalesce 8: a buffer last flushed at tick 40 is rewritten at tick 48 at
            // the earliest, no matter how many hits arrive in between.
            if (b.dirty && (tick - b.lastFlushTick) >= ModConfig.notifyCoalesceTicks) {
                // Looks the player up among those online by UUID; if they have left, the flush
                // below still happens, so the pending update is dropped without a message.
                EntityPlayerMP recipient = server.func_184103_al().func_177451_a(entry.getKey());
                if (recipient != null) {
                    boolean hasDmg = b.total > 0F;
                    boolean hasHeal = b.healTotal > 0F;
                    // Hunger must round to at least one unit to be shown, while damage only needs
                    // to be positive: a 0.4 hunger loss is hidden, but 0.4 damage shows as 0.5
                    // hearts.
                    boolean hasGain = Math.round(b.hungerGain) > 0;
                    boolean hasLoss = Math.round(b.hungerLoss) > 0;

                    // Categories routed to the action bar are merged into one message,
                    // in compact form when more than one is present.
                    boolean abDmg = hasDmg && isActionBar(ModConfig.notifyMode);
                    boolean abHeal = hasHeal && isActionBar(ModConfig.notifyModeHealing);
                    boolean abGain = hasGain && isActionBar(ModConfig.notifyModeHungerGain);
                    boolean abLoss = hasLoss && isActionBar(ModConfig.notifyModeHungerLoss);
                    // A single action-bar category keeps the full wording; two or more switch to
                    // compact tokens so they fit on one line.
                    int abCount = (abDmg ? 1 : 0) + (abHeal ? 1 : 0) + (abGain ? 1 : 0) + (abLoss ? 1 : 0);
                    if (abCount > 0) {
                        // The true flag routes this message to the action bar.
                        recipient.func_146105_b(build(b, abDmg, abHeal, abGain, abLoss, abCount > 1), true);
                    }

                    // Categories routed to chat are merged into one full message.
                    boolean chDmg = hasDmg && isChat(ModConfig.notifyMode);
                    boolean chHeal = hasHeal && isChat(ModConfig.notifyModeHealing);
                    boolean chGain = hasGain && isChat(ModConfig.notifyModeHungerGain);
                    boolean chLoss = hasLoss && isChat(ModConfig.notifyModeHungerLoss);
                    if (chDmg || chHeal || chGain || chLoss) {
                        // Chat always gets the full wording, and the false flag sends it to the
                        // chat log.
                        recipient.func_146105_b(build(b, chDmg, chHeal, chGain, chLoss, false), false);
                    }
                }
                // Totals are not cleared on flush, so each message shows the running sum since the
                // buffer was created.
                b.lastFlushTick = tick;
                b.dirty = false;
            }

            // Runs whether or not a flush happened and is keyed on the last record, not the last
            // flush; with reset 40, a buffer whose last hit was at tick 100 goes at tick 140.
            // Removing through the iterator allows deletion during the loop.
            if ((tick - b.lastRecordTick) >= ModConfig.notifyResetTicks) {
                it.remove();
            }
        }
    }

    private static boolean isOff(String mode) {
        return "off".equalsIgnoreCase(mode);
    }

    private static boolean isChat(String mode) {
        return "chat".equalsIgnoreCase(mode);
    }

    private static boolean isActionBar(String mode) {
        // Any value that is neither "off" nor "chat", including null, counts as action bar.
        return !isOff(mode) && !isChat(mode);
    }

    private static TextComponentString build(Buffer b, boolean dmg, boolean heal, boolean gain, boolean loss, boolean compact) {
        return compact
                ? new TextComponentString(buildCompact(b, dmg, heal, gain, loss))
                : new TextComponentString(buildFull(b, dmg, heal, gain, loss));
    }

    /** Tight colored tokens, e.g. "-1.5♥ +3♥ +3h -0.5h". */
    private static String buildCompact(Buffer b, boolean dmg, boolean heal, boolean gain, boolean loss) {
        StringBuilder sb = new StringBuilder();
        // Tokens always appear in the order damage, healing, hunger gain, hunger loss.
        if (dmg) token(sb, TextFormatting.RED, "-", formatHearts(b.total), HEART);
        if (heal) token(sb, TextFormatting.GREEN, "+", formatHearts(b.healTotal), HEART);
        if (gain) token(sb, TextFormatting.GREEN, "+", formatHearts(b.hungerGain), FOOD);
        if (loss) token(sb, TextFormatting.GOLD, "-", formatHearts(b.hungerLoss), FOOD);
        return sb.toString();
    }

    private static void token(StringBuilder sb, TextFormatting color, String sign, String value, char icon) {
        // A space is added only between tokens, so the string has no leading separator.
        if (sb.length() > 0) sb.append(' ');
        sb.append(color).append(sign).append(value).append(icon);
    }

    /** Full messages, e.g. "You took 3♥ shared ×3 from A, B". Sections joined by " | " when multiple. */
    private static String buildFull(Buffer b, boolean dmg, boolean heal, boolean gain, boolean loss) {
        StringBuilder sb = new StringBuilder();
        boolean wrote = false;

        if (dmg) {
            sb.append(TextFormatting.WHITE).append("You took ")
              .append(formatHearts(b.total)).append(' ').append(TextFormatting.RED).append(HEART)
              .append(' ').append(TextFormatting.GRAY).append("shared");
            if (b.count > 1) sb.append(" ×").append(b.count);
            if (!b.origins.isEmpty()) sb.append(" from ").append(join(b.origins, ModConfig.notifyMaxNames));
            if (ModConfig.notifyShowSource && !b.causes.isEmpty()) {
                sb.append(" (").append(join(b.causes, ModConfig.notifyMaxNames)).append(')');
            }
            wrote = true;
        }
        if (heal) {
            // The separator is written only after an earlier section, so a lone section has none.
            if (wrote) sb.append(TextFormatting.GRAY).append("  |  ");
            sb.append(TextFormatting.GREEN).append("You received ")
              .append(formatHearts(b.healTotal)).append(' ').append(HEART)
              .append(' ').append(TextFormatting.GRAY).append("shared healing");
            if (b.healCount > 1) sb.append(" ×").append(b.healCount);
            if (!b.healOrigins.isEmpty()) sb.append(" from ").append(join(b.healOrigins, ModConfig.notifyMaxNames));
            wrote = true;
        }
        if (gain) {
            if (wrote) sb.append(TextFormatting.GRAY).append("  |  ");
            // Food amounts go through the same halving as health, so a food gain of 6 is shown as
            // 3.
            sb.append(TextFormatting.GREEN).append("You received ")
              .append(formatHearts(b.hungerGain)).append(' ')
              .append(TextFormatting.GRAY).append("shared food");
            if (b.hungerGainCount > 1) sb.append(" ×").append(b.hungerGainCount);
            if (!b.hungerGainOrigins.isEmpty()) sb.append(" from ").append(join(b.hungerGainOrigins, ModConfig.notifyMaxNames));
            wrote = true;
        }
        if (loss) {
            if (wrote) sb.append(TextFormatting.GRAY).append("  |  ");
            sb.append(TextFormatting.GOLD).append("You lost ")
              .append(formatHearts(b.hungerLoss)).append(' ')
              .append(TextFormatting.GRAY).append("shared hunger");
            if (b.hungerLossCount > 1) sb.append(" ×").append(b.hungerLossCount);
            if (!b.hungerLossOrigins.isEmpty()) sb.append(" from ").append(join(b.hungerLossOrigins, ModConfig.notifyMaxNames));
            wrote = true;
        }
        return sb.toString();
    }

    private static String join(Set<String> names, int max) {
        // Forces at least one name to be shown even when a caller passes zero or less.
        if (max < 1) max = 1;
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String n : names) {
            if (shown >= max) break;
            if (shown > 0) sb.append(", ");
            sb.append(n);
            shown++;
        }
        // Example: five names with max 3 show three, then remaining is 2, giving "A, B, C +2
        // more".
        int remaining = names.size() - shown;
        if (remaining > 0) sb.append(" +").append(remaining).append(" more");
        return sb.toString();
    }

    private static String describeSource(DamageSource cause) {
        if (cause == null) return null;
        // When the source has an entity, its name is used; otherwise the source's type string,
        // e.g. "fall", is used.
        if (cause.func_76346_g() != null) return cause.func_76346_g().func_70005_c_();
        return cause.func_76355_l();
    }

    /** Renders HP as hearts: whole hearts without decimals, otherwise one decimal place (e.g. 3, 1.5). */
    private static String formatHearts(float hp) {
        // Example: 3 HP rounds to 3 and halves to 1.5 hearts; 4 HP gives 2; 0.4 HP rounds to 0.
        float hearts = Math.round(hp) / 2f; // round to nearest half, in HP
        // Keeps a real but tiny amount such as 0.4 HP showing as 0.5 instead of 0.
        if (hearts <= 0f && hp > 0f) hearts = 0.5f; // never round a real loss down to nothing
        // Whole values drop the decimal, so 2 hearts prints "2" rather than "2.0".
        if (hearts == Math.rint(hearts)) {
            return Integer.toString((int) hearts);
        }
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // servers.
        return String.format("%.1f", hearts);
    }
}
