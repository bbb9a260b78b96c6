/*
 * Runs the chat plug-in end to end: each test seeds YAML files in its data folder, feeds scripted
 * console lines to Server.main and compares the messages printed, each tagged with its recipient's
 * name. Files are wiped before every test, while the last run's server stays reachable through
 * Bukkit.
 */
package ru.alrilin.chat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ChatTest {

    /**
     * Resolves to plugins/ plus the plug-in's name; this Main instance is never enabled.
     */
    static final File folder = new Main().getDataFolder();

    @Before
    public void clearDataFolder() {
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    static void write(String name, String text) throws IOException {
        Files.writeString(new File(folder, name).toPath(), text);
    }

    static String capture(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        action.call();
        System.setOut(out);
        return printed.toString(UTF_8);
    }

    static String run(String... lines) throws Exception {
        // One console line per argument; the end of input ends Server.main's loop.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
        return capture(() -> {
            // PlaceholderAPI is enabled before Main, in argument order.
            Server.main(new String[]{"me.clip.placeholderapi.PlaceholderAPI", Main.class.getName()});
            return null;
        });
    }

    @Test
    public void enablingWritesMissingDefaultsAndKeepsSetValues() throws Exception {
        write("config.yml", "global_delay: 9\n");
        run();
        // The set value stays first and the missing defaults follow in order.
        assertEquals("global_delay: 9\nchat_range: 50\nlocal_delay: 1\n", Files.readString(new File(folder, "config.yml").toPath()));
    }

    @Test
    public void reloadRereadsFilesForOpsOnly() throws Exception {
        run("join op op 0 alrilin.chat.op", "join user user 0", "user !x");
        write("msg.yml", "reload: Fresh");
        assertEquals("[op] Fresh\n", capture(() -> {
            // Reuses the players and command of the server left by run; the command gets null
            // args.
            Bukkit.getServer().getOnlinePlayers().forEach(p -> Bukkit.getServer().getPluginCommand("kchat").execute(p, "kchat", null));
            return null;
        }));
    }

    @Test
    public void localChatReachesOnlyPlayersInRange() throws Exception {
        // Default chat_range 50: lb at distance 50 hears la, lc at 51 does not; a lone ! stays
        // local.
        assertEquals("[la] [L] la: hi\n[lb] [L] la: hi\n[la] [L] la: !\n[lb] [L] la: !\n",
                run("join la la 0 alrilin.chat.cdbypass", "join lb lb 50", "join lc lc 51", "la hi", "la !"));
    }

    @Test
    public void globalChatNeedsPermission() throws Exception {
        // The global line reaches gb 1000 away; gb, lacking the permission, gets only a refusal.
        assertEquals("[ga] [G] ga: hi\n[gb] [G] ga: hi\n[gb] You may not write to global chat.\n",
                run("join ga ga 0 alrilin.chat.global", "join gb gb 1000", "ga !hi", "gb !hi"));
    }

    @Test
    public void delaysHoldBackLinesByType() throws Exception {
        String out = run("join da da 0 alrilin.chat.global", "da a", "da b", "da !c", "da !d");
        // The held local line does not block the global one: delays are kept per type.
        assertTrue(out, out.matches("\\[da] \\[L] da: a\n\\[da] Wait [12] s.*\n\\[da] \\[G] da: c\n\\[da] Wait [56] s.*\n"));
    }

    @Test
    public void colourCodesNeedPermission() throws Exception {
        // Without the colour permission, &a is removed and the doubled space collapses.
        assertEquals("[ca] [L] ca: §ahi\n[cb] [L] cb: hi there\n",
                run("join ca ca 0 alrilin.chat.color", "join cb cb 100", "ca &ahi", "cb &ahi  there"));
    }

    @Test
    public void realNameShownToAdminsOnly() throws Exception {
        // rn shows as Nick; only ra, holding showrealname, also sees the login name.
        assertEquals("[ra] [L] Nick (rn): hi\n[rn] [L] Nick: hi\n", run("join rn Nick 0", "join ra ra 0 alrilin.chat.showrealname", "rn hi"));
    }

    @Test
    public void placeholdersFilledReplacedOrDropped() throws Exception {
        write("format.yml", "chat: {local: '{prefix}{player}: {message} 5% off', global: '{message}%rank%'}\nplaceholder: {prefix: '<%player_name%> ', suffix: ''}");
        write("replacements.yml", "boss: {original: pa, text: Boss}");
        // The prefix's pa becomes Boss while the player name stays pa, the literal 5% survives and
        // the unknown %rank% is dropped.
        assertEquals("[pa] <Boss> pa: hi 5% off\n[pa] hi\n", run("join pa pa 0 alrilin.chat.global", "pa hi", "pa !hi"));
    }
}
