// Stand-in for Vault's EconomyResponse (stubs/, see README).
package net.milkbowl.vault.economy;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class EconomyResponse {
    public final double amount;
    public final double balance;
}
