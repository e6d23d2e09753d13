/*
 * Reads and writes ganging signature settings in the setting document, using the same print, page
 * and accessory sections, in the same order, as the free-layout file. Basic settings are not
 * handled: parseBasicSettingData reports success without changing the data object, and
 * setupBasicSetting writes nothing, so this class adds no basic setting element to the document.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.GangingSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SignatureSetting;

public class GangingUISettingFile extends UISettingFile {
  // ===================================================================
  // > Constructor
  // ===================================================================
  public GangingUISettingFile(File in_File) {
    super(in_File);
  }
  public GangingUISettingFile(String in_FileName) {
    super(in_FileName);
  }
  public GangingUISettingFile(File in_File, String in_WriteEncoding) {
    super(in_File, in_WriteEncoding);
  }
  public GangingUISettingFile(String in_FileName, String in_WriteEncoding) {
    super(in_FileName, in_WriteEncoding);
  }

  // ===================================================================
  // > Override Method
  // ===================================================================
  public SignatureSetting newInstance(){
    return new GangingSignatureSetting();
  }
  // basic setting
  public boolean parseBasicSettingData(BasicSettingData out_Data){ return true; }
  // signature
  public boolean parseSignatureSetting(SignatureSetting in_Setting, String in_Key){
    // The caller must pass a GangingSignatureSetting; any other SignatureSetting makes this cast
    // throw ClassCastException.
    GangingSignatureSetting gangingSetting = (GangingSignatureSetting) in_Setting;
    EQ_SignatureSetting setting = getParseEQ_SignatureSetting(in_Key);
    // Returns false with the setting object untouched when the document has no signature element
    // for the key.
    if(setting == null) return false;

    parsePrintSetting(gangingSetting.getPrintSettingData()
      , setting.getPrintSetting()
      , setting.getPageSetting());
    parsePageSetting(gangingSetting.getPageSettingData(), setting.getPageSetting());
    parseFoldAccessorySetting(gangingSetting.getFoldAccessoryInfo(), setting.getAccessorySetting());
    parseFinishedAreaAccessorySetting(gangingSetting.getFinishedAreaAccessoryInfo(), setting.getFinishedAreaAccessorySetting());
    parsePaperAccessorySetting(gangingSetting.getPaperAccessoryInfo(), setting.getPaperAccessorySetting());
    parsePlateAccessorySetting(gangingSetting.getPlateAccessoryInfo(), setting.getPlateAccessorySetting());

    return true;
  }
  public void setupBasicSetting(BasicSettingData in_Data){ return; }
  public void setupSignatureSetting(SignatureSetting in_Setting, String in_Key) {
    // The document is created when none exists yet, and the signature element for the key is
    // emptied before the six sections are written again.
    if(getSettingDocument() == null) initDocument();
    GangingSignatureSetting gangingSetting = (GangingSignatureSetting) in_Setting;
    EQ_SignatureSetting setting = getSetUp_EQ_SignatureSetting(in_Key);
    setting.clearChildrenAll();

    setupPrintSettingData(gangingSetting.getPrintSettingData(), setting);
    setupPageSettingData(gangingSetting.getPageSettingData(), setting);
    setupFoldAccessorySetting(gangingSetting.getFoldAccessoryInfo(), setting);
    setupFinishedAreaAccessorySetting(gangingSetting.getFinishedAreaAccessoryInfo(), setting);
    setupPaperAccessorySetting(gangingSetting.getPaperAccessoryInfo(), setting);
    setupPlateAccessorySetting(gangingSetting.getPlateAccessoryInfo(), setting);
  }
}
