/*
 * Converts one JDF process node into the stripping document (ScrDocument) loaded from the
 * DafaultsigTable.xml template, and along the way writes some defaults and moved references back
 * into the JDF. create drives the work. It first finds the StrippingParams and Assembly resources
 * and keeps them in fields, then fills the template's section (signatures, sheets, media, devices,
 * bindery signatures), file information, unit, assembly and finally mark presets, with later steps
 * reading what earlier ones stored. Bindery signature layouts come either from a CIP4 fold catalog
 * file or from the JDF resource's child elements, and missing media values are filled from
 * DefaultPaperPlate.xml. save writes through the MisStrippingXML made during create, so create
 * must run first, and clear drops every reference.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.accessory.RlxGroup;
import jp.co.pelvalix.egleg.rlx.accessory.RlxIndex;
import jp.co.pelvalix.egleg.rlx.accessory.RlxJdfParams;
import jp.co.pelvalix.egleg.rlx.accessory.RlxPriorityList;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.conv.SigtableUtil;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.Device;
import jp.co.pelvalix.equios.eqimp.data.rlx.DeviceRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.Fold;
import jp.co.pelvalix.equios.eqimp.data.rlx.Media;
import jp.co.pelvalix.equios.eqimp.data.rlx.MediaRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileInformation;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrMarkPreset;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSection;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUnit;
import jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.StrippingParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jdfEx.util.JdfUtilEx;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.xerces.parsers.DOMParser;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JDFノード、リソースとMIS-rlxStripping.xmlのScrDocumentの連携
 * 
 */
public class MisStrippingCreator {

  /**
   * クラス名
   */
  static private final String CNAME = "MisStrippingCreator";
  /**
   * The JDF process node every lookup starts from; its process groups, resources and parent JDF
   * are searched by most methods, and clear sets it to null.
   */
  protected IFJdfProcessEx mIFJdfProcessEx;
  /**
   * StrippingParams resource chosen by getStrippingParams; it may be a clone narrowed to a link's
   * parts or filtered down to the SignatureName parts that have exposed media, and create throws
   * when it is still null after the search.
   */
  protected IFJdfStrippingParamsEx mJdfStrippingParams;
  /**
   * Assembly resource picked by getAssembly from a HashMap of candidates, so with several Assembly
   * links the one kept follows hash order rather than document order; setJDFInfo2Assembly and
   * setBinderySignatureAtt2rlx read it.
   */
  protected IFJdfResourceEx mJdfAssembly;
  /**
   * MIS-Stripping.xmlのScrDocumentを保持
   */
  private ScrDocument mScrDocument;
  /**
   * JobID
   */
  private String mJobID;
  /**
   * 面付け種類
   */
  private String mImpositionType;
  /**
   * MisStripping.xmlファイル
   */
  private MisStrippingXML mMisStrippingXML;
  /**
   * テンプレSig Tableデータファイル名
   */
  protected static final String TEMPLATE_NAME = "DafaultsigTable.xml";
  /**
   * File name of the default paper and plate settings, resolved in the templates default folder by
   * getDefaultPaperPlateXML and parsed for each media passed to setMediaAtt2rlx.
   */
  protected static final String PAPER_PLATE_TEMPLATE_NAME = "DefaultPaperPlate.xml";
  /**
   * Workstyleの定義
   */
  private final String WORKSTYLE_PERFECTING = "Perfecting";
  /**
   * Work style pairs used in getMarkPresetName: a Perfecting group also accepts WorkAndTumble
   * sheets and a WorkAndBack group also accepts WorkAndTurn sheets; getMediaTemplateFile folds the
   * same pairs together.
   */
  private final String WORKSTYLE_WORKANDTUMBLE = "WorkAndTumble";
  private final String WORKSTYLE_WORKANDBACK = "WorkAndBack";
  private final String WORKSTYLE_WORKANDTURN = "WorkAndTurn";
  /**
   * Any group work style other than "None", Perfecting or WorkAndBack requires the sheet work
   * style to be exactly Simplex.
   */
  private final String WORKSTYLE_SIMPLEX = "Simplex";
  /**
   * JDF Root
   */
  private IFJdfRootEx mJdfRoot = null;

  /**
   * スペースを表す定数を定義する。
   */
  private static final String DEF_BLANK = "";

  /**
   * MIS-Accessory.xmlから取得した色のチェックの際に使用される文字列 "*"を表す定数を定義する。
   */
  private static final String DEF_STAR = "*";

  /**
   * MIS-Accessory.xmlから取得した色のチェックの際に使用される文字列
   * "Cyan"を表す定数を定義する。
   */
  private static final String DEF_COLOR_CYAN = "Cyan";

  /**
   * MIS-Accessory.xmlから取得した色のチェックの際に使用される文字列
   * "Magenta"を表す定数を定義する。
   */
  private static final String DEF_COLOR_MAGENTA = "Magenta";

  /**
   * MIS-Accessory.xmlから取得した色のチェックの際に使用される文字列
   * "Yellow"を表す定数を定義する。
   */
  private static final String DEF_COLOR_YELLOW = "Yellow";

  /**
   * MIS-Accessory.xmlから取得した色のチェックの際に使用される文字列
   * "Black"を表す定数を定義する。
   */
  private static final String DEF_COLOR_BLACK = "Black";

  /**
   * MIS-Accessory.xmlから取得したカンマで区切られた色情報を表す定数を定義する。
   */
  private static final String DEF_COMMAS = ",";

  /**
   * Loaded once per instance while the object is being built, before any constructor body runs;
   * when DefaultAccessory.xml cannot be read it is null, getMarkPresetName then returns null and
   * no mark preset is added.
   */
  private RlxIndex mDefaultAccessory = createDefaultAccessory();
  /**
   * コンストラクタ
   * 
   * @param in
   *          JMFコマンド入力データ
   */
  public MisStrippingCreator(IFJdfProcessEx in,
      String in_MsgID) {
    mIFJdfProcessEx = in;
    mJobID = in_MsgID;
    // Without an imposition type argument the document is marked "FreeLayout"; mJdfRoot stays null
    // here, so getExposedMediaColor returns null and presets that carry a Colors condition cannot
    // match.
    mImpositionType = "FreeLayout";
  }

  /**
   * コンストラクタ
   * 
   * @param in
   *          JMFコマンド入力データ
   * @param in_MsgID
   *          msgID
   * @param in_ImpType
   *          ImpositionType
   */
  public MisStrippingCreator(IFJdfProcessEx in,
      String in_MsgID, String in_ImpType,
      IFJdfRootEx jdfRoot) {
    mIFJdfProcessEx = in;
    mJobID = in_MsgID;
    mImpositionType = in_ImpType;
    // Only this constructor sets mJdfRoot, which getExposedMediaColor needs to read ExposedMedia
    // separations for mark preset matching.
    mJdfRoot = jdfRoot;
  }

  public MisStrippingCreator(IFJdfProcessEx in,
      String in_MsgID, String in_ImpType) {
    mIFJdfProcessEx = in;
    mJobID = in_MsgID;
    // Same as the four-argument form but without a JDF root, so exposed media colors are never
    // found.
    mImpositionType = in_ImpType;
  }

  private IFJdfStrippingParamsEx getJdfStrippintParams() {
    return mJdfStrippingParams;
  }

  private IFJdfResourceEx getJdfAssembly() {
    return mJdfAssembly;
  }

  /**
   * Runs the whole conversion under the instance lock. The order matters: setJDFInfo2ScrSection
   * and later steps read mJdfStrippingParams, setJDFInfo2Assembly reads mJdfAssembly, save needs
   * the MisStrippingXML made by readTamplate, and setMarkPresets reads the assembly order, media
   * and device refs filled before it. in_SectionIndex only feeds the fallback section name.
   */
  public synchronized void create(int in_SectionIndex) throws MisException {
    getStrippingParams();
    // Without StrippingParams nothing can be built, so the call fails here with code 654 before
    // any template is loaded.
    if (getJdfStrippintParams() == null) {
      throw new MisException(
          654,
          2,
          "StrippingParams is none.");
    }
    // Finding no Assembly is silent; mJdfAssembly then keeps whatever it held, and
    // setJDFInfo2Assembly below needs it to be set.
    getAssembly();
    // A fresh template is read on each call, so a document from an earlier create is replaced
    // rather than extended.
    ScrDocument scr = readTamplate();
    scr.setImpositionType(mImpositionType);
    setJDFInfo2ScrDocument(scr);
    setJDFInfo2ScrSection(scr, in_SectionIndex);
    setJDFInfo2ScrFileIdentification(scr.getInformation());
    setJDFInfo2ScrUnit(scr.getUnitType());
    setJDFInfo2Assembly(scr);
    // Mark presets come last because their matching inputs (assembly order, first sheet device,
    // media type and work style) exist only after the section and assembly steps.
    setMarkPresets(scr);
  }

  /**
   * Searches in three stages and stops at the first that finds one: stage one looks at process
   * children of PrePress groups, stage two at the node's own process groups, stage three at the
   * parent JDF's groups and then drops SignatureName parts without output exposed media. The field
   * is not reset on entry, so a value left by an earlier call makes stages two and three skip.
   */
  protected void getStrippingParams() {
    IFJdfProcessEx[] processgroups = mIFJdfProcessEx.getTypeProcessGroupJdf();
    //StrippingParamsを取得
    for (IFJdfProcessEx jdfprocess : processgroups) {
      // Only this category test ignores case; the other category comparisons in the class are
      // case-sensitive.
      if (jdfprocess.getCategory().equalsIgnoreCase(
          "PrePress")) {
        IFJdfProcessEx[] jdfprocesses = jdfprocess.getTypeProcessGroupJdf();
        for (IFJdfProcessEx jdf : jdfprocesses) {
          // A node qualifies when its category or Types equals ImpositionPreparation, its Type
          // equals Stripping, or its Types contains "Stripping" anywhere; the same test, plus a
          // MISPRE category in the fallbacks, recurs in setJDFInfo2ScrUISetting_Fold.
          if ((jdf.getCategory().equals("ImpositionPreparation"))
              || (jdf.getTypes().equals("ImpositionPreparation"))
              || (jdf.getTypes().indexOf("Stripping") != -1)
              || (jdf.getType().equals("Stripping"))) {
            // Each input link naming StrippingParams is tried in order, and its resource is
            // resolved from the link's rRef through the same process node.
            IFJdfResourceLinkEx[] rlns =
                jdf.getInputResourceLink(null,
                    "StrippingParams");
            for (IFJdfResourceLinkEx rln : rlns) {
              IFJdfResourceEx res = jdf.getResource(rln.getRefID());
              // Links whose target is missing or is not a StrippingParams resource are skipped
              // rather than failing the search.
              if ((res == null) || (!res.isStrippingParams())) {
                continue;
              }
              // A WrongElemeTypeException from the conversion is ignored and the next link is
              // tried.
              try {
                // For a partitioned link the narrowing with specifiesElement is applied to the
                // object cloneStrippingParams returns, using the link's part maps, rather than to
                // the linked resource; an unpartitioned link uses the resource as is.
                if (rln.hasPart()) {
                  IFJdfStrippingParamsEx fold =
                      res.toStrippingParams().cloneStrippingParams();
                  fold.specifiesElement(rln.getPartMapVector());
                  mJdfStrippingParams = fold;
                } else {
                  mJdfStrippingParams = res.toStrippingParams();
                }
                // The first usable link ends the whole method, so stages two and three and the
                // exposed-media filter run only when stage one finds nothing.
                return;
              } catch (WrongElemeTypeException e) {
              }
            }
          }
        }
      }
    }
    // Stage two checks the top-level process groups themselves, also accepting the
    // MISPRE.ImpositionPreparation category; the first StrippingParams found is used without part
    // narrowing.
    if (mJdfStrippingParams == null) {
      for (IFJdfProcessEx jdfprocess : processgroups) {
        if ((jdfprocess.getCategory().equals("ImpositionPreparation"))
            || (jdfprocess.getTypes().equals("ImpositionPreparation"))
            || (jdfprocess.getCategory().equals("MISPRE.ImpositionPreparation"))
            || (jdfprocess.getTypes().indexOf("Stripping") != -1)
            || (jdfprocess.getType().equals("Stripping"))) {
          IFJdfResourceLinkEx[] rlns =
              jdfprocess.getInputResourceLink(null,
                  "StrippingParams");
          for (IFJdfResourceLinkEx rln : rlns) {
            IFJdfResourceEx res = jdfprocess.getResource(rln.getRefID());
            if ((res == null) || (!res.isStrippingParams())) {
              continue;
            }
            try {
              mJdfStrippingParams = res.toStrippingParams();
              break;
            } catch (WrongElemeTypeException e) {
            }
          }
          // Stops scanning further groups once a resource has been taken from this one.
          if (mJdfStrippingParams != null) break;
        }
      }
    }
    // Stage three searches the parent JDF's process groups with the same test; the exposed-media
    // filter below belongs to this block and runs only on this path.
    if (mJdfStrippingParams == null) {
      IFJdfProcessEx[] jdfpes = mIFJdfProcessEx.getParentJDF().getTypeProcessGroupJdf();
      for (IFJdfProcessEx jdfprocess : jdfpes) {
        if ((jdfprocess.getCategory().equals("ImpositionPreparation"))
            || (jdfprocess.getTypes().equals("ImpositionPreparation"))
            || (jdfprocess.getCategory().equals("MISPRE.ImpositionPreparation"))
            || (jdfprocess.getTypes().indexOf("Stripping") != -1)
            || (jdfprocess.getType().equals("Stripping"))) {
          IFJdfResourceLinkEx[] rlns =
              jdfprocess.getInputResourceLink(null,
                  "StrippingParams");
          for (IFJdfResourceLinkEx rln : rlns) {
            IFJdfResourceEx res = jdfprocess.getResource(rln.getRefID());
            if ((res == null) || (!res.isStrippingParams())) {
              continue;
            }
            try {
              mJdfStrippingParams = res.toStrippingParams();
              break;
            } catch (WrongElemeTypeException e) {
            }
          }
          if (mJdfStrippingParams != null) break;
        }
      }
      // Used as a set: each SignatureName found in the part maps of this node's Output
      // ExposedMedia links is stored as both key and value.
      Map<String, String> tempIsMPL = new HashMap<String, String>();//一時的にIsMPLを格納
      IFJdfResourceLinkEx[] rlsMPL = mIFJdfProcessEx.getOutputResourceLinkincludeChild();
      for (int iMPL = 0; iMPL < rlsMPL.length; iMPL++) {
        IFJdfResourceLinkEx rlMPL = rlsMPL[iMPL];
        // Only ExposedMedia links with Usage Output and parts contribute; unpartitioned links add
        // nothing.
        if (rlMPL.isExposedMediaLink()
            && rlMPL.getAttribute("Usage").equals("Output")) {
          if (rlMPL.hasPart()) {
            List partMap = rlMPL.getPartMapVector();
            for (int j = 0; j < partMap.size(); j++) {
              JDFAttributeMap partJmap = (JDFAttributeMap) partMap.get(j);
              if (partJmap.containsKey("SignatureName")) {
                tempIsMPL.put(
                    partJmap.get("SignatureName"),
                    partJmap.get("SignatureName"));
              }
            }
          }
        }
      }
      // Removes from a clone each SignatureName part whose name is not in tempIsMPL. Example:
      // parts Sig1, Sig2 and Sig3 with exposed media parts for Sig1 and Sig3 leave Sig1 and Sig3;
      // when no exposed media link names a signature, every SignatureName part is removed.
      try {
        IFJdfStrippingParamsEx fold =
            mJdfStrippingParams.cloneStrippingParams();
        IFJdfStrippingParamsEx[] foldPart = fold.getSignatureNamePart();
        for (int i = 0; i < foldPart.length; i++) {
          IFJdfStrippingParamsEx foldParam = foldPart[i];
          String signatureName =
              tempIsMPL.get(foldParam.getAttribute("SignatureName"));
          if (signatureName == null) {
            foldParam.remove();
          }
        }
        // The filtered clone replaces the resource found in the parent, and later steps read only
        // this one.
        mJdfStrippingParams = fold;
      } catch (WrongElemeTypeException e) {
      }
    }
  }

  /**
   * Collects Assembly resources named by the input links (children included) of the node's process
   * groups, matching each rRef against the node's own getAllResources list; repeated IDs collapse
   * into one map entry.
   */
  protected void getAssembly() {
    IFJdfProcessEx[] processgroups = mIFJdfProcessEx.getTypeProcessGroupJdf();
    IFJdfResourceEx[] jdfResources = mIFJdfProcessEx.getAllResources();
    Map<String, IFJdfResourceEx> jdfAssmblyMap = new HashMap<String, IFJdfResourceEx>();

    for (IFJdfProcessEx node : processgroups) {
      IFJdfResourceLinkEx[] links = node.getInputResourceLinkincludeChild();
      for (IFJdfResourceLinkEx link : links) {
        if (link.getTargetType().equals("Assembly")) {
          String rrefID = link.getRefID();
          for (IFJdfResourceEx jdfResource : jdfResources) {
            if (jdfResource.getID().equals(rrefID)) {
              jdfAssmblyMap.put(rrefID, jdfResource);
            }
          }
        }
      }
    }

    // The parent JDF's groups are searched only when nothing was found, and their refs are still
    // matched against the jdfResources list taken from this node.
    if (jdfAssmblyMap.size() == 0) {
      IFJdfProcessEx[] processgroupsParent =
          mIFJdfProcessEx.getParentJDF().getTypeProcessGroupJdf();
      for (IFJdfProcessEx node : processgroupsParent) {
        IFJdfResourceLinkEx[] links = node.getInputResourceLinkincludeChild();
        for (IFJdfResourceLinkEx link : links) {
          if (link.getTargetType().equals("Assembly")) {
            String rrefID = link.getRefID();
            for (IFJdfResourceEx jdfResource : jdfResources) {
              if (jdfResource.getID().equals(rrefID)) {
                jdfAssmblyMap.put(rrefID, jdfResource);
              }
            }
          }
        }
      }
    }

    // Takes the first key the HashMap yields and stops; with no candidates mJdfAssembly is left
    // unchanged.
    for (Iterator it = jdfAssmblyMap.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      mJdfAssembly = jdfAssmblyMap.get(key);
      break;
    }
  }

  /**
   * Copies the JDF Assembly into the template's first Assembly. It needs the template to hold at
   * least one Assembly and one ScrSection, and needs mJdfAssembly and mJdfStrippingParams to be
   * set.
   */
  private void setJDFInfo2Assembly(ScrDocument scr) throws MisException {
    Assembly[] rellAssemblys = scr.getAssembly();
    Assembly rellAssembly = rellAssemblys[0];
    IFJdfProcessEx[] processgroups = mIFJdfProcessEx.getTypeProcessGroupJdf();
    IFJdfResourceEx assembly = getJdfAssembly();

    String attClass = null;
    String status = null;
    String bindingSide = null;
    String order = null;
    String jogside = null;
    String comment = null;

    // The Class and Status defaults are written into the input JDF resource itself, not just into
    // the generated document.
    attClass = assembly.getAttribute("Class");
    if ((attClass == null) || (attClass.equals(""))) {
      assembly.setAttribute("Class", "Parameter");
    }

    status = assembly.getAttribute("Status");
    if ((status == null) || (status.equals(""))) {
      assembly.setAttribute("Status", "Available");
    }

    // BindingSide, Order and JogSide overwrite the template values only when non-empty; empty or
    // missing values leave the template's own values.
    bindingSide = assembly.getAttribute("BindingSide");
    if ((bindingSide != null) && (!bindingSide.equals(""))) {
      rellAssembly.setBindingSide(bindingSide);
    }
    order = assembly.getAttribute("Order");
    if ((order != null) && (!order.equals(""))) {
      rellAssembly.setOrder(order);
    }
    jogside = assembly.getAttribute("JogSide");
    if ((jogside != null) && (!jogside.equals(""))) {
      rellAssembly.setJogSide(jogside);
    }

    // getComment returns null here, so the template comment is kept unless a subclass supplies
    // one.
    comment = getComment();
    if (comment != null) {
      rellAssembly.setComment(comment);
    }

    // Page size comes from the root StripCellParams TrimSize; when that is empty the first
    // LayoutIntent's FinishedDimensions Actual is used, keeping its first two space-separated
    // numbers, so a LayoutIntent must then exist. Example: Actual "595.28 841.89 0" gives "595.28
    // 841.89".
    String pagesize =
        getJdfStrippintParams().getStripCellParams().getAttribute("TrimSize");
    if ((pagesize == null) || (pagesize.equals(""))) {
      IFJdfElementEx[] intents =
          mIFJdfProcessEx.getResourceincludeChild("LayoutIntent");
      IFJdfElementEx[] finishedDimensions = intents[0].getChildElements();
      for (IFJdfElementEx finishedDimension : finishedDimensions) {
        LoggerHolder.getLogger().debug(
            new LogMessage(finishedDimension.getNodeName()));
        if (finishedDimension.getNodeName().equals("FinishedDimensions")) {
          String[] pagesizesActual = finishedDimension.getAttribute("Actual").split(" ");
          pagesize = pagesizesActual[0] + " " + pagesizesActual[1];
          break;
        }
      }
    }
    int iAll = getTotalPage(processgroups);
    String refID = assembly.getID();
    rellAssembly.setID(refID);
    // The section's AssemblyRef points at the same ID written to the Assembly, linking the two in
    // the generated document.
    scr.getScrSection()[0].getAssemblyRef().setRRef(refID);
    rellAssembly.setNumberOfPages(iAll);
    rellAssembly.setPageSize(pagesize);
    // The imposition scheme type is fixed at Normal whatever the JDF holds.
    rellAssembly.setImpSchemType("Normal");
    // The binding type is chosen from Order before the sections are rebuilt; both steps read the
    // JDF resource, not the values just copied.
    setJdfAssemblyOrder2rlxBindingType(assembly, rellAssembly);
    setJDFInfo2AssemblySection(assembly, rellAssembly);
  }

  /**
   * Adds up NPage of the input RunLists of PrePressPreparation or MISPRE.PrePressPreparation
   * processes, both those among the node's groups and those one level under a PrePress group. A
   * value of -1 is skipped, so run lists with 16, -1 and 8 pages give 24.
   */
  protected int getTotalPage(IFJdfProcessEx[] processgroups) {
    int iAll = 0;
    for (IFJdfProcessEx processgroup : processgroups) {
      String category = processgroup.getCategory();
      if (category.equals("PrePress")) {
        IFJdfProcessEx[] processPrePress = processgroup.getTypeProcessGroupJdf();
        for (IFJdfProcessEx processgroupPrepress : processPrePress) {
          if (processgroupPrepress.getCategory().equals(
              "PrePressPreparation")
              || processgroupPrepress.getCategory().equals(
                  "MISPRE.PrePressPreparation")) {
            IFJdfRunListEx[] runLists = processgroupPrepress.getInputRunList();
            for (IFJdfRunListEx runList : runLists) {
              int iPages = runList.getNPage();
              if (iPages != -1) iAll = iAll + iPages;
            }
          }
        }
      } else if (category.equals("MISPRE.PrePressPreparation")
          || category.equals("PrePressPreparation")) {
        IFJdfRunListEx[] runLists = processgroup.getInputRunList();
        for (IFJdfRunListEx runList : runLists) {
          int iPages = runList.getNPage();
          if (iPages != -1) iAll = iAll + iPages;
        }
      }
    }
    return iAll;
  }

  /**
   * Maps the JDF Order to a binding type: Gathering gives PerfectBound, Collecting SaddleStitch,
   * List PerfectBoundWithCover after a structure check, and any other value PerfectBound.
   */
  private void setJdfAssemblyOrder2rlxBindingType(
      IFJdfResourceEx in_jdfRes,
      Assembly in_rlxObj) throws MisException {
    String order = in_jdfRes.getAttribute("Order");
    if (order.equals("Gathering")) {
      in_rlxObj.setBindingType("PerfectBound");
    } else if (order.equals("Collecting")) {
      in_rlxObj.setBindingType("SaddleStitch");
    } else if (order.equals("List")) {
      // For List the Assembly must have children, one of them an AssemblySection, that section
      // must have children, and each of those must have none; any violation is logged and raised
      // as MisException 80000.
      IFJdfElementEx[] jdfRes_childs = in_jdfRes.getChildElements();
      if ((jdfRes_childs == null) || (jdfRes_childs.length == 0)) {
        LoggerHolder.getLogger().error(
            new LogMessage("Description structure of AssemblySection is not right.",
                "setJdfAssemblyOrder2rlxBindingType", "MisStrippingCreator"));
        throw new MisException(
            80000,
            2,
            "Description structure of AssemblySection is not right.");
      }
      // Only the first AssemblySection child is checked.
      IFJdfElementEx jdfRes_AssemblySection = null;
      for (int i = 0; i < jdfRes_childs.length; i++) {
        IFJdfElementEx jdfRes_child = jdfRes_childs[i];
        if (jdfRes_child.getNodeName().equals("AssemblySection")) {
          jdfRes_AssemblySection = jdfRes_child;
          break;
        }
      }
      if (jdfRes_AssemblySection == null) {
        LoggerHolder.getLogger().error(
            new LogMessage("Description structure of AssemblySection is not right.",
                "setJdfAssemblyOrder2rlxBindingType", "MisStrippingCreator"));
        throw new MisException(
            80000,
            2,
            "Description structure of AssemblySection is not right.");
      }
      IFJdfElementEx[] jdfRes_childs4 = jdfRes_AssemblySection.getChildElements();
      if ((jdfRes_childs4 == null) || (jdfRes_childs4.length == 0)) {
        LoggerHolder.getLogger().error(
            new LogMessage("Description structure of AssemblySection is not right.",
                "setJdfAssemblyOrder2rlxBindingType", "MisStrippingCreator"));
        throw new MisException(
            80000,
            2,
            "Description structure of AssemblySection is not right.");
      }
      // One nested element under any child of that AssemblySection is enough to reject the
      // structure.
      for (int i = 0; i < jdfRes_childs4.length; i++) {
        IFJdfElementEx node = jdfRes_childs4[i];
        IFJdfElementEx[] childs = node.getChildElements();
        if (childs.length != 0) {
          LoggerHolder.getLogger().error(
              new LogMessage("Description structure of AssemblySection is not right.",
                  "setJdfAssemblyOrder2rlxBindingType", "MisStrippingCreator"));
          throw new MisException(
              80000,
              2,
              "Description structure of AssemblySection is not right.");
        }
      }
      in_rlxObj.setBindingType("PerfectBoundWithCover");
    } else {
      in_rlxObj.setBindingType("PerfectBound");
    }
  }

  /**
   * Rebuilds the Assembly's sections from the JDF AssemblySection children, copying AssemblyIDs
   * and scr:Duplication (1 when missing), then passes the JDF sections on to the fold step.
   */
  private void setJDFInfo2AssemblySection(
      IFJdfResourceEx in_jdfRes,
      Assembly bindingType) throws MisException {
    IFJdfElementEx[] aSections = in_jdfRes.getChildElements();

    List sAssemblySectionList = new ArrayList();
    IFJdfElementEx jdfRes = null;
    String assemblyIDs;
    Map aAttMap;
    boolean isFirst = true;

    for (IFJdfElementEx aSection : aSections) {
      if (aSection.getType().equals("AssemblySection")) {
        jdfRes = aSection;
        aAttMap = jdfRes.getAttributeMap();
        AssemblySection rlxObj = new AssemblySection();
        for (Iterator it = aAttMap.keySet().iterator(); it.hasNext();) {
          // The template's sections are cleared lazily, on the first attribute of the first
          // AssemblySection that has any, so a JDF whose sections carry no attributes keeps the
          // template sections and appends to them.
          if (isFirst) {
            bindingType.getAssemblySection(0);
            bindingType.clearAssemblySection();
            isFirst = false;
          }
          String att = (String) it.next();
          if (att.equals("AssemblyIDs")) {
            assemblyIDs = jdfRes.getAttribute(att);
            rlxObj.setAssemblyIDs(assemblyIDs);
          }
          // Duplication is set again for every attribute of the element, each time with the same
          // value; a non-numeric scr:Duplication throws NumberFormatException from
          // Integer.parseInt.
          if ((jdfRes.getAttribute("scr:Duplication") != null)
              && (!jdfRes.getAttribute("scr:Duplication").equals(""))) {
            rlxObj.setDuplication(Integer.parseInt(jdfRes.getAttribute("scr:Duplication")));
          } else {
            rlxObj.setDuplication(1);
          }
        }
        // Added even when the element had no attributes, in which case the section keeps its
        // default values.
        bindingType.addAssemblySection(rlxObj);
        sAssemblySectionList.add(jdfRes);
      }
    }
    setJDFInfo2ScrUISetting(in_jdfRes, sAssemblySectionList, bindingType);
  }

  private void setJDFInfo2ScrUISetting(
      IFJdfResourceEx in_jdfRes,
      List<IFJdfElementEx> in_sAssemblySectionArray,
      Assembly bindingType) throws MisException {
    for (int i = 0; i < in_sAssemblySectionArray.size(); i++) {
      IFJdfElementEx jdfRes =
          in_sAssemblySectionArray.get(i);
      IFJdfElementEx[] jdfRessUISettings = jdfRes.getChildElements();
      for (IFJdfElementEx jdfResUISetting : jdfRessUISettings) {
        if (jdfResUISetting.getType().equals("scr:UISetting")) {}
      }
    }
    // The fold step adds or updates sections from the StrippingParams SignatureName parts after
    // the JDF sections are in place.
    setJDFInfo2ScrUISetting_Fold(in_jdfRes, bindingType);
  }

  /**
   * Calls appendAssemblySection once for each matching imposition or stripping process, first
   * among the node's groups and, only when none matched there, among the parent JDF's groups. A
   * later call sees the sections an earlier one added and updates those present at a part's index.
   */
  protected void setJDFInfo2ScrUISetting_Fold(
      IFJdfResourceEx in_jdfRes,
      Assembly bindingType) throws MisException {
    String jogside = in_jdfRes.getAttribute("JogSide");
    if ((jogside == null) || (jogside.equals(""))) {
      jogside = "Top";
    }
    IFJdfProcessEx[] processgroups = mIFJdfProcessEx.getTypeProcessGroupJdf();
    boolean isFoldingCreator = false;
    for (IFJdfProcessEx processgroup : processgroups) {
      String category = processgroup.getCategory();
      if (category.equals("PrePress")) {
        IFJdfProcessEx[] jdfps = processgroup.getTypeProcessGroupJdf();
        for (IFJdfProcessEx jdfp : jdfps) {
          if ((jdfp.getCategory().equals("ImpositionPreparation"))
              || (jdfp.getTypes().equals("ImpositionPreparation"))
              || (jdfp.getTypes().indexOf("Stripping") != -1)
              || (jdfp.getType().equals("Stripping"))) {
            isFoldingCreator = true;
            appendAssemblySection(bindingType);
          }
        }
      } else if (category.equals("MISPRE.ImpositionPreparation")
          || category.equals("ImpositionPreparation")) {
        isFoldingCreator = true;
        appendAssemblySection(bindingType);
      }
    }

    if (!isFoldingCreator) {
      IFJdfProcessEx[] jdfpes = mIFJdfProcessEx.getParentJDF().getTypeProcessGroupJdf();
      for (IFJdfProcessEx jdfp : jdfpes) {
        if ((jdfp.getCategory().equals("ImpositionPreparation"))
            || (jdfp.getTypes().equals("ImpositionPreparation"))
            || (jdfp.getCategory().equals("MISPRE.ImpositionPreparation"))
            || (jdfp.getTypes().indexOf("Stripping") != -1)
            || (jdfp.getType().equals("Stripping"))) {
          appendAssemblySection(bindingType);
        }
      }
    }
  }

  /**
   * Walks the SignatureName parts by index p: a section already at index p gets its Duplication
   * updated, otherwise a new section is added with fold numbers p + 1; a Duplication of n skips
   * the next n - 1 parts. Example: parts A (Duplication 2), B and C with no sections give a
   * section for A with fold number 1 and Duplication 2, nothing for B, and a section for C with
   * fold number 3.
   */
  private void appendAssemblySection(Assembly rlxAssembly) {
    IFJdfStrippingParamsEx foldingParam = getJdfStrippintParams();
    AssemblySection[] asss = rlxAssembly.getAssemblySection();
    int ii = asss == null ? 0 : asss.length;
    IFJdfStrippingParamsEx[] foldingParams =
        foldingParam.getSignatureNamePart();
    for (int p = 0; p < foldingParams.length; p++) {
      IFJdfStrippingParamsEx fparam = foldingParams[p];
      if (ii > p) {
        AssemblySection ass = asss[p];
        if ((fparam.getAttribute("scr:Duplication") == null)
            || (fparam.getAttribute(
                "scr:Duplication").equals(""))) {
          ass.setDuplication(1);
        } else {
          String value =
              fparam.getAttribute("scr:Duplication");
          ass.setDuplication(Integer.parseInt(value));
          p += Integer.parseInt(value) - 1;
        }
      } else {
        AssemblySection ass = new AssemblySection();
        ass.setAssemblyIDs("");
        ass.setFoldNumberInSection(p + 1);
        ass.setFoldNumberInDocument(p + 1);
        if ((fparam.getAttribute("scr:Duplication") == null)
            || (fparam.getAttribute(
                "scr:Duplication").equals(""))) {
          ass.setDuplication(1);
        } else {
          String value =
              fparam.getAttribute("scr:Duplication");
          ass.setDuplication(Integer.parseInt(value));
          p += Integer.parseInt(value) - 1;
        }
        rlxAssembly.addAssemblySection(ass);
      }
    }
  }

  /**
   * Picks the media template for a work style from the Offset folder under the templates media
   * path; WorkAndTumble is looked up as Perfecting and WorkAndTurn as WorkAndBack, and
   * in_strWorkStyle must not be null.
   */
  protected File getMediaTemplateFile(String in_strWorkStyle, boolean isPlate) {
    String strWorkStyle = in_strWorkStyle;
    if (strWorkStyle.equals("WorkAndTumble")) {
      strWorkStyle = "Perfecting";
    } else if (strWorkStyle.equals("WorkAndTurn")) {
      strWorkStyle = "WorkAndBack";
    }
    String templateTplMediaPath = WorkFolderStructure.getTemplatesImpMediaPath();
    File offsetTplDir =
        new File(FlcConfigMap.getWorkDir(), templateTplMediaPath);
    offsetTplDir = new File(offsetTplDir, "Offset");

    MediaTplGetterCreator creator = new MediaTplGetterCreator(offsetTplDir);
    File file = creator.getMediaTplGetter().getMediaTemplateFile(strWorkStyle);
    return file;
  }

  protected String createInkjettPlateTemlateURL(String in_templateName) {
    String secondPath =
        WebDAVFolderStructure.getTemplatesImpositionMediaTplInkJetPath();
    StringBuffer sb = new StringBuffer();
    sb.append("http://");
    sb.append(FlcConfigMap.getIPAdress());
    sb.append(":");
    sb.append(FlcConfigMap.getEQPortNo());
    sb.append("/");
    sb.append(secondPath);
    sb.append("/");
    sb.append(in_templateName);
    return sb.toString();
  }

  /**
   * Same URL shape as createInkjettPlateTemlateURL, using the offset template folder instead.
   */
  protected String createOffsetPlateTemlateURL(String in_templateName) {
    String secondPath =
        WebDAVFolderStructure.getTemplatesImpositionMediaTplOffsetPath();
    StringBuffer sb = new StringBuffer();
    sb.append("http://");
    sb.append(FlcConfigMap.getIPAdress());
    sb.append(":");
    sb.append(FlcConfigMap.getEQPortNo());
    sb.append("/");
    sb.append(secondPath);
    sb.append("/");
    sb.append(in_templateName);
    return sb.toString();
  }

  /**
   * Builds a sheet's ParamsBinderySignature from a clone of the template leaf: its lists are
   * emptied, "_" and the section index are appended to the template name, and Position,
   * StripCellParams and BinderySignatureRef come from the sheet part's direct children. Example:
   * template name "BS" with index 2 becomes "BS_2".
   */
  private void setJDFInfo2RlxStBinderySigName(
      IFJdfElementEx in_jdfResFolding,
      ParamsSheet in_rlxObj_stPartSheet,
      ParamsBinderySignature in_bindeySignatureTemp,
      int in_SectionNo) {
    ParamsBinderySignature rlxObj = (ParamsBinderySignature) in_bindeySignatureTemp.clone();
    rlxObj.clearPosition();
    rlxObj.clearBinderySignatureRef();
    rlxObj.clearStripCellParams();

    IFJdfElementEx[] jdfResFoldings = in_jdfResFolding.getChildElements();
    String firstName = rlxObj.getBinderySignatureName();
    firstName = firstName + '_' + in_SectionNo;
    rlxObj.setBinderySignatureName(firstName);

    for (IFJdfElementEx jdfResFolding : jdfResFoldings) {
      if (jdfResFolding.getNodeName().equals("Position")) {
        Position rlxPosition =
            setPositionAtt2rlx(jdfResFolding, new Position());
        rlxObj.addPosition(rlxPosition);
      } else if (jdfResFolding.getNodeName().equals("StripCellParams")) {
        StripCellParams rlxStripping =
            setStripCellParamsAtt2rlx(
                jdfResFolding,
                new StripCellParams());
        rlxObj.addStripCellParams(rlxStripping);
      } else if (jdfResFolding.getNodeName().equals("BinderySignatureRef")) {
        BinderySignatureRef rlxBs = new BinderySignatureRef();
        String rref = jdfResFolding.getAttribute("rRef");
        rlxBs.setRRef(rref);
        rlxObj.addBinderySignatureRef(rlxBs);
      }
    }
    in_rlxObj_stPartSheet.setParamsBinderySignature(rlxObj);
  }

  /**
   * The file name is the job ID, a space and the process descriptive name, trimmed: "J01" and
   * "Cover" give "J01 Cover", an empty name gives "J01", and a null value is appended by
   * StringBuffer as the text "null".
   */
  private void setJDFInfo2ScrDocument(ScrDocument scr) {
    StringBuffer sb = new StringBuffer();
    sb.append(mJobID);
    sb.append(" ");
    sb.append(mIFJdfProcessEx.getDescriptiveName());
    String sdiName = sb.toString().trim();
    scr.setScrFileName(sdiName);
  }

  /**
   * @param scr
   *          ScrDocumentのインスタンス
   * @throws MisException
   */
  private void setJDFInfo2ScrSection(ScrDocument scr,
      int in_SectionIndex) throws MisException {

    // Only the template's first ScrSection is filled and its index is fixed at 1; in_SectionIndex
    // matters only when the node has no descriptive name.
    ScrSection scrSection = scr.getScrSection()[0];

    String strSectionName = mIFJdfProcessEx.getDescriptiveName();
    if ((strSectionName == null) || (strSectionName.equals(""))) {
      strSectionName = createSectionName(in_SectionIndex);
    }

    scrSection.setSectionIndex(1);
    scrSection.setSectionName(strSectionName);

    IFJdfStrippingParamsEx foldingParam = getJdfStrippintParams();
    StrippingParams rlxObj = scrSection.getStrippingParams();
    if (rlxObj == null) {
      rlxObj = new StrippingParams();
      scrSection.setStrippingParams(rlxObj);
    }
    // Only ID, Class, Status and PartIDKeys of the root are copied into the section's
    // StrippingParams.
    rlxObj = setStrippingParamsRootAtt2rlx(foldingParam, rlxObj);

    // Bindery signatures are searched four ways in turn (deep refs under BinderySignatureName
    // parts, refs on the root, refs on SheetName parts, BinderySignature resources of SheetName
    // parts) and the first non-empty result is used; the last way also writes refs into the JDF.
    List binderySignatures = searchBinderySignatureFromBinderySignatureNameLink(new ArrayList());
    if (binderySignatures.size() == 0) {
      binderySignatures = searchBinderySignatureFromSection(binderySignatures);
    }
    if (binderySignatures.size() == 0) {
      binderySignatures =
          searchBinderySignatureFromBinderySheetNameLink(binderySignatures);
    }
    if (binderySignatures.size() == 0) {
      binderySignatures =
          searchBinderySignatureFromBinderySheetName(binderySignatures);
    }
    addBinderySignature2RlxScrSection(binderySignatures, scrSection);

    IFJdfStrippingParamsEx[] foldingParams =
        foldingParam.getSignatureNamePart();

    ParamsSignature rlxObj_stPart = null;
    ParamsSignature[] stPartArray = rlxObj.getParamsSignature();

    // Media and devices are rebuilt from scratch; the two maps are keyed by rRef so a JDF resource
    // referenced by many sheets becomes one Media or Device in the document.
    scr.clearMedia();
    scr.clearDevice();
    Map sMedias = new HashMap();
    Map sDevices = new HashMap();

    // Template leaf and cell, captured from the template's first sheet and reused to shape sheets
    // and cells the template has no slot for.
    ParamsBinderySignature bindeySignatureTemp = null;
    StripCellParams stripCellParamsTempate = null;

    // One pass per SignatureName part; p also indexes the template's ParamsSignature list and is
    // advanced past duplicated parts at the end of the pass.
    for (int p = 0; p < foldingParams.length; p++) {
      IFJdfStrippingParamsEx fparam = foldingParams[p];
      rlxObj_stPart = null;
      // Reuses the template signature at index p; an index past the array, or any other exception,
      // adds a new empty ParamsSignature instead.
      try {
        rlxObj_stPart = stPartArray[p];
      } catch (Exception e) {
        rlxObj_stPart = new ParamsSignature();
        rlxObj.addParamsSignature(rlxObj_stPart);
      }
      // Refs are cleared so a reused template object does not keep the template's own refs.
      rlxObj_stPart.clearMediaRef();
      rlxObj_stPart.clearDeviceRef();
      rlxObj_stPart =
          setStrippingParamsSignatureNameAtt2rlx(fparam, rlxObj_stPart);

      // Only the first SheetName part's WorkStyle is used; with no SheetName parts it stays null.
      IFJdfStrippingParamsEx[] fparamPart = fparam.getSheetNamePart();
      String workStyle = null;
      // 先頭のSheetNameのWorkStyleを使用する
      for (IFJdfStrippingParamsEx ls : fparamPart) {
        workStyle = ls.getAttribute("WorkStyle");
        break;
      }

      // True when any Media resource of the node, children included, has MediaType Plate.
      boolean isPlate = false;
      IFJdfResourceEx[] medias =
          mIFJdfProcessEx.getResourceincludeChild("Media");
      for (IFJdfResourceEx media2 : medias) {
        if (media2.getAttribute("MediaType").equals("Plate")) {
          isPlate = true;
        }
      }
      File fLTemplate = getMediaTemplateFile(workStyle, isPlate);
      String inImpTemplatesPath = getImpTemplatesPath();

      String fLTemplateFile =
          fLTemplate.getAbsolutePath().replace(File.separatorChar, '/')
              .replaceAll(inImpTemplatesPath, "");
      if (fLTemplate == null) {
        LoggerHolder.getLogger().warning(
            new LogMessage("Failed to get Plate Template. workstyle : "
                + workStyle, "setJDFInfo2ScrUISetting_Output(" + "IFJdfStrippingParamsEx,"
                + "ScrUISettingOutput)", "MisStrippingCreator"));
        throw new MisException(80000,
            2, "Failed to get Plate Template. workstyle : "
                + workStyle);
      }
      String DeviceID = "PlatePaper_" + (int) (Math.random() * 99999999);

      IFJdfStrippingParamsEx[] foldingSheetNameParams =
          fparam.getSheetNamePart();
      ParamsSheet[] sheetPartArray = rlxObj_stPart.getParamsSheet();

      // The print run is read from the first SheetName part, so the signature needs at least one;
      // zero or less, including the -1 for no numeric amount, clears it to null.
      int printRun = getPrintRun(fparamPart[0]);
      if (printRun > 0) rlxObj_stPart.setPrintRun(printRun);
      else rlxObj_stPart.setPrintRun(null);

      // sIndex pairs each SheetName part with the template sheet at the same position, adding a
      // new sheet past the end.
      int sIndex = 0;
      for (IFJdfStrippingParamsEx sheetNamePart : foldingSheetNameParams) {
        ParamsSheet rlxObj_stPartSheet = null;
        try {
          rlxObj_stPartSheet = sheetPartArray[sIndex];
        } catch (Exception e) {
          rlxObj_stPartSheet = new ParamsSheet();
          rlxObj_stPart.addParamsSheet(rlxObj_stPartSheet);
        }
        rlxObj_stPartSheet.clearMediaRef();
        rlxObj_stPartSheet.clearDeviceRef();
        rlxObj_stPartSheet =
            setStrippingParamsSheetNameAtt2rlx(sheetNamePart, rlxObj_stPartSheet);
        // Media refs, device refs and the printing method are set from the JDF before the bindery
        // signature leaves are built.
        setJdfMedia2rlx(sheetNamePart, scr, rlxObj_stPartSheet, sMedias);
        setJdfDevice2rlx(sheetNamePart, scr, rlxObj_stPartSheet, sDevices);
        IFJdfStrippingParamsEx[] sheetNameParts =
            sheetNamePart.getBinderySignatureNamePart();
        int sheetNamePartLen = sheetNameParts == null ? 0 : sheetNameParts.length;

        // A sheet without BinderySignatureName parts makes sure the root PartIDKeys names
        // BinderySignatureName. Example: "SignatureName SheetName" becomes "SignatureName
        // SheetName BinderySignatureName"; a key list already containing the text is left as is.
        if (sheetNamePartLen == 0) {
          String name = "BinderySignatureName";
          String oldPartIdkeys = rlxObj.getPartsIDKeys();
          if (oldPartIdkeys.indexOf(name) == -1) oldPartIdkeys =
              oldPartIdkeys + " " + name;
          rlxObj.setPartsIDKeys(oldPartIdkeys);
        }
        ParamsBinderySignature[] stPartSheetLeafArray =
            rlxObj_stPartSheet.getParamsBinderySignature();
        // The template leaf is captured once, from the first sheet processed, and that sheet's
        // leaves are cleared; stPartSheetLeafArray still holds the leaves read before the clear
        // and is used below.
        if (bindeySignatureTemp == null) {
          bindeySignatureTemp =
              (ParamsBinderySignature) stPartSheetLeafArray[0].clone();
          rlxObj_stPartSheet.clearParamsBinderySignature();
        }
        int bindeySignatureNum =
            stPartSheetLeafArray == null ? 0 : stPartSheetLeafArray.length;
        // With no BinderySignatureName parts the sheet's leaf is built from the template clone.
        if (sheetNamePartLen == 0) { // BinderySignatureNamePart
          setJDFInfo2RlxStBinderySigName(sheetNamePart, rlxObj_stPartSheet, bindeySignatureTemp, p);
        } else if (sheetNamePartLen > 0) { // BinderySignatureNamePart
          int sheetNameLeafIndex = 0;
          for (IFJdfStrippingParamsEx binderySigName : sheetNameParts) {
            ParamsBinderySignature rlxObj_stPartSheetLeaf = null;
            try {
              rlxObj_stPartSheetLeaf =
                  stPartSheetLeafArray[sheetNameLeafIndex];
              if (rlxObj_stPartSheetLeaf != null) {
                stripCellParamsTempate =
                    (StripCellParams) rlxObj_stPartSheetLeaf.getStripCellParams(0).clone();
              }
            } catch (Exception e) {
              rlxObj_stPartSheetLeaf = new ParamsBinderySignature();
            }
            rlxObj_stPartSheet.addParamsBinderySignature(rlxObj_stPartSheetLeaf);
            rlxObj_stPartSheetLeaf =
                setBinderySignatureNameAtt2rlx(binderySigName, rlxObj_stPartSheetLeaf);
            // StripCellParams come from the BinderySignatureName part first, then from the
            // SignatureName part, and when neither has one a clone of the remembered template cell
            // without its ScrCellParams is added.
            IFJdfElementEx stripCellParams = binderySigName.getStripCellParams();
            if (stripCellParams == null) {
              IFJdfElementEx stripCellParams2 = fparam.getStripCellParams();
              if (stripCellParams2 == null) {
                // stripCellParamsTempate is set only when an existing leaf was reused, so this
                // path needs such a leaf to have been seen earlier.
                StripCellParams rlxStripping =
                    (StripCellParams) stripCellParamsTempate.clone();
                rlxStripping.clearScrCellParams();
                rlxObj_stPartSheetLeaf.addStripCellParams(rlxStripping);
              } else {
                StripCellParams rlxStripping = null;
                try {
                  // The leaf's StripCellParams is looked up at the leaf index, not at 0; when it
                  // is missing a default is added and then filled.
                  rlxStripping =
                      rlxObj_stPartSheetLeaf.getStripCellParams(sheetNameLeafIndex);
                } catch (Exception e) {
                  LoggerHolder.getLogger().verbose(
                      new LogMessage("Not exist rlx StripCellParams. index:"
                          + sheetNameLeafIndex, "setJDFInfo2ScrSection(ScrDocument)",
                          "MisStrippingCreator"));
                  rlxStripping = createDefaultStrippingCellParams();
                  rlxObj_stPartSheetLeaf.addStripCellParams(rlxStripping);
                }
                rlxStripping =
                    setStripCellParamsAtt2rlx(stripCellParams2, rlxStripping);
                // Each scr:CellParams private child becomes one ScrCellParams, filled by position
                // and set as the whole list.
                KElement[] scrCellParamsList =
                    getScrCellParams(stripCellParams2.getChildPrivateElements());
                if ((scrCellParamsList != null) && (scrCellParamsList.length > 0)) {
                  ScrCellParams[] rlxScrCellParamss =
                      new ScrCellParams[scrCellParamsList.length];
                  for (int l = 0; l < scrCellParamsList.length; l++) {
                    rlxScrCellParamss[l] = new ScrCellParams();
                  }
                  setScrCellParamsAtt2rlx(scrCellParamsList, rlxScrCellParamss);
                  rlxStripping.setScrCellParams(rlxScrCellParamss);
                }
              }
            } else {
              StripCellParams rlxStripping = null;
              try {
                rlxStripping =
                    rlxObj_stPartSheetLeaf.getStripCellParams(sheetNameLeafIndex);
              } catch (Exception e) {
                LoggerHolder.getLogger().verbose(
                    new LogMessage("Not exist rlx StripCellParams. index:"
                        + sheetNameLeafIndex, "setJDFInfo2ScrSection(ScrDocument)",
                        "MisStrippingCreator"));
                rlxStripping = (StripCellParams) stripCellParamsTempate.clone();
                rlxObj_stPartSheetLeaf.addStripCellParams(rlxStripping);
              }
              rlxStripping = setStripCellParamsAtt2rlx(stripCellParams, rlxStripping);
              KElement[] scrCellParamsList = getScrCellParams(stripCellParams.getChildPrivateElements());
              if ((scrCellParamsList != null) && (scrCellParamsList.length > 0)) {
                ScrCellParams[] rlxScrCellParamss =
                    new ScrCellParams[scrCellParamsList.length];
                for (int l = 0; l < scrCellParamsList.length; l++) {
                  rlxScrCellParamss[l] = new ScrCellParams();
                }
                setScrCellParamsAtt2rlx(scrCellParamsList, rlxScrCellParamss);
                rlxStripping.setScrCellParams(rlxScrCellParamss);
              }
            }
            // Positions are updated in place by index, and a default Position is added for each
            // JDF Position beyond those the leaf already holds.
            IFJdfElementEx[] positions = binderySigName.getPosition();
            int positionsIndex = 0;
            for (IFJdfElementEx jdfResFolding : positions) {
              Position rlxPosition = null;
              try {
                rlxPosition =
                    rlxObj_stPartSheetLeaf.getPosition(positionsIndex);
              } catch (Exception e) {
                LoggerHolder.getLogger().verbose(
                    new LogMessage("Not exist rlx Position. index:" + positionsIndex,
                        "setJDFInfo2ScrSection(ScrDocument)", "MisStrippingCreator"));
                rlxPosition = createDefaultPosition();
                rlxObj_stPartSheetLeaf.addPosition(rlxPosition);
              }
              rlxPosition = setPositionAtt2rlx(jdfResFolding, rlxPosition);
              positionsIndex++;
            }
            // Refs are taken from the part itself or, when it has none, from its parent node, and
            // then replace the leaf's refs.
            IFJdfElementEx[] bsRefNames = binderySigName.getBinderySignatureRef();
            if (bsRefNames.length == 0) {
              bsRefNames = binderySigName.getParentNode().getBinderySignatureRef();
            }
            if (bsRefNames.length == 0) {
              bsRefNames = binderySigName.getParentNode().getBinderySignatureRef();
            }
            if (bsRefNames.length == 0) {
              bsRefNames = binderySigName.getParentNode().getBinderySignatureRef();
            }
            rlxObj_stPartSheetLeaf.clearBinderySignatureRef();
            for (IFJdfElementEx jdfResFolding : bsRefNames) {
              String rref = jdfResFolding.getAttribute("rRef");
              BinderySignatureRef rlxBs = new BinderySignatureRef();
              rlxBs.setRRef(rref);
              rlxObj_stPartSheetLeaf.addBinderySignatureRef(rlxBs);
            }
            sheetNameLeafIndex++;
          }
        } else if ((sheetNamePartLen == 0) && (bindeySignatureNum == 0)) {
          setJDFInfo2RlxStBinderySigName(sheetNamePart, rlxObj_stPartSheet, bindeySignatureTemp, p);
        }
        sIndex++;
      }
      // A Duplication of n advances p by n - 1, so the next n - 1 SignatureName parts get no
      // ParamsSignature of their own; with n = 3 at p = 0 the next pass is p = 3.
      if (fparam.hasAttribute("scr:Duplication")) {
        String value =
            fparam.getAttribute("scr:Duplication");
        p += Integer.parseInt(value) - 1;
      }
    }
  }

  /**
   * Returns the first numeric Amount of a PartAmount inside an scr:CalcAmount private child, for
   * example 500 for Amount "500"; non-numeric amounts are passed over and -1 means none was found.
   */
  private int getPrintRun(IFJdfStrippingParamsEx in_fparam) {
    KElement[] scrCalcAmouts = in_fparam.getChildPrivateElements();
    for (KElement node : scrCalcAmouts) {
      if (node.getNodeName().equals("scr:CalcAmount")) {
        KElement[] partAmounts = node.getChildElementArray();
        for (KElement nodePA : partAmounts) {
          if (nodePA.getNodeName().equals("PartAmount")) {
            String amount = nodePA.getAttribute("Amount");
            if (MathUtil.isNumeric(amount)) {
              return Integer.valueOf(amount);
            }
          }
        }
      }
    }
    return -1;
  }

  /**
   * Overridable defaults used when a leaf lacks a cell or position at the needed index.
   */
  protected StripCellParams createDefaultStrippingCellParams() {
    return new StripCellParams();
  }

  protected Position createDefaultPosition() {
    return new Position();
  }

  /**
   * Stripping.xmlからBuiderySignatureNameのリンクからBuiderySignatureを取得する。
   * 
   * @return OK:BuiderySignatureのリスト NG:要素数0のリスト。
   */
  private List<IFJdfResourceEx> searchBinderySignatureFromBinderySignatureNameLink(
      List<IFJdfResourceEx> in_sBinderySignatures) {
    // Resolves every deep BinderySignatureRef under the BinderySignatureName parts through the
    // process node; the map keyed by ID drops duplicates, and the list order follows HashMap
    // iteration, not document order.
    IFJdfStrippingParamsEx[] binderySignatureNameParts =
        getJdfStrippintParams().getBinderySignatureNamePart();
    Map<String, IFJdfResourceEx> result =
        new HashMap<String, IFJdfResourceEx>();
    for (IFJdfStrippingParamsEx binderySignatureNamePart : binderySignatureNameParts) {
      IFJdfElementEx[] bsRefNames =
          binderySignatureNamePart.getDeepBinderySignatureRef();
      for (IFJdfElementEx bsRefName : bsRefNames) {
        IFJdfResourceEx bs =
            mIFJdfProcessEx.getResource(bsRefName.getAttribute("rRef"));
        if (bs != null) {
          result.put(bs.getID(), bs);
        }
      }
    }
    for (String name : result.keySet()) {
      in_sBinderySignatures.add(result.get(name));
    }
    return in_sBinderySignatures;
  }

  /**
   * Stripping.xmlからBuiderySignatureを取得する。
   * 
   * @return OK:BuiderySignatureのリスト NG:要素数0のリスト。
   */
  private List<IFJdfResourceEx> searchBinderySignatureFromSection(
      List<IFJdfResourceEx> in_sBinderySignatures) {
    // Matches refs on the StrippingParams root against BinderySignature resources by ID with no
    // de-duplication, so two refs to one ID add it twice.
    IFJdfResourceEx[] bss =
        mIFJdfProcessEx.getResourceincludeChild("BinderySignature");
    IFJdfElementEx[] bsRefNames =
        mJdfStrippingParams.getBinderySignatureRef();
    for (IFJdfElementEx bsRefName : bsRefNames) {
      String search = bsRefName.getAttribute("rRef");
      for (IFJdfResourceEx bs : bss) {
        if (bs.getID().equals(search)) {
          in_sBinderySignatures.add(bs);
        }
      }
    }
    return in_sBinderySignatures;
  }

  /**
   * Stripping.xmlからBuiderySheetName紐付けからBuiderySignatureを取得する。
   * 
   * @return OK:BuiderySignatureのリスト NG:要素数0のリスト。
   */
  private List<IFJdfResourceEx> searchBinderySignatureFromBinderySheetNameLink(
      List<IFJdfResourceEx> in_sBinderySignatures) {
    // Resolves refs found on each SheetName part of each SignatureName part, de-duplicated by
    // rRef.
    Map<String, IFJdfResourceEx> result =
        new HashMap<String, IFJdfResourceEx>();
    IFJdfStrippingParamsEx[] foldingParams = null;
    foldingParams = getJdfStrippintParams().getSignatureNamePart();
    for (IFJdfStrippingParamsEx fparam : foldingParams) {
      IFJdfStrippingParamsEx[] sheetNameParams = fparam.getSheetNamePart();
      for (IFJdfStrippingParamsEx sName : sheetNameParams) {
        IFJdfElementEx[] bsRefNames = sName.getBinderySignatureRef();
        for (IFJdfElementEx bn : bsRefNames) {
          String refID = bn.getAttribute("rRef");
          IFJdfResourceEx bs = mIFJdfProcessEx.getResource(refID);
          if (bs != null) {
            result.put(refID, bs);
          }
        }
      }
    }
    for (String name : result.keySet()) {
      in_sBinderySignatures.add(result.get(name));
    }
    return in_sBinderySignatures;
  }

  /**
   * Stripping.xmlからBuiderySheetNameからBuiderySignatureを取得する。
   * 
   * @return OK:BuiderySignatureのリスト NG:要素数0のリスト。
   */
  private List<IFJdfResourceEx> searchBinderySignatureFromBinderySheetName(
      List<IFJdfResourceEx> in_sBinderySignatures) {
    // Last resort: takes each SheetName part's own BinderySignature and links it back in the JDF,
    // adding a ref to its ID under every BinderySignatureName sub-part or, when there are none,
    // giving the resource a new random ID of the form "BDR" plus digits and adding a ref to that
    // ID on the SheetName part.
    IFJdfResourceEx result = null;
    IFJdfStrippingParamsEx[] foldingSheetParams =
        getJdfStrippintParams().getSheetNamePart();
    for (IFJdfStrippingParamsEx fSheetName : foldingSheetParams) {
      result = fSheetName.getBinderySignature();
      if (result != null) {
        in_sBinderySignatures.add(result);
        IFJdfStrippingParamsEx[] sub = fSheetName.getBinderySignatureNamePart();
        if (sub.length != 0) {
          for (IFJdfStrippingParamsEx item : sub) {
            IFJdfElementEx ele = item.appendBinderySignatureRef();
            ele.setAttribute("rRef", result.getID());
          }
        } else {
          // The number ranges from 0 to 9999998 and is not checked against existing IDs.
          String newID =
              "BDR" + (long) (Math.random() * 9999999);
          IFJdfElementEx bn = fSheetName.appendBinderySignatureRef();
          bn.setAttribute("rRef", newID);
          result.setAttribute("ID", newID);
        }
      }
    }
    return in_sBinderySignatures;
  }

  /**
   * Replaces the template's first bindery signature with one per found JDF resource. CIP4-type
   * resources get their cells and folds from the fold catalog file named by FoldCatalog, plus
   * catalog defaults; others are copied element by element from the JDF children. Both paths end
   * in setBinderySignatureAtt2rlx.
   */
  private void addBinderySignature2RlxScrSection(
      List<IFJdfResourceEx> in_sBinderySignatures,
      ScrSection rlxScr) throws MisException {
    // Only the template's entry at index 0 is removed, and only when there is something to replace
    // it.
    if (in_sBinderySignatures.size() > 0) {
      rlxScr.removeBinderySignature(0);
    }
    BinderySignature rlxBinderySignature = null;
    for (int i = 0; i < in_sBinderySignatures.size(); i++) {
      rlxBinderySignature = null;
      String inResBinderySignatureParam2 = null;
      String profileDefaultBindingEdge = null;
      IFJdfResourceEx inResBinderySignatureParam =
          in_sBinderySignatures.get(i);
      if (isCIP4FoldCatalog(inResBinderySignatureParam)) {
        try {
          rlxBinderySignature = new BinderySignature();
          // The new signature is inserted at position i; if the insert or the attribute read
          // throws, a new signature is appended at the end instead and the catalog step is
          // repeated.
          rlxScr.addBinderySignature(i, rlxBinderySignature);
          inResBinderySignatureParam2 =
              in_sBinderySignatures.get(i).getAttribute("FoldCatalog");
          try {
            setSignatureCellFromFoldCatalog(
                inResBinderySignatureParam2,
                rlxBinderySignature);
          } catch (MisException e) {
            // Catalog failures are printed and processing continues with whatever the catalog step
            // produced.
            e.printStackTrace();
          }
        } catch (Exception e) {
          rlxBinderySignature = new BinderySignature();
          rlxScr.addBinderySignature(rlxBinderySignature);
          inResBinderySignatureParam2 =
              in_sBinderySignatures.get(i).getAttribute("FoldCatalog");
          try {
            setSignatureCellFromFoldCatalog(
                inResBinderySignatureParam2,
                rlxBinderySignature);
          } catch (MisException e1) {
            e1.printStackTrace();
          }
        }
        // Cells given in the JDF overwrite the catalog cells only when both counts are equal,
        // since setSignatureCell returns on a length mismatch.
        IFJdfElementEx[] binderySignatureParam2 =
            getSignatureCells(in_sBinderySignatures.get(i).getChildElements());
        int len =
            binderySignatureParam2 == null ? 0 : binderySignatureParam2.length;
        if (len > 0) {
          setSignatureCell(
              binderySignatureParam2,
              rlxBinderySignature.getSignatureCell());
        }
        String foldCatalog = inResBinderySignatureParam2;
        // The catalog is read a second time to take the default binding edge and define type from
        // its first entry; any failure, including a missing entry, becomes MisException 1006.
        File foldCatalogFile = getTemplatesImpFoldingCIP4CatalogXmlPath(foldCatalog);
        FoldCatalogLoader catalogLoader = new FoldCatalogLoader();
        try {
          Map foldcatalogMap =
              catalogLoader.loadFoldCatalog(
                  foldCatalogFile,
                  FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(),
                  false);
          List foldLst = (List) foldcatalogMap.get(foldCatalog);
          Map foldMap = (Map) foldLst.get(0);
          profileDefaultBindingEdge =
              (String) foldMap.get(FoldCatalogLoader.Mapkey.DEFAULT_BINDING_EDGE);
          rlxBinderySignature.setDefaultBindingEdge(profileDefaultBindingEdge);
          rlxBinderySignature.setFoldCatalogDefineType(
              (String) foldMap.get(FoldCatalogLoader.Mapkey.DEFINE_TYPE));
        } catch (Exception e) {
          throw new MisException(1006,
              1006, "FoldCatalog attribute does not exist.");
        }
        rlxBinderySignature.setFoldCatalogType("Common");
        rlxBinderySignature.setIsComeAndGo("false");
        // The page count is the sum over all input run lists, children included, skipping -1; it
        // is computed separately from the getTotalPage value used for the Assembly.
        IFJdfRunListEx[] runListList = mIFJdfProcessEx.getInputRunListincludeChild();
        int allSize = 0;
        for (IFJdfRunListEx run : runListList) {
          int size = run.getNPage();
          if (size != -1) allSize += size;
        }
        rlxBinderySignature.setNumberOfPages(allSize);
      } else {
        int j;
        rlxBinderySignature = new BinderySignature();
        rlxScr.addBinderySignature(rlxBinderySignature);
        IFJdfElementEx[] signatureCells =
            getSignatureCells(in_sBinderySignatures.get(i).getChildElements());
        // Each JDF element list gets a parallel array of new objects, filled by index.
        SignatureCell[] sc = new SignatureCell[signatureCells.length];
        for (j = 0; j < sc.length; j++) {
          sc[j] = new SignatureCell();
        }
        setSignatureCell(signatureCells, sc);
        rlxBinderySignature.addSignatureCell(sc);
        IFJdfElementEx[] folds =
            getFolds(in_sBinderySignatures.get(i).getChildElements());
        Fold[] fold = new Fold[folds.length];
        for (j = 0; j < fold.length; j++) {
          fold[j] = new Fold();
        }
        setFold(folds, fold);
        rlxBinderySignature.addFold(fold);
        KElement[] scrCuts =
            getScrCuts(in_sBinderySignatures.get(i).getChildPrivateElements());
        ScrCut[] sCuts = new ScrCut[scrCuts.length];
        for (j = 0; j < sCuts.length; j++) {
          sCuts[j] = new ScrCut();
        }
        setScrCut(scrCuts, sCuts);
        rlxBinderySignature.addScrCut(sCuts);
        IFJdfElementEx[] bs =
            getBinderySignatures(in_sBinderySignatures.get(i).getChildElements());
        BinderySignature[] bs2 = new BinderySignature[bs.length];
        for (j = 0; j < bs2.length; j++) {
          bs2[j] = new BinderySignature();
        }
        setBinderySignature(bs, bs2);
        rlxBinderySignature.addBinderySignature(bs2);
        // BinderySignature elements nested inside each inner BinderySignature become
        // BinderySignatureSub entries of the matching inner signature.
        for (j = 0; j < bs.length; j++) {
          IFJdfElementEx bs_jdf = bs[j];
          BinderySignature bs_rlx = bs2[j];
          IFJdfElementEx[] bss =
              getBinderySignatures(bs_jdf.getChildElements());
          if (bss.length > 0) {
            BinderySignatureSub[] bss2 = new BinderySignatureSub[bss.length];
            for (int k = 0; k < bss.length; k++)
              bss2[k] = new BinderySignatureSub();
            setBinderySignatureSub(bss, bss2);
            bs_rlx.addBinderySignatureSub(bss2);
          }
        }
        rlxBinderySignature.setPartIDKeysByString(
            in_sBinderySignatures.get(i).getAttribute("PartIDKeys"));
        rlxBinderySignature.setBindingedgeByString(
            in_sBinderySignatures.get(i).getAttribute("BindingEdge"));
        rlxBinderySignature.setJogEdgeByString(
            in_sBinderySignatures.get(i).getAttribute("JogEdge"));
        rlxBinderySignature.setFoldCatalogDefineType(
            in_sBinderySignatures.get(i).getAttribute(
                "scr:FoldCatalogDefineType"));
        rlxBinderySignature.setFoldCatalogType(
            in_sBinderySignatures.get(i).getAttribute(
                "scr:FoldCatalogType"));
        rlxBinderySignature.setNumberOfPagesByString(
            in_sBinderySignatures.get(i).getAttribute(
                "scr:NumberOfPages"));
        rlxBinderySignature.setIsComeAndGo("false");
      }
      // profileDefaultBindingEdge is null on the non-CIP4 path, so there the binding edge becomes
      // null when the JDF has neither BindingEdge nor an Assembly BindingSide.
      setBinderySignatureAtt2rlx(
          inResBinderySignatureParam,
          rlxBinderySignature,
          profileDefaultBindingEdge);
    }
  }

  /**
   * Keeps the child elements named Fold, in order.
   */
  private IFJdfElementEx[] getFolds(IFJdfElementEx[] childElements) {
    List result = new ArrayList();
    for (IFJdfElementEx node : childElements) {
      if (node.getNodeName().equals("Fold")) {
        result.add(node);
      }
    }
    IFJdfElementEx[] rs = new IFJdfElementEx[0];
    return (IFJdfElementEx[]) result.toArray(rs);
  }

  /**
   * Keeps the private children named scr:Cut, in order.
   */
  private KElement[] getScrCuts(KElement[] inChildElements) {
    List result = new ArrayList();
    for (KElement node : inChildElements) {
      if (node.getNodeName().equals("scr:Cut")) {
        result.add(node);
      }
    }
    KElement[] rs = new KElement[0];
    return (KElement[]) result.toArray(rs);
  }

  /**
   * Keeps the child elements named BinderySignature, in order.
   */
  private IFJdfElementEx[] getBinderySignatures(IFJdfElementEx[] childElements) {
    List result = new ArrayList();
    for (IFJdfElementEx node : childElements) {
      if (node.getNodeName().equals("BinderySignature")) {
        result.add(node);
      }
    }
    IFJdfElementEx[] rs = new IFJdfElementEx[0];
    return (IFJdfElementEx[]) result.toArray(rs);
  }

  /**
   * True when scr:FoldCatalogDefineType is "CIP4" or empty; false for a null resource and for any
   * other non-empty value.
   */
  private boolean isCIP4FoldCatalog(IFJdfResourceEx in_jdfRes) {
    boolean result = false;
    if (in_jdfRes != null) {
      String value =
          in_jdfRes.getAttribute("scr:FoldCatalogDefineType");
      if ((value != null) && (value.equals("CIP4"))) result = true;
      else if (value.length() == 0) result = true;
    }
    return result;
  }

  /**
   * Keeps the child elements named SignatureCell, in order.
   */
  private IFJdfElementEx[] getSignatureCells(IFJdfElementEx[] childElements) {
    List result =
        new ArrayList();
    for (IFJdfElementEx node : childElements) {
      if (node.getNodeName().equals("SignatureCell")) {
        result.add(node);
      }
    }
    IFJdfElementEx[] rs = new IFJdfElementEx[0];
    return (IFJdfElementEx[]) result.toArray(rs);
  }

  /**
   * Pads to two digits by prefixing "0" and keeping the last two characters: 3 gives "Section03",
   * 12 gives "Section12" and 123 gives "Section23".
   */
  private String createSectionName(int in_SectionIndex) {
    Integer iSec = Integer.valueOf(in_SectionIndex);
    StringBuffer sb = new StringBuffer();
    sb.append("0");
    sb.append(iSec);
    String inCnt = sb.toString();
    if (inCnt.length() > 2) {
      inCnt = inCnt.substring(inCnt.length() - 2, inCnt.length());
    }
    sb = new StringBuffer();
    sb.append("Section");
    sb.append(inCnt);
    return sb.toString();
  }

  /**
   * Loads the named fold catalog, turns it into sheet arrays, adds signature cells and fold
   * processes for each, and copies Travel from the JDF FoldingParams folds. Errors other than
   * MisException are wrapped as MisException 80000 with the cause's message.
   */
  private void setSignatureCellFromFoldCatalog(
      String in_inResBinderySignatureParam2,
      BinderySignature signatureRlx) throws MisException {
    String foldCatalog = in_inResBinderySignatureParam2;
    File foldCatalogFile = getTemplatesImpFoldingCIP4CatalogXmlPath(foldCatalog);
    try {
      FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();
      List processSheetArrays = FoldProgressMain.initFoldArrays(
          foldCatalogLoader.loadFoldCatalog(foldCatalogFile,
              FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false));
      EQImpSignatureProgressMaker.setProcessSheetArrayList(signatureRlx, processSheetArrays);
      List processes = new ArrayList();
      int processCnt = 0;
      int processNum = processSheetArrays == null ? 0 : processSheetArrays.size();
      for (int i = 0; i < processNum; i++) {
        signatureRlx.addSignatureCell(
            SigtableUtil.makeSignatureCells((SheetArray) processSheetArrays.get(i)));
        // processCnt carries the running process count from one sheet array to the next.
        processCnt =
            SigtableUtil.setFoldCatalogProcess(signatureRlx, processes, null, (SheetArray) processSheetArrays.get(i), false,
                processCnt);
        IFJdfResourceEx[] jdfFolds = getJdfFolds();
        Fold[] rlxFolds = signatureRlx.getFold();
        // Travel is copied by index, and only when the JDF and generated fold lists have the same
        // length.
        if ((rlxFolds != null) && (jdfFolds.length == rlxFolds.length)) {
          for (int j = 0; j < rlxFolds.length; j++)
            rlxFolds[j].setTravelByString(jdfFolds[j].getAttribute("Travel"));
        }
      }
      // The text form is built only for the debug log.
      String inRlxBinderySignature = signatureRlx.makeTextDocument();
      LoggerHolder.getLogger().debug(
          new LogMessage("inRlxBinderySignature : \n" + inRlxBinderySignature,
              "setSignatureCellFromFoldCatalog()",
              "MisStrippingCreator"));
    } catch (MisException e) {
      throw e;
    } catch (Exception e) {
      throw new MisException(80000,
          2, "Failed to get Fold CatalogData. " + e.getMessage());
    }
  }

  /**
   * Finds the first process group whose Types is exactly Folding, keeps its last FoldingParams
   * input link, and returns that resource's Fold children; with no Folding group it returns an
   * empty array.
   */
  private IFJdfResourceEx[] getJdfFolds() {
    IFJdfResourceEx result = null;
    IFJdfProcessEx[] processes = mIFJdfProcessEx.getTypeProcessGroupJdf();
    IFJdfProcessEx foldingProcess = null;
    for (IFJdfProcessEx process : processes) {
      if (process.getTypes().equals("Folding")) {
        foldingProcess = process;
        break;
      }
    }
    if (foldingProcess == null) {
      return new IFJdfResourceEx[0];
    }
    for (IFJdfResourceLinkEx resLink : foldingProcess.getInputResourceLinkincludeChild()) {
      if (resLink.getTargetType().equals("FoldingParams")) {
        result = foldingProcess.getResource(resLink.getRefID());
      }
    }
    IFJdfResourceEx[] resFolds = result.getChildeResources();
    List retFolds = new ArrayList();
    for (IFJdfResourceEx resFold : resFolds) {
      if (resFold.getNodeName().equals("Fold")) {
        retFolds.add(resFold);
      }
    }
    IFJdfResourceEx[] rs4 = new IFJdfResourceEx[0];
    return (IFJdfResourceEx[]) retFolds.toArray(rs4);
  }

  /**
   * Copies only ID, Class, Status and PartIDKeys; other root attributes are ignored.
   */
  private StrippingParams setStrippingParamsRootAtt2rlx(
      IFJdfStrippingParamsEx fparam,
      StrippingParams stripPara) {
    Map aAttMap = fparam.getAttributeMap();
    for (String att : (Set<String>) aAttMap.keySet()) {
      String value = (String) aAttMap.get(att);
      if (att.equals("ID")) {
        stripPara.setID(value);
      } else if (att.equals("Class")) {
        stripPara.setAttClass(value);
      } else if (att.equals("Status")) {
        stripPara.setStatus(value);
      } else if (att.equals("PartIDKeys")) {
        stripPara.setPartsIDKeys(value);
      }
    }
    return stripPara;
  }

  /**
   * Any attribute other than SignatureName sets FoldNumberInSection to 1 while it is still -1;
   * with SignatureName as the only attribute it stays -1.
   */
  private ParamsSignature setStrippingParamsSignatureNameAtt2rlx(
      IFJdfStrippingParamsEx fparam,
      ParamsSignature stPart) {
    Map aAttMap = fparam.getAttributeMap();
    for (String att : (Set<String>) aAttMap.keySet()) {
      String value = (String) aAttMap.get(att);
      if (att.equals("SignatureName")) {
        stPart.setSignatureName(value);
      } else if (stPart.getFoldNumberInSection() == -1) {
        stPart.setFoldNumberInSection(1);
      }
    }
    return stPart;
  }

  /**
   * Copies SheetName, WorkStyle and the two scr margin attributes; any other attribute sets
   * FoldNumberInSection to 1 while it is still -1.
   */
  private ParamsSheet setStrippingParamsSheetNameAtt2rlx(
      IFJdfStrippingParamsEx sheetNamePart,
      ParamsSheet rlxObj_stPartSheet) {
    Map aAttMap = sheetNamePart.getAttributeMap();
    for (String att : (Set<String>) aAttMap.keySet()) {
      String value = (String) aAttMap.get(att);
      if (att.equals("SheetName")) {
        rlxObj_stPartSheet.setSheetName(value);
      } else if (att.equals("WorkStyle")) {
        rlxObj_stPartSheet.setWorkStyle(value);
      } else if (att.equals("scr:MarginBleed")) {
        rlxObj_stPartSheet.setMarginBleed(value);
      } else if (att.equals("scr:MarginBox")) {
        rlxObj_stPartSheet.setMarginBox(value);
      } else if (rlxObj_stPartSheet.getFoldNumberInSection() == -1) {
        rlxObj_stPartSheet.setFoldNumberInSection(1);
      }
    }
    return rlxObj_stPartSheet;
  }

  /**
   * Resolves device refs for a sheet, looking first under the SheetName part, then under its
   * parent, then under the grandparent, and finally creating a DeviceRef and Device from the
   * configured ID. Refs found on the parent or grandparent are moved onto the SheetName part in
   * the JDF. Each distinct rRef yields one Device in the document, and every ref adds a DeviceRef
   * to the sheet.
   */
  private void setJdfDevice2rlx(
      IFJdfStrippingParamsEx in_jdfObj_sNamePart,
      ScrDocument in_rlxObj_scr,
      ParamsSheet in_rlxObj_stPartSheet,
      Map<String, Device> in_devices) {
    IFJdfElementEx[] devices = in_jdfObj_sNamePart.getDeepDeviceRef();

    if (devices.length != 0) {
      for (IFJdfElementEx device : devices) {
        String refID = device.getAttribute("rRef");
        IFJdfResourceEx deviceRes = mIFJdfProcessEx.getResource(refID);
        // Refs with an empty rRef or an unresolvable resource are logged at debug level and
        // skipped.
        if ((refID == null) || (refID.equals(""))) {
          LoggerHolder.getLogger().debug(
              new LogMessage("refID is null or \"\".",
                  "setJdfDevice2rlx("
                  + "IFJdfStrippingParamsEx,"
                  + "ScrDocument,"
                  + "ParamsSheet,"
                  + "Map<Device,Media>)", "MisStrippingCreator"));
          continue;
        }
        if (deviceRes == null) {
          LoggerHolder.getLogger().debug(
              new LogMessage("deviceRes is null.",
                  "setJdfDevice2rlx("
                  + "IFJdfStrippingParamsEx,"
                  + "ScrDocument,"
                  + "ParamsSheet,"
                  + "Map<Device,Media>)", "MisStrippingCreator"));
          continue;
        }
        if (!in_devices.containsKey(refID)) {
          Device rlxDevice = new Device();
          in_rlxObj_scr.addDevice(rlxDevice);
          in_devices.put(refID, rlxDevice);
          setDeviceAtt2rlx(deviceRes, rlxDevice);
        }
        DeviceRef rlxdeviceRef = new DeviceRef();
        in_rlxObj_stPartSheet.addDeviceRef(rlxdeviceRef);
        // The sheet's DeviceRef takes the resource's ID attribute, which the rlx Device also
        // received.
        rlxdeviceRef.setRRef(deviceRes.getAttribute("ID"));
      }
    } else {
      IFJdfStrippingParamsEx upparam = in_jdfObj_sNamePart.getParentNode();
      IFJdfElementEx[] devices2 = upparam.getDeepDeviceRef();
      if (devices2.length != 0) {
        for (IFJdfElementEx device : devices2) {
          String refID = device.getAttribute("rRef");
          if ((refID == null) || (refID.equals(""))) {
            LoggerHolder.getLogger().debug(
                new LogMessage("refID is null or \"\".",
                    "setJdfDevice2rlx("
                    + "IFJdfStrippingParamsEx,"
                    + "ScrDocument,"
                    + "ParamsSheet,"
                    + "Map<Device,Media>)", "MisStrippingCreator"));
            continue;
          }
          IFJdfResourceEx deviceRes = mIFJdfProcessEx.getResource(refID);
          if (deviceRes == null) {
            LoggerHolder.getLogger().debug(
                new LogMessage("deviceRes is null.",
                    "setJdfDevice2rlx("
                    + "IFJdfStrippingParamsEx,"
                    + "ScrDocument,"
                    + "ParamsSheet,"
                    + "Map<Device,Media>)", "MisStrippingCreator"));
            continue;
          }
          if (!in_devices.containsKey(refID)) {
            Device rlxDevice = new Device();
            in_rlxObj_scr.addDevice(rlxDevice);
            in_devices.put(refID, rlxDevice);
            setDeviceAtt2rlx(deviceRes, rlxDevice);
          }
          DeviceRef rlxdeviceRef = new DeviceRef();
          in_rlxObj_stPartSheet.addDeviceRef(rlxdeviceRef);
          rlxdeviceRef.setRRef(deviceRes.getAttribute("ID"));
          // The ref is copied attribute by attribute onto a new DeviceRef under the SheetName part
          // and the original is removed, changing the input JDF.
          IFJdfElementEx deviceRef =
              in_jdfObj_sNamePart.appendChild("DeviceRef");
          Map atts = device.getAttributeMap();
          for (String key : (Set<String>) atts.keySet()) {
            String value = (String) atts.get(key);
            deviceRef.setAttribute(key, value);
          }
          device.remove();
        }
      } else {
        IFJdfElementEx[] devices3 = upparam.getParentNode().getDeepDeviceRef();
        if (devices3.length != 0) {
          for (IFJdfElementEx device : devices3) {
            String refID = device.getAttribute("rRef");
            if ((refID == null) || (refID.equals(""))) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("refID is null or \"\".",
                      "setJdfDevice2rlx("
                      + "IFJdfStrippingParamsEx,"
                      + "ScrDocument,"
                      + "ParamsSheet,"
                      + "Map<Device,Media>)", "MisStrippingCreator"));
              continue;
            }
            IFJdfResourceEx deviceRes = mIFJdfProcessEx.getResource(refID);
            if (deviceRes == null) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("deviceRes is null.", "setJdfDevice2rlx("
                      + "IFJdfStrippingParamsEx," + "ScrDocument,"
                      + "ParamsSheet," + "Map<Device,Media>)", "MisStrippingCreator"));
              continue;
            }
            if (!in_devices.containsKey(refID)) {
              Device rlxDevice = new Device();
              in_rlxObj_scr.addDevice(rlxDevice);
              in_devices.put(refID, rlxDevice);
              setDeviceAtt2rlx(deviceRes, rlxDevice);
            }
            DeviceRef rlxdeviceRef = new DeviceRef();
            in_rlxObj_stPartSheet.addDeviceRef(rlxdeviceRef);
            rlxdeviceRef.setRRef(deviceRes.getAttribute("ID"));
            IFJdfElementEx deviceRef =
                in_jdfObj_sNamePart.appendChild("DeviceRef");
            Map atts = device.getAttributeMap();
            for (String key : (Set<String>) atts.keySet()) {
              String value = (String) atts.get(key);
              deviceRef.setAttribute(key, value);
            }
            device.remove();
          }
        } else {
          // The defaults are written into the JDF first and then read back through the same loop
          // used for found refs.
          createDeviceRefElement(in_jdfObj_sNamePart);
          createDeviceElement(mIFJdfProcessEx);
          IFJdfElementEx[] devices4 = in_jdfObj_sNamePart.getDeepDeviceRef();
          for (IFJdfElementEx device : devices4) {
            String refID = device.getAttribute("rRef");
            IFJdfResourceEx deviceRes = mIFJdfProcessEx.getResource(refID);
            if ((refID == null) || (refID.equals(""))) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("refID is null or \"\".",
                      "setJdfDevice2rlx("
                      + "IFJdfStrippingParamsEx,"
                      + "ScrDocument,"
                      + "ParamsSheet,"
                      + "Map<Device,Media>)", "MisStrippingCreator"));
              continue;
            }
            if (deviceRes == null) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("deviceRes is null.",
                      "setJdfDevice2rlx("
                      + "IFJdfStrippingParamsEx,"
                      + "ScrDocument,"
                      + "ParamsSheet,"
                      + "Map<Device,Media>)", "MisStrippingCreator"));
              continue;
            }
            if (!in_devices.containsKey(refID)) {
              Device rlxDevice = new Device();
              in_rlxObj_scr.addDevice(rlxDevice);
              in_devices.put(refID, rlxDevice);
              setDeviceAtt2rlx(deviceRes, rlxDevice);
            }
            DeviceRef rlxdeviceRef = new DeviceRef();
            in_rlxObj_stPartSheet.addDeviceRef(rlxdeviceRef);
            rlxdeviceRef.setRRef(deviceRes.getAttribute("ID"));
          }
        }
      }
    }
  }

  /**
   * Adds a DeviceRef pointing at the configured default device ID.
   */
  protected void createDeviceRefElement(IFJdfStrippingParamsEx in_SheetNamePart) {
    IFJdfElementEx ele = in_SheetNamePart.appendChild("DeviceRef");
    ele.setAttribute("rRef", MisConfigUtil.getDeviceRef());
  }

  /**
   * Adds a Device resource whose ID and DeviceID both take the configured default, with empty type
   * and name.
   */
  protected void createDeviceElement(IFJdfProcessEx in_jdfObj) {
    IFJdfResourceEx jdfDevice = in_jdfObj.addResource("Device");
    jdfDevice.setAttribute("ID", MisConfigUtil.getDeviceRef());
    jdfDevice.setAttribute("DeviceID", MisConfigUtil.getDeviceRef());
    jdfDevice.setAttribute("DeviceType", "");
    jdfDevice.setAttribute("DescriptiveName", "");
  }

  /**
   * Copies only ID, Status, DescriptiveName and DeviceID.
   */
  private Device setDeviceAtt2rlx(IFJdfElementEx in_jdfRes, Device rlxObj) {
    Map devicesAttMap = in_jdfRes.getAttributeMap();
    for (String key : (Set<String>) devicesAttMap.keySet()) {
      String value = (String) devicesAttMap.get(key);
      if (key.equals("ID")) {
        rlxObj.setID(value);
      } else if (key.equals("Status")) {
        rlxObj.setStatus(value);
      } else if (key.equals("DescriptiveName")) {
        rlxObj.setDescriptiveName(value);
      } else if (key.equals("DeviceID")) {
        rlxObj.setDeviceID(value);
      }
    }
    return rlxObj;
  }

  /**
   * Resolves media refs for a sheet with the same parent, grandparent and default fallbacks as
   * setJdfDevice2rlx, moving refs found higher up onto the SheetName part, then sets the sheet's
   * printing method.
   */
  private void setJdfMedia2rlx(
      IFJdfStrippingParamsEx in_jdfObj_sNamePart,
      ScrDocument in_rlxObj_scr,
      ParamsSheet in_rlxObj_stPartSheet,
      Map<String, Media> in_featuresMedias) {
    IFJdfElementEx[] mediaRefs = in_jdfObj_sNamePart.getDeepMediaRef();
    if (mediaRefs.length != 0) {
      for (IFJdfElementEx mediaRef : mediaRefs) {
        String refID = mediaRef.getAttribute("rRef");
        if ((refID == null) || (refID.equals(""))) {
          LoggerHolder.getLogger().debug(
              new LogMessage("refID is null or \"\".",
                  "setJdfMedia2rlx("
                  + "IFJdfStrippingParamsEx,"
                  + "ScrDocument,"
                  + "ParamsSheet,"
                  + "Map<String,Media>)", "MisStrippingCreator"));
          continue;
        }
        IFJdfResourceEx mediaRes = mIFJdfProcessEx.getResource(refID);
        if (mediaRes == null) {
          LoggerHolder.getLogger().debug(
              new LogMessage("mediaRes is null.",
                  "setJdfMedia2rlx("
                  + "IFJdfStrippingParamsEx,"
                  + "ScrDocument,"
                  + "ParamsSheet,"
                  + "Map<String,Media>)", "MisStrippingCreator"));
          continue;
        }
        if (!in_featuresMedias.containsKey(refID)) {
          Media rlxMedia = new Media();
          in_rlxObj_scr.addMedia(rlxMedia);
          in_featuresMedias.put(refID, rlxMedia);
          // A partitioned Media resource is flattened with the parts the ref selects; otherwise
          // only its own attributes are used.
          if (mediaRes.hasPart()) {
            setMediaAndPartAtt2rlx(mediaRes, mediaRef, rlxMedia);
          } else {
            setMediaAtt2rlx(mediaRes, rlxMedia);
          }
        }
        MediaRef rlxMediaRef = new MediaRef();
        in_rlxObj_stPartSheet.addMediaRef(rlxMediaRef);
        rlxMediaRef.setRRef(mediaRes.getAttribute("ID"));
      }
    } else {
      IFJdfStrippingParamsEx upparam = in_jdfObj_sNamePart.getParentNode();
      IFJdfElementEx[] mediaRefs2 = upparam.getDeepMediaRef();
      if (mediaRefs2.length != 0) {
        for (IFJdfElementEx mediaRef : mediaRefs2) {
          String refID = mediaRef.getAttribute("rRef");
          if ((refID == null) || (refID.equals(""))) {
            LoggerHolder.getLogger().debug(
                new LogMessage("refID is null or \"\".",
                    "setJdfMedia2rlx("
                    + "IFJdfStrippingParamsEx,"
                    + "ScrDocument,"
                    + "ParamsSheet,"
                    + "Map<String,Media>)", "MisStrippingCreator"));
            continue;
          }
          IFJdfResourceEx mediaRes = mIFJdfProcessEx.getResource(refID);
          if (mediaRes == null) {
            LoggerHolder.getLogger().debug(
                new LogMessage("mediaRes is null.",
                    "setJdfMedia2rlx("
                    + "IFJdfStrippingParamsEx,"
                    + "ScrDocument,"
                    + "ParamsSheet,"
                    + "Map<String,Media>)", "MisStrippingCreator"));
            continue;
          }
          if (!in_featuresMedias.containsKey(refID)) {
            Media rlxMedia = new Media();
            in_rlxObj_scr.addMedia(rlxMedia);
            in_featuresMedias.put(refID, rlxMedia);
            if (mediaRes.hasPart()) {
              setMediaAndPartAtt2rlx(mediaRes, mediaRef, rlxMedia);
            } else {
              setMediaAtt2rlx(mediaRes, rlxMedia);
            }
          }
          MediaRef rlxMediaRef = new MediaRef();
          in_rlxObj_stPartSheet.addMediaRef(rlxMediaRef);
          rlxMediaRef.setRRef(mediaRes.getAttribute("ID"));
          // As with devices, the ref found higher up is copied onto the SheetName part and the
          // original removed from the JDF.
          IFJdfElementEx ele = in_jdfObj_sNamePart.appendChild("MediaRef");
          Map attMap = mediaRef.getAttributeMap();
          for (String key : (Set<String>) attMap.keySet()) {
            String value = (String) attMap.get(key);
            ele.setAttribute(key, value);
          }
          mediaRef.remove();
        }
      } else {
        IFJdfStrippingParamsEx upupparam = upparam.getParentNode();
        IFJdfElementEx[] mediaRefs3 = upupparam.getDeepMediaRef();
        if (mediaRefs3.length != 0) {
          for (IFJdfElementEx mediaRef : mediaRefs3) {
            String refID = mediaRef.getAttribute("rRef");
            if ((refID == null) || (refID.equals(""))) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("refID is null or \"\".", "setJdfMedia2rlx("
                      + "IFJdfStrippingParamsEx,"
                      + "ScrDocument," + "ParamsSheet,"
                      + "Map<String,Media>)", "MisStrippingCreator"));
              continue;
            }
            IFJdfResourceEx mediaRes = mIFJdfProcessEx.getResource(refID);
            if (mediaRes == null) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("mediaRes is null.",
                      "setJdfMedia2rlx("
                      + "IFJdfStrippingParamsEx,"
                      + "ScrDocument," + "ParamsSheet,"
                      + "Map<String,Media>)", "MisStrippingCreator"));
              continue;
            }
            if (!in_featuresMedias.containsKey(refID)) {
              Media rlxMedia = new Media();
              in_rlxObj_scr.addMedia(rlxMedia);
              in_featuresMedias.put(refID, rlxMedia);
              if (mediaRes.hasPart()) {
                setMediaAndPartAtt2rlx(mediaRes, mediaRef, rlxMedia);
              } else {
                setMediaAtt2rlx(mediaRes, rlxMedia);
              }
            }
            MediaRef rlxMediaRef = new MediaRef();
            in_rlxObj_stPartSheet.addMediaRef(rlxMediaRef);
            rlxMediaRef.setRRef(mediaRes.getAttribute("ID"));
            IFJdfElementEx ele = in_jdfObj_sNamePart.appendChild("MediaRef");
            Map attMap = mediaRef.getAttributeMap();
            for (String key : (Set<String>) attMap.keySet()) {
              String value = (String) attMap.get(key);
              ele.setAttribute(key, value);
            }
            mediaRef.remove();
          }
        } else {
          createMediaRefElement(in_jdfObj_sNamePart);
          createMediaElement(mIFJdfProcessEx);
          IFJdfElementEx[] mediaRefs4 = in_jdfObj_sNamePart.getDeepMediaRef();
          for (IFJdfElementEx mediaRef : mediaRefs4) {
            String refID = mediaRef.getAttribute("rRef");
            if ((refID == null) || (refID.equals(""))) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("refID is null or \"\".", "setJdfMedia2rlx("
                      + "IFJdfStrippingParamsEx," + "ScrDocument,"
                      + "ParamsSheet," + "Map<String,Media>)", "MisStrippingCreator"));
              continue;
            }
            IFJdfResourceEx mediaRes = mIFJdfProcessEx.getResource(refID);
            if (mediaRes == null) {
              LoggerHolder.getLogger().debug(
                  new LogMessage("mediaRes is null.", "setJdfMedia2rlx("
                      + "IFJdfStrippingParamsEx," + "ScrDocument," + "ParamsSheet,"
                      + "Map<String,Media>)", "MisStrippingCreator"));
              continue;
            }
            if (!in_featuresMedias.containsKey(refID)) {
              Media rlxMedia = new Media();
              in_rlxObj_scr.addMedia(rlxMedia);
              in_featuresMedias.put(refID, rlxMedia);
              if (mediaRes.hasPart()) {
                setMediaAndPartAtt2rlx(mediaRes, mediaRef, rlxMedia);
              } else {
                setMediaAtt2rlx(mediaRes, rlxMedia);
              }
            }
            MediaRef rlxMediaRef = new MediaRef();
            in_rlxObj_stPartSheet.addMediaRef(rlxMediaRef);
            rlxMediaRef.setRRef(mediaRes.getAttribute("ID"));
          }
        }
      }
    }

    // The method is set from all Media in the document so far, not only this sheet's: CTP when
    // both Paper and Plate are present, otherwise POD, so Plate alone also gives POD.
    Media[] medias = in_rlxObj_scr.getMedia();
    boolean isOffsetPlate = false;
    boolean isPOD = false;
    for (int i = 0; i < medias.length; i++) {
      Media media = medias[i];
      if (media.getMediaType().equals("Plate")) {
        isOffsetPlate = true;
      } else if (media.getMediaType().equals("Paper")) {
        isPOD = true;
      }
    }
    if ((isPOD) && (isOffsetPlate)) {
      in_rlxObj_stPartSheet.setPrinttingMethod("CTP");
    } else {
      in_rlxObj_stPartSheet.setPrinttingMethod("POD");
    }
  }

  /**
   * Adds a MediaRef pointing at the configured default media ID.
   */
  protected void createMediaRefElement(IFJdfStrippingParamsEx in_sNamePart) {
    IFJdfElementEx ele = in_sNamePart.appendChild("MediaRef");
    ele.setAttribute("rRef", MisConfigUtil.getMediaRef());
  }

  /**
   * Adds a Media resource with the configured ID and every listed attribute empty; with MediaType
   * empty, setMediaAtt2rlx applies neither the paper nor the plate defaults, only the configured
   * gutter size.
   */
  protected void createMediaElement(IFJdfProcessEx in_jdfObj) {
    IFJdfResourceEx jdfMedia = in_jdfObj.addResource("Media");
    String MEDIA_REF = MisConfigUtil.getMediaRef();
    jdfMedia.setAttribute("ID", MEDIA_REF);
    jdfMedia.setAttribute("MediaType", "");
    jdfMedia.setAttribute("Dimension", "");
    jdfMedia.setAttribute("scr:MediaAnchor", "");
    jdfMedia.setAttribute("scr:GutterSize", "");
    jdfMedia.setAttribute("scr:InvalidArea", "");
    jdfMedia.setAttribute("MediaUnit", "");
    jdfMedia.setAttribute("StandardPaperSize", "");
    jdfMedia.setAttribute("GrainDirection", "");
    jdfMedia.setAttribute("scr:ValidAreaOfLayout", "");
    jdfMedia.setAttribute("scr:Orientaion", "");
    jdfMedia.setAttribute("scr:RefAnchor", "");
    jdfMedia.setAttribute("scr:Offset", "");
    jdfMedia.setAttribute("scr:AllocateRef", "");
  }

  private Media setMediaAtt2rlx(IFJdfResourceEx in_inputMedia, Media rlxObj) {
    return setMediaAtt2rlx(in_inputMedia.getAttributeMap(), rlxObj);
  }

  /**
   * Merges attributes into one map: the resource's own, then, when PartIDKeys contains
   * SignatureName, each child part whose SignatureName matches the ref (all when the ref names
   * none) and each grandchild whose SheetName matches (all when none). Later putAll calls
   * overwrite earlier ones, so part values override root values.
   */
  private Media setMediaAndPartAtt2rlx(
      IFJdfResourceEx in_inputMedia,
      IFJdfElementEx in_mediaRef,
      Media rlxObj) {
    String[] partIDkeys = in_inputMedia.getAttribute("PartIDKeys").split(" ");
    IFJdfElementEx[] partNames = in_mediaRef.getChildElements();
    String sigName = null;
    String sheetName = null;
    // The last part element giving a value wins for each of the two names.
    for (IFJdfElementEx partName : partNames) {
      String inSigName = partName.getAttribute("SignatureName");
      String inSheetName = partName.getAttribute("SheetName");
      if ((inSigName != null) && (!inSigName.equals(""))) {
        sigName = inSigName;
      }
      if ((inSheetName != null) && (!inSheetName.equals(""))) {
        sheetName = inSheetName;
      }
    }
    Map fullParams = new HashMap();
    Map attMap = in_inputMedia.getAttributeMap();
    if (attMap != null) fullParams.putAll(attMap);
    for (String key : partIDkeys) {
      IFJdfResourceEx[] childRes = in_inputMedia.getChildeResources();
      if (key.equals("SignatureName")) {
        for (IFJdfResourceEx child : childRes) {
          boolean isSetMap = false;
          if (sigName == null) {
            isSetMap = true;
          } else if ((child.hasAttribute("SignatureName"))
              && (child.getAttribute("SignatureName").equals(sigName))) {
            isSetMap = true;
          }
          if (isSetMap) {
            Map valueMap = child.getAttributeMap();
            if (valueMap != null) fullParams.putAll(valueMap);
          }
          // The SheetName loop runs for every child, including children whose SignatureName did
          // not match.
          IFJdfResourceEx[] sheetResList = child.getChildeResources();
          for (IFJdfResourceEx sheetRes : sheetResList) {
            isSetMap = false;
            if (sheetName == null) {
              isSetMap = true;
            } else if ((sheetRes.hasAttribute("SheetName"))
                && (sheetRes.getAttribute("SheetName").equals(sheetName))) {
              isSetMap = true;
            }
            if (isSetMap) {
              Map valueMap = sheetRes.getAttributeMap();
              if (valueMap != null) fullParams.putAll(valueMap);
            }
          }
        }
      }
    }
    return setMediaAtt2rlx(fullParams, rlxObj);
  }

  /**
   * Copies known attributes, then fills empty fields from the Paper or Plate entry of
   * DefaultPaperPlate.xml according to MediaType, and finally falls back to the configured gutter
   * size. Unknown keys are ignored and a Grade that cannot be parsed is only logged.
   */
  private Media setMediaAtt2rlx(Map attMap, Media rlxObj) {
    for (String key : (Set<String>) attMap.keySet()) {
      String value = (String) attMap.get(key);
      if (key.equals("ID")) {
        rlxObj.setID(value);
      } else if (key.equals("Status")) {
        rlxObj.setStatus(value);
      } else if (key.equals("MediaType")) {
        rlxObj.setMediaType(value);
      } else if (key.equals("Dimension")) {
        rlxObj.setDimension(value);
      } else if (key.equals("MediaUnit")) {
        rlxObj.setMediaUnit(value);
      } else if (key.equals("Thickness")) {
        rlxObj.setThickness(value);
      } else if (key.equals("GrainDirection")) {
        rlxObj.setGrainDirection(value);
      } else if (key.equals("DescriptiveName")) {
        rlxObj.setDescriptiveName(value);
      } else if (key.equals("Brand")) {
        rlxObj.setBrand(value);
      } else if (key.equals("Weight")) {
        rlxObj.setWeight(value);
      } else if (key.equals("Grade")) {
        try {
          rlxObj.setGradeByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set Grade to Rlx Media. : " + value,
                  "setMediaAtt2rlx(Map,Media)", "MisStrippingCreator"));
        }
      } else if (key.equals("scr:GutterSize")) {
        rlxObj.setGutterSize(value);
      } else if (key.equals("scr:MediaAnchor")) {
        rlxObj.setMediaAnchor(value);
      } else if (key.equals("scr:Offset")) {
        rlxObj.setOffset(value);
      } else if (key.equals("scr:InvalidArea")) {
        rlxObj.setInvalidArea(value);
      } else if (key.equals("scr:RefAnchor")) {
        rlxObj.setRefAnchor(value);
      } else if (key.equals("scr:RefAnchorOffset")) {
        rlxObj.setRefAnchorOffset(value);
      } else if (key.equals("scr:Orientaion")) {
        rlxObj.setOrientaion(value);
      } else if (key.equals("scr:HavePunchedHole")) {
        rlxObj.setHavePunchedHole(value);
      } else if (key.equals("scr:CenterOffset")) {
        rlxObj.setCenterOffset(value);
      } else if (key.equals("scr:AllocateRef")) {
        rlxObj.setAllocateRef(value);
      } else if (key.equals("scr:Anchor")) {
        rlxObj.setAnchor(value);
      } else if (key.equals("Class")) {
        rlxObj.setAttClass(value);
      } else if (key.equals("ProductID")) {
        rlxObj.setProductID(value);
      }
    }
    Document document = null;
    try {
      // The defaults file is parsed on every call; if that fails the method returns with no
      // defaults applied, the configured gutter size included.
      document = readDefaultPaperPlateXML();
    } catch (Exception e) {
      LoggerHolder.getLogger().warning(
          new LogMessage("failed load DefaultPaperPlate.xml.",
              "setMediaAtt2rlx(Map,Media)", "MisStrippingCreator"));
      return rlxObj;
    }
    NodeList nodeList = document.getElementsByTagName("resource");
    Element plateElement = null;
    Element paperElement = null;
    // When several resource entries share a type, the last one is used.
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element element = (Element) nodeList.item(i);
      if (element.getAttribute("type").equals("Paper")) {
        paperElement = element;
      } else if (element.getAttribute("type").equals("Plate")) {
        plateElement = element;
      }
    }
    if (rlxObj.getMediaType().equals("Paper")) {
      if (paperElement != null) {
        if ((rlxObj.getInvalidArea() == null)
            || (rlxObj.getInvalidArea().equals(""))) {
          rlxObj.setInvalidArea(getValue(paperElement, "InvalidArea"));
        }
        if ((rlxObj.getDimension() == null)
            || (rlxObj.getDimension().equals(""))) {
          rlxObj.setDimension(getValue(paperElement, "Size"));
        }
        if ((rlxObj.getGutterSize() == null)
            || (rlxObj.getGutterSize().equals(""))) {
          rlxObj.setGutterSize(getValue(paperElement, "GripperWidth"));
        }
        if ((rlxObj.getAllocateRef() == null)
            || (rlxObj.getAllocateRef().equals(""))) {
          rlxObj.setAllocateRef(getValue(paperElement, "LayoutBasePtType"));
        }
        if ((rlxObj.getOffset() == null) || (rlxObj.getOffset().equals(""))) {
          rlxObj.setOffset(getValue(paperElement, "LayoutOffset"));
        }
        if ((rlxObj.getMediaAnchor() == null)
            || (rlxObj.getMediaAnchor().equals(""))) {
          // A LayoutBasePt of GripperCenter is stored as BottomCenter; other values pass through
          // unchanged.
          String value = getValue(paperElement, "LayoutBasePt");
          if (value.trim().equals("GripperCenter")) {
            value = "BottomCenter";
          }
          rlxObj.setMediaAnchor(value);
        }
        // Anchor and RefAnchor for paper are taken from the Plate entry; RefAnchor gets
        // "_withoutGripper" appended when IsExcludeGripper reads "true" in any letter case, so
        // PlateBasePt P becomes P_withoutGripper.
        if ((rlxObj.getAnchor() == null) || (rlxObj.getAnchor().equals(""))) {
          rlxObj.setAnchor(getValue(plateElement, "PaperBasePt"));
        }
        if ((rlxObj.getRefAnchor() == null)
            || (rlxObj.getRefAnchor().equals(""))) {
          if (Boolean.valueOf(getValue(plateElement, "IsExcludeGripper")).booleanValue()) {
            rlxObj.setRefAnchor(getValue(plateElement, "PlateBasePt")
                + "_withoutGripper");
          } else {
            rlxObj.setRefAnchor(getValue(plateElement, "PlateBasePt"));
          }
        }
      }
    } else if (rlxObj.getMediaType().equals("Plate") && (plateElement != null)) {
      if ((rlxObj.getInvalidArea() == null)
          || (rlxObj.getInvalidArea().equals(""))) {
        rlxObj.setInvalidArea(getValue(plateElement, "InvalidArea"));
      }
      if ((rlxObj.getCenterOffset() == null)
          || (rlxObj.getCenterOffset().equals(""))) {
        rlxObj.setCenterOffset(getValue(plateElement, "CenterOffset"));
      }
      if ((rlxObj.getDimension() == null)
          || (rlxObj.getDimension().equals(""))) {
        rlxObj.setDimension(getValue(plateElement, "Size"));
      }
      if ((rlxObj.getGutterSize() == null)
          || (rlxObj.getGutterSize().equals(""))) {
        rlxObj.setGutterSize(getValue(plateElement, "GripperWidth"));
      }
      if ((rlxObj.getRefAnchorOffset() == null)
          || (rlxObj.getRefAnchorOffset().equals(""))) {
        rlxObj.setRefAnchorOffset(getValue(plateElement, "Offset"));
      }
    }
    // Applies to every media type, including an empty one.
    if ((rlxObj.getGutterSize() == null)
        || (rlxObj.getGutterSize().equals(""))) {
      rlxObj.setGutterSize(MisConfigUtil.getDefaultGutterSize());
    }
    return rlxObj;
  }

  /**
   * Returns the text of the first direct element child whose key attribute equals key, or "" when
   * none matches; node type 1 is an element node, so text and comment nodes are passed over.
   */
  private String getValue(Element inProfile, String key) {
    Node node5 = inProfile.getFirstChild();
    while (node5 != null) {
      if (node5.getNodeType() != 1) {
        node5 = node5.getNextSibling();
      } else if (((Element) node5).getAttribute("key").equals(key)) {
        return node5.getFirstChild().getNodeValue();
      } else {
        node5 = node5.getNextSibling();
      }
    }
    return "";
  }

  /**
   * Sets NumberUp from the fold catalog and the binding edge from the Assembly or catalog default
   * when the JDF lacks them, then copies ID, Class, Status, NumberUp, FoldCatalog, BindingEdge and
   * JogEdge, turning a BindingEdge of None into Left. Values present in the JDF are applied after
   * the fallbacks.
   */
  private BinderySignature setBinderySignatureAtt2rlx(
      IFJdfResourceEx in_jdfRes,
      BinderySignature rlxObj,
      String bindingEdge) throws MisException {
    Map aAttMap = in_jdfRes.getAttributeMap();
    String foldCatalogNo = null;
    String numberup = null;
    String bindingSide = null;
    String value = null;
    String key = null;
    // NumberUp falls back to the catalog named by FoldCatalog; a failure to load that catalog
    // surfaces as MisException 80000.
    if (!aAttMap.containsKey("NumberUp")) {
      foldCatalogNo = (String) aAttMap.get("FoldCatalog");
      numberup = getNumberUpFromCIP4Catalog(foldCatalogNo);
      rlxObj.setNumberUp(numberup);
      rlxObj.setScrNumberUp(numberup);
    }
    // The Assembly BindingSide comes first; the catalog default, which may be null, is used only
    // when that is empty.
    if (!aAttMap.containsKey("BindingEdge")) {
      bindingSide = getJdfAssembly().getAttribute("BindingSide");
      if ((bindingSide != null) && (!bindingSide.equals(""))) {
        rlxObj.setBindingedge(bindingSide);
      }
      if ((bindingSide == null) || (bindingSide.equals(""))) {
        rlxObj.setBindingedge(bindingEdge);
      }
    }
    for (Iterator it = aAttMap.keySet().iterator(); it.hasNext();) {
      key = (String) it.next();
      value = (String) aAttMap.get(key);
      if (key.equals("ID")) {
        rlxObj.setID(value);
      } else if (key.equals("Class")) {
        rlxObj.setAttClass(value);
      } else if (key.equals("Status")) {
        rlxObj.setStatus(value);
      } else if (key.equals("NumberUp")) {
        rlxObj.setNumberUp(value);
        rlxObj.setScrNumberUp(value);
      } else if (key.equals("FoldCatalog")) {
        rlxObj.setFoldCatalog(value);
      } else if (key.equals("BinderySignatureType")) {
      } else if (key.equals("BindingEdge")) {
        if (value.equals("None")) {
          value = "Left";
        }
        rlxObj.setBindingedge(value);
      } else if (key.equals("JogEdge")) {
        rlxObj.setJogEdge(value);
      }
    }
    return rlxObj;
  }

  /**
   * FoldCatalogからNumberUpを取得する
   * 
   * @param foldCatalogNo
   *          FoldCatalog名
   * @return "横 縦"形式のNumberUp
   * @throws MisException
   */
  private String getNumberUpFromCIP4Catalog(String foldCatalogNo) throws MisException {
    // Joins the first two NumberUp values with a space, so [2, 4] gives "2 4".
    FoldCatalogProperty fp = getFoldCatalogProperty(foldCatalogNo);
    int[] np = fp.getNumberUp().toArray();
    StringBuffer sb = new StringBuffer();
    sb.append(np[0]);
    sb.append(" ");
    sb.append(np[1]);
    String numberUp = sb.toString();
    return numberUp;
  }

  /**
   * Resolves the catalog name inside the CIP4 folder of the work directory, rejects a name that
   * leads outside it such as "../other.xml", and loads it; every failure, including a false load
   * result, is reported as MisException 80000.
   */
  protected FoldCatalogProperty getFoldCatalogProperty(String in_CatalogFileName)
      throws MisException {
    try {
      String path = WorkFolderStructure.getTemplatesImpFoldingCIP4Path();
      File baseDir = new File(FlcConfigMap.getWorkDir(), path);
      File filePath = new File(FlcConfigMap.getWorkDir(), path + "/" + in_CatalogFileName);
      if (!isInsideFolder(baseDir, filePath)) {
        throw new IOException("FoldCatalog is outside the catalog folder.");
      }
      FoldCatalogProperty fp = new FoldCatalogProperty();
      if (!fp.loadFoldCatalogProperty(filePath.getAbsolutePath())) {
        throw new NullPointerException();
      }
      return fp;
    } catch (Exception e) {
      throw new MisException(80000,
          2,
          "Failed to get NumberUp from FoldCatalog.");
    }
  }

  /**
   * Compares canonical paths after adding a trailing separator to the base, so base /w/CIP4 does
   * not accept /w/CIP4x/a.xml.
   */
  private static boolean isInsideFolder(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return filePath.startsWith(basePath);
  }

  /**
   * Copies BinderySignatureName; any other attribute sets FoldNumberInSection to 1 while it is
   * still -1.
   */
  private ParamsBinderySignature setBinderySignatureNameAtt2rlx(
      IFJdfStrippingParamsEx fparamPart,
      ParamsBinderySignature rlxObj_stPartSheetLeaf) {
    Map aAttMap = fparamPart.getAttributeMap();
    for (String att : (Set<String>) aAttMap.keySet()) {
      String value = (String) aAttMap.get(att);
      if (att.equals("BinderySignatureName")) {
        rlxObj_stPartSheetLeaf.setBinderySignatureName(value);
      } else if (rlxObj_stPartSheetLeaf.getFoldNumberInSection() == -1) {
        rlxObj_stPartSheetLeaf.setFoldNumberInSection(1);
      }
    }
    return rlxObj_stPartSheetLeaf;
  }

  /**
   * Copies only the seven listed Position attributes; others are ignored.
   */
  private Position setPositionAtt2rlx(
      IFJdfElementEx in_jdfObj,
      Position rlxObj) {
    Map aAttMap = in_jdfObj.getAttributeMap();
    for (String att : (Set<String>) aAttMap.keySet()) {
      String value = (String) aAttMap.get(att);
      if (att.equals("Orientation")) {
        rlxObj.setOrientation(value);
      } else if (att.equals("RelativeBox")) {
        rlxObj.setRelativeBox(value);
      } else if (att.equals("MarginLeft")) {
        rlxObj.setMarginLeftByString(value);
      } else if (att.equals("MarginRight")) {
        rlxObj.setMarginRightByString(value);
      } else if (att.equals("MarginTop")) {
        rlxObj.setMarginTopByString(value);
      } else if (att.equals("MarginBottom")) {
        rlxObj.setMarginBottomByString(value);
      } else if (att.equals("AbsoluteBox")) {
        rlxObj.setAbsoluteBox(value);
      }
    }
    return rlxObj;
  }

  /**
   * Copies the known StripCellParams attributes; numeric ones that fail to parse are logged as
   * warnings and skipped, while TrimSize, Creep, Mask, Sides and scr:NombrePrefix are set as text.
   */
  private StripCellParams setStripCellParamsAtt2rlx(
      IFJdfElementEx in_jdfObj,
      StripCellParams rlxObj) {
    Map aAttMap = in_jdfObj.getAttributeMap();
    for (Iterator j = aAttMap.keySet().iterator(); j.hasNext();) {
      String key = (String) j.next();
      String value = (String) aAttMap.get(key);
      if (key.equals("Spine")) {
        try {
          rlxObj.setSpineByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set Spine. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("TrimFace")) {
        try {
          rlxObj.setTrimFaceByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set TrimFace. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("TrimFoot")) {
        try {
          rlxObj.setTrimFootByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set TrimFoot. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("TrimHead")) {
        try {
          rlxObj.setTrimHeadByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set TrimHead. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("TrimSize")) {
        rlxObj.setTrimSize(value);
      } else if (key.equals("BleedFace")) {
        try {
          rlxObj.setBleedFaceByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set BleedFace. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("BleedFoot")) {
        try {
          rlxObj.setBleedFootByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set BleedFoot. : " + value,
                  "setStripCellParamsAtt2rlx(IFJdfElementEx," + "StripCellParams)",
                  "MisStrippingCreator"));
        }
      } else if (key.equals("BleedHead")) {
        try {
          rlxObj.setBleedHeadByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set BleedHead. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("BleedSpine")) {
        try {
          rlxObj.setBleedSpineByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set BleedSpine. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("FrontOverfold")) {
        try {
          rlxObj.setFrontOverfoldByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set FrontOverfold. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("BackOverfold")) {
        try {
          rlxObj.setBackOverfoldByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set BackOverfold. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("MillingDepth")) {
        try {
          rlxObj.setMillingDepthByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set MillingDepth. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("CutWidthHead")) {
        try {
          rlxObj.setCutWidthHeadByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set CutWidthHead. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("CutWidthFoot")) {
        try {
          rlxObj.setCutWidthFootByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set CutWidthFoot. : " + value,
                  "setStripCellParamsAtt2rlx(" + "IFJdfElementEx,"
                      + "StripCellParams)", "MisStrippingCreator"));
        }
      } else if (key.equals("Creep")) {
        rlxObj.setCreep(value);
      } else if (key.equals("Mask")) {
        rlxObj.setMask(value);
      } else if (key.equals("MaskBleed")) {
        try {
          rlxObj.setMaskBleedByString(value);
        } catch (Exception e) {
          LoggerHolder.getLogger().warning(
              new LogMessage("Failed to set MaskBleed. : " + value,
                  "setStripCellParamsAtt2rlx(IFJdfElementEx," + "StripCellParams)",
                  "MisStrippingCreator"));
        }
      } else if (key.equals("Sides")) {
        rlxObj.setSides1(value);
      } else if (key.equals("scr:NombrePrefix")) {
        rlxObj.setNombrePrefix(value);
      }
    }
    return rlxObj;
  }

  /**
   * Keeps the private children named scr:CellParams, in order.
   */
  private KElement[] getScrCellParams(KElement[] scrCelllls) {
    List result =
        new ArrayList();
    for (KElement node : scrCelllls) {
      if (node.getNodeName().equals("scr:CellParams")) {
        result.add(node);
      }
    }
    KElement[] rs = new KElement[0];
    return (KElement[]) result.toArray(rs);
  }

  /**
   * Fills the rlx objects by position from the attributes of the element at the same index;
   * nothing is filled when the list is empty or the two arrays differ in length. setFold,
   * setScrCut, setBinderySignature, setBinderySignatureSub and setSignatureCell follow the same
   * rule.
   */
  private void setScrCellParamsAtt2rlx(
      KElement[] scrCelllls,
      ScrCellParams[] rlxScrCellParamss) {
    int len = scrCelllls == null ? 0 : scrCelllls.length;
    if (len == 0) return;
    if (len != (rlxScrCellParamss == null ? 0 : rlxScrCellParamss.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      KElement scrCell = scrCelllls[i];
      ScrCellParams rlxScrCellParams = rlxScrCellParamss[i];
      aAttMap = scrCell.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("scr:BleedFace")) {
          rlxScrCellParams.setBleedFaceByString(value);
        } else if (key.equals("scr:BleedFoot")) {
          rlxScrCellParams.setBleedFootByString(value);
        } else if (key.equals("scr:BleedHead")) {
          rlxScrCellParams.setBleedHeadByString(value);
        } else if (key.equals("scr:BleedSpine")) {
          rlxScrCellParams.setBleedSpineByString(value);
        } else if (key.equals("scr:CellIndex")) {
          rlxScrCellParams.setCellIndexByString(value);
        } else if (key.equals("scr:Creep_BidingEdge")) {
          rlxScrCellParams.setCreepBindingEdgeByString(value);
        } else if (key.equals("scr:Creep_JogEdge")) {
          rlxScrCellParams.setCreepJogEdgeByString(value);
        } else if (key.equals("scr:FrontOverfold")) {
          rlxScrCellParams.setFrontOverfoldByString(value);
        } else if (key.equals("scr:BackOverfold")) {
          rlxScrCellParams.setBackOverfoldByString(value);
        } else if (key.equals("scr:MillingDepth")) {
          rlxScrCellParams.setMillingDepthByString(value);
        } else if (key.equals("scr:Spine")) {
          rlxScrCellParams.setSpineByString(value);
        } else if (key.equals("scr:TrimFace")) {
          rlxScrCellParams.setTrimFaceByString(value);
        } else if (key.equals("scr:TrimFoot")) {
          rlxScrCellParams.setTrimFootByString(value);
        } else if (key.equals("scr:TrimHead")) {
          rlxScrCellParams.setTrimHeadByString(value);
        } else if (key.equals("scr:TrimSize")) {
          rlxScrCellParams.setTrimSizeByString(value);
        }
      }
    }
  }

  /**
   * The application name is set only when getCreatedAppName returns non-null, the version comes
   * from getEQSysVersion, the date is the current time in ISO form and the comment is emptied.
   */
  private void setJDFInfo2ScrFileIdentification(ScrFileInformation rlxObj) {
    String createName = getCreatedAppName();
    if (createName != null) {
      rlxObj.setCreatedApplicationName(createName);
    }
    rlxObj.setCreatedApplicationVersion(getEQSysVersion());
    rlxObj.setCreatedDate(JdfUtilEx.toDateTimeISO(System.currentTimeMillis()));
    rlxObj.setComment("");
  }

  /**
   * Copies From, RelativeTravel, To and the scr fold attributes into the fold at the same index.
   */
  protected void setFold(IFJdfElementEx[] jdfObjs, Fold[] rlxObjs) {
    int len = jdfObjs == null ? 0 : jdfObjs.length;
    if (len == 0) return;
    if (len != (rlxObjs == null ? 0 : rlxObjs.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      IFJdfElementEx jdfObj = jdfObjs[i];
      Fold rlxObj = rlxObjs[i];
      aAttMap = jdfObj.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("From")) {
          rlxObj.setFrom(value);
        } else if (key.equals("RelativeTravel")) {
          rlxObj.setRelativeTravelByString(value);
        } else if (key.equals("To")) {
          rlxObj.setTo(value);
        } else if (key.equals("scr:FoldingLine")) {
          rlxObj.setFoldingLine(value);
        } else if (key.equals("scr:OriginType")) {
          rlxObj.setOriginType(value);
        } else if (key.equals("scr:ProcIndex")) {
          rlxObj.setProcIndexByString(value);
        }
      }
    }
  }

  /**
   * Copies the cut start, direction, path and process index into the cut at the same index.
   */
  protected void setScrCut(KElement[] jdfObjs, ScrCut[] rlxObjs) {
    int len = jdfObjs == null ? 0 : jdfObjs.length;
    if (len == 0) return;
    if (len != (rlxObjs == null ? 0 : rlxObjs.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      KElement jdfObj = jdfObjs[i];
      ScrCut rlxObj = rlxObjs[i];
      aAttMap = jdfObj.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("StartPosition")) {
          rlxObj.setStartPositionByString(value);
        } else if (key.equals("WorkingDirection")) {
          rlxObj.setWorkingDirectionByString(value);
        } else if (key.equals("WorkingPath")) {
          rlxObj.setWorkingPathByString(value);
        } else if (key.equals("scr:ProcIndex")) {
          rlxObj.setProcIndexByString(value);
        }
      }
    }
  }

  /**
   * Copies only AlignmentReferenceWeb and ID into the inner signature at the same index.
   */
  protected void setBinderySignature(IFJdfElementEx[] jdfObjs, BinderySignature[] rlxObjs) {
    int len = jdfObjs == null ? 0 : jdfObjs.length;
    if (len == 0) return;
    if (len != (rlxObjs == null ? 0 : rlxObjs.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      IFJdfElementEx jdfObj = jdfObjs[i];
      BinderySignature rlxObj = rlxObjs[i];
      aAttMap = jdfObj.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("AlignmentReferenceWeb")) {
          rlxObj.setAlignmentReferenceWebByString(value);
        } else if (key.equals("ID")) {
          rlxObj.setIDByString(value);
        }
      }
    }
  }

  /**
   * Copies web and ribbon alignment, names, the reverse flag and NumberUp into the sub-signature
   * at the same index.
   */
  protected void setBinderySignatureSub(IFJdfElementEx[] jdfObjs, BinderySignatureSub[] rlxObjs) {
    int len = jdfObjs == null ? 0 : jdfObjs.length;
    if (len == 0) return;
    if (len != (rlxObjs == null ? 0 : rlxObjs.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      IFJdfElementEx jdfObj = jdfObjs[i];
      BinderySignatureSub rlxObj = rlxObjs[i];
      aAttMap = jdfObj.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("WebCellAlignment")) {
          rlxObj.setWebCellAlignmentByString(value);
        } else if (key.equals("scr:RibbonCellAlignment")) {
          rlxObj.setRibbonCellAlignmentByString(value);
        } else if (key.equals("scr:RibbonName")) {
          rlxObj.setRibbonNameByString(value);
        } else if (key.equals("scr:isReverse")) {
          rlxObj.setIsReverseByString(value);
        } else if (key.equals("WebName")) {
          rlxObj.setWebNameByString(value);
        } else if (key.equals("NumberUp")) {
          rlxObj.setNumberUpByString(value);
        }
      }
    }
  }

  /**
   * Copies page lists, face cells, orientation, section index and column count into the cell at
   * the same index.
   */
  protected void setSignatureCell(IFJdfElementEx[] jdfObjs, SignatureCell[] rlxObjs) {
    int len = jdfObjs == null ? 0 : jdfObjs.length;
    if (len == 0) return;
    if (len != (rlxObjs == null ? 0 : rlxObjs.length)) return;

    Map aAttMap = new HashMap();
    for (int i = 0; i < len; i++) {
      aAttMap.clear();
      IFJdfElementEx jdfObj = jdfObjs[i];
      SignatureCell rlxObj = rlxObjs[i];
      aAttMap = jdfObj.getAttributeMap();
      for (String key : (Set<String>) aAttMap.keySet()) {
        String value = (String) aAttMap.get(key);
        if (key.equals("FrontPagesList")) {
          rlxObj.setFrontPagesList(value);
        } else if (key.equals("BackPagesList")) {
          rlxObj.setBackPagesList(value);
        } else if (key.equals("FaceCells")) {
          rlxObj.setFaceCells(value);
        } else if (key.equals("Orientation")) {
          rlxObj.setOrientation(value);
        } else if (key.equals("SectionIndex")) {
          rlxObj.setSectionIndexByString(value);
        } else if (key.equals("scr:NumberOfColumn")) {
          rlxObj.setNumberOfColumnByString(value);
        }
      }
    }
  }

  /**
   * Overridable version text written to the file information.
   */
  protected String getEQSysVersion() {
    return "EQUIOS Ver.1.00 EQ001.1";
  }

  /**
   * Returning null keeps the template's application name; subclasses may supply one.
   */
  protected String getCreatedAppName() {
    return null;
  }

  /**
   * Returning null keeps the template's Assembly comment.
   */
  protected String getComment() {
    return null;
  }

  /**
   * Units are fixed at 72 points per inch.
   */
  private void setJDFInfo2ScrUnit(ScrUnit scrUnitType) {
    scrUnitType.setPointPerInch(72.0D);
  }

  /**
   * <p>
   * 保持しているSCRDocumentをfileに保存します。
   * </p>
   * 
   * @param file
   *          保存先
   * @return 保存先ファイル
   * @throws IOException
   *           例外を投げます
   */
  public synchronized File save(File file) throws IOException {
    // mMisStrippingXML exists only after create has loaded the template, so save must follow
    // create and cannot follow clear.
    return mMisStrippingXML.write(file);
  }

  /**
   * JDFやリソースCessと連携するScrDocumentを生成して返す
   * 
   * @return 生成されたScrDocumentのインスタンス
   * @throws MisException
   */
  private ScrDocument readTamplate() throws MisException {
    // The loader is kept so save writes the same document that create filled.
    mMisStrippingXML = new MisStrippingXML(getTemplate());
    mScrDocument = mMisStrippingXML.load();
    return mScrDocument;
  }

  /**
   * MIS-STripping.xmlのテンプレートを管理しているファイルのを取得する
   * 
   * @return MIS-STripping.xmlのテンプレートを管理しているファイル
   */
  protected File getTemplate() {
    File templateDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpDefaultPath());
    return new File(templateDir, TEMPLATE_NAME);
  }

  /**
   * デフォルトの用紙･版データのXMLを開く
   * 
   * @return Document MIS-DefaultPaperPlate.xml
   * @throws Exception
   */
  private Document readDefaultPaperPlateXML() throws Exception {
    // External general and parameter entities are switched off so the parser reads only the
    // defaults file itself.
    DOMParser parser = new DOMParser();
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parser.parse(getDefaultPaperPlateXML());
    return parser.getDocument();
  }

  /**
   * デフォルトの用紙･版情報が格納されているファイルのパスを取得する
   * 
   * @return デフォルトの用紙･版情報が格納されているファイルのパス
   */
  protected String getDefaultPaperPlateXML() {
    File file = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpDefaultPath());
    return new File(file, PAPER_PLATE_TEMPLATE_NAME).getAbsolutePath();
  }

  /**
   * Slash-separated absolute path of the templates folder, used to cut that prefix from template
   * file paths.
   */
  protected String getImpTemplatesPath() {
    return new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpPath()).getAbsolutePath()
        .replace(File.separatorChar, '/');
  }

  protected File getTemplatesImpFoldingCIP4CatalogXmlPath(String foldCatalog) {
    return new File(FlcConfigMap.getWorkDir(),
        WorkFolderStructure.getTemplatesImpFoldingCIP4CatalogXmlPath(foldCatalog));
  }

  /**
   * Any failure, such as a missing file, is swallowed and yields null, which turns off mark
   * presets.
   */
  private static RlxIndex createDefaultAccessory() {
    RlxIndex accessory = null;
    try {
      File templateDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpDefaultPath());
      File file = new File(templateDir, "DefaultAccessory.xml");
      accessory = new RlxIndex(file);
    } catch (Exception e) {
    }
    return accessory;
  }

  /**
   * "None" is the fallback when the document has no Assembly; getMarkPresetName treats "None" in a
   * preset parameter as matching any value.
   */
  private static String getFirstAssemblyOrder(ScrDocument doc) {
    String order = "None";
    try {
      order = doc.getAssembly()[0].getOrder();
    } catch (Exception e) {

    }
    return order;
  }

  /**
   * Looks up the DeviceID of the Device that the first sheet's first DeviceRef points to; "None"
   * when any link of that chain is missing.
   */
  private static String getFirstDeviceID(ScrDocument doc, ParamsSignature sigInfo) {
    String deviceID = "None";
    try {
      String refid = sigInfo.getParamsSheet()[0].getDeviceRef()[0].getRRef();
      Device[] devices = doc.getDevice();
      if ((devices == null) || (devices.length == 0) || (refid == null)) {
        return deviceID;
      }
      for (Device device : devices) {
        if (refid.equals(device.getID())) {
          deviceID = device.getDeviceID();
          break;
        }
      }
    } catch (Exception e) {
    }
    return deviceID;
  }

  /**
   * Gives "true" when any media referenced by the first sheet is a Plate, "false" when matched
   * media exist but none is a Plate, and "None" when no ref matches a media.
   */
  private static String getIsPlate(ScrDocument doc, ParamsSignature sigInfo) {
    String isPlate = "None";
    try {
      MediaRef[] mediaRef = sigInfo.getParamsSheet()[0].getMediaRef();
      for (int i = 0; i < mediaRef.length; i++) {
        String refid = mediaRef[i].getRRef();
        Media[] medias = doc.getMedia();

        if (medias != null) {
          for (int index = 0; index < medias.length; ++index) {
            Media media = medias[index];
            if (media != null && refid.equals(media.getID())) {
              if ("Plate".equals(media.getMediaType())) {
                isPlate = Boolean.TRUE.toString();
              } else {
                isPlate = Boolean.FALSE.toString();
              }
              break;
            }
          }

          if (Boolean.TRUE.toString().equals(isPlate)) {
            break;
          }
        }
      }
    } catch (Exception e) {
    }
    return isPlate;
  }

  /**
   * The first sheet's work style, or "None" when there is no sheet.
   */
  private static String getWorkStyle(ParamsSignature sigInfo) {
    String workStyle = "None";
    try {
      workStyle = sigInfo.getParamsSheet()[0].getWorkStyle();
    } catch (Exception e) {
    }
    return workStyle;
  }

  /**
   * すべての条件に一致するMarkPresetの名称を取得する。
   * 
   * @param inOrder
   *          inOrder
   * @param inDeviceID
   *          DeviceID
   * @param inIsPlate
   *          IsPlate
   * @param inWorkStyle
   *          WorkStyle
   * @param inColors
   *          Colors
   * @return OK:MarkPresetの名称 NG:null
   */
  @SuppressWarnings("rawtypes")
  private String getMarkPresetName(
                                   String inOrder, String inDeviceID,
                                   String inIsPlate,
                                   String inWorkStyle,
                                   String inColors) {
    String name = null;

    LoggerHolder.getLogger().verbose(
        new LogMessage("inOrder= " + inOrder
                       + ",inDeviceID= " + inDeviceID
                       + ",inIsPlate= " + inIsPlate
                       + ",inWorkStyle= " + inWorkStyle
                       + ",inColors= " + inColors,
                       "getMarkPresetName(" + "String," + "String," + "String," + "String,"
                           + "String)", CNAME));
    // Groups are tried in order: a group whose work style is set and not "None" must accept the
    // sheet work style, then its priority list is tried in order. Within a priority, Order,
    // DeviceID and IsPlate match when null, "None" or equal, and Colors must pass
    // compareColorsInformation when set. The first matching priority's preset name is returned if
    // non-empty.
    boolean checkFlg = true;
    if (mDefaultAccessory == null) {
      return name;
    }

    // Groupループ
    RlxGroup[] groupArray = mDefaultAccessory.getGroup();
    RlxGroup group = null;
    if (groupArray == null) {
      return name;
    }

    RlxPriorityList[] priorityList = null;
    RlxPriorityList priority = null;
    RlxJdfParams rlxJdfParams = null;

    for (int p = 0; p < groupArray.length; p++) {
      checkFlg = true;
      group = groupArray[p];
      if (group == null) continue;
      // WorkStyle
      String jobType = group.getWorkStyle();
      if ((!"None".equals(jobType)) && (jobType != null)) {
        // Group work styles compare ignoring case, but the sheet work style must match the
        // constant exactly.
        if (WORKSTYLE_PERFECTING.equalsIgnoreCase(jobType)) {
          checkFlg =
              (WORKSTYLE_PERFECTING.equals(inWorkStyle))
                  || (WORKSTYLE_WORKANDTUMBLE.equals(inWorkStyle));
        } else if (WORKSTYLE_WORKANDBACK.equalsIgnoreCase(jobType)) {
          checkFlg =
              (WORKSTYLE_WORKANDBACK.equals(inWorkStyle))
                  || (WORKSTYLE_WORKANDTURN.equals(inWorkStyle));
        } else {
          checkFlg = WORKSTYLE_SIMPLEX.equals(inWorkStyle);
        }
      }
      if (!checkFlg) continue;
      priorityList = group.getPriorityList();

      if (priorityList == null) {
        continue;
      }

      // PriorityListループ
      for (int q = 0; q < priorityList.length; q++) {
        checkFlg = true;
        priority = priorityList[q];
        if (priority == null) continue;
        rlxJdfParams = priority.getJdfParams();
        if (rlxJdfParams == null) continue;
        String order = rlxJdfParams.getOrder();
        String deviceID = rlxJdfParams.getDeviceID();
        String isPlate = rlxJdfParams.getIsPlate();
        // Example: a priority with Order "None", DeviceID null and IsPlate "true" matches any
        // order and device, but only sheets whose first sheet references a Plate.
        checkFlg = (order == null) || ("None".equals(order)) || (order.equals(inOrder));

        if (!checkFlg) continue;
        checkFlg =
            (deviceID == null) || ("None".equals(deviceID)) || (deviceID.equals(inDeviceID));

        if (!checkFlg) continue;
        checkFlg = (isPlate == null) || ("None".equals(isPlate)) || (isPlate.equals(inIsPlate));

        if (!checkFlg) continue;
        // Color情報をチェックする。
        String colors = rlxJdfParams.getColors();
        if ((colors != null) && (!"".equals(colors)) && (!"None".equalsIgnoreCase(colors))) {
          checkFlg = compareColorsInformation(colors, inColors);
        }
        if (!checkFlg) continue;
        name = priority.getAccessoryPreset();
        break;
      }
      // An empty or null preset name from the matching priority lets the next group be tried, so a
      // later group can still supply one.
      if ((name != null) && (name.length() > 0)) return name;
    }
    return name;
  }

  /**
   * MarkPresetが存在する場合にMarkPresetを作成する。
   * 
   * @param inScrDocument
   *          ScrDocument
   * @param inParamsSignature
   *          ParamsSignature
   */
  private void setMarkPreset(
                             ScrDocument inScrDocument,
                             ParamsSignature inParamsSignature,
                             String colors) {
    String markPresetName =
        getMarkPresetName(
            getFirstAssemblyOrder(inScrDocument),
            getFirstDeviceID(inScrDocument, inParamsSignature),
            getIsPlate(inScrDocument, inParamsSignature),
            getWorkStyle(inParamsSignature),
            colors);
    // A preset is added only when a non-empty name was found; otherwise the signature is left
    // without one.
    if ((markPresetName != null) && (markPresetName.length() > 0)) {
      ScrMarkPreset scrMarkPreset = new ScrMarkPreset();
      scrMarkPreset.setName(markPresetName);
      inParamsSignature.addScrMarkPreset(scrMarkPreset);
    }
  }

  /**
   * Each ParamsSignature is matched using its own name and its first sheet's name to find the
   * exposed media colors.
   */
  private void setMarkPresets(ScrDocument scrDocument)
      throws MisException {
    // stripping.xmlから用紙ごとの版情報を取得
    ParamsSignature[] arraySignature = null;
    try {
      arraySignature = scrDocument.getScrSection()[0].getStrippingParams().getParamsSignature();
    } catch (Exception e) {
    }
    String colors;
    if (arraySignature != null && arraySignature.length > 0) {
      String signatureName = null;
      String sheetName = null;
      for (int i = 0; i < arraySignature.length; i++) {
        ParamsSignature signature = arraySignature[i];
        signatureName = getSignatureName(signature);
        sheetName = getSheetName(signature);
        colors = getExposedMediaColor(signatureName, sheetName);
        setMarkPreset(scrDocument, signature, colors);
      }
    }

  }

  /**
   * ParamsSheetからSheetNameを取得する。
   * 
   * @param inParamsSignature
   *          ParamsSignature
   * @return String
   */
  private static String getSheetName(ParamsSignature inParamsSignature) {
    String strSheetName = null;
    try {
      strSheetName = inParamsSignature.getParamsSheet()[0].getSheetName();
    } catch (Exception e) {
    }
    return strSheetName;
  }

  /**
   * ParamsSignatureからSignatureNameを取得する。
   * 
   * @param inParamsSignature
   *          ParamsSignature
   * @return String
   */
  private static String getSignatureName(ParamsSignature inParamsSignature) {
    String name = null;
    name = inParamsSignature.getSignatureName();
    return name;
  }

  /**
   * 刷版情報（ExposedMedia）のID（rref）を取得する
   * 
   * @return ExposedMedia
   */
  String getOutputExposedMediaID() {
    // Looks in the children of the first PrePress child JDF for a PlateMaking or FinalImaging
    // process and returns the rRef of its first Output ExposedMedia link; any failure or absence
    // gives null.
    try {
      IFJdfProcessEx[] procs = mIFJdfProcessEx.getCategoryPrePressChildJdf()[0].getChildJdf();

      if ((procs == null) || (procs.length == 0)) {
        return null;
      }

      for (IFJdfProcessEx proc : procs) {
        if (isFinalOutputProcessJDF(proc)) {
          IFJdfResourceLinkEx[] links = proc.getOutputResourceLinkincludeChild();
          for (int i = 0; i < links.length; i++) {
            IFJdfResourceLinkEx link = links[i];
            if (link.isExposedMediaLink()
                && link.getAttribute("Usage").equals("Output")) {
              return link.getRefID();
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return null;
  }

  /**
   * 
   * 記録デバイスから出力された刷版情報を保持しているJDFであるか判定する
   * 
   * @param inProcess
   *          対象のJDFノード
   * @return 刷版情報の場合はtrue それ以外の場合はfalse
   */
  boolean isFinalOutputProcessJDF(IFJdfProcessEx inProcess) {
    // A substring test on the category, so any category containing PlateMaking or FinalImaging
    // counts.
    try {
      String type = inProcess.getCategory();
      if ((type.indexOf("PlateMaking") != -1)
          || (type.indexOf("FinalImaging") != -1)) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * ExposedMediaからSignatureName・SheetNameに一致する表面の色情報を取得する
   * 
   * @param inSignatureName
   *          SignatureName
   * @param inSheetName
   *          SheetName
   * @return カンマ区切りの色情報 見つからない場合はnull
   */
  private String getExposedMediaColor(
                                      String inSignatureName,
                                      String inSheetName) {
    String colorStr = null;
    boolean isFind = false;
    // Empty or null names return null, which compareColorsInformation treats as no match.
    if ((inSignatureName == null) || ("".equals(inSignatureName))) return colorStr;
    if ((inSheetName == null) || ("".equals(inSheetName))) return colorStr;

    if (mJdfRoot == null) {
      return colorStr;
    }

    // ExposedMediaを取得
    IFJdfResourceEx[] resourceRes = mJdfRoot.getResourceincludeChild("ExposedMedia");
    // Walks ExposedMedia, then children with the matching SignatureName, then the first grandchild
    // when its SheetName matches, then the first Front layout, and joins that layout's Separation
    // values; with a known output ID only that ExposedMedia is read, otherwise all of them.
    if ((resourceRes == null) || (resourceRes.length <= 0)) {
      return colorStr;
    }

    // 刷版情報（ExposedMedia）のID（rref）を取得する
    String refID = getOutputExposedMediaID();

    if (resourceRes != null) {
      for (IFJdfResourceEx exposedMedia : resourceRes) {
        if (refID != null) {
          // 出力用刷版情報（ExposedMedia）以外は処理対象外とする
          if (!refID.equals(exposedMedia.getID())) {
            continue;
          }
        }

        // SignatureName単位の子リソースを取得
        IFJdfResourceEx[] resourceLv2 = exposedMedia.getChildeResources();
        if ((resourceLv2 == null) || (resourceLv2.length <= 0)) {
          continue;
        }
        for (IFJdfResourceEx systemDef : resourceLv2) {
          String signatureName = systemDef.getAttribute("SignatureName");

          // SignatureNameの値が空（"", null）の場合は処理対象外とする
          if ((signatureName == null) || ("".equals(signatureName))) {
            continue;
          }

          // SignatureNameの値が一致の場合のみ、処理対象とする
          if (inSignatureName.equals(signatureName)) {
            IFJdfResourceEx[] resourceLv3 = systemDef.getChildeResources();
            if ((resourceLv3 == null) || (resourceLv3.length <= 0)) {
              continue;
            }

            // Only the first child is compared to the sheet name; later children are not checked.
            IFJdfResourceEx exposedLayout = resourceLv3[0];

            String sheetName = exposedLayout.getAttribute("SheetName");

            // SheetNameの値が空（"", null）の場合は処理対象外とする
            if ((sheetName == null) || ("".equals(sheetName))) {
              continue;
            }

            // SheetNameの値が一致の場合のみ、色情報の処理を行う
            if (inSheetName.equals(sheetName)) {

              // ExposedMediaLayoutを取得
              IFJdfResourceEx[] resourceLv4 = exposedLayout.getChildeResources();
              for (IFJdfResourceEx exposedMediaLayout : resourceLv4) {

                // 対象面の表記
                String side = exposedMediaLayout.getAttribute("Side");

                // Only the Front side's separations are used; the first Front layout found ends
                // the search.
                if ((side == null) || (!side.equals("Front"))) continue;

                // 色情報を取得
                IFJdfResourceEx[] resourceLv5 = exposedMediaLayout.getChildeResources();
                colorStr = getExposedMediaColor(resourceLv5);
                isFind = true;
                break;
              }
            }
          }
          if (isFind) break;
        }
        if (isFind) break;
      }
    }
    return colorStr;
  }

  /**
   * サブ要素のSeparationをカンマ区切りで連結する
   * 
   * @param resourceLv5
   *          サブ要素のResource
   * @return カンマ区切りの色情報 引数がnullの場合はnull
   */
  private String getExposedMediaColor(IFJdfResourceEx[] resourceLv5) {

    // Joins non-empty Separation values with commas, so Cyan, Magenta and Black give
    // "Cyan,Magenta,Black"; an empty array gives "" and a null array gives null.
    StringBuilder stringBuilder = new StringBuilder();

    if (!(resourceLv5 == null)) {

      int length = resourceLv5.length;

      if (length > 0) {

        for (int i = 0; i < length; i++) {

          String colorName = resourceLv5[i].getAttribute("Separation");

          if (!((colorName == null) || colorName.equals(""))) {

            if ((i <= (length - 1)) && (i > 0)) {

              stringBuilder.append(DEF_COMMAS);
            }

            stringBuilder.append(colorName);
          }
        }
      }
    } else {
      return null;
    }

    return stringBuilder.toString();
  }

  /**
   * Both lists must have the same number of entries; each pattern color other than "*" must find a
   * case-insensitive partner, which is removed; remaining exposed colors fill the "*" slots and
   * must not be blank or Cyan, Magenta, Yellow or Black. Examples: "Cyan,*" with "Cyan,Gold"
   * passes, "Cyan,*" with "Cyan,Black" fails, "*,*" with "Gold,Silver" passes, and "Cyan" with
   * "Cyan,Gold" fails on count.
   */
  private boolean compareColorsInformation(
                                           String inColorsXML,
                                           String inColorsJDF) {
    if ((inColorsJDF == null) || ("".equals(inColorsJDF))) {
      return false;
    }

    // 記録デバイス情報(XML,JDF)の共通項目の値を一時保存する。
    List listXMLColors = null;
    List listJDFColors = null;
    String[] arrayXML = inColorsXML.split(DEF_COMMAS);
    String[] arrayJDF = inColorsJDF.split(DEF_COMMAS);
    // 配列の要素数が一致しない場合は適用不可
    if (arrayXML.length != arrayJDF.length) {
      return false;
    }
    // 記録デバイス情報（XML,JDF）のリスト情報を取得する
    listXMLColors = optimizeArrString(arrayXML);
    listJDFColors = optimizeArrString(arrayJDF);

    // 記録デバイス情報（XML）の「*」を除き他のパターンが有り、且つ、JDF記録デバイス情報のパターンと一致の場合は適用可
    // 記録デバイス情報（XML）にパターンが「*」のみのケースは、チェック対象外とする。
    boolean checkAll = true;
    int index = 0;

    while (true) {
      String xmlColor = (String) listXMLColors.get(index);
      // An empty pattern entry, as in "Cyan,,Black", fails the match.
      if ("".equals(xmlColor)) return false;
      if (xmlColor.equals(DEF_STAR)) {
        ++index;
        if (index >= listXMLColors.size()) {
          break;
        }
        continue;
      }

      // JDF記録デバイス情報のパターンと一致する場合は処理を終了する。
      // JDF記録デバイス情報のパターンより少ない場合は処理を終了する
      int remove = -1;
      for (int i = 0; i < listJDFColors.size(); ++i) {
        if (xmlColor.equalsIgnoreCase((String) listJDFColors.get(i))) {
          remove = i;
        }
      }

      if (remove == -1) {
        return false;
      }
      // xmlColorがJDFColorsに存在する場合除去
      listJDFColors.remove(remove);
      listXMLColors.remove(xmlColor);
      // After each removal the scan restarts from the first entry, and leading "*" entries are
      // skipped again until a colour or the end is reached.
      index = 0;
      if (index >= listXMLColors.size()) {
        break;
      }
    }
    // ループ終了時、listJDFColorsに値があった場合。
    for (int i = 0; i < listJDFColors.size(); ++i) {
      String jdfColor = (String) listJDFColors.get(i);
      if (jdfColor.equals(DEF_BLANK)
          || jdfColor.equalsIgnoreCase(DEF_COLOR_CYAN)
          || jdfColor.equalsIgnoreCase(DEF_COLOR_MAGENTA)
          || jdfColor.equalsIgnoreCase(DEF_COLOR_YELLOW)
          || jdfColor.equalsIgnoreCase(DEF_COLOR_BLACK)) return false;
    }
    return checkAll;
  }

  /**
   * 配列の要素から前後の空白文字を除去しList型へ変換する。
   * 
   * @param arrayString
   *          String型配列
   * @return List 色情報リスト
   */
  private List<String> optimizeArrString(String[] arrayString) {

    // Trims each entry so "Cyan, Black" and "Cyan,Black" compare alike.
    if (arrayString == null) {
      return null;
    }

    List<String> listString = new ArrayList<String>();

    for (String tmpString : arrayString) {
      tmpString = tmpString.trim();
      listString.add(tmpString);
    }

    return listString;
  }

  /**
   * 各変数の初期化処理を行う
   */
  public void clear() {
    // Drops every reference except the accessory index; create and save both depend on these
    // fields, so the instance is not usable afterwards.
    mIFJdfProcessEx = null;
    mJdfStrippingParams = null;
    mJdfAssembly = null;
    mScrDocument = null;
    mJobID = null;
    mImpositionType = null;
    mMisStrippingXML = null;
    mJdfRoot = null;
  }
}
