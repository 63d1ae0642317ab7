// The start (stubs/, see README): the stand-in server's part and no more. It registers the economy,
// enables the MessageHub, RPGPlan and PlayerExp stand-ins and the plugin from its plugin.yml, lets
// an op player join, and runs each typed line as that player's command, or as the console's when
// the line starts with "console ". What each receives is printed.
package stubserver;

import com.telsazo.MessageHub.MessageHub;
import com.telsazo.PlayerExp.PlayerExp;
import com.telsazo.RPGPlan.RPGMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;

public class Main {
    /** args: the plugin (jar or classes folder), then the server's folder. */
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.SERVER;
        StubServer.folder = new File(args[1]);
        server.register(Economy.class, new StubEconomy(), null, ServicePriority.Normal);
        server.enable("MessageHub", new MessageHub());
        server.enable("RPGPlan", new RPGMain());
        server.enable("PlayerExp", new PlayerExp());
        server.load(new File(args[0]));
        StubPlayer player = server.join("Steve", true);
        System.out.println("Steve (op) joined. Type a command without the slash, or \"console <command>\".");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.startsWith("console ")) {
                server.dispatch(server.console, line.substring(8));
            } else if (!line.trim().isEmpty()) {
                server.dispatch(player, line.replaceFirst("^/", ""));
            }
        }
    }
}
