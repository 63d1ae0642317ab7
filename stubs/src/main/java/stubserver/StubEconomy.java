// The stand-in economy behind Vault's Economy (stubs/, see README): balances by player name.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/**
 * A withdrawal is never refused here, so a balance can drop below zero.
 */
public class StubEconomy implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        return new EconomyResponse(amount, balances.merge(playerName, -amount, Double::sum));
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        return new EconomyResponse(amount, balances.merge(playerName, amount, Double::sum));
    }
}
