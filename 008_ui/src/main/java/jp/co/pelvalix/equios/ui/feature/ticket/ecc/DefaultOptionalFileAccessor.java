/*
 * Implements OptionalFileAccessor as an empty provider: every list and info lookup returns null,
 * and no method throws, even those that declare OptionalFileException. Callers get no file data at
 * all and must treat null as the only outcome; name arguments are never read.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

import jp.co.pelvalix.egleg.coreutil.ClzList;
import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.DotDcsOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotDcsOutList;
import jp.co.pelvalix.egleg.coreutil.DotGainList;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutList;
import jp.co.pelvalix.egleg.coreutil.JobOptionFileList;
import jp.co.pelvalix.egleg.coreutil.LabProofSEMenuFileList;
import jp.co.pelvalix.egleg.coreutil.MultiColorSetFileList;
import jp.co.pelvalix.egleg.coreutil.OLSystemInfo;
import jp.co.pelvalix.egleg.coreutil.OLSystemList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.PDFPrintMenuFileList;
import jp.co.pelvalix.egleg.coreutil.PitStopFileList;
import jp.co.pelvalix.egleg.coreutil.PodDeviceInfo;
import jp.co.pelvalix.egleg.coreutil.PodDeviceList;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.egleg.coreutil.RecipeFileList;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.coreutil.RecorderList;

public class DefaultOptionalFileAccessor implements OptionalFileAccessor{
  

  /**
   * Gives no list object; the throws clause comes from the interface and is never exercised.
   */
  public DeviceLinkColorProFileList getDeviceLinkColorProFileList()
                                                                   throws OptionalFileException {
    return null;
  }


  /**
   * The name key is ignored, so every lookup, valid or not, returns null.
   */
  public DotDcsOutInfo getDotDcsOutInfo(String name) throws OptionalFileException {
    return null;
  }


  public DotDcsOutList getDotDcsOutList() throws OptionalFileException {
    return null;
  }


  public DotGainList getDotGainList2() throws OptionalFileException {
    return null;
  }


  public DotTiffOutInfo getDotTiffOutInfo(String name) throws OptionalFileException {
    return null;
  }


  public DotTiffOutList getDotTiffOutList() throws OptionalFileException {
    return null;
  }


  /**
   * Returns null, so callers cannot tell an empty profile collection from an absent one.
   */
  public ProfileList getIccProfileList() throws OptionalFileException {
    return null;
  }


  public JobOptionFileList getJobOptionFileList() throws OptionalFileException {
    return null;
  }


  public LabProofSEMenuFileList getLabProofSEMenuFileList() throws OptionalFileException {
    return null;
  }


  /**
   * Both recipe getters here, like getRecipeFileList and getCMYKRecipeFileList below, return null
   * whatever the kind.
   */
  public RecipeFileList getMultiColorCMYKRecipeFileList() throws OptionalFileException {
    return null;
  }


  public RecipeFileList getMultiColorRecipeFileList() throws OptionalFileException {
    return null;
  }


  public MultiColorSetFileList getMultiColorSetFileList() throws OptionalFileException {
    return null;
  }


  /**
   * Ignores name and returns null for any system entry.
   */
  public OLSystemInfo getOLSystemInfo(String name) throws OptionalFileException {
    return null;
  }


  public OLSystemList getOLSystemList() throws OptionalFileException {
    return null;
  }


  public PDFPrintMenuFileList getPDFPrintMenuFileList() throws OptionalFileException {
    return null;
  }


  /**
   * Unlike the other getters, this pair declares no checked exception, but the result is the same
   * null.
   */
  public PodDeviceInfo getPodDeviceInfo(String name) {
    return null;
  }


  public PodDeviceList getPodDeviceList() {
    return null;
  }


  /**
   * The name parameter narrows nothing; the result is null for every value, including null.
   */
  public ProfileList getPodIccProfileList(String name) throws OptionalFileException {
    return null;
  }


  public PitStopFileList getPreflightProfileList() throws OptionalFileException {
    return null;
  }


  public RecipeFileList getRecipeFileList() throws OptionalFileException {
    return null;
  }


  /**
   * Returns null for any recorder name without consulting a list.
   */
  public RecorderInfo getRecorderInfo(String name) throws OptionalFileException {
    return null;
  }


  public RecorderList getRecorderList() throws OptionalFileException {
    return null;
  }


  /**
   * name is unused; null is returned for every key.
   */
  public ProfileList getDlProfileList(String name) throws OptionalFileException {
    return null;
  }


  public ClzList getClzList2() throws OptionalFileException {
    return null;
  }


  /**
   * Returns null, as does the preflight getter above that shares its return type.
   */
  public PitStopFileList getActionFileList() throws OptionalFileException {
    return null;
  }


  public RecipeFileList getCMYKRecipeFileList() throws OptionalFileException {
    return null;
  }
  
  
}
