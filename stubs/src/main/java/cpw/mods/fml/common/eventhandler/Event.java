/*
 * Stand-in for cpw.mods.fml.common.eventhandler.Event of FML for 1.7.10: an event that handlers may cancel.
 */
package cpw.mods.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return this.canceled; }

    public void setCanceled(final boolean canceled) { this.canceled = canceled; }

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }
}
