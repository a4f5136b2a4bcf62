package uk.cynolin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Asks the servermods API for the project's newest file and, when it is newer than the running
 * version, downloads it into the server's update folder for the next start.
 */
public class Updater {

    public enum UpdateType {
        DEFAULT
    }

    public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
        // The updater.host system property replaces the API host; the tests point it at a local
        // server with it.
        String host = System.getProperty("updater.host", "https://servermods.forgesvc.net");
        try {
            JSONArray files;
            try (Reader in = new InputStreamReader(new URL(host + "/servermods/files?projectIds=" + id).openStream(), StandardCharsets.UTF_8)) {
                files = (JSONArray) JSONValue.parse(in);
            }
            // The files come oldest first, each named like "ProMining v1.1".
            JSONObject latest = (JSONObject) files.get(files.size() - 1);
            String name = (String) latest.get("name");
            // "ProMining v1.10" offers "1.10"; nothing is downloaded unless that is strictly newer
            // than the running version.
            if (!isNewer(name.substring(name.lastIndexOf(" v") + 2), plugin.getDescription().getVersion())) {
                return;
            }
            File folder = plugin.getServer().getUpdateFolderFile();
            // Files.copy does not create missing parent folders.
            folder.mkdirs();
            try (InputStream in = new URL((String) latest.get("downloadUrl")).openStream()) {
                // Saved under the running jar's own name so the server swaps it in at the next
                // start; a file left from an earlier download is overwritten.
                Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            if (announce) {
                plugin.getLogger().info("Downloaded " + name + "; it is used from the next start.");
            }
        } catch (Exception e) {
            // Any failure, such as an empty files list or a version part that is not a number,
            // only logs this warning.
            plugin.getLogger().warning("Could not check for updates: " + e);
        }
    }

    /** Compares dot-separated versions number by number, a missing number counting as 0. */
    private static boolean isNewer(String offered, String running) {
        String[] a = offered.split("\\.");
        String[] b = running.split("\\.");
        // Numeric, not textual: 1.10 against 1.9 compares 10 with 9 and is newer; 1.0 against 1 is
        // equal and not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
