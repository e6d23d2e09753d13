/*
 * Empty marker type; the signal classes implement it, and checkMerge returns arrays of it.
 */
package jp.co.pelvalix.equios.unit.gk.automation.signal;

public interface UpdateSignal {  
}//interface UpdateSignal
