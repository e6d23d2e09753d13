/*
 * Converts between the free-layout setting objects and the XML setting document. It covers the
 * basic setting element (page count, page size, binding, creep and tumble) and, for each key, a
 * signature element holding print, page and four kinds of accessory settings. The parse methods
 * read the document into the data objects and return false when the needed element is missing. The
 * setup methods create the document if needed, clear the old element and rebuild it from the data.
 * Signature sections are read and written in the same fixed order through helper methods of
 * UISettingFile.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.FreeLayoutSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_BasicSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_CreepSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_TumbleSetting;

public class FreeLayoutUISettingFile extends UISettingFile {
  // ===================================================================
  // > Constructor
  // ===================================================================
  public FreeLayoutUISettingFile(File in_File) { super(in_File); }
  public FreeLayoutUISettingFile(String in_FilePath) { super(in_FilePath); }
  public FreeLayoutUISettingFile(File in_File, String in_WriteEncoding) {
    super(in_File, in_WriteEncoding);
  }
  public FreeLayoutUISettingFile(String in_Path, String in_WriteEncoding) {
    super(in_Path, in_WriteEncoding);
  }

  // ===================================================================
  // > Override Method
  // ===================================================================
  public SignatureSetting newInstance(){ return new FreeLayoutSignatureSetting(); }

  // basic setting
  public boolean parseBasicSettingData(BasicSettingData out_Data){
    EQ_BasicSetting setting = null;
    // Returns false before touching out_Data when no document has been loaded or the document has
    // no basic setting element.
    if(getSettingDocument() == null) return false;
    setting = getSettingDocument().getBasicSetting();
    if(setting == null) return false;

    out_Data.setPageNum(toInt(setting.getAttr_NumberOfPages()));
    // Optional attributes are applied only when non-empty, so values already in out_Data stay as
    // defaults for files that lack them; the page count above is always applied.
    if(!isEmpty(setting.getAttr_IsFixedPage())){
      out_Data.setIsFixedPageSize(toBoolean(setting.getAttr_IsFixedPage()));
    }
    if(!isEmpty(setting.getAttr_StandardPageSize())){
      out_Data.setPageSizeType(setting.getAttr_StandardPageSize());
    }
    double[] list = EQDSSUtil.separateDoublePluralValue(setting.getAttr_PageSize());
    // A null result from separateDoublePluralValue leaves the page size in out_Data unchanged.
    if(list != null) out_Data.setPageSize(list);
    if(!isEmpty(setting.getAttr_BindingSide())) out_Data.setStichType(setting.getAttr_BindingSide());
    if(!isEmpty(setting.getAttr_JogEdge())) out_Data.setJogSide(setting.getAttr_JogEdge());
    if(!isEmpty(setting.getAttr_PageProgress())) out_Data.setPageProgress(setting.getAttr_PageProgress());
    if(!isEmpty(setting.getAttr_IsFreeProgressed())){
      out_Data.setIsFreeProgressed(Boolean.parseBoolean(setting.getAttr_IsFreeProgressed()));
    }

    EQ_CreepSetting creep = setting.getCreepSetting();
    if(creep!=null){
      out_Data.setCreepFlg(toBoolean(creep.getAttr_IsSet()));
      out_Data.setCreepDirection(creep.getAttr_Direction());
      out_Data.setClipAreaWidening(toDouble(creep.getAttr_InitialCreep()));
      out_Data.setCreepBasePoint(toDouble(creep.getAttr_InitialPosition()));
      out_Data.setCreepTotal(toDouble(creep.getAttr_TotalDistance()));
      // 互換性対応(ver1.03未満との場合、の以下の３項目固定)
      if(Double.parseDouble(getFileVersion()) < Double.parseDouble("1.03")){
        out_Data.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
        out_Data.setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
        out_Data.setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
      }else{
        out_Data.setCreepType(creep.getAttr_Type());
        out_Data.setCreepAmount(creep.getAttr_Amount());
        out_Data.setCreepMethod(creep.getAttr_Method());
      }
    }
    EQ_TumbleSetting tumble = setting.getTumbleSetting();
    if(tumble!=null){
      // A file written without the DividePage attribute takes the page count, as before.
      String dividePage = tumble.getAttr_DividePage();
      // For example, with NumberOfPages of 16 and no DividePage attribute the branch page count
      // becomes 16; with DividePage of 8 it becomes 8.
      out_Data.setBranchPageNum(toInt(isEmpty(dividePage) ? setting.getAttr_NumberOfPages() : dividePage));
      out_Data.setIsTumble(toBoolean(tumble.getAttr_IsSet()));
      out_Data.setIsBackToBranchPage(toBoolean(tumble.getAttr_IsBackToBranch()));
      out_Data.setIsBranchToBack(toBoolean(tumble.getAttr_IsBranchToBack()));
    }
    return true;
  }

  // signature
  public boolean parseSignatureSetting(SignatureSetting in_Setting, String in_Key){
    FreeLayoutSignatureSetting freeLineSetting = (FreeLayoutSignatureSetting) in_Setting;
    EQ_SignatureSetting setting = getParseEQ_SignatureSetting(in_Key);
    if(setting == null) return false;

    // The page setting element is passed to the print setting parse as well as to the page setting
    // parse below.
    parsePrintSetting(freeLineSetting.getPrintSettingData()
												, setting.getPrintSetting()
												, setting.getPageSetting());
    parsePageSetting(freeLineSetting.getPageSettingData(), setting.getPageSetting());
    // The fold accessory info is read from the element returned by getAccessorySetting.
    parseFoldAccessorySetting(freeLineSetting.getFoldAccessoryInfo(), setting.getAccessorySetting());
    parseFinishedAreaAccessorySetting(freeLineSetting.getFinishedAreaAccessoryInfo(), setting.getFinishedAreaAccessorySetting());
    parsePaperAccessorySetting(freeLineSetting.getPaperAccessoryInfo(), setting.getPaperAccessorySetting());
    parsePlateAccessorySetting(freeLineSetting.getPlateAccessoryInfo(), setting.getPlateAccessorySetting());

    return true;
  }
  // basic setting
  public void setupBasicSetting(BasicSettingData in_Data){
    EQ_BasicSetting setting = null;
    // A missing document is created first, and clearing before createBasicSetting leaves a single
    // basic setting element holding only the values written here.
    if(getSettingDocument() == null) initDocument();
    getSettingDocument().clearBasicSetting();
    setting = getSettingDocument().createBasicSetting();

    setting.setAttr_NumberOfPages(in_Data.getPageNum() + "");
    setting.setAttr_StandardPageSize(in_Data.getPageSizeType());
    setting.setAttr_IsFixedPage(in_Data.isFixedPageSize() + "");
    setting.setAttr_PageSize(EQDSSUtil.doubleArrayToString(in_Data.getPageSize()));
    setting.setAttr_BindingSide(in_Data.getStichType());
    setting.setAttr_JogEdge(in_Data.getJogSide());
    setting.setAttr_PageProgress(in_Data.getPageProgress());
    setting.setAttr_IsFreeProgressed(String.valueOf(in_Data.isFreeProgressed()));

    // Creep and tumble elements are always written, even when creep or tumble is off. The creep
    // type, amount and method are written too, though parsing reads them only for file versions of
    // 1.03 or later.
    EQ_CreepSetting creep = setting.createCreepSetting();
    creep.setAttr_IsSet(in_Data.getCreepFlg() + "");
    creep.setAttr_Direction(in_Data.getCreepDirection());
    creep.setAttr_InitialCreep(in_Data.getClipAreaWidening() + "");
    creep.setAttr_InitialPosition(in_Data.getCreepBasePoint() + "");
    creep.setAttr_TotalDistance(in_Data.getCreepTotal() + "");
    creep.setAttr_Type(in_Data.getCreepType());
    creep.setAttr_Amount(in_Data.getCreepAmount());
    creep.setAttr_Method(in_Data.getCreepMethod());

    EQ_TumbleSetting tumble = setting.createTumbleSetting();
    tumble.setAttr_IsSet(in_Data.isTumble() + "");
    // The branch page count is stored as DividePage, which parseBasicSettingData reads back before
    // falling back to the page count.
    tumble.setAttr_DividePage(in_Data.getBranchPageNum() + "");
    tumble.setAttr_IsBackToBranch(in_Data.IsBackToBranchPage() + "");
    tumble.setAttr_IsBranchToBack(in_Data.IsBranchToBack() + "");
  }

  public void setupSignatureSetting(SignatureSetting in_Setting, String in_Key) {
    if(getSettingDocument() == null) initDocument();
    FreeLayoutSignatureSetting freeLineSetting = (FreeLayoutSignatureSetting) in_Setting;
    EQ_SignatureSetting setting = getSetUp_EQ_SignatureSetting(in_Key);
    // Old children of the signature element are cleared so each section written below replaces the
    // stored one; the auto-layout subclass adds its cut block section after this method returns.
    setting.clearChildrenAll();

    setupPrintSettingData(freeLineSetting.getPrintSettingData(), setting);
    setupPageSettingData(freeLineSetting.getPageSettingData(), setting);
    setupFoldAccessorySetting(freeLineSetting.getFoldAccessoryInfo(), setting);
    setupFinishedAreaAccessorySetting(freeLineSetting.getFinishedAreaAccessoryInfo(), setting);
    setupPaperAccessorySetting(freeLineSetting.getPaperAccessoryInfo(), setting);
    setupPlateAccessorySetting(freeLineSetting.getPlateAccessoryInfo(), setting);
  }

}
