// Stand-in for the server's own ItemStack (stubs/, see README): a Bukkit stack with its NBT tag.
package net.minecraft.server.v1_12_R1;

import lombok.Getter;
import lombok.Setter;

public class ItemStack {
    public final org.bukkit.inventory.ItemStack item;
    @Getter
    @Setter
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    public boolean hasTag() {
        return tag != null;
    }
}
