/*
 * Holds only its simple class name in an instance field.
 */
package jp.co.pelvalix.equios.unit.gk.automation;

/**
 * AutomationUnitの初期化を制御するクラス。
 *
 */
public class AutomationLuncher {
   private final String CLASS_NAME = AutomationLuncher.class.getSimpleName();
}
