// Stand-in for the server's NBTTagCompound (stubs/, see README): keys and values of an item's tag.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound implements Cloneable {
    private HashMap<String, Object> map = new HashMap<>();

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.map = (HashMap<String, Object>) map.clone();
        return copy;
    }
}
