// Stand-in for Minecraft's compound tag, holding string values; a missing one reads as "".
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> strings = new HashMap<>();

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.getOrDefault(key, "");
    }
}
