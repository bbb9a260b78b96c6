/*
 * Rewrites each async chat message: a leading "!" picks global chat, otherwise the message stays
 * local and goes only to players within chat_range. Per-player, per-channel cooldowns come from
 * Cooldown. The event format is replaced by a configured template with {player}, {prefix},
 * {suffix} and {message} filled in. Colour codes are converted or stripped, and when a player's
 * display name differs from the real name, permitted recipients get a separate line showing both.
 */
package ru.alrilin.chat.events;

import java.util.ArrayList;
import java.util.IllegalFormatException;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

import ru.alrilin.api.player.PlayerApi;
import ru.alrilin.chat.Cooldown;
import ru.alrilin.chat.Main;

public class ChatEvents implements Listener {

    /**
     * Read at construction, so Main must already hold its instance and a loaded config.
     */
    Main plugin = Main.getInstance();

    public ChatEvents(){

        // Each missing key gets its default and is saved at once; keys that already have a value
        // are left alone.
        if (plugin.config.get("config").get("chat_range") == null){
            plugin.config.get("config").set("chat_range", 50);
            plugin.config.get("config").save();
        }

        if (plugin.config.get("config").get("global_delay") == null){
            plugin.config.get("config").set("global_delay", 5);
            plugin.config.get("config").save();
        }

        if (plugin.config.get("config").get("local_delay") == null){
            plugin.config.get("config").set("local_delay", 1);
            plugin.config.get("config").save();
        }

    }

    @EventHandler
    public void sendChat(AsyncPlayerChatEvent event){
        String format = event.getFormat();
        String message = event.getMessage();
        Player player = event.getPlayer();
        boolean global = false;
        // "!hi" becomes global "hi", but a lone "!" stays a local message reading "!".
        if (message.startsWith("!")) {
            global = true;
            message = message.substring(1);
            if (message.equalsIgnoreCase("")) {
                global = false;
                message = "!";
            }
        }
        if (global) {
            if (Cooldown.hasCooldown(player.getName(), "global")){
                // The value from getCooldown plus one is shown in place of {sec} in the "delay"
                // message.
                long sec = Cooldown.getCooldown(player.getName(), "global")+1;
                player.sendMessage(plugin.config.get("msg").getString("delay").replace("{sec}", String.valueOf(sec)));
                event.setCancelled(true);
                return;
            }
            format = plugin.config.get("format").getString("chat.global");
        } else {
            if (Cooldown.hasCooldown(player.getName(), "local")){
                long sec = Cooldown.getCooldown(player.getName(), "local")+1;
                player.sendMessage(plugin.config.get("msg").getString("delay").replace("{sec}", String.valueOf(sec)));
                event.setCancelled(true);
                return;
            }
            format = plugin.config.get("format").getString("chat.local");
        }
        // Built from the same template, but {player} shows "display (name)"; it is used only for
        // the real-name line below.
        String spyInfo = replacePlayerPlaceholders(player, format, true);
        format = replacePlayerPlaceholders(player, format, false);
        if (!global){
            event.getRecipients().clear();
            // Local recipients are replaced with the players near the sender, within the
            // chat_range read from config.
            event.getRecipients().addAll(PlayerApi.getPlayersNear(player.getLocation(), (int) plugin.config.get("config").get("chat_range")));
        } else if (!event.getPlayer().hasPermission("alrilin.chat.global")){
            player.sendMessage(plugin.config.get("msg").getString("no_permission"));
            event.setCancelled(true);
            return;
        }

        // Collapses runs of spaces, such as those left by an empty prefix or placeholder.
        format = format.replaceAll("  +", " ");

        // Bukkit checks the format as a String.format pattern, so a stray "%" from an unresolved
        // placeholder throws here. The fallback strips "%...%" spans but the message slot, doubles
        // any "%" left and tries once more.
        try {
            event.setFormat(format);
        } catch (IllegalFormatException ex){
            plugin.getLogger().warning("Placeholder in format is not allowed!");
            format = format.replaceAll("%(?!2\\$s)[^%\\s]*%", "").replaceAll("%(?!2\\$s)", "%%");
            event.setFormat(format);
        }

        if (event.getPlayer().hasPermission("alrilin.chat.color")){
            message = message.replaceAll("&", "§");
        } else {
            // Removes any & or § together with the character after it, so "&aHi" becomes "Hi" and
            // "A&B" becomes "A".
            message = message.replaceAll("[&§].", "");
        }
        message = message.replaceAll("  +", " ").trim();
        event.setMessage(message);

        // A display name that differs from the real name means the player is shown under another nick.
        if (!player.getName().equals(player.getDisplayName().replaceAll("[&§].", ""))){
            // Show the real name of such players to recipients who have the permission
            // alrilin.chat.showrealname
            ArrayList<Player> admins = new ArrayList<>();
            // The message slot is filled with the final message text, because this line is sent
            // directly rather than through the event format.
            String finalSpyInfo = spyInfo.replace("%2$s", message);
            event.getRecipients()
                    .stream()
                    .filter(admin -> admin.hasPermission("alrilin.chat.showrealname"))
                    .forEach(admin -> {
                        admin.sendMessage(finalSpyInfo);
                        admins.add(admin);
                    });
            // Those recipients are dropped from the event so they get only the real-name line and
            // not the normal one.
            event.getRecipients().removeAll(admins);
        }

        if (global && !player.hasPermission("alrilin.chat.cdbypass")){
            // The configured delay is multiplied by 1000 before it is stored; the default 5 gives
            // 5000.
            Cooldown.setCooldown(player.getName(), (int) plugin.config.get("config").get("global_delay")*1000, "global");
        }

        if (!global && !player.hasPermission("alrilin.chat.cdbypass")){
            Cooldown.setCooldown(player.getName(), (int) plugin.config.get("config").get("local_delay")*1000, "local");
        }

    }

    /**
     * Runs PlaceholderAPI on the template first, then fills {player}, {message}, {prefix} and
     * {suffix}. Prefix and suffix pass through PlaceholderAPI and the replacements only when that
     * plugin is enabled. A null player returns the format unchanged.
     */
    public String replacePlayerPlaceholders(Player player, String format, boolean admin){
        if (player == null){
            return format;
        }

        String result = format;
        String prefix = plugin.config.get("format").getString("placeholder.prefix");
        String suffix = plugin.config.get("format").getString("placeholder.suffix");

        if (checkPlaceholderAPI()) {
            result = PlaceholderAPI.setPlaceholders(player, result);
            suffix = replacePlaceholder(player, suffix);
            prefix = replacePlaceholder(player, prefix);
        }

        if (admin){
            result = result.replace("{player}", player.getDisplayName() + " ("  + player.getName() + ")");
        } else {
            result = result.replace("{player}", player.getDisplayName());
        }

        // %2$s is the message argument in Bukkit's chat format.
        result = result.replace("{message}", "%2$s");
        result = result.replace("{prefix}", prefix);
        result = result.replace("{suffix}", suffix);

        return result;
    }

    public boolean checkPlaceholderAPI(){
        Plugin placeholderApi = Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI");
        // Checked on every call, so enabling or disabling PlaceholderAPI at runtime takes effect
        // on the next message.
        return placeholderApi != null && placeholderApi.isEnabled();
    }

    public String replacePlaceholder(Player player, String str){
        str = PlaceholderAPI.setPlaceholders(player, str);
        // Each key under "replacements" supplies an original and a text subkey; the swaps apply in
        // key order, and each one sees the output of the previous one.
        for (String rep: plugin.config.get("replacements").getKeys(false)) {
            str = str.replace(
                    plugin.config.get("replacements").getString(rep+".original"),
                    plugin.config.get("replacements").getString(rep+".text")
            );
        }
        return str;
    }

}
