// The start (stubs/, see README): the stand-in server's part and no more. It registers the economy,
// enables the MessageHub, RPGPlan and PlayerExp stand-ins and the plugin from its plugin.yml, lets
// an op player join, and runs each typed line on the server thread as that player's command, or as
// the console's when the line starts with "console ". The other lines (see README) do what a
// player's game and the client mod do: hold, click, workbench, close, button, client, money, level,
// vitality, op, show.
// What each receives is printed; a line that throws prints its stack trace, and the next is read.
package stubserver;

import com.google.gson.JsonObject;
import com.telsazo.MessageHub.MessageHub;
import com.telsazo.PlayerExp.API.ExpAPI;
import com.telsazo.PlayerExp.PlayerExp;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.ServicePriority;

public class Main {
    private static final StubServer server = StubServer.SERVER;
    private static final Economy economy = new StubEconomy();
    private static StubPlayer player;

    /** args: the plugin (jar or classes folder), then the server's folder. */
    public static void main(String[] args) throws Exception {
        StubServer.folder = new File(args[1]);
        boot(economy, new File(args[0]));
        player = server.join("Steve", true);
        System.out.println("Steve (op) joined. Type a command without the slash, \"console <command>\", or an action (README).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String typed = line.trim();
            try {
                server.thread.submit(() -> run(typed)).get();
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
            }
        }
    }

    /**
     * The server's part before anyone joins, for the tests too: the economy, the plugins beside
     * this one with one RPG item, then the plugin from its plugin.yml.
     */
    public static void boot(Economy economy, File plugin) throws Exception {
        server.register(Economy.class, economy, null, ServicePriority.Normal);
        server.enable("MessageHub", new MessageHub());
        server.enable("RPGPlan", new RPGMain());
        server.enable("PlayerExp", new PlayerExp());
        RPGMain.api.rpgManager.register(new RPGItem(1, 276, "&6圣剑"));
        server.load(plugin);
    }

    private static void run(String line) {
        String[] w = line.split(" +");
        JsonObject json = new JsonObject();
        switch (w[0]) {
            case "":
                break;
            case "console":
                server.dispatch(server.console, line.substring(8));
                break;
            case "hold":
                player.getInventory().setItem(0, w[1].equals("rpg") ? RPGMain.api.rpgManager.getRPGItem(1).getNewItem() : stack(w, 1));
                break;
            case "click":
                player.setItemOnCursor(w.length > 2 ? stack(w, 2) : null);
                player.click(Integer.parseInt(w[1]));
                break;
            case "workbench":
            case "shift":
                player.setSneaking(w[0].equals("shift"));
                server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, () -> Material.WORKBENCH));
                break;
            case "close":
                player.closeInventory();
                break;
            case "button":
                json.addProperty("result", !line.endsWith("false"));
                MessageHub.pressButton(player, 1, json);
                break;
            case "client":
                json.addProperty(w[1], w.length > 2 ? w[2] : "");
                MessageHub.receive(player, "CustomRecipe", json);
                break;
            case "money":
                economy.depositPlayer(player.getName(), Double.parseDouble(w[1]) - economy.getBalance(player.getName()));
                break;
            case "level":
                player.setLevel(Integer.parseInt(w[1]));
                break;
            case "vitality":
                new ExpAPI().setVitality(player, Integer.parseInt(w[1]));
                break;
            case "op":
                player.setOp(!player.isOp());
                System.out.println("Steve is " + (player.isOp() ? "" : "not ") + "op");
                break;
            case "show":
                show(player.getOpenInventory().getTopInventory());
                show(player.getInventory());
                break;
            default:
                server.dispatch(player, line.replaceFirst("^/", ""));
        }
    }

    /** MATERIAL [amount] from the words at i. */
    private static ItemStack stack(String[] w, int i) {
        return new ItemStack(Material.valueOf(w[i].toUpperCase()), w.length > i + 1 ? Integer.parseInt(w[i + 1]) : 1);
    }

    private static void show(Inventory inv) {
        if (inv != null) {
            System.out.println("[" + inv.getTitle() + "]");
            for (int i = 0; i < inv.getSize(); i++) {
                if (inv.getItem(i) != null) {
                    System.out.println("  " + i + ": " + inv.getItem(i));
                }
            }
        }
    }
}
