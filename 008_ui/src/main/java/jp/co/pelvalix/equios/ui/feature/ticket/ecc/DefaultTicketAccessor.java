/*
 * Resolves ticket files inside one directory given at construction. No file is read, created or
 * written, and putDefTicket returns null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.DefTicketAccessor;
import jp.co.pelvalix.egleg.coreutil.DefTicketException;

public class DefaultTicketAccessor implements DefTicketAccessor{
  
  public static final String CLASS_NAME = "DefaultTicketAccessor";
  
  private File mDefaultTicketDir;

  public DefaultTicketAccessor(File defaultTicketDir) {
    mDefaultTicketDir = defaultTicketDir;
  }
  
  /**
   * Uses File(parent, child); a null name makes that constructor throw, which is printed and
   * turned into a null result.
   */
  public File getTmpTicket(String fileNameWithUserID) {
    File tmpTicket = null;
    try {
      tmpTicket = new File(mDefaultTicketDir, fileNameWithUserID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tmpTicket;
  }
  
  /**
   * Joins the parts with a literal slash, so directory /data/t and name a.tkt give /data/t/a.tkt;
   * a null name returns null early.
   */
  public File getDefTicket(String fileName) {
    if (fileName == null) {
      return null;
    }
    StringBuffer localFilePath = new StringBuffer();
    localFilePath.append(mDefaultTicketDir);
    localFilePath.append("/");
    localFilePath.append(fileName);

    File defTicket = null;
    try {
      defTicket = new File(localFilePath.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defTicket;
  }

  public File putDefTicket(String fileName) throws DefTicketException {
    
    return null;
  }
  
}
