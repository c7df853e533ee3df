/*
 * Stand-in for gcewing.architecture.ArchitectureCraft of ArchitectureCraft: the mod's content
 * (its hammer item).
 */
package gcewing.architecture;

public class ArchitectureCraft {
    public static final ArchitectureContent content = new ArchitectureContent();
}
