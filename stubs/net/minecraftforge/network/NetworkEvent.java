// Stand-in of Forge 47's NetworkEvent (Forge is not available here), written from the mod's calls.
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    /** A packet's context on the receiving side; in this one-threaded host, work runs at once. */
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
