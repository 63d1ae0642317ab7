// Stand-in for CraftBukkit's CraftItemStack (stubs/, see README): copies to and from the server's
// ItemStack, keeping the tag.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private final NBTTagCompound tag;

    private CraftItemStack(ItemStack item, NBTTagCompound tag) {
        super(item.getType(), item.getAmount(), item.getDurability());
        setItemMeta(item.getItemMeta());
        this.tag = tag;
    }

    private static NBTTagCompound copy(NBTTagCompound tag) {
        return tag == null ? null : tag.clone();
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        // A plain Bukkit stack gets a null tag here, while CraftBukkit writes its meta into the
        // tag.
        NBTTagCompound tag = original instanceof CraftItemStack ? ((CraftItemStack) original).tag : null;
        return new net.minecraft.server.v1_12_R1.ItemStack(original.clone(), copy(tag));
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        return new CraftItemStack(original.item, copy(original.getTag()));
    }
}
