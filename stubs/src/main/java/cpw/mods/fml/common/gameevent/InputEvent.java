/*
 * Stand-in for cpw.mods.fml.common.gameevent.InputEvent of FML: posted after a key is pressed.
 */
package cpw.mods.fml.common.gameevent;

public class InputEvent {
    public static class KeyInputEvent extends InputEvent {}
}
