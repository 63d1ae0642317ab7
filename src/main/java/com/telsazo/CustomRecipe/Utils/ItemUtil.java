/*
 * Round-trips item stacks through text; getString and getItemStack undo each other, and stream or
 * class-lookup failures come out as unchecked IllegalStateException.
 */
package com.telsazo.CustomRecipe.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * 物品与字符串互转: Bukkit 对象流写出的字节再经 Base64 编码, 用于存入数据库。
 */
public class ItemUtil {
	/**
	 * The class has no fields, so one shared instance serves every caller.
	 */
	public static final ItemUtil DEFAULT = new ItemUtil();
	
	public String getString(ItemStack item){
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the object stream in the try flushes its buffer, so toByteArray afterwards holds
		// the whole object.
		try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
			out.writeObject(item);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}
	
	public ItemStack getItemStack(String data){
		try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
			return (ItemStack) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
