// Stand-in of Forge 47's ModList (Forge is not available here): the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> ids = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return ids.contains(modid);
    }
}
