/*
 * Stand-in for cpw.mods.fml.common.gameevent.TickEvent of FML: the client tick, posted once at
 * the start and once at the end of each tick.
 */
package cpw.mods.fml.common.gameevent;

public class TickEvent {
    public final Phase phase;

    public TickEvent(final Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START, END
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(final Phase phase) {
            super(phase);
        }
    }
}
