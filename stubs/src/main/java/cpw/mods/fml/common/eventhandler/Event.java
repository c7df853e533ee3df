/*
 * Stand-in for cpw.mods.fml.common.eventhandler.Event of FML for 1.7.10: an event that handlers may
 * cancel; no handler here cancels one.
 */
package cpw.mods.fml.common.eventhandler;

public class Event {
    public boolean isCanceled() { return false; }

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }
}
