/*
 * Holds one constant, the resource file path for the impositionmgr feature.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.impositionmgr;

public interface SysKeyImpositionMgr {

    public String RESOURCE_PATH = "feature/impositionmgr/impositionmgr.res";
}
