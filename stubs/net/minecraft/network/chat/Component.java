// Stand-in of Minecraft 1.20.1's Component (the game is not available here), written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    /** Host: the text as shown. */
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(() -> Language.get(key));
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
