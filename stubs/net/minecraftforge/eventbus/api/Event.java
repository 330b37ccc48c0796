// Stand-in of Forge 47's Event (Forge is not available here).
package net.minecraftforge.eventbus.api;

public class Event {
}
