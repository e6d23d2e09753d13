/*
 * Stand-in for macOS's Aqua look-and-feel class apple.laf.AquaButtonUI, which exists only in Apple's JDK
 * on macOS. This plain stand-in is the Swing Basic button UI, so the Mac UI classes that extend it
 * compile and run on any OS.
 */
package apple.laf;

import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Aqua の button UI の代わり(Swing の Basic UI)。
 */
public class AquaButtonUI extends BasicButtonUI {
}
