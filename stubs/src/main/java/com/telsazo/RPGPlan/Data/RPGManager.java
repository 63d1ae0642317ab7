// Stand-in for RPGPlan's item registry (stubs/, see README).
package com.telsazo.RPGPlan.Data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPGManager {
    private final Map<Integer, RPGItem> items = new ConcurrentHashMap<>();

    public RPGItem getRPGItem(int id) {
        return items.get(id);
    }

    public void register(RPGItem item) {
        items.put(item.getId(), item);
    }
}
