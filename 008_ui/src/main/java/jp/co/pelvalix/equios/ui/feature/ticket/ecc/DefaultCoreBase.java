/*
 * Implements CoreBase with no behaviour: every getter returns null and every boolean query or
 * update returns false, and no state is kept.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

import java.util.List;

import jp.co.pelvalix.egleg.coreutil.AbSetupInfo;
import jp.co.pelvalix.egleg.coreutil.CoreBase;
import jp.co.pelvalix.egleg.coreutil.IRecorderSPMInfo;
import jp.co.pelvalix.egleg.coreutil.PlateUtil;

public class DefaultCoreBase implements CoreBase{
  public String getServerName() {
    
    return null;
  }

  public AbSetupInfo getSetupInfo(String taskName) {
    
    return null;
  }

  public List getColorTable() {
    
    return null;
  }

  public List getColorTable(boolean includeDummy) {
    
    return null;
  }

  /**
   * Returns false without changing anything, so a caller that checks the result sees the deletion
   * as not done.
   */
  public boolean deleteColorOnColorTable(String colorName, String actionType) {
    
    return false;
  }

  /**
   * Returns false for any table name, including null.
   */
  public boolean isExsist(String table) {
    
    return false;
  }

  /**
   * colorList is never stored; the false result is the only signal the caller gets.
   */
  public boolean setColorTable(String[] colorList) {
    
    return false;
  }

  public PlateUtil getPlateUtil() {
    
    return null;
  }

  public boolean getDlcolorList() {
    
    return false;
  }

  public String[] getRubberRoots() {
    
    return null;
  }

  public String[] getOPIRoots() {
    
    return null;
  }

  public String getRubberTemplate(String rubberDataOPIServer) {
    
    return null;
  }

  public IRecorderSPMInfo getRecorderSPMInfo() {
    
    return null;
  }
  
}
