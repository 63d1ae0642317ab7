package com.telsazo.CustomRecipe.Nbt;

/**
 * NBT handle that onEnable keeps in RecipeMain.nbtHandler; nothing uses a member of it yet.
 */
public class NbtHandler {
}
