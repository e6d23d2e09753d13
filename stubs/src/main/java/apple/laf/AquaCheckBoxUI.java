/*
 * Stand-in for macOS's Aqua look-and-feel class apple.laf.AquaCheckBoxUI, which exists only in Apple's JDK
 * on macOS. This plain stand-in is the Swing Basic check box UI, so the Mac UI classes that extend it
 * compile and run on any OS.
 */
package apple.laf;

import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Aqua の check box UI の代わり(Swing の Basic UI)。
 */
public class AquaCheckBoxUI extends BasicCheckBoxUI {
}
