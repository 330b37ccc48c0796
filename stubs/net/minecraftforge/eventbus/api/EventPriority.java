// Stand-in of Forge 47's EventPriority (Forge is not available here); listeners run in this order.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
