/*
 * Builds one imposition JDF from an ImpJDFOutParam and a Page_Seq and writes it to the output
 * path. generateImpJDF resets the static state: the mark order generator, the macro map, the
 * barcode cache and the two output directories. _setJDF then creates the root JDF with a document
 * RunList and a marks RunList, and _setLayout adds one Layout per enabled output type. For each
 * signature, sheet, divided part and surface, _setSurface derives the surface boxes, media and
 * film/plate transforms. _setPlacedObject_Surface then places objects in layer order: surface
 * bottom marks, fold bottom marks, pages, fold top marks, surface top marks. Marks pass through
 * macro managers and the barcode engine into per-sheet-side directories, and every placed mark
 * also registers a child RunList keyed by its ord.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;
import jp.co.pelvalix.equios.eqimp.anyjdf.macro.EQImp_MacroConvertManager;
import jp.co.pelvalix.equios.eqimp.anyjdf.macro.exception.EQImpMacroException;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.divide.DividePart;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.divide.SheetDivider;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.exception.EQImpJDFOutException;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ContentObject;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.FileSpec;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.JDF;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Layout;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.LayoutElement;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.LayoutLink;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.LogicalStackParams;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.MarkObject;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Media;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ResourceLinkPool;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ResourcePool;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.RunList;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.RunListLink;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrFinishedFrame;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrFinishedInfo;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrGutterInformation;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrNombre;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrPaperFrame;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrPaperInfo;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrPlateFrame;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrPlateInfo;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrStack;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Sheet;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Signature;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Surface;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.SurfaceChoice;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.TransferCurvePool;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.TransferCurveSet;
import jp.co.pelvalix.equios.eqimp.common.BasePtRotater;
import jp.co.pelvalix.equios.eqimp.common.DoubleRect;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.common.PlaneTrf;
import jp.co.pelvalix.equios.eqimp.common.TrfArithmeticException;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Seq;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ProgressImpType;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.EQBarcodeFile;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.proc.EQBarcodeExecuter;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverter;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertResult;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * All work runs through static methods and static fields, so one generation at a time relies on
 * generateImpJDF being synchronized; the few instance methods below are helpers that need no
 * instance state.
 */
public class ImpJDFCreator {

  /**
   * Written as the Class attribute of RunLists, Layouts and mark FileSpecs.
   */
  protected static final String CLASS_PARAMETER = "Parameter";
  private static final String USAGE_INPUT = "Input";

  /**
   * Status written on every RunList, Layout and Surface this class creates.
   */
  protected static final String STATUS_AVAILABLE = "Available";
  /**
   * These two IDs must match the rRef values set on the RunListLinks in _setJDF, or the links
   * would point at nothing.
   */
  private static final String RUNLIST_D_ID = "RUNLIST-D";
  private static final String RUNLIST_M_ID = "RUNLIST-M";
  /**
   * The TYPE_* strings serve twice: as the ProcessUsage of each LayoutLink and as the usage switch
   * that selects box, media and transform rules in _setLayout and _setSurface.
   */
  protected static final String TYPE_BASIC = "BasicOutput";
  protected static final String TYPE_PLATE = "PlateOutput";
  protected static final String TYPE_PJOB = "PJobOutput";
  public static final String TYPE_DIVIDED = "DividedOutput";
  protected static final String TYPE_VARIABLE = "VariableOutput";

  /**
   * Replaced with a new instance at the start of each generateImpJDF call; it builds the ord IDs
   * for marks and remembers IDs it has seen, which lets the mark methods skip converting the same
   * template twice.
   */
  private static MarkOrdGenerator mMarkOrdGenerator = null;

  /**
   * Parent directory of the JDF output path, set in generateImpJDF before any layout is built.
   */
  protected static File mOutputDir;
  /**
   * Parent directory of the UNC output path; _setPlacedObject_Surface creates one sub-directory
   * per sheet and side under it for converted mark files.
   */
  protected static File mOutputUNCDir;

  // 文字マクロ用
  protected static Map<SectionKey, MacroDataParam> mMacroMap;
  /**
   * Cache from the absolute path of a copied barcode EPS template to the file the barcode engine
   * produced for it; reset per generateImpJDF call so repeated barcode marks in one run reuse one
   * engine output.
   */
  protected static Map<String, File> mBarcodeMap;

  /**
   * 面付けJDFを生成し、出力パスに書き出す
   * 
   * @param aParam
   * @param aSeq
   * @param aMacroMap
   */
  public synchronized static void generateImpJDF(ImpJDFOutParam aParam, Page_Seq aSeq, Map<SectionKey, MacroDataParam> aMacroMap)
      throws Exception {
    // Progress is printed to standard output at start and end, with the output path to tell
    // concurrent jobs apart in the log.
    System.out.println("------------------- generateImpJDF: start [" + aParam.getOutputPath() + "]");

    // The statics are reset before any validation, so a call that fails on a null path still
    // leaves fresh, empty state behind for the next call.
    mMarkOrdGenerator = new MarkOrdGenerator();
    mMacroMap = aMacroMap;
    mBarcodeMap = new HashMap<String, File>();

    // A null output path or UNC path fails here with IllegalArgumentException, before any
    // directory or file is created.
    String outputPath = aParam.getOutputPath();
    if (outputPath == null) {
      throw new IllegalArgumentException("outputPath is null.");
    }
    // Only the parent directory is kept; the file name itself is used once more, when the finished
    // JDF is written.
    mOutputDir = new File(outputPath).getParentFile();

    String outputUNCPath = aParam.getOutputUNCPath();
    if (outputUNCPath == null) {
      throw new IllegalArgumentException("outputUNCPath is null.");
    }
    // Must be set before _setJDF, because _setPlacedObject_Surface resolves image directories
    // against it.
    mOutputUNCDir = new File(outputUNCPath).getParentFile();

    JDF entJDF = new JDF();

    // Fills the whole element tree in memory; nothing is written to disk until the next step,
    // apart from converted mark and barcode files.
    _setJDF(aParam, aSeq, entJDF);

    // The JDF is written only after every layout succeeded; any exception above leaves no JDF file
    // at outputPath.
    ImpJDFUtil.writeJDF(entJDF, outputPath);

    System.out.println("------------------- generateImpJDF: end [" + aParam.getOutputPath() + "]");
  }

  /**
   * Sets fixed root attributes, then the two RunLists and their links; the child RunList of the
   * marks RunList is handed to _setLayout as the parent of every mark's RunPage entry.
   */
  private static void _setJDF(ImpJDFOutParam param, Page_Seq aSeq, JDF jdf) throws Exception {
    String jobID = param.getOrderCode();
    String jobName = param.getJobName();

    JDFRelaxerAdjuster.redeclareRNSContext(jdf.rGetRNSContext());

    // <JDF>
    jdf.setICSVersions("Base_L1-1.0 MISPRE_L1-1.0 LayCrImp_L1-1.0");
    // Root attributes are constants except JobID and scr-JobName, which come from the order code
    // and job name of the parameter.
    jdf.setID("Root");
    jdf.setJobID(jobID);
    jdf.setScrJobName(jobName);
    jdf.setStatus("Waiting");
    jdf.setType("Imposition");
    jdf.setVersion("1.2");

    // <ResourcePool>
    ResourcePool resourcePool = new ResourcePool();
    jdf.setResourcePool(resourcePool);

    // <ResourceLinkPool>
    ResourceLinkPool resourceLinkPool = new ResourceLinkPool();
    jdf.setResourceLinkPool(resourceLinkPool);

    // <RunList class="Parameter" ID="RUNLIST-D" PartIDKeys="Run"
    // Status="Available">
    RunList runListD = new RunList();
    // The document RunList carries only its attributes here; pages are referred to by ord values
    // on ContentObjects instead of entries under it.
    resourcePool.addRunList(runListD);
    runListD.setID(RUNLIST_D_ID);
    runListD.setAttClass(CLASS_PARAMETER);
    runListD.setPartIDKeys("Run");
    runListD.setStatus(STATUS_AVAILABLE);

    // <RunListLink rRef="RUNLIST-D" ProcessUsage="Document" Usage="Input">
    RunListLink linkD = new RunListLink();
    resourceLinkPool.addRunListLink(linkD);
    linkD.setProcessUsage("Document");
    linkD.setUsage(USAGE_INPUT);
    linkD.setRRef(RUNLIST_D_ID);

    // <RunList ID="RUNLIST-M" PartIDKeys="Run RunPage" Status="Available">
    RunList runListM = new RunList();
    // The marks RunList gets one child RunList, LogicalPage 0 and Run "Mark-Run-0"; each mark
    // later adds a grandchild under that child.
    resourcePool.addRunList(runListM);
    runListM.setAttClass(CLASS_PARAMETER);
    runListM.setID(RUNLIST_M_ID);
    runListM.setPartIDKeys("Run RunPage");
    runListM.setStatus(STATUS_AVAILABLE);

    // <RunList LogicalPage="0" Run="Mark-Run-0" />
    RunList runList = new RunList();
    // This child is the runList passed down through every layout, so marks from all output types
    // share one RunPage list and identical ords are registered only once.
    runListM.setRunList(runList);
    runList.setLogicalPage("0");
    runList.setRun("Mark-Run-0");

    // <RunListLink rRef="RUNLIST-M" ProcessUsage="Marks" Usage="Input">
    RunListLink linkM = new RunListLink();
    resourceLinkPool.addRunListLink(linkM);
    linkM.setProcessUsage("Marks");
    linkM.setUsage(USAGE_INPUT);
    linkM.setRRef(RUNLIST_M_ID);

    // Layouts are added to the same resource pools; the marks RunList is complete only after this
    // returns.
    _setLayout(param, aSeq, runList, resourcePool, resourceLinkPool);

  }

  /**
   * 面付け定義を生成する
   * 
   * @param param
   * @param aSeq
   * @param runList
   * @param resourcePool
   * @param resourceLinkPool
   */
  protected static void _setLayout(ImpJDFOutParam param, Page_Seq aSeq, RunList runList,
      ResourcePool resourcePool, ResourceLinkPool resourceLinkPool) throws Exception {
    // The template path is read once and shared by all layouts; relative mark file names are
    // resolved against it.
    String tplPath = param.getImpTplPath().toString();

    // Layouts are built in the fixed order basic, divided, plate, variable, PJob; for basic the
    // LayoutLink is added after the layout, for the others before it, which only affects the order
    // of entries in the link pool.
    if (param.isBasicOutput()) {
      String layoutID = "LAYOUT-B";
      String usage = TYPE_BASIC;
      _setLayout(param, resourcePool, resourceLinkPool, layoutID, usage, tplPath, runList, aSeq);
      if (param.isBasicOutput()) {
        setLayoutLink(resourceLinkPool, layoutID, usage);
      }
    }
    // Each enabled type gets its own Layout ID (LAYOUT-B, -D, -P, -V, -J) and a LayoutLink whose
    // rRef is that ID, so IDs must stay distinct.
    if (param.isDividedOutput()) {
      String layoutID = "LAYOUT-D";
      String usage = TYPE_DIVIDED;
      setLayoutLink(resourceLinkPool, layoutID, usage);
      _setLayout(param, resourcePool, resourceLinkPool, layoutID, usage, tplPath, runList, aSeq);
    }
    if (param.isPlateOutput()) {
      String layoutID = "LAYOUT-P";
      String usage = TYPE_PLATE;
      setLayoutLink(resourceLinkPool, layoutID, usage);
      _setLayout(param, resourcePool, resourceLinkPool, layoutID, usage, tplPath, runList, aSeq);
    }
    if (param.isVariableOutput()) {
      String layoutID = "LAYOUT-V";
      String usage = TYPE_VARIABLE;
      setLayoutLink(resourceLinkPool, layoutID, usage);
      _setLayout(param, resourcePool, resourceLinkPool, layoutID, usage, tplPath, runList, aSeq);
    }
    if (param.isPJobOutput()) {
      String layoutID = "LAYOUT-J";
      String usage = TYPE_PJOB;
      setLayoutLink(resourceLinkPool, layoutID, usage);
      _setLayout(param, resourcePool, resourceLinkPool, layoutID, usage, tplPath, runList, aSeq);
    }
  }

  /**
   * Delegates to the overload below; the signature index group argument does not reach it, so
   * every signature of the parameter is laid out.
   */
  protected static Layout _setLayout(ImpJDFOutParam param, ResourcePool resourcePool, ResourceLinkPool aRLPool,
      String layoutId, String usage, int[] sigIndexGrp, String tplPath, RunList runList, Page_Seq entSeq) throws Exception {
    return _setLayout(param, resourcePool, aRLPool, layoutId, usage, tplPath, runList, entSeq);
  }

  /**
   * Builds one Layout for a single output type: Signature per signature parameter, Sheet per
   * divided part of each sheet, Surface per side, and a TransferCurvePool tree mirroring that
   * nesting.
   */
  protected static Layout _setLayout(ImpJDFOutParam param, ResourcePool resourcePool, ResourceLinkPool aRLPool,
      String layoutId, String usage, String tplPath, RunList runList, Page_Seq entSeq) throws Exception {

    // The total page count of the sequence becomes scr-BookPageNum as a decimal string.
    int iTotalPage = entSeq.get_TotalPage();

    // ---------- Layout 生成 ----------
    // <Layout Automated="" ID=LAYOUT-? scr-BookPageNum="?" Status="Available">
    Layout layout = new Layout();
    // The layout is attached to the pool before it is filled, so a failure partway leaves a
    // partial Layout in the pool, though the JDF is then never written.
    resourcePool.addLayout(layout);
    layout.setAttClass(CLASS_PARAMETER);
    layout.setID(layoutId);
    layout.setStatus(STATUS_AVAILABLE);
    layout.setScrBookPageNum(Integer.toString(iTotalPage));

    // Automated is set only for the variable output: "false" for NORMAL progress, "true" for
    // VARIABLE or CUT_AND_STACK; all other combinations leave the attribute unset.
    if (TYPE_VARIABLE.equals(usage) && entSeq.get_ProgressImpType().equals(ProgressImpType.NORMAL)) {
      layout.setAutomated("false");
    } else if (TYPE_VARIABLE.equals(usage) && (entSeq.get_ProgressImpType().equals(ProgressImpType.VARIABLE) || entSeq.get_ProgressImpType().equals(ProgressImpType.CUT_AND_STACK)) ) {
      layout.setAutomated("true");
    }
    
    // Only cut-and-stack variable output gets LogicalStackParams; Depth is written only when the
    // parameter's depth is non-zero.
    if (TYPE_VARIABLE.equals(usage) && entSeq.get_ProgressImpType().equals(ProgressImpType.CUT_AND_STACK)) {
      // <LogicalStackParams>
      LogicalStackParams logicalStackParam = new LogicalStackParams();
      if (param.getDepth() != 0) {
        logicalStackParam.setDepth(Integer.toString(param.getDepth()));
      }
      layout.setLogicalStackParams(logicalStackParam);
      // One ScrStack per stack parameter, in list order; an empty list gives an empty
      // LogicalStackParams element.
      for (int i = 0; i < param.getStackParamList().size(); i++) {
        ScrStack consume = new ScrStack();
        consume.setScrConsumePage(Integer.toString(param.getStackParamList().get(i).getConsumePage()));
        // Stack ords are stored 1-based in the parameter and written 0-based, so ord 3 becomes
        // "2".
        consume.setLogicalStackOrd(Integer.toString(param.getStackParamList().get(i).getLogicalStackOrd() - 1));
        logicalStackParam.addScrStack(consume);
      }
    }
    
    // ---------- TransferCurvePool 生成 ----------
    // <TransferCurvePool PartIDKeys="SignatureIndex SheetName Side">
    TransferCurvePool tcp1 = new TransferCurvePool();
    // Its PartIDKeys name the three nesting levels added below: signature index, sheet name and
    // side.
    layout.setTransferCurvePool(tcp1);
    tcp1.setPartIDKeys("SignatureIndex SheetName Side");

    // Signatures are processed in array order; output order follows it, not the signature index
    // value.
    SignatureOutParam[] sigParams = param.getSignatureOutParam();
    for (int i = 0; i < sigParams.length; i++) {
      SignatureOutParam sigParam = sigParams[i];
      int sigIndex = sigParam.getSignatureIndex();
      String workStyle = sigParam.getWorkStyle();

      // The 1-based signature index is written 0-based, so index 1 becomes "0"; the same string
      // serves as Signature index, TransferCurvePool key and sheet combined index.
      String sigIndexStr = Integer.toString(sigIndex - 1);
      ImpositionDocument doc = sigParam.getImpositionDocument();
      // Parent directory of the imposition document's UNC path, passed on for resolving mark
      // files.
      String uncPath = ImpJDFUtil.getParentDirPath(doc.getPath().getAbsoluteUNCPath());

      // ---------- Signature 生成 ----------
      // <Signature scr-SignatureIndex="?" />
      Signature sig = new Signature();
      // Signature is added before its sheets exist; sheets are attached to it inside the part
      // loop.
      layout.addSignature(sig);
      sig.setScrSignatureIndex(sigIndexStr);

      // <TransferCurvePool SignatureIndex="?">
      TransferCurvePool tcp2 = new TransferCurvePool();
      // The per-signature TransferCurvePool is keyed by the same 0-based index string as the
      // Signature.
      tcp1.addTransferCurvePool(tcp2);
      tcp2.setSignatureIndex(sigIndexStr);

      SheetOutParam[] sheetParams = sigParam.getSheetOutParam();
      for (int j = 0; j < sheetParams.length; j++) {
        // Layout sheet numbers are 1-based; getLayout takes a 0-based index, hence the minus one.
        int layoutSheetNo = sheetParams[j].getLayoutSheetNo();
        // The print run is stored on the shared parameter, not passed down, so it must be set here
        // before this sheet's surfaces run: initMacroMgr and _setMark read it back through
        // getPrintRun. A null layout gives -1.
        PressLayout pressLayout = (PressLayout) doc.getLayout(layoutSheetNo - 1);
        if (pressLayout != null) {
          param.setPrintRun(pressLayout.getPrintRun());
        } else {
          param.setPrintRun(-1);
        }
        int sheetNo = sheetParams[j].getSheetNo();
        // The divider is built and initialised per sheet; its event information is collected on
        // the parameter before the parts are read.
        SheetDivider sheetDivider = prepareSheetDivide(usage, doc, sheetNo, layoutSheetNo, param.getDivideType());
        param.appendEventInfo(sheetDivider.getEventInfoList());

        // Each divide part becomes its own Sheet element, so a divided sheet yields several Sheets
        // with the same sheet number.
        List<DividePart> partList = sheetDivider.getDivideParts();

        // The logger is fetched for every part; the debug lines trace usage, signature, sheet and
        // part for each Sheet created.
        for (DividePart part : partList) {

          Logger logger = LoggerHolder.getLogger();
          logger.debug(new LogMessage("@ImpJDFCreator#_setLayout()", "_setLayout", "ImpJDFCreator"));
          logger.debug(new LogMessage("LayUsage::" + usage, "_setLayout", "ImpJDFCreator"));
          logger.debug(new LogMessage("SigIndex::" + sigIndexStr, "_setLayout", "ImpJDFCreator"));
          logger.debug(new LogMessage("SheetNo::" + sheetNo, "_setLayout", "ImpJDFCreator"));
          logger.debug(new LogMessage("Part::" + part.toString(), "_setLayout", "ImpJDFCreator"));

          // ---------- Sheet 生成 ----------
          // <Sheet Name="?" scr-SheetIndex="?" scr-SeparationID="?"
          // scr-SheetCombinedIndex="?" scr-Sides="?" scr-WorkStyle="?" >
          Sheet sheet = new Sheet();
          // The Sheet is attached before its name and attributes are set.
          sig.addSheet(sheet);

          // Sheet name is the sheet number; for a divided layout the part's separation ID is
          // appended after a space, so sheet 2 with separation ID X becomes "2 X".
          String sheetName = Integer.toString(sheetNo);

          // A "Normal" work style becomes "Separated" for divided layouts; because workStyle is
          // declared per signature, the change carries over to later sheets and parts of the same
          // signature.
          if (sheetDivider.isDividedLayout()) {
            sheetName += " "+ part.getSeparationID().toString();
            if ("Normal".equals(workStyle)) {
              workStyle = "Separated";
            }
          }
          sheet.setName(sheetName);
          // SeparationID is written as a token list of the part's IDs whether the layout is
          // divided or not.
          sheet.setScrWorkStyle(workStyle);
          sheet.setScrSeparationID(ImpJDFUtil.toToken(part.getSeparationID().toArray()));
          sheet.setScrSheetCombinedIndex(sigIndexStr);
          // Sheet index is the 0-based sheet number, so sheet 1 becomes "0".
          sheet.setScrSheetIndex(Integer.toString(sheetNo - 1));

          // scr-Sides is written only when sidesOfPlate maps the work style; basic and divided
          // layouts never get it.
          String plateSide = sidesOfPlate(usage, sigParam);
          if (plateSide != null) {
            sheet.setScrSides(plateSide);
          }

          // ---------- Media 生成 ----------
          // <Media PartIDKeys="Side">
          Media media = new Media();
          // One Media per Sheet, partitioned by side; each surface below adds a child Media.
          sheet.setMedia(media);
          media.setPartIDKeys("Side");

          // ---------- TransferCurvePool 生成 ----------
          // <TransferCurvePool SheetName="">
          TransferCurvePool tcp3 = new TransferCurvePool();
          // Keyed by the full sheet name, including the separation suffix when divided, so parts
          // of one sheet stay distinct.
          tcp2.addTransferCurvePool(tcp3);
          tcp3.setSheetName(sheetName);

          // Each surface parameter is one side of the sheet; side order follows the array.
          SurfaceOutParam[] surfParams = sheetParams[j].getSurfaceOutParam();

          // Surface, child Media and side-level TransferCurvePool are created in step for every
          // side and passed together to _setSurface, which fills all three.
          for (int k = 0; k < surfParams.length; k++) {
            boolean isBack = surfParams[k].isBack();
            String side = _getSide(isBack);

            // ---------- Surface 生成 ----------
            // <Surface Side="" Status="Available" />
            Surface surface1 = new Surface();
            // Surface gets only Side and Status here; boxes, frames and placed objects are added
            // by _setSurface.
            sheet.addSurface(surface1);
            surface1.setSide(side);
            surface1.setStatus(STATUS_AVAILABLE);

            // ---------- Media 生成 ----------
            Media media2 = new Media();
            // Child Media carries only Side here; _setSurface writes its dimension and type.
            media.addMedia(media2);
            media2.setSide(side);

            // ---------- TransferCurvePool 生成 ----------
            // <TransferCurvePool Side="">
            TransferCurvePool tcp4 = new TransferCurvePool();
            // The side-level pool receives the Film and Plate TransferCurveSets in _setSurface.
            tcp3.addTransferCurvePool(tcp4);
            tcp4.setSide(side);

            // Wrapping the single surface parameter in a one-element array limits page and mark
            // lookups in _setSurface to this side.
            SurfaceOutParam[] tmpSP = new SurfaceOutParam[1];
            tmpSP[0] = surfParams[k];
            // The sheet number is passed as a string; it becomes part of the image directory name
            // and of mark IDs.
            _setSurface(usage, layoutSheetNo, side, isBack, sheetNo + "", uncPath, tplPath, tmpSP, doc, layout,
                sheet, surface1, media2, tcp4, runList, entSeq, workStyle, sigParam.isTwoStrippingDiff(), param, part);
          }
        }
      }
    }

    return layout;
  }

  /**
   * Builds the divider from document, sheet numbers, usage and divide type; init must run before
   * its parts or event information are read.
   */
  private static SheetDivider prepareSheetDivide(final String aUsage, ImpositionDocument aDoc, final int aSheetNo,
                                                 final int aLayoutSheetNo, TilingMethod aDivideType) throws Exception {
    SheetDivider sheetDivider = new SheetDivider(aDoc, aSheetNo, aLayoutSheetNo, aUsage, aDivideType);
    sheetDivider.init();
    return sheetDivider;
  }

  /**
   * Maps the work style to a plate side mode for plate, variable and PJob usages only; returns
   * null for other usages and for work styles outside the switch.
   */
  private static String sidesOfPlate(String usage, SignatureOutParam sigParam) {
    String plateSide = null;
    if ((TYPE_PJOB.equals(usage)) || (TYPE_PLATE.equals(usage))
        || (TYPE_VARIABLE.equals(usage))) {
      DSStrippingEnum.enumWorkStyle enumWK = DSStrippingEnum.enumWorkStyle.getEnum(sigParam.getWorkStyleType());
      // Simplex and the work-and-turn family use one front plate; work-and-back and left-right
      // inkjet turning flip about Y; perfecting and top-bottom inkjet turning flip about X.
      switch (enumWK) {
      case SIMPLEX:
      case SIMPLEX_FOR_INKJET:
      case WORK_AND_TWIST:
      case WORK_AND_TURN:
      case WORK_AND_TUMBLE:
        plateSide = "OneSidedFront";
        break;
      case WORK_AND_BACK:
      case LEFT_RIGHT_TURN_FOR_INKJET:
        plateSide = "TwoSidedFlipY";
        break;
      case PERFECTING:
      case TOP_BOTTOM_TURN_FOR_INKJET:
        plateSide = "TwoSidedFlipX";
        break;
      default:
        break;
      }
    }
    return plateSide;
  }

  /**
   * @param resourceLinkPool
   * @param layoutId
   * @param usage
   */
  protected static void setLayoutLink(ResourceLinkPool resourceLinkPool, String layoutId, String usage) {
    // <LayoutLink rRef="?" Usage="Input">
    LayoutLink layoutLink = new LayoutLink();
    // The link is added to the pool before its attributes are set; ProcessUsage carries the TYPE_*
    // string that names the output.
    resourceLinkPool.addLayoutLink(layoutLink);
    layoutLink.setProcessUsage(usage);
    layoutLink.setUsage(USAGE_INPUT);
    layoutLink.setRRef(layoutId);
  }

  /**
   * Computes one surface's boxes, media, film/plate transforms and optional PJob info, then places
   * its objects; every box is expressed relative to plateOffset, which depends on usage.
   */
  protected static void _setSurface(String aUsage, int aLayoutSheetNo, String aSide, boolean aIsBack, String aSheetIndex,
      String aUncPath, String aTplPath, SurfaceOutParam[] aSurfParams, ImpositionDocument aDoc, Layout aLayout,
      Sheet aSheet, Surface aSurface, Media aMedia, TransferCurvePool aTCP, RunList aRunList, Page_Seq aSeq,
      String aWorkStyle, boolean aSeparated, ImpJDFOutParam aOutParam, DividePart aDpPart) throws Exception {

    // noFoldOffset stays false, so layout-area mark objects get their parent offset added in the
    // layer helpers.
    boolean isPJob = TYPE_PJOB.equals(aUsage);
    boolean noFoldOffset = false;

    // The press surface of this layout sheet and side is wrapped in a new PressSurface; basic and
    // divided output switch it to film size before plate or paper are read.
    PressSurface surface = new PressSurface(ImpJDFUtil.getPressSurface(aLayoutSheetNo, aIsBack, aDoc));
    // setFilmSize runs only for basic and divided, so the plate and paper read below differ by
    // usage.
    if (TYPE_BASIC.equals(aUsage) || TYPE_DIVIDED.equals(aUsage)) {
      surface.setFilmSize();
    }
    // A surface may have no plate; dimension then falls back to paper size, and PJob output builds
    // a substitute plate.
    Plate triPlate = (Plate) surface.getNodePlate();
    
    // Paper size and CTM are used for the paper frame, for the dimension fallback and for PJob
    // paper info.
    Paper triPaper = (Paper) surface.getNodePaper();
    Point2D.Double paperSize = triPaper.getAttSize();

    // Reference folds are collected from this fold layout area; its margin is added to the frame
    // area after the union loop.
    FoldLayoutArea triFoldLayout = surface.getNodeFoldLayout();
    double[] ctm_paper = triPaper.getAttCTM();
    double[] paperSizeArr = ImpJDFUtil.toDoubleArray(paperSize);

    String bindingDirection = null;
    double[] defaultPageSize = new double[2];

    // _getRefFoldList adds the layout area offset into each RefFold's CTM array in place, so all
    // later CTMs of these folds are already in paper coordinates; calling it again on the same
    // objects would add the offset twice.
    RefFold[] refFoldList = _getRefFoldList(triFoldLayout);

    // 全てのリファレンス折がおさまる最小の領域
    double[] finishedArea = new double[4];
    // Each array is a box as left, bottom, right, top, grown below to enclose every reference
    // fold.
    double[] bleedArea = new double[4];
    double[] frameArea = new double[4];

    // The loop takes the union of all folds' finished rectangles; for each side, the bleed and
    // frame values come from the fold that sets the finished extreme. With folds spanning x
    // 10..110 and 100..200, finishedArea x becomes 10..200.
    for (int i = 0; i < refFoldList.length; i++) {
      RefFold refFold = refFoldList[i];

      ImpAffineTransform refTrans = ImpAffineTransform.valueOf(refFold.getAttCTM());

      Fold fold = refFold.getFold();
      ImpAffineTransform foldTrans = ImpAffineTransform.valueOf(fold.getAttCTM());
      Point2D.Double size = fold.getAttSize();

      // Each fold rectangle starts at the origin with the fold's size; bleedFromFold returns
      // widths as left, bottom, right, top, which widen the bleed copy on each side.
      DoubleRect rect = new DoubleRect(DoubleXyPair.ZERO, new DoubleXyPair(size.x, size.y));

      // With a 2 mm outer gutter on every side and size 100x150, the bleed rectangle is -2,-2 to
      // 102,152.
      double[] bleedWidth = bleedFromFold(fold);
      DoubleRect rect_bleed = new DoubleRect(-bleedWidth[0], -bleedWidth[1], size.x + bleedWidth[2], size.y + bleedWidth[3]);
      DoubleRect rect_frame = new DoubleRect(0, 0, size.x, size.y);

      // Rectangles go through the fold's CTM first and the reference fold's CTM second, giving
      // paper coordinates.
      DoubleRect rect_t = refTrans.transform(foldTrans.transform(rect));
      DoubleRect rect_bleed_t = refTrans.transform(foldTrans.transform(rect_bleed));
      DoubleRect rect_frame_t = refTrans.transform(foldTrans.transform(rect_frame));

      double[] areaRect = rect_t.toArray();
      double[] bleedRect = rect_bleed_t.toArray();
      double[] frameRect = rect_frame_t.toArray();

      // The first fold initialises every side; later folds replace a side only when they extend it
      // further.
      if (i == 0 || finishedArea[0] > areaRect[0]) {
        finishedArea[0] = areaRect[0];
        bleedArea[0] = bleedRect[0];
        frameArea[0] = frameRect[0];
      }
      if (i == 0 || finishedArea[1] > areaRect[1]) {
        finishedArea[1] = areaRect[1];
        bleedArea[1] = bleedRect[1];
        frameArea[1] = frameRect[1];
      }
      // Right and top use "<" because the union grows upward there, unlike left and bottom.
      if (i == 0 || finishedArea[2] < areaRect[2]) {
        finishedArea[2] = areaRect[2];
        bleedArea[2] = bleedRect[2];
        frameArea[2] = frameRect[2];
      }
      if (i == 0 || finishedArea[3] < areaRect[3]) {
        finishedArea[3] = areaRect[3];
        bleedArea[3] = bleedRect[3];
        frameArea[3] = frameRect[3];
      }

      // PJob with the "Normal" work style also writes number-up, gutters and finished info for
      // each fold; with several folds the last fold's NumberUp and FinishedInfo remain, while
      // gutter entries accumulate.
      if (isPJob && "Normal".equals(aWorkStyle)) {
        // 紙への実際の配置状態判定（リファレンス折のCTM、および折のCTMを参照）
        refTrans = ImpAffineTransform.valueOf(refFold.getAttCTM());

        foldTrans = ImpAffineTransform.valueOf(fold.getAttCTM());

        // The actual placement angle is the sum of the two CTM rotations modulo 360, for example
        // 270 + 180 gives 90.
        int rotate = (ImpJDFUtil.ctmToRotateType(refTrans.toArray()) + ImpJDFUtil.ctmToRotateType(foldTrans.toArray())) % 360;

        // NumberUp is swapped for 90 and 270, so a 4x2 fold placed at 90 degrees is written as 2
        // 4.
        aSheet.setScrNumberUp(ImpJDFUtil.toToken(numberUp(fold.getMNumberUp(), rotate).toArray()));

        GutterList hList = fold.getMHorizontalGutterList();
        // Both gutter lists are written with the placement rotation and the fold's side; finished
        // info then takes the negative paper gripper width as its Y adjustment.
        GutterList vList = fold.getMVerticalGutterList();

        // <ScrGutterInformation>
        _setGutterInformation(hList, aSurface, rotate, "Back".equals(fold.getMSide()));

        // <ScrGutterInformation>
        _setGutterInformation(vList, aSurface, rotate, "Back".equals(fold.getMSide()));

        // <ScrFinishedInfo>
        aSurface.setScrFinishedInfo(finishedInfo(refFold, rotate, -triPaper.getAttGripperWidth()));
      }
    }

    // The fold layout area margin is indexed top, bottom, left, right, so left takes index 2 and
    // top index 0; only the frame area grows by it.
    double[] sizeLayoutArea = triFoldLayout.getMMargin();
    // With frame left 10 and a left margin of 5, the frame's left edge moves to 5.
    frameArea[0] = frameArea[0] - sizeLayoutArea[2];
    frameArea[1] = frameArea[1] - sizeLayoutArea[1];
    frameArea[2] = frameArea[2] + sizeLayoutArea[3];
    frameArea[3] = frameArea[3] + sizeLayoutArea[0];

    // <Surface>
    double[] contentsBoxArr = new double[4];
    // contentsBoxArr and bleedBoxArr are replaced wholesale in the divided branch, so their
    // initial arrays matter only for the other branches.
    double[] bleedBoxArr = new double[4];
    double[] plateOffset = new double[2];

    // 出力タイプ別の基準サイズ算出
    if (!TYPE_BASIC.equals(aUsage) && !TYPE_DIVIDED.equals(aUsage)) {
      // <SurfaceContentsBox>
      contentsBoxArr[0] = 0;
      contentsBoxArr[1] = 0;
      // Plate, variable and PJob output use the union of folds: the contents box starts at 0,0 and
      // has the finished area's width and height, e.g. finished 10,20..110,220 gives 0 0 100 200.
      contentsBoxArr[2] = (finishedArea[2] - finishedArea[0]);
      contentsBoxArr[3] = (finishedArea[3] - finishedArea[1]);

      // The bleed box is the bleed area shifted by the finished lower-left; bleed 7,17..113,223
      // against finished 10,20 gives -3 -3 103 203.
      bleedBoxArr[0] = (bleedArea[0] - finishedArea[0]);
      bleedBoxArr[1] = (bleedArea[1] - finishedArea[1]);
      bleedBoxArr[2] = (bleedArea[2] - finishedArea[0]);
      bleedBoxArr[3] = (bleedArea[3] - finishedArea[1]);
      // The finished area's lower-left becomes the plate offset, the origin all other boxes of
      // this surface are measured from.
      plateOffset[0] = finishedArea[0];
      plateOffset[1] = finishedArea[1];
    } else {
      // <SurfaceContentsBox>
      if (!aDpPart.isDivided()) {
        // Undivided basic and divided output use the paper's layout area: the contents box is its
        // size and the bleed box widens it by the layout area's bleed, indexed top, bottom, left,
        // right.
        contentsBoxArr[0] = 0;
        contentsBoxArr[1] = 0;
        contentsBoxArr[2] = triPaper.getLayoutArea().getAttSize().x;
        contentsBoxArr[3] = triPaper.getLayoutArea().getAttSize().y;

        bleedBoxArr[0] = -triPaper.getLayoutArea().getAttBleed()[2];
        bleedBoxArr[1] = -triPaper.getLayoutArea().getAttBleed()[1];
        bleedBoxArr[2] = triPaper.getLayoutArea().getAttSize().x + triPaper.getLayoutArea().getAttBleed()[3];
        bleedBoxArr[3] = triPaper.getLayoutArea().getAttSize().y + triPaper.getLayoutArea().getAttBleed()[0];

        // The plate offset is the translation part of the layout area's CTM.
        plateOffset[0] = triPaper.getLayoutArea().getAttCTM()[4];
        plateOffset[1] = triPaper.getLayoutArea().getAttCTM()[5];
      } else {
        // The part's methods take a front flag, hence the negated back flag; transforms and areas
        // come from the divide part rather than the document.
        ImpAffineTransform ctm_LayoutArea = aDpPart.getLayoutAreaCTM(!aIsBack);
        ImpAffineTransform ctm_RefFold = aDpPart.getRefFoldCTM(!aIsBack);
        ImpAffineTransform ctm_Fold = aDpPart.getFoldCTM(!aIsBack);
        DoubleRect finishedArea_DP = aDpPart.finishedArea(!aIsBack);
        DoubleRect bleedArea_DP = aDpPart.getBleedArea(!aIsBack);

        DoubleXyPair dpLayoutOffset = ctm_LayoutArea.getOffset();
        // ctm_Modi has the reference fold's linear part with offset r - L - R*f, so ctm_Modi
        // applied after ctm_Fold yields R*F*p + r - L: the fold's own offset drops out and the
        // layout area offset is removed.
        DoubleXyPair offsetModi = ctm_RefFold.getMatrix2D().transform(ctm_Fold.getOffset());
        DoubleXyPair modiOffset = ctm_RefFold.getOffset().minus(dpLayoutOffset).minus(offsetModi);
        ImpAffineTransform ctm_Modi = new ImpAffineTransform(ctm_RefFold.getMatrix2D(), modiOffset);
        // The resulting contents and bleed boxes are relative to the layout area origin, matching
        // the plate offset set just below.
        DoubleRect contentBox = ctm_Modi.transform(ctm_Fold.transform(finishedArea_DP));
        DoubleRect bleedBox = ctm_Modi.transform(ctm_Fold.transform(bleedArea_DP));
        contentsBoxArr = contentBox.toArray();
        bleedBoxArr = bleedBox.toArray();
        plateOffset[0] = triPaper.getLayoutArea().getAttCTM()[4];
        plateOffset[1] = triPaper.getLayoutArea().getAttCTM()[5];
      }
    }

    // 確定サイズ枠の左下を原点とした紙の領域
    double[] paperBox = new double[4];
    // The paper box puts the paper's translation relative to the finished lower-left: paper at 0,0
    // and finished lower-left at 10,20 with a 500x700 sheet gives -10 -20 490 680.
    paperBox[0] = -finishedArea[0] + ctm_paper[4];
    paperBox[1] = -finishedArea[1] + ctm_paper[5];
    paperBox[2] = paperBox[0] + paperSizeArr[0];
    paperBox[3] = paperBox[1] + paperSizeArr[1];

    // <ScrFinishedFrame ScrBleedBox=? ScrFinishedBox=?>
    if (!isPJob && !aDpPart.isDivided()) {
      // Finished frames are written for each reference fold only outside PJob and outside divided
      // parts, shifted by the plate offset.
      aSurface.addScrFinishedFrame(_finishedFrameForPlate(refFoldList, DoubleXyPair.valueOf(plateOffset)));
    }

    // Basic and divided output write default page size, binding direction and gutters only when
    // the surface holds exactly one reference fold; otherwise the page size stays 0 0 and binding
    // stays null.
    if (TYPE_BASIC.equals(aUsage) || TYPE_DIVIDED.equals(aUsage)) {
      // <ScrDefaultPageSize X=?" Y=? />
      if (refFoldList.length == 1) {
        // <ScrBindingDirection>
        Fold fold = refFoldList[0].getFold();
        // Default page size and binding direction come from that single fold; gutters are written
        // with rotation 0.
        DoubleXyPair defaultPageSize2 = fold.getMDefaultPageSize();
        defaultPageSize[0] = defaultPageSize2.getX();
        defaultPageSize[1] = defaultPageSize2.getY();

        // Binding direction is a fold attribute; with zero or several folds the null value is
        // still passed to the layout below.
        bindingDirection = fold.getMBindingDirection();

        GutterList hList = fold.getMHorizontalGutterList();
        GutterList vList = fold.getMVerticalGutterList();

        // <ScrGutterInformation>
        _setGutterInformation(hList, aSurface, 0, fold.getMSide().equals("Back"));

        // <ScrGutterInformation>
        _setGutterInformation(vList, aSurface, 0, fold.getMSide().equals("Back"));

      }
    } else {
      // <ScrPaperFrame ScrPaperBox=?>
      ScrPaperFrame paperFrame = new ScrPaperFrame();
      // Other usages get the paper frame box relative to the finished area instead of page size
      // and gutters.
      aSurface.setScrPaperFrame(paperFrame);
      paperFrame.setScrPaperBox(ImpJDFUtil.toToken(paperBox));
    }

    // Both attributes live on the Layout, so each surface overwrites them and the last surface
    // processed decides the written value.
    aLayout.setScrBindingDirection(bindingDirection);
    aLayout.setScrDefaultPageSize(ImpJDFUtil.toToken(defaultPageSize));

    // The same contents box goes on Sheet and Surface; with two sides the Sheet keeps the last
    // side's box.
    aSheet.setSurfaceContentsBox(ImpJDFUtil.toToken(contentsBoxArr));
    aSurface.setSurfaceContentsBox(ImpJDFUtil.toToken(contentsBoxArr));
    // The bleed box is relative to the same origin as the contents box.
    aSurface.setScrBleedBox(ImpJDFUtil.toToken(bleedBoxArr));

    // dimension, gripper width and gripper direction depend on what exists; gripper values stay
    // null unless a plate is found.
    double[] dimension = null;
    String gripperWidth = null;
    String gripperDirection = null;
    // A divided part of divided output takes the size of its film area; otherwise the plate size,
    // or the paper size when there is no plate.
    if (TYPE_DIVIDED.equals(aUsage) && aDpPart.isDivided()) {
      // 分割
      dimension = getDividedFilmArea(aIsBack, aDpPart).size().toArray();
    } else if (null != triPlate) {
      // プレートサイズ
      gripperWidth = Double.toString(triPlate.getAttGripperWidth());
      gripperDirection = _getGripperType(triPlate.getAttGripperType());
      dimension = ImpJDFUtil.toDoubleArray(triPlate.getAttSize());
    } else {
      // 紙サイズ
      dimension = paperSizeArr;
    }

    // PJob media is film sized to the frame area (finished union plus layout margin), not to the
    // plate or paper.
    if (isPJob) {
      // The frame box is turned into its width and height, so frame 5,10..215,310 gives 210 300.
      aMedia.setDimension(ImpJDFUtil.toToken(DoubleRect.valueOf(frameArea).size().toArray()));
      aMedia.setMediaType("Film");
    } else  if (TYPE_BASIC.equals(aUsage) || TYPE_DIVIDED.equals(aUsage)) {
      // Basic and divided output use film media with the dimension chosen above and no gripper
      // attributes.
      aMedia.setDimension(ImpJDFUtil.toToken(dimension));
      aMedia.setMediaType("Film");
    } else {
      // Plate, variable output get plate media with the gripper values, which are null when the
      // surface has no plate.
      aMedia.setDimension(ImpJDFUtil.toToken(dimension));
      aMedia.setScrGripperWidth(gripperWidth);
      aMedia.setScrGripperDirection(gripperDirection);
      aMedia.setMediaType("Plate");
    }

    // フィルムのCTM
    double[] ctm_Film = new double[6];
    // Both transforms keep an identity linear part; only their translation differs by usage.
    ctm_Film[0] = 1;
    ctm_Film[1] = 0;
    ctm_Film[2] = 0;
    ctm_Film[3] = 1;

    // プレートのCTM
    double[] ctm_BladjustCircle = new double[6];
    // The plate transform's translation is set in the same branch as the film one, so the two are
    // chosen together.
    ctm_BladjustCircle[0] = 1;
    ctm_BladjustCircle[1] = 0;
    ctm_BladjustCircle[2] = 0;
    ctm_BladjustCircle[3] = 1;

    // Exactly one of film and plate carries the plate offset, depending on usage; the other
    // translation stays zero.
    if (isPJob) {
      // PJob film is moved by the layout margin between frame and finished area, e.g. finished
      // left 10 and frame left 5 give 5.
      ctm_Film[4] = finishedArea[0] - frameArea[0];
      ctm_Film[5] = finishedArea[1] - frameArea[1];

      ctm_BladjustCircle[4] = 0;
      ctm_BladjustCircle[5] = 0;
    } else  if (TYPE_BASIC.equals(aUsage)) {
      // Basic film carries the plate offset itself.
      ctm_Film[4] = plateOffset[0];
      ctm_Film[5] = plateOffset[1];

      ctm_BladjustCircle[4] = 0;
      ctm_BladjustCircle[5] = 0;
    } else if (TYPE_DIVIDED.equals(aUsage)) {
      // Divided film carries the plate offset minus the contents box lower-left, so a part
      // starting at 200,0 in layout coordinates moves back by that amount.
      ctm_Film[4] = plateOffset[0] - contentsBoxArr[0];
      ctm_Film[5] = plateOffset[1] - contentsBoxArr[1];

      ctm_BladjustCircle[4] = 0;
      ctm_BladjustCircle[5] = 0;

    } else {
      // Plate and variable output keep the film at the origin and move the plate transform by the
      // plate offset instead.
      ctm_Film[4] = 0;
      ctm_Film[5] = 0;

      ctm_BladjustCircle[4] = plateOffset[0];
      ctm_BladjustCircle[5] = plateOffset[1];
    }

    // TransferCurveSetはFilm,Plateに対して設定する
    TransferCurveSet tcs = new TransferCurveSet();
    // Each side pool receives exactly two sets, named Film and Plate, with the transforms above as
    // token lists.
    aTCP.addTransferCurveSet(tcs);
    tcs.setName("Film");
    tcs.setCTM(ImpJDFUtil.toToken(ctm_Film));

    TransferCurveSet tcs2 = new TransferCurveSet();
    aTCP.addTransferCurveSet(tcs2);
    tcs2.setName("Plate");
    tcs2.setCTM(ImpJDFUtil.toToken(ctm_BladjustCircle));

    // Paper.
    if (isPJob) {

      // PJob writes paper info, a plate frame and plate info; the plate frame is measured against
      // the plate offset.
      aSurface.setScrPaperInfo(paperInfo(triPaper));

      // Without a plate a substitute is built from the paper size, gripper type 1 (written as
      // "Bottom") and the paper's gripper width, so the plate elements are still emitted.
      if (triPlate == null) {
        System.err.println("###### _setSurface: not plate");
        triPlate = new Plate();
        triPlate.setAttSize(triPaper.getAttSize());
        triPlate.setAttGripperType(1);
        triPlate.setAttGripperWidth(triPaper.getAttGripperWidth());
      }
      if (null != triPlate) {
        // The plate frame is the plate rectangle mapped by the inverse of a translation by the
        // plate offset, i.e. shifted by minus the plate offset.
        aSurface.setScrPlateFrame(plateFrame(triPlate,
            new ImpAffineTransform(PlaneTrf.getUnitTrf(), DoubleXyPair.valueOf(plateOffset))));
        aSurface.setScrPlateInfo(plateInfo(triPlate));
      }
    }

    // Object placement runs last, after Media dimension is set; createNombre may read that
    // dimension as its clip box.
    _setPlacedObject_Surface(aUsage, aSurface, aRunList, aSide, aSheetIndex, aUncPath, aTplPath, aSurfParams, aMedia, aSeq, surface,
        noFoldOffset, defaultPageSize, refFoldList, plateOffset, isPJob, aSeparated, aOutParam, aDpPart);
  }

  /**
   * 分割時のフィルム領域を計算する
   *
   * @return
   */
  private static DoubleRect getDividedFilmArea(boolean aIsBack, DividePart aDpPart) {

    // The front flag is the negated back flag, as in the divided branch of _setSurface.
    ImpAffineTransform ctm_LayoutArea = aDpPart.getLayoutAreaCTM(!aIsBack);
    ImpAffineTransform ctm_RefFold = aDpPart.getRefFoldCTM(!aIsBack);
    ImpAffineTransform ctm_Fold = aDpPart.getFoldCTM(!aIsBack);

    DoubleRect filmArea_DP = aDpPart.getFilmArea(!aIsBack);
    // The film area goes through fold, reference fold and layout area transforms in that order;
    // unlike the contents box, the layout area offset is applied here, not removed.
    DoubleRect filmArea = ctm_LayoutArea.transform(ctm_RefFold.transform(ctm_Fold.transform(filmArea_DP)));

    return filmArea;
  }

  /**
   * Places every object of one surface in layer order, preparing per-fold macro managers and
   * barcode parameters first so each fold's marks convert with that fold's numbers.
   */
  protected static void _setPlacedObject_Surface(String usage, Surface surface, RunList runList, String side,
      String sheetNoStr, String uncPath, String aTplPath, SurfaceOutParam[] surfParams, Media media, Page_Seq aSeq,
      PressSurface pressSurface, boolean noFoldOffset, double[] defaultPageSize, RefFold[] refFoldList, double[] plateOffset,
      boolean isPJob, boolean aSeparated, ImpJDFOutParam aParam, DividePart aDpPart) throws Exception {

    // Converted files go into a directory named by sheet number and side, such as "3_Front", under
    // the UNC output directory; it is created when missing.
    File imageBaseDir = new File(mOutputUNCDir, sheetNoStr + "_" + side);
    if (!imageBaseDir.exists()) {
      imageBaseDir.mkdirs();
    }

    // One text macro manager per reference fold, keyed by the RefFold object itself.
    Map<RefFold, EQImp_MacroConvertManager> macroMgrs = new HashMap<RefFold, EQImp_MacroConvertManager>();
    // Reused as a loop variable: first for building each fold's spine map, later for looking it up
    // during placement.
    Map<SpineMark, EQImp_MacroConvertManager> smdMacroMgr = null;
    // Only folds having at least one SpineMark child get an entry here.
    Map<RefFold, Map<SpineMark, EQImp_MacroConvertManager>> spineMacroMgrsForEachRefFold = new HashMap<RefFold, Map<SpineMark, EQImp_MacroConvertManager>>();
    Map<RefFold, EQMacroParam> barcodeMacroParams = null;

    // With no reference folds, the surface marks' order macro parameter carries no comment macro.
    // mMacroMap must hold an entry for every reference fold's section key; a missing entry fails when its comment macro is read.
    SectionKey key = refFoldList.length > 0 ? SectionKey.getInstanceOf(refFoldList[0]) : null;
    // Surface-level marks share this one parameter, built from the first fold's section macro data
    // when a fold exists.
    EQMacroParam orderParam = initBarcodeMacroParam(sheetNoStr, aParam, key == null ? null : mMacroMap.get(key));

    // Barcode macro parameters are built per reference fold, next to the text macro managers.
    barcodeMacroParams = new HashMap<RefFold, EQMacroParam>();
    for (RefFold refFold : refFoldList) {
      SectionKey key1 = SectionKey.getInstanceOf(refFold);
      // mMacroMap must hold macro data for each fold's section key; the manager reads it without a
      // null check.
      macroMgrs.put(refFold, initMacroMgr(aSeparated, sheetNoStr, refFold, aParam, surfParams, mMacroMap.get(key1)));
      EQMacroParam param = initBarcodeMacroParam(sheetNoStr, refFold, aParam, surfParams, mMacroMap.get(key1));
      barcodeMacroParams.put(refFold, param);
      // The spine mark offset for this fold is read from the first surface parameter only; it is
      // added to every spine mark's fold number, so offset 4 and spine fold 2 give 6.
      int impFoldNo = surfParams[0].getSpineMarkOffset((int) refFold.getAttID());
      // Reset per fold so a fold without spine marks does not inherit the previous fold's map.
      smdMacroMgr = null;
      List childList = new ArrayList();
      // All child objects of the fold are scanned, and only SpineMarks get a manager of their own.
      refFold.getFWChildList(childList);
      for (FWObject object : (List<FWObject>) childList) {
        if (!(object instanceof SpineMark)) {
          continue;
        }
        // The map is created lazily on the first SpineMark, which keeps folds without spine marks
        // out of spineMacroMgrsForEachRefFold.
        if (smdMacroMgr == null) {
          smdMacroMgr = new HashMap<SpineMark, EQImp_MacroConvertManager>();
        }
        SpineMark mark = (SpineMark) object;
        smdMacroMgr.put(mark, initSpineMacroMgr(aSeparated, sheetNoStr, refFold, mark, mark.getAttSpineFoldNo() + impFoldNo, aParam, mMacroMap.get(key1)));
      }
      // Only folds that produced a map are stored.
      if (smdMacroMgr != null) {
        spineMacroMgrsForEachRefFold.put(refFold, smdMacroMgr);
      }
    }
    // 下層マーク（面）
    if (TYPE_BASIC.equals(usage) || TYPE_DIVIDED.equals(usage)) {
      // Basic and divided output take bottom-layer marks from the layout area (layer 6); other
      // usages take plate layer 7 first, then paper layer 6, so plate marks lie underneath.
      FWObject[] markObjects2 = _getLayoutAreaBottomLayer(pressSurface, noFoldOffset);
      for (int i = 0; i < markObjects2.length; i++) {
        _setMark(markObjects2[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
    } else {
      // Surface-level marks get the shared order parameter, a null fold ID and the print run
      // stored by _setLayout for this sheet.
      FWObject[] markObjects2 = _getPlateBottomLayer(pressSurface);
      for (int i = 0; i < markObjects2.length; i++) {
        _setMark(markObjects2[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
      FWObject[] markObjects = _getPaperBottomLayer(pressSurface, noFoldOffset);
      for (int i = 0; i < markObjects.length; i++) {
        _setMark(markObjects[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
    }

    // 折内 下層マーク
    for (int j = 0; j < refFoldList.length; j++) {
      // Fold bottom marks (layer 2) come before pages so pages cover them.
      RefFold refFold = refFoldList[j];

      double[] foldCTM = refFold.getAttCTM();
      // The fold angle is truncated to int; the CTM helpers only handle 0, 90, 180 and 270.
      int foldRotate = (int) refFold.getAngle();

      Long foldId = refFold.getAttID();
      EQImp_MacroConvertManager converter = null;
      // Each fold's text manager, spine managers and barcode parameter are fetched for its marks;
      // the map lookups return null for folds with no entry.
      if (macroMgrs != null) {
        converter = macroMgrs.get(refFold);
      }
      if (spineMacroMgrsForEachRefFold != null) {
        smdMacroMgr = spineMacroMgrsForEachRefFold.get(refFold);
      }
      EQMacroParam eqBarcodeParam = null;
      if (barcodeMacroParams != null) {
        eqBarcodeParam = barcodeMacroParams.get(refFold);
      }

      // Bottom-layer objects of the fold, placed in the order the fold returns them.
      FWObject[] markObjects = _getBottomLayerObject(refFold);
      for (int i = 0; i < markObjects.length; i++) {
        FWObject markObject = markObjects[i];
        EQImp_MacroConvertManager converter_Spine = null;
        // Only SpineMarks look up a spine-specific manager; other marks pass null and use the fold
        // manager.
        if ((smdMacroMgr != null) && (markObject instanceof SpineMark)) {
          converter_Spine = smdMacroMgr.get((SpineMark) markObject);
        }
        // Every fold mark carries the fold ID, the divide part and the reference fold so that
        // divided output can filter and shift it.
        _setPressFoldMark(foldCTM, foldRotate, markObject, sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media,
            isPJob, aDpPart, converter, converter_Spine, eqBarcodeParam, imageBaseDir, foldId, refFold);
      }
    }
    
    // With more than one reference fold, pages are written with page location -1 -1.
    boolean multiFold = (refFoldList.length > 1);

    // 折内 page
    for (int j = 0; j < refFoldList.length; j++) {
      // Pages are placed per fold after every fold's bottom marks.
      RefFold refFold = refFoldList[j];

      double[] foldCTM = refFold.getAttCTM();
      int foldRotate = (int) refFold.getAngle();
      Rectangle2D.Double foldClipArea = new Rectangle2D.Double();
      // The fold's absolute clip area is read into a fresh rectangle for each fold.
      refFold.getFoldAbsClipArea(foldClipArea);

      // Its width and height fields are read downstream as right and top coordinates (see
      // _setPressContentObject), so the parent layout area offset is subtracted from them as well.
      if (refFold.getFWParent() instanceof FoldLayoutArea) {
        foldClipArea.x = foldClipArea.x - refFold.getFWParent().getAttCTM()[4];
        foldClipArea.y = foldClipArea.y - refFold.getFWParent().getAttCTM()[5];
        foldClipArea.width = foldClipArea.width - refFold.getFWParent().getAttCTM()[4];
        foldClipArea.height = foldClipArea.height - refFold.getFWParent().getAttCTM()[5];
      }
      // Page boxes come from the fold's anchor list; the fold also supplies number-up and side for
      // page location.
      Fold fold = refFold.getFold();
      PageBox[] pageObjects = _getPageBox(fold);

      // The shared defaultPageSize array is overwritten per fold here.
      DoubleXyPair defaultPageSizePair = fold.getMDefaultPageSize();
      defaultPageSize[0] = defaultPageSizePair.getX();
      defaultPageSize[1] = defaultPageSizePair.getY();
      Long foldId = refFold.getAttID();

      for (int i = 0; i < pageObjects.length; i++) {
        // Divided output skips pages that are not in the current divide part; other usages place
        // every page.
        if (TYPE_DIVIDED.equals(usage) && !aDpPart.isValid(pageObjects[i])) {
          continue;
        }
        // The side flag is true for back folds, which mirrors the page location inside
        // pageLocation.
        _setPressContentObject(usage, multiFold, foldCTM, foldRotate, foldClipArea, foldId, pageObjects[i], surface, surfParams,
            aSeq, plateOffset, fold.getMNumberUp(), "Back".equals(fold.getMSide()), aDpPart);
      }
    }

    // 折内 上層マーク
    for (int j = 0; j < refFoldList.length; j++) {
      // Fold top marks (layer 0) are placed after all pages so they lie above them.
      RefFold refFold = refFoldList[j];

      double[] foldCTM = refFold.getAttCTM();
      int foldRotate = (int) refFold.getAngle();

      Long foldId = refFold.getAttID();
      EQImp_MacroConvertManager converter = null;
      if (macroMgrs != null) {
        converter = macroMgrs.get(refFold);
      }
      if (spineMacroMgrsForEachRefFold != null) {
        smdMacroMgr = spineMacroMgrsForEachRefFold.get(refFold);
      }
      EQMacroParam eqBarcodeParam = null;
      if (barcodeMacroParams != null) {
        eqBarcodeParam = barcodeMacroParams.get(refFold);
      }
      // Top-layer objects of the fold, handled the same way as bottom-layer ones.
      FWObject[] markObjects = _getTopLayerObject(refFold);
      for (int i = 0; i < markObjects.length; i++) {
        FWObject markObject = markObjects[i];
        EQImp_MacroConvertManager converter_Spine = null;
        if ((smdMacroMgr != null) && (markObject instanceof SpineMark)) {
          converter_Spine = smdMacroMgr.get((SpineMark) markObject);
        }
        _setPressFoldMark(foldCTM, foldRotate, markObject, sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media,
            isPJob, aDpPart, converter, converter_Spine, eqBarcodeParam, imageBaseDir, foldId, refFold);
      }
    }

    // 上層マーク（面）
    if (TYPE_BASIC.equals(usage) || TYPE_DIVIDED.equals(usage)) {
      // Top surface marks use layer 2; for plate-like usages paper marks precede plate layer 1,
      // the reverse of the bottom order, so plate marks end on top.
      FWObject[] markObjects2 = _getLayoutAreaTopLayer(pressSurface, noFoldOffset);
      for (int i = 0; i < markObjects2.length; i++) {
        _setMark(markObjects2[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
    } else {
      // Paper top marks are placed before plate top marks.
      FWObject[] markObjects = _getPaperTopLayer(pressSurface, noFoldOffset);
      for (int i = 0; i < markObjects.length; i++) {
        _setMark(markObjects[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
      // Plate layer 1 marks are placed last of all.
      FWObject[] markObjects2 = _getPlateTopLayer(pressSurface);
      for (int i = 0; i < markObjects2.length; i++) {
        _setMark(markObjects2[i], sheetNoStr, surface, runList, plateOffset, uncPath, aTplPath, surfParams, media, orderParam,
            imageBaseDir, null, aParam.getPrintRun());
      }
    }
  }

  /**
   * cuttingPlate出力時の<ScrFinishedFrame>要素を生成する
   * 
   * @param aRefFoldList
   * @param aBaseRunVector
   * @return
   */
  private static ScrFinishedFrame[] _finishedFrameForPlate(RefFold[] aRefFoldList, DoubleXyPair aBaseRunVector) {
    // baseTrans is built by ImpAffineTransform.adjustOffset from the plate offset, so the frames
    // share the origin of the surface boxes.
    ImpAffineTransform baseTrans = ImpAffineTransform.UNIT.adjustOffset(aBaseRunVector, DoubleXyPair.ZERO);

    // One frame per reference fold, in list order.
    List frameList = new ArrayList();
    for (int i = 0; i < aRefFoldList.length; i++) {
      RefFold refFold = aRefFoldList[i];
      ImpAffineTransform refTrans = ImpAffineTransform.valueOf(refFold.getAttCTM());

      Fold fold = refFold.getFold();
      ImpAffineTransform foldTrans = ImpAffineTransform.valueOf(fold.getAttCTM());
      Point2D.Double size = fold.getAttSize();

      DoubleRect rect = new DoubleRect(DoubleXyPair.ZERO, new DoubleXyPair(size.x, size.y));

      double[] bleedWidth = bleedFromFold(fold);
      DoubleRect rect_bleed = new DoubleRect(-bleedWidth[0], -bleedWidth[1], size.x + bleedWidth[2], size.y + bleedWidth[3]);

      // Rectangles pass fold CTM, reference fold CTM and then baseTrans, the same chain as the
      // union loop in _setSurface plus the plate-offset step.
      DoubleRect rect_t = baseTrans.transform(refTrans.transform(foldTrans.transform(rect)));

      DoubleRect rect_bleed_t = baseTrans.transform(refTrans.transform(foldTrans.transform(rect_bleed)));
      // ---------- ScrFinishedFrame 生成 ----------
      // <ScrFinishedFrame ScrFinishedBox="?" ScrBleedBox="?">
      ScrFinishedFrame frame = new ScrFinishedFrame();
      // Boxes are written as NMTOKENS strings.
      frame.setScrFinishedBox(rect_t.toNMTOKENS());
      frame.setScrBleedBox(rect_bleed_t.toNMTOKENS());
      frameList.add(frame);
    }

    // Returns an empty array when there are no reference folds.
    return (ScrFinishedFrame[]) frameList.toArray(new ScrFinishedFrame[0]);
  }

  /**
   * 折の外周ガターから裁ち落とし幅（左・下・右・上）を求める
   * 
   * @param aFold
   * @return
   */
  private static double[] bleedFromFold(Fold aFold) {
    // Bleed widths come from the gap blank widths of the outermost gutters; each list must hold at
    // least one gutter, and with one gutter first and last are the same.
    GutterList hList = aFold.getMHorizontalGutterList();
    GutterList vList = aFold.getMVerticalGutterList();

    // The last gutter index is count minus one.
    int hNum = hList.getGutterNum();
    Gutter hGutterFirst = hList.getGutter(0);
    Gutter hGutterLast = hList.getGutter(hNum - 1);

    int vNum = vList.getGutterNum();
    Gutter vGutterFirst = vList.getGutter(0);
    Gutter vGutterLast = vList.getGutter(vNum - 1);

    double[] bleed = new double[4];

    // LEFT
    double candidate = 0;
    // For a front fold the first horizontal gutter is on the left; a back fold is mirrored, so its
    // last gutter is on the left.
    if (aFold.getMSide().equals("Front")) {
      candidate = hGutterFirst.getMGapBlankWidth();
    } else {
      candidate = hGutterLast.getMGapBlankWidth();
    }
    bleed[0] = candidate;

    // BOTTOM
    candidate = vGutterFirst.getMGapBlankWidth();
    // Vertical gutters are not mirrored: first is bottom and last is top for both sides.
    bleed[1] = candidate;

    // RIGHT
    if (aFold.getMSide().equals("Front")) {
      // Right is the mirror of left: last gutter for front, first for back.
      candidate = hGutterLast.getMGapBlankWidth();
    } else {
      candidate = hGutterFirst.getMGapBlankWidth();
    }

    bleed[2] = candidate;

    // TOP
    candidate = vGutterLast.getMGapBlankWidth();
    // Returned order is left, bottom, right, top, unlike the top, bottom, left, right order of
    // bleed and margin arrays elsewhere in this class.
    bleed[3]= candidate;
    return bleed;
  }

  /**
   * レイアウトエリア内のリファレンス折を取得し、レイアウトエリアのオフセットを加算する
   * 
   * @param layoutA
   */
  public static RefFold[] _getRefFoldList(FoldLayoutArea layoutA) {
    // Only direct children of the layout area are considered; non-RefFold children are dropped and
    // order is kept.
    ArrayList foldList = new ArrayList();
    ArrayList workList = new ArrayList();
    // Children are gathered into workList by the layout area.
    layoutA.getFWChildList(workList);
    for (int i = 0; i < workList.size(); i++) {
      FWObject child = (FWObject) workList.get(i);
      if (child instanceof RefFold) {
        // The layout area's translation is added into the child's own CTM array, in place;
        // repeated calls on the same objects keep adding it.
        child.getAttCTM()[4] += layoutA.getAttCTM()[4];
        child.getAttCTM()[5] += layoutA.getAttCTM()[5];
        foldList.add((RefFold) child);
      }
    }
    // Returns an empty array when the layout area holds no reference folds.
    return ((RefFold[]) foldList.toArray(new RefFold[foldList.size()]));
  }

  /**
   * 面上のマークを設定する
   * 
   * @param aMarkObject
   * @param aSheetNo
   * @param aSurface
   * @param aRunList
   * @param aBaseRun
   * @param strUncPath
   * @param aTplPath
   * @param aPrintRun
   */
  protected static void _setMark(FWObject aMarkObject, String aSheetNo, Surface aSurface, RunList aRunList, double[] aBaseRun,
      String strUncPath, String aTplPath, SurfaceOutParam[] surfParams, Media media, EQMacroParam aEQMacroParam, File aDestDir, Long aFoldId,
      int aPrintRun) throws Exception {

    // tplPath and outputObj start as the template path and the original mark; they change only
    // when a converted file replaces the template.
    String tplPath = aTplPath;
    FWObject outputObj = aMarkObject;

    // -----------------------------------------------------
    // バーコード処理
    // -----------------------------------------------------
    if (aMarkObject instanceof Barcode) {
      // Barcode marks: the template EPS is copied into the sheet-side directory before anything
      // else, and later steps work on the copy.
      String path = ImpJDFUtil.toAbsolutePath(aTplPath, aMarkObject.getAttOutPutFileName());
      String fName = new File(path).getName();
      File eps = new File(path);
      // The copy keeps the template's file name, so surface-level barcodes share one copy per
      // sheet side.
      File destEps = new File(aDestDir, fName);
      FileOperation.CopyFile(eps.getAbsolutePath(), destEps.getAbsolutePath());
      File outFile = null;
      // The cache is keyed by the copy's absolute path; an existing engine output is reused by
      // cloning the mark with that file name.
      if (mBarcodeMap.containsKey(destEps.getAbsolutePath())) {
        outFile = mBarcodeMap.get(destEps.getAbsolutePath());
        if (outFile != null && outFile.exists()) {
          outputObj = new Barcode((Barcode) aMarkObject);
          outputObj.setAttOutPutFileName(outFile.getName());
          tplPath = aDestDir.getAbsolutePath();
        }
      }

      // Without a cached output the copy is loaded, its macro string optionally converted, and the
      // engine run.
      if (outFile == null) {

        EQBarcodeFile entBFile = new EQBarcodeFile(destEps);
        // The copied file is loaded to read the barcode info, including its macro string.
        entBFile.loadFile();

        EQBarcodeInfo entBInfo = entBFile.getBarcodeInfo();
        String barStr = entBInfo.getMMacro();

        // Macro conversion runs only when a macro parameter exists; the param takes code
        // designation and symbology from the file first.
        if (aEQMacroParam != null) {
          EQBarcodeMacroConverter entBMacroConverter = new EQBarcodeMacroConverter(barStr);
          aEQMacroParam.setMBarCodeType(entBInfo.getMCodeDesignation());
          aEQMacroParam.setBarcodeSymbology(entBInfo.getMSymbology());
          EQMacroConvertResult resultMacro = entBMacroConverter.convert(aEQMacroParam);
          // Any conversion error aborts the whole generation with EQImpMacroException 405.
          if (resultMacro.getErrorInfoList().size() > 0) {
            throw new EQImpMacroException(405, (String) null);
          } else {
            barStr = resultMacro.getMResurtString();
          }
        }

        // バーコードエンジン実行
        EQBarcodeExecuter entBExecuter = new EQBarcodeExecuter();
        // The engine is told to create an EPS from the copy with the final barcode value.
        entBExecuter.setMProcessType(EQBarcodeExecuter.ProcessType.EPS_CREATE);
        entBExecuter.setMBarcodeFile(destEps.getAbsolutePath());
        entBExecuter.setMBarcodeValue(barStr);

        // A non-zero engine result deletes any partial output and throws EQImpJDFOutException
        // 1001.
        int result = entBExecuter.executeBarcodeEngine();
        if (result != 0) {
          File efile = entBExecuter.getMOutputFile();
          if (efile.exists()) {
            efile.delete();
          }
          throw new EQImpJDFOutException(1001);
        } else {
          // On success the mark is cloned with the engine output's name, the template path becomes
          // the sheet-side directory, and the output is cached for this copy's path.
          File iFile = entBExecuter.getMOutputFile();
          outputObj = new Barcode((Barcode) aMarkObject);
          outputObj.setAttOutPutFileName(iFile.getName());
          tplPath = aDestDir.getAbsolutePath();
          mBarcodeMap.put(destEps.getAbsolutePath(), iFile);
        }
      }
    }

    // -----------------------------------------------------
    // 情報文字列処理
    // -----------------------------------------------------
    if (aMarkObject instanceof Information) {
      // Information marks are converted only the first time their generated ID is unseen by the
      // generator.
      String jinName = ImpJDFUtil.toAbsolutePath(aTplPath, aMarkObject.getAttOutPutFileName());
      String destDirPath = aDestDir.getAbsolutePath();

      // The ID combines mark and sheet number, so the same information mark on another sheet
      // converts again.
      if (!mMarkOrdGenerator.containsID(mMarkOrdGenerator.generateID(aMarkObject, aSheetNo))) {
        EQImp_MacroConvertManager macroMgr = new EQImp_MacroConvertManager();
        macroMgr.init();
        // Surface-level information strings get only the print run as macro input, unlike fold
        // marks.
        macroMgr.ｓetParam_PrintRun(aPrintRun);

        // A null result means no converted file was produced, and the original mark and template
        // path stay in use.
        String jinFName = macroMgr.convertJIN_PrintRun(jinName, destDirPath);

        if (jinFName != null) {
          // The converter writes "name.xml.jin"; the regex trims it to "name.jin", e.g.
          // "info.xml.jin" becomes "info.jin".
          String newName = jinFName.replaceAll("\\.xml\\.jin$", "\\.jin");

          // 出力されるxx.xml.jinをxx.jinにリネームする
          File srcFile = new File(destDirPath, jinFName);
          File destFile = new File(destDirPath, newName);
          // The file is moved within the same directory to its new name before the mark refers to
          // it.
          FileOperation.MoveFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath());

          // The mark is cloned so the shared document object keeps its original file name.
          outputObj = new Information((Information) aMarkObject);
          outputObj.setAttOutPutFileName(newName);
          tplPath = destDirPath;
        }
      }
    }

    // The controller judges the original mark with the surface macro parameter; when it rejects,
    // nothing is written for this mark, not even its RunList entry.
    MarkOutputController controller = new MarkOutputController(aMarkObject, aEQMacroParam);

    // Surface-level marks are always placed with isPJob false and the given fold ID, which callers
    // pass as null.
    if (controller.checkOutputCondition()) {
      _setMarkObject(outputObj, aSurface, aRunList, aBaseRun, tplPath, surfParams, media, false, aSheetNo, aFoldId);
    }
  }

  /**
   * 折に対する相対位置情報を持つため、フォルドのCTMを反映する必要がある
   */
  protected static void _setPressFoldMark(double[] aFoldCTM, int aFoldRotate, FWObject aMarkObject, String aSheetNo, Surface aSurface,
      RunList aRunList, double[] aPlateOffset, String aUncPath, String aTplPath, SurfaceOutParam[] aSurfParams, Media aMedia,
      boolean isPJob, DividePart aDpPart, EQImp_MacroConvertManager aMacroMgr, EQImp_MacroConvertManager aSpineMacroMgr,
      EQMacroParam aBarcodeMacroParam, File aBaseDir, Long aFoldId, RefFold aRefFold) throws Exception {

    // The absolute template path of the mark, used both as conversion source and for barcode
    // copies.
    String path = ImpJDFUtil.toAbsolutePath(aTplPath, aMarkObject.getAttOutPutFileName());
    String baseDirPath = aBaseDir.getAbsolutePath();

    // tplPath and outputObj switch to the sheet-side directory and a cloned mark whenever a
    // conversion produces a file.
    String tplPath = aTplPath;
    FWObject outputObj = aMarkObject;

    // -----------------------------------------------------
    // コンバート処理（jinファイル＆SAC,SMDファイル）
    // -----------------------------------------------------
    String destTplName = mMarkOrdGenerator.generateID(aMarkObject, aSheetNo);
    // Conversion needs a fold macro manager and runs only for an ID the generator does not yet
    // know.
    if (aMacroMgr != null && !mMarkOrdGenerator.containsID(destTplName)) {
      if (aMarkObject instanceof Information) {
        // Information marks are converted with all fold macro values, not only the print run.
        String jinFName = aMacroMgr.convertJIN(path, baseDirPath);

        if (jinFName != null) {
          // The "name.xml.jin" output is renamed to "name.jin" in the sheet-side directory.
          String newName = jinFName.replaceAll("\\.xml\\.jin$", "\\.jin");

          // 出力されるxx.xml.jinをxx.jinにリネームする
          File srcFile = new File(baseDirPath, jinFName);
          File destFile = new File(baseDirPath, newName);
          FileOperation.MoveFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath());

          outputObj = new Information((Information) aMarkObject);
          outputObj.setAttOutPutFileName(newName);
          tplPath = baseDirPath;
        }
      } else if (aMarkObject instanceof AccessoryMark) {
        // Accessory marks convert to ".xml.mrk" and are renamed to ".mrk", e.g. "acc.xml.mrk" to
        // "acc.mrk".
        String sacFName = aMacroMgr.convertMRK(path, baseDirPath);

        if (sacFName != null) {
          // Same rename rule as for information files, with the mrk extension.
          String newName = sacFName.replaceAll("\\.xml\\.mrk$", "\\.mrk");

          // 出力されるxx.xml.mrkをxx.mrkにリネームする
          File srcFile = new File(baseDirPath, sacFName);
          File destFile = new File(baseDirPath, newName);
          FileOperation.MoveFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath());

          outputObj = new AccessoryMark((AccessoryMark) aMarkObject);
          outputObj.setAttOutPutFileName(newName);
          tplPath = baseDirPath;
        }
      } else if (aMarkObject instanceof SpineMark) {
        // A SpineMark uses its own manager when one exists, otherwise the fold manager; both
        // convert with the mark's height.
        if (aSpineMacroMgr != null) {
          // The mark height is the Y of its size.
          String newName = aSpineMacroMgr.convertSMD(path, baseDirPath, ((SpineMark) aMarkObject).getAttSize().y);

          // When conversion returns no name, the template is copied unchanged into the directory
          // and its own name is used, so a spine mark always ends up pointing at the sheet-side
          // directory.
          if (newName == null) {
            File srcFile = new File(path);
            FileUtil.copyFile(srcFile, new File(baseDirPath));
            newName = srcFile.getName();
          }

          outputObj = new SpineMark((SpineMark) aMarkObject);
          outputObj.setAttOutPutFileName(newName);
          tplPath = baseDirPath;
        } else {
          // Fallback path with the fold manager, same copy rule when nothing is produced.
          String newName = aMacroMgr.convertSMD(path, baseDirPath, ((SpineMark) aMarkObject).getAttSize().y);

          if (newName == null) {
            File srcFile = new File(path);
            FileUtil.copyFile(srcFile, new File(baseDirPath));
            newName = srcFile.getName();
          }

          outputObj = new SpineMark((SpineMark) aMarkObject);
          outputObj.setAttOutPutFileName(newName);
          tplPath = baseDirPath;
        }
      }
    }

    // -----------------------------------------------------
    // バーコード処理
    // -----------------------------------------------------
    if (aMarkObject instanceof Barcode) {
      // Fold-level barcode copies are prefixed "(Expand)-", which keeps them apart from
      // surface-level copies of the same template in the same directory.
      String EPSExpandFileName = "(Expand)-" + new File(path).getName();
      File tplFile = new File(path);
      // The copy lives in the sheet-side directory passed as aBaseDir.
      File EPSExpandFile = new File(aBaseDir, EPSExpandFileName);

      // EPSファイルのコピー
      FileOperation.CopyFile(tplFile.getAbsolutePath(), EPSExpandFile.getAbsolutePath());

      File outFile = null;
      // Cached outputs are keyed by the prefixed copy path, separate from surface-level cache
      // entries.
      if (mBarcodeMap.containsKey(EPSExpandFile.getAbsolutePath())) {
        outFile = mBarcodeMap.get(EPSExpandFile.getAbsolutePath());
        if (outFile != null && outFile.exists()) {
          outputObj = new Barcode((Barcode) aMarkObject);
          outputObj.setAttOutPutFileName(outFile.getName());
          tplPath = aBaseDir.getAbsolutePath();
        }
      }

      // Same flow as in _setMark, but with the fold's barcode macro parameter, so fold number and
      // end-signature flags come from this fold.
      if (outFile == null) {

        EQBarcodeFile entBFile = new EQBarcodeFile(EPSExpandFile);
        entBFile.loadFile();

        EQBarcodeInfo entBInfo = entBFile.getBarcodeInfo();
        String barStr = entBInfo.getMMacro();

        // Conversion errors abort with EQImpMacroException 405.
        if (aBarcodeMacroParam != null) {
          EQBarcodeMacroConverter entBMacroConverter = new EQBarcodeMacroConverter(barStr);
          aBarcodeMacroParam.setMBarCodeType(entBInfo.getMCodeDesignation());
          aBarcodeMacroParam.setBarcodeSymbology(entBInfo.getMSymbology());
          EQMacroConvertResult resultMacro = entBMacroConverter.convert(aBarcodeMacroParam);
          if (resultMacro.getErrorInfoList().size() > 0) {
            throw new EQImpMacroException(405, (String) null);
          } else {
            barStr = resultMacro.getMResurtString();
          }
        }

        // バーコードエンジン実行
        EQBarcodeExecuter entBExecuter = new EQBarcodeExecuter();
        entBExecuter.setMProcessType(EQBarcodeExecuter.ProcessType.EPS_CREATE);
        entBExecuter.setMBarcodeFile(EPSExpandFile.getAbsolutePath());
        entBExecuter.setMBarcodeValue(barStr);

        // A failing engine run removes its output file and throws EQImpJDFOutException 1001.
        int result = entBExecuter.executeBarcodeEngine();
        if (result != 0) {
          File efile = entBExecuter.getMOutputFile();
          if (efile.exists()) {
            efile.delete();
          }
          throw new EQImpJDFOutException(1001);
        } else {
          File iFile = entBExecuter.getMOutputFile();
          outputObj = new Barcode((Barcode) aMarkObject);
          outputObj.setAttOutPutFileName(iFile.getName());
          tplPath = aBaseDir.getAbsolutePath();
          mBarcodeMap.put(EPSExpandFile.getAbsolutePath(), iFile);
        }
      }
    }

    // The output condition is judged on the original mark with the fold's barcode parameter.
    boolean checkOutputCondition = new MarkOutputController(aMarkObject, aBarcodeMacroParam).checkOutputCondition();

    // With neither fold CTM nor reference fold the mark is placed like a surface mark, without
    // fold rotation.
    if (aFoldCTM == null && aRefFold == null) {
      if (checkOutputCondition) {
        _setMarkObject(outputObj, aSurface, aRunList, aPlateOffset, tplPath, aSurfParams, aMedia, false, aSheetNo, aFoldId);
      }
    } else {
      // In a divided part the part alone decides: the controller result is replaced by whether the
      // part holds this mark on the fold's side.
      if (aDpPart.isDivided()) {
        // 分割時は分割パートに含まれるマークのみ出力
        checkOutputCondition = aDpPart.isValidMark(aRefFold.isFront(), aMarkObject);
      }
      // Accepted fold marks go through the fold CTM merge and rotation-aware clipping.
      if (checkOutputCondition) {
        _setPressFoldMarkObject(aFoldCTM, aFoldRotate, outputObj, aSurface, aRunList, aPlateOffset, tplPath, aSurfParams, aMedia, isPJob,
            aSheetNo, aFoldId, aRefFold, aDpPart);
      }
    }
  }

  /**
   * Builds CTM, trim box and clip box for a mark measured in surface coordinates, then writes it;
   * aOffsetVec is the plate offset subtracted from every result.
   */
  private static void _setMarkObject(FWObject aMarkObject, Surface aSurface, RunList aRunList, double[] aOffsetVec, String aTplPath,
      SurfaceOutParam[] surfParams, Media media, boolean isPJob, String sheetNoStr, Long foldId) throws TrfArithmeticException {
    // The mark's own CTM array is read without a copy; the Nombre branch copies its entries.
    double[] objCTM = aMarkObject.getAttCTM();
    Point2D.Double srcORigin = aMarkObject.getAttObjOriginOffset();
    // Clip widths are indexed top, bottom, left, right.
    double[] clipWidth = aMarkObject.getClipWidth();

    double[] markCTM;
    double[] objTrimBox;
    double[] clipBox;

    // Folio (Nombre) marks are positioned by their center and sized by their area, not by their
    // bleed.
    if (_getMarkType(aMarkObject).equals("Nombre")) {
      Point2D.Double nmtrim_size = aMarkObject.getAttSize();
      double[] nmtrim_offset = ImpJDFUtil.toDoubleArray(new Point2D.Double(0, 0));

      double[] nmtrim_areaSize = ImpJDFUtil.toDoubleArray(((FolioMark) aMarkObject).getAttAreaSize());

      double[] nmtrim_CTM = new double[6];
      nmtrim_CTM[0] = objCTM[0];
      nmtrim_CTM[1] = objCTM[1];
      nmtrim_CTM[2] = objCTM[2];
      nmtrim_CTM[3] = objCTM[3];
      nmtrim_CTM[4] = objCTM[4];
      nmtrim_CTM[5] = objCTM[5];

      // The rotation class picks how half the size maps onto X and Y.
      int markRotate = ImpJDFUtil.ctmToRotateType(nmtrim_CTM);

      // マーク中心への移動量を回転に応じて求める
      switch (markRotate) {
      // At 0 the center is half the size up and right; at 90 a 20x10 mark gives -5 10; 180 negates
      // both; 270 gives 5 -10. Other angles add nothing.
      case 0:
        nmtrim_offset[0] = nmtrim_size.x / 2.0;
        nmtrim_offset[1] = nmtrim_size.y / 2.0;
        break;
      case 90:
        nmtrim_offset[0] = -(nmtrim_size.y / 2.0);
        nmtrim_offset[1] = nmtrim_size.x / 2.0;
        break;
      case 180:
        nmtrim_offset[0] = -(nmtrim_size.x / 2.0);
        nmtrim_offset[1] = -(nmtrim_size.y / 2.0);
        break;
      case 270:
        nmtrim_offset[0] = nmtrim_size.y / 2.0;
        nmtrim_offset[1] = -(nmtrim_size.x / 2.0);
        break;
      default:
        break;
      }

      // The center offset is added first, then the plate offset is subtracted.
      nmtrim_CTM[4] += nmtrim_offset[0];
      nmtrim_CTM[5] += nmtrim_offset[1];

      nmtrim_CTM[4] -= aOffsetVec[0];
      nmtrim_CTM[5] -= aOffsetVec[1];

      markCTM = nmtrim_CTM;
      // The trim box is the area centered on the CTM and shifted by the rotated origin offset; the
      // clip box is the same area without that shift.
      objTrimBox = _getNombreTrimBox(nmtrim_CTM, markRotate, nmtrim_areaSize, ImpJDFUtil.toDoubleArray(srcORigin));
      clipBox = _getNombreTrimBox(nmtrim_CTM, markRotate, nmtrim_areaSize, null);

    } else {
      // Other marks keep their linear part, with translation from the origin offset through the
      // CTM minus the plate offset; the trim box includes bleed.
      markCTM = _getMarkObjectCTM(objCTM, srcORigin, aOffsetVec);
      objTrimBox = _getTrimBox(aMarkObject, aOffsetVec);
      // The clip box starts as a copy so shrinking it leaves the trim box intact.
      clipBox = objTrimBox.clone();
    }

    // Clip widths shrink the box inward: left by index 2, bottom by 1, right by 3, top by 0.
    // Surface marks apply no rotation mapping here.
    clipBox[0] += clipWidth[2];
    clipBox[1] += clipWidth[1];
    clipBox[2] -= clipWidth[3];
    clipBox[3] -= clipWidth[0];

    _setMarkObject(aMarkObject, aSurface, aRunList, markCTM, objTrimBox, clipBox, aTplPath, surfParams, media, isPJob, sheetNoStr, foldId,
        null);
  }

  /**
   * 折内マークを設定する
   * 
   * @param aFoldCTM
   * @param aFoldRotate
   * @param aMarkObjectIn
   * @param aSurface
   * @param aRunList
   * @param inVec
   * @param aTplPath
   * @throws TrfArithmeticException
   */
  protected static void _setPressFoldMarkObject(double[] aFoldCTM, int aFoldRotate, FWObject aMarkObjectIn, Surface aSurface,
      RunList aRunList, double[] inVec, String aTplPath, SurfaceOutParam[] surfParams, Media media, boolean isPJob,
      String sheetNoStr, Long foldId, RefFold aRefFold, DividePart aDpPart) throws TrfArithmeticException {
    // Results are filled in one of two branches below, depending on whether the mark is a Nombre.
    double[] markObjectBleed = null;

    double[] markObjectCTM = null;
    double[] markObjectTrimBox = null;
    double[] markObjectClipBox = null;

    // The mark's angle is truncated to int and merged with the fold rotation.
    int angle = (int) aMarkObjectIn.getAngle();

    // The CTM is cloned so the divided-part shift below leaves the mark's stored CTM unchanged.
    double[] objCTM = aMarkObjectIn.getAttCTM().clone();

    // In a divided part the mark is moved by the part's offset for the fold's side before merging.
    if (aDpPart.isDivided()) {
      double[] noOffset = { 0, 0 };
      // The offset is applied to the cloned translation only.
      double[] offset = aDpPart.getMarkMoveOffset(aRefFold.isFront(), aMarkObjectIn);

      objCTM[4] += offset[0];
      objCTM[5] += offset[1];
    }

    Point2D.Double markORigin = aMarkObjectIn.getAttObjOriginOffset();

    // The merged CTM uses an exact rotation for fold plus mark angle and places the mark's
    // translation into the fold by rotating it.
    double[] mergedCTM = _mergeCTM(aFoldCTM, aFoldRotate, objCTM, angle);

    markObjectBleed = aMarkObjectIn.getAttBleed();
    double[] clipWidth = aMarkObjectIn.getClipWidth();

    // Folio marks are centered and sized by their area, as in the surface-level case, but starting
    // from the merged CTM.
    if (_getMarkType(aMarkObjectIn).equals("Nombre")) {
      markObjectCTM = new double[6];
      markObjectCTM[0] = mergedCTM[0];
      markObjectCTM[1] = mergedCTM[1];
      markObjectCTM[2] = mergedCTM[2];
      markObjectCTM[3] = mergedCTM[3];
      markObjectCTM[4] = mergedCTM[4];
      markObjectCTM[5] = mergedCTM[5];

      Point2D.Double nmtrim_size = aMarkObjectIn.getAttSize();
      double[] nmtrim_offset = ImpJDFUtil.toDoubleArray(new Point2D.Double(0, 0));
      double[] nmtrim_areaSize = ImpJDFUtil.toDoubleArray(((FolioMark) aMarkObjectIn).getAttAreaSize());

      // The rotation class is taken from the merged CTM, so it already includes the fold rotation.
      int markRotate = ImpJDFUtil.ctmToRotateType(markObjectCTM);

      // マーク中心への移動量を回転に応じて求める
      switch (markRotate) {
      case 0:
        nmtrim_offset[0] = nmtrim_size.x / 2.0;
        nmtrim_offset[1] = nmtrim_size.y / 2.0;
        break;
      case 90:
        nmtrim_offset[0] = -(nmtrim_size.y / 2.0);
        nmtrim_offset[1] = nmtrim_size.x / 2.0;
        break;
      case 180:
        nmtrim_offset[0] = -(nmtrim_size.x / 2.0);
        nmtrim_offset[1] = -(nmtrim_size.y / 2.0);
        break;
      case 270:
        nmtrim_offset[0] = nmtrim_size.y / 2.0;
        nmtrim_offset[1] = -(nmtrim_size.x / 2.0);
        break;
      default:
        break;
      }

      // Center offset first, then the plate offset subtracted.
      markObjectCTM[4] += nmtrim_offset[0];
      markObjectCTM[5] += nmtrim_offset[1];

      markObjectCTM[4] -= inVec[0];
      markObjectCTM[5] -= inVec[1];

      // The trim box includes the origin offset; the clip box omits it.
      markObjectTrimBox = _getNombreTrimBox(markObjectCTM, markRotate, nmtrim_areaSize, ImpJDFUtil.toDoubleArray(markORigin));
      markObjectClipBox = _getNombreTrimBox(markObjectCTM, markRotate, nmtrim_areaSize, null);

    } else {
      // Non-Nombre marks use size and bleed for their trim box.
      double[] markObjectSize = ImpJDFUtil.toDoubleArray(aMarkObjectIn.getAttSize());
      
      // The translation is the origin offset pushed through the merged CTM minus the plate offset.
      markObjectCTM = _getMarkObjectCTM(mergedCTM, markORigin, inVec);
      // Trim box from the merged CTM's rotation class, size and bleed, shifted by the plate
      // offset.
      markObjectTrimBox = _getTrimBox(mergedCTM, markObjectSize, markObjectBleed, inVec);
      markObjectClipBox = markObjectTrimBox.clone();
    }

    // 折の回転に応じたクリップ幅の反映
    switch (aFoldRotate) {
    // Clip widths are given in the fold's unrotated frame, so each fold rotation maps them to
    // other box sides; at 0 the mapping is the same as for surface marks.
    case 0:
      markObjectClipBox[0] += clipWidth[2];
      markObjectClipBox[1] += clipWidth[1];
      markObjectClipBox[2] -= clipWidth[3];
      markObjectClipBox[3] -= clipWidth[0];
      break;
    // At 90 the left edge takes the top width, the bottom takes the left width, and so on round
    // the box.
    case 90:
      markObjectClipBox[0] += clipWidth[0];
      markObjectClipBox[1] += clipWidth[2];
      markObjectClipBox[2] -= clipWidth[1];
      markObjectClipBox[3] -= clipWidth[3];
      break;
    case 180:
      markObjectClipBox[0] += clipWidth[3];
      markObjectClipBox[1] += clipWidth[0];
      markObjectClipBox[2] -= clipWidth[2];
      markObjectClipBox[3] -= clipWidth[1];
      break;
    case 270:
      markObjectClipBox[0] += clipWidth[1];
      markObjectClipBox[1] += clipWidth[3];
      markObjectClipBox[2] -= clipWidth[0];
      markObjectClipBox[3] -= clipWidth[2];
      break;
    default:
      break;
    }

    // The reference fold is passed on so a Nombre can compute its page location.
    _setMarkObject(aMarkObjectIn, aSurface, aRunList, markObjectCTM, markObjectTrimBox, markObjectClipBox, aTplPath, surfParams, media,
        isPJob, sheetNoStr, foldId, aRefFold);
  }

  /**
   * Dot gain is written as a string: for a ColorBar it is the inverse of its flag, for any other
   * mark "true".
   */
  private static String dotGainStr(FWObject aFWObject) {
    String dotGainString;
    if (aFWObject instanceof ColorBar) {
      // A ColorBar whose dot-gain flag is false writes "true", and one whose flag is true writes
      // "false".
      dotGainString = !((ColorBar) aFWObject).getAttDotGain() ? "true" : "false";
    } else if (aFWObject instanceof PageBox) {
      // Page boxes are rejected, as this helper is only for marks.
      throw new IllegalArgumentException(aFWObject.getClass().getCanonicalName() + "is not Supported.");
    } else {
      dotGainString = "true";
    }
    return dotGainString;
  }

  /**
   * Writes one MarkObject on the surface and, once per ord, a RunList entry with its file; marks
   * with equal ords share that entry.
   */
  private static void _setMarkObject(FWObject aMarkObject, Surface aSurface, RunList aRunList,
      double[] aMarkObjectCTM, double[] aMarkObjectTrimBox, double[] aMarkObjectClipBox, String aTplPath, SurfaceOutParam[] surfParams,
      Media media, boolean isPJob, String sheetNoStr, Long foldId, RefFold aRefFold) throws TrfArithmeticException {
    // The generator first builds an ID from mark and sheet number, then turns it into the final
    // ord together with the template path.
    String ord = mMarkOrdGenerator.generateID(aMarkObject, sheetNoStr);
    // The ord links the MarkObject to the RunPage of its RunList entry.
    ord = mMarkOrdGenerator.ord(ord, aMarkObject, aTplPath).toString();
    String type = _getMarkType(aMarkObject);

    // Each mark is wrapped in its own SurfaceChoice, in placement order.
    SurfaceChoice surfaceChoice1 = new SurfaceChoice();
    aSurface.addSurfaceChoice(surfaceChoice1);
    MarkObject mark = new MarkObject();
    surfaceChoice1.setSurface(mark);
    // Only ColorBars can get a dot-gain of "false".
    mark.setScrDotGain(dotGainStr(aMarkObject));
    // Every mark is written as overprinting.
    mark.setScrIsOverPrint("true");
    mark.setOrd(ord);
    mark.setCTM(ImpJDFUtil.toToken(aMarkObjectCTM));
    mark.setScrTrimBox(ImpJDFUtil.toToken(aMarkObjectTrimBox));
    mark.setClipBox(ImpJDFUtil.toToken(aMarkObjectClipBox));

    // Nombreタイプ設定
    if (type.equals("Nombre")) {
      // A Nombre's parent must be a PageBox; its page location finds the page parameter for the
      // page ord.
      PageBox page = (PageBox) aMarkObject.getFWParent();
      // The fold ID narrows the match to this fold; a null fold ID accepts any fold.
      PageOutParam param = _getPageOutParam(foldId, page.getMPageLocation().toArray(), surfParams);
      // Page numbers are 1-based in the parameter and written 0-based.
      mark.setScrPageOrd(String.valueOf(param.getPageSeqNo() - 1));

      int rotate = 0;
      // Only PJob output passes the page rotation on to the Nombre.
      if (isPJob) {
        rotate = param.getPageRotate();
      }

      // Without a reference fold no Nombre element is created and only the MarkObject is written.
      ScrNombre nombre = createNombre(aMarkObject, media, page, rotate, aRefFold);
      if (nombre != null) {
        mark.setScrNombre(nombre);
      }

    }

    // The RunList entry is created only for the first mark with a given ord.
    if (!hasSpeficiedChildRunPage(aRunList, ord)) {
      RunList nextHierarchyRunList = new RunList();
      aRunList.addRunList(nextHierarchyRunList);
      nextHierarchyRunList.setRunPage(ord);
      LayoutElement elem = new LayoutElement();
      nextHierarchyRunList.setLayoutElement(elem);
      // A spine mark converted to a MRK file is typed "SimpleAccesory"; otherwise the type comes
      // from _getMarkType.
      if (aMarkObject instanceof SpineMark) {
        if (((SpineMark) aMarkObject).getIsMrkConvert()) {
          elem.setScrMarkType("SimpleAccesory");
        } else {
          elem.setScrMarkType(type);
        }
      } else {
        elem.setScrMarkType(type);
      }
      FileSpec fileSpec = new FileSpec();
      elem.setFileSpec(fileSpec);
      fileSpec.setAttClass(CLASS_PARAMETER);

      // The file path joins the current template path and the mark's output file name, which point
      // to the converted file when a conversion took place.
      String path = ImpJDFUtil.toAbsolutePath(aTplPath, aMarkObject.getAttOutPutFileName());
      fileSpec.setURL("file://" + path);
    }
  }

  /**
   * Builds the Nombre element from mark, page and fold geometry; it needs a reference fold, and
   * the Media dimension must already be set for the clip-box fallback.
   */
  private static ScrNombre createNombre(FWObject aMarkObject, Media media, PageBox page, int rotate, RefFold aRefFold)
      throws TrfArithmeticException {
    // Marks outside a fold have no fold geometry, so no Nombre is produced.
    if (aRefFold == null) {
      return null;
    }
    // Number-up and the work rotation are used to map the page location to its placed position.
    IntXyPair numberUp = aRefFold.getFold().getMNumberUp();
    ImpAffineTransform refTrans = ImpAffineTransform.valueOf(aRefFold.getAttCTM());
    ImpAffineTransform foldTrans = ImpAffineTransform.valueOf(aRefFold.getFold().getAttCTM());
    // Reference fold and fold rotation are summed modulo 360 and truncated; pageLocation rejects
    // anything but 0, 90, 180 or 270.
    int workRotate = (int) ((refTrans.getRotateDeg() + foldTrans.getRotateDeg()) % 360.0);

    ImpAffineTransform pageTrans = ImpAffineTransform.valueOf(page.getAttCTM());
    // The page CTM is inverted and its offset dropped, so only the page rotation is undone.
    ImpAffineTransform pageTrans_i = pageTrans.invert();
    // adjustOffset with two zero points drops the translation.
    pageTrans_i = pageTrans_i.adjustOffset(DoubleXyPair.ZERO, DoubleXyPair.ZERO);

    ScrNombre nombre = new ScrNombre();

    // Rotation is the mark angle plus the inverse page rotation plus the page rotation, modulo
    // 360.
    nombre.setScrRotateDeg(String.valueOf((aMarkObject.getAngle() + pageTrans_i.getRotateDeg() + rotate) % 360.0));

    Point2D.Double nombrePos = aMarkObject.getAttOffset();
    // The mark offset is turned into the page's unrotated frame.
    DoubleXyPair posVec = pageTrans_i.transform(new DoubleXyPair(nombrePos.x, nombrePos.y));
    // A non-zero page rotation negates the offset.
    if (rotate == 0) {
      nombre.setScrOffset("" + posVec.getX() + " " + posVec.getY());
    } else {
      nombre.setScrOffset("" + -posVec.getX() + " " + -posVec.getY());
    }

    // Position strings come from the parent base point type; a rotation of 180 swaps left/right
    // and top/bottom.
    String positionX = _getMarkObjectPositionX(aMarkObject.getAttParentBasePtType(), rotate);
    String positionY = _getMarkObjectPositionY(aMarkObject.getAttParentBasePtType(), rotate);
    nombre.setScrPositionX(positionX);
    nombre.setScrPositionY(positionY);

    // Page location is mirrored for back folds, then rotated by the work rotation.
    IntXyPair location = pageLocation(page.getMPageLocation(), workRotate, numberUp, ("Back".equals(aRefFold.getFold()
          .getMSide())));
    nombre.setScrPageLocation("" + location.getX() + " " + location.getY());

    FolioMark nombreMark = (FolioMark) aMarkObject;

    // The clip box is the folio area size when it is marked as specified and both sides are
    // positive, otherwise the Media dimension string.
    if (nombreMark.getAttAreaSpecified()
          && (nombreMark.getAttAreaSize().getX() > 0 && nombreMark.getAttAreaSize().getY() > 0)) {
      nombre.setScrClipBox("" + nombreMark.getAttAreaSize().getX() + " " + nombreMark.getAttAreaSize().getY());
    } else {
      nombre.setScrClipBox(media.getDimension());
    }

    return nombre;
  }

  /**
   * Linear scan of direct children; null entries are skipped and only an equal RunPage counts.
   */
  private static boolean hasSpeficiedChildRunPage(RunList aRunList, String aPageOrd) {
    for (RunList list : aRunList.getRunList()) {
      // Children without a RunPage never match.
      if (list == null) {
        continue;
      }
      String page = list.getRunPage();
      if (page != null && page.equals(aPageOrd)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the CTM's rotation in degrees; exact right angles come from the zero tests and other
   * angles from the arctangent with a quadrant fix.
   */
  private static double getAngle(double[] ctm) {
    // With ctm[0] zero the rotation is 90, or 270 when ctm[1] is negative.
    if (ctm[0] == 0) {
      if (ctm[1] < 0) {
        return 270;
      } else {
        return 90;
      }
    }
    // With ctm[2] zero the rotation is 0, or 180 when ctm[0] is negative.
    if (ctm[2] == 0) {
      if (ctm[0] < 0) {
        return 180;
      } else {
        return 0;
      }
    }
    // For a CTM starting 1 1 the angle is 45; for -1 -1 atan gives 45, which becomes 225; for -1 1
    // atan gives -45, which becomes 135.
    double angle = Math.toDegrees(Math.atan(ctm[1] / ctm[0]));
    if (angle > 0) {
      if (ctm[0] > 0 && ctm[1] > 0) {
        // 第1象限
      } else {
        // 第3象限
        angle += 180.0;
      }
    } else {
      // Negative arctangents are sorted by the signs of ctm[0] and ctm[1].
      if (ctm[0] > 0 && ctm[1] < 0) {
        // 第4象限
        angle = 360.0 - angle;
      } else {
        // 第2象限
        angle += 180.0;
      }
    }
    return angle;
  }

  /**
   * CreepMatrixPointに従い、ページを拡大縮小するCTMを求める
   * 
   * @param foldAngle
   * @param ctm
   * @param creepBox
   * @param trimBox
   * @param creepMatrix
   * @param pageInfo
   * @return
   */
  private static double[] _setSizeMagnificationCreep(int foldAngle, double[] ctm, double[] creepBox, double[] trimBox, String creepMatrix,
      Page_Info pageInfo) {
    // Computes a page CTM stretched toward a creep point: first the page's position inside the
    // trim box and the margins around it, then a scale along the creep side(s), then a translation
    // fix. The trimBox argument is changed in place to reach the creep box.
    double[] fMarginTrim = new double[] { 0.0, 0.0, 0.0, 0.0 };
    // ページサイズ(TrimBox)
    double[] pageSize = new double[] { 0.0, 0.0, 0.0, 0.0 };
    // ページの基準となる外枠 (TrimBox/BleedBox/MediaBox)
    String originBox = "TrimBox";
    // ページの基準ページ内位置 (LowerLeft/UpperLeft/Center)
    String layoutOrigin = "LowerLeft";
    // Without page info the offset, page size and margins stay zero, so only the creep scale
    // applies.
    double[] offset = new double[2];
    double[] trimMargin = new double[] { 0.0, 0.0, 0.0, 0.0 };
    // Creep matrix point ID, later rotated by the fold angle.
    int id = 0;

    double size[] = new double[2];
    // Width and height of the incoming trim box; both must be non-zero, as the scale ratios divide
    // by them.
    size[0] = trimBox[2] - trimBox[0];
    size[1] = trimBox[3] - trimBox[1];
    // Diagnostic output goes to standard error throughout this method.
    System.err.println("trimSize[" + size[0] + "," + size[1] + "]");
    // CTM：回転値取得
    int angle = (int) getAngle(ctm);
    // The angle is truncated to int, so only exact 0, 90, 180 or 270 match the switches below.
    boolean spreaded = false;
    double[] autoCalcOffset = new double[2];
    // Page info supplies the origin box, layout origin, offsets and page boxes; a blank page
    // passes null.
    if (pageInfo != null) {
      originBox = pageInfo.get_OriginBox();
      layoutOrigin = pageInfo.get_LayoutOrigin();
      offset = pageInfo.get_AssignOffset();
      spreaded = pageInfo.get_IsSpreaded();
      pageSize = pageInfo.get_TrimBox();
      fMarginTrim = pageInfo.get_BleedBox();
      double[] mediaBox = pageInfo.get_MediaBox();
      System.err.println("pageNo[" + pageInfo.get_Page() + "] layoutOrigin[" + layoutOrigin + "] originBox[" + originBox + "] offset["
          + offset[0] + "," + offset[1] + "]");
      System.err.println("inTrimBox[" + trimBox[0] + "," + trimBox[1] + "," + trimBox[2] + "," + trimBox[3] + "]");
      System.err.println("trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
      System.err.println("bleedBox[" + fMarginTrim[0] + "," + fMarginTrim[1] + "," + fMarginTrim[2] + "," + fMarginTrim[3] + "]");
      System.err.println("mediaBox[" + mediaBox[0] + "," + mediaBox[1] + "," + mediaBox[2] + "," + mediaBox[3] + "]");

      double[] outOrigin = new double[2];
      double[] pageSizeTmp = new double[2];
      // Spread pages take their position from the auto-calculated offset instead of the layout
      // origin.
      if (spreaded) {
        autoCalcOffset = pageInfo.get_AutoCalcOffset();
        if (originBox.equals("TrimBox")) {
          pageSizeTmp[0] = pageSize[2] - pageSize[0];
          pageSizeTmp[1] = pageSize[3] - pageSize[1];
          System.err.println("## size[" + pageSizeTmp[0] + "," + pageSizeTmp[1] + "] autoOffset[" + autoCalcOffset[0] + ","
              + autoCalcOffset[1] + "]");

        } else if (originBox.equals("BleedBox")) {
          pageSizeTmp[0] = fMarginTrim[2] - fMarginTrim[0];
          pageSizeTmp[1] = fMarginTrim[3] - fMarginTrim[1];
        } else {
          pageSizeTmp[0] = mediaBox[2] - mediaBox[0];
          pageSizeTmp[1] = mediaBox[3] - mediaBox[1];
        }
        System.err.println("size[" + pageSizeTmp[0] + "," + pageSizeTmp[1] + "] autoOffset[" + autoCalcOffset[0] + ","
            + autoCalcOffset[1] + "]");

        // pageSize is reused to hold the placed page box inside the trim box.
        switch (angle) {
        case 0:
          pageSize[0] = autoCalcOffset[0];
          pageSize[1] = autoCalcOffset[1];
          pageSize[2] = pageSize[0] + pageSizeTmp[0] - autoCalcOffset[0];
          pageSize[3] = pageSize[1] + pageSizeTmp[1] - autoCalcOffset[1];
          // At 0 the box is clamped to the trim size only on the right and top.
          if (pageSize[2] > size[0])
            pageSize[2] = size[0];
          if (pageSize[3] > size[1])
            pageSize[3] = size[1];
          System.err.println("##0 trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
          // Margins are left, bottom, right, top distances between the page box and the trim box.
          trimMargin[0] = autoCalcOffset[0];
          trimMargin[1] = autoCalcOffset[1];
          trimMargin[2] = size[0] - pageSize[2];
          trimMargin[3] = size[1] - pageSize[3];
          break;
        // At 90 the page box is built from the right edge and height and width swap.
        case 90:
          pageSize[2] = size[0] - autoCalcOffset[1];
          pageSize[1] = autoCalcOffset[0];
          pageSize[0] = pageSize[2] - pageSizeTmp[1];
          pageSize[3] = pageSize[1] + pageSizeTmp[0] - autoCalcOffset[0];
          System.err.println("##90 trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
          trimMargin[0] = pageSize[0];
          trimMargin[1] = autoCalcOffset[0];
          trimMargin[2] = autoCalcOffset[1];
          trimMargin[3] = pageSize[3];
          break;
        // At 180 the box is built from the upper-right corner.
        case 180:
          pageSize[2] = size[0] - autoCalcOffset[0];
          pageSize[3] = size[1] - autoCalcOffset[1];
          pageSize[0] = pageSize[2] - pageSizeTmp[0];
          pageSize[1] = pageSize[3] - pageSizeTmp[1];
          System.err.println("##180 trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
          trimMargin[0] = pageSize[0];
          trimMargin[1] = pageSize[1];
          trimMargin[2] = autoCalcOffset[0];
          trimMargin[3] = autoCalcOffset[1];
          break;
        // At 270 the box is built from the upper-left corner with width and height swapped.
        case 270:
          pageSize[0] = autoCalcOffset[1];
          pageSize[3] = size[1] - autoCalcOffset[0];
          pageSize[2] = pageSize[0] + pageSizeTmp[1] - autoCalcOffset[1];
          pageSize[1] = pageSize[3] - pageSizeTmp[0];
          System.err.println("##270 trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
          trimMargin[0] = autoCalcOffset[1];
          trimMargin[1] = pageSize[1];
          trimMargin[2] = pageSize[2];
          trimMargin[3] = autoCalcOffset[0];
          break;
        default:
          break;
        }
        System.err.println("## trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
        System.err.println("trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
        System.err.println("trimMargin[" + trimMargin[0] + "," + trimMargin[1] + "," + trimMargin[2] + "," + trimMargin[3] + "]");
      } else {
        // Non-spread pages pick width and height from the named origin box; any name other than
        // TrimBox or BleedBox uses the media box.
        if (originBox.equals("TrimBox")) {
          pageSizeTmp[0] = pageSize[2] - pageSize[0];
          pageSizeTmp[1] = pageSize[3] - pageSize[1];
        } else if (originBox.equals("BleedBox")) {
          pageSizeTmp[0] = fMarginTrim[2] - fMarginTrim[0];
          pageSizeTmp[1] = fMarginTrim[3] - fMarginTrim[1];
        } else {
          pageSizeTmp[0] = mediaBox[2] - mediaBox[0];
          pageSizeTmp[1] = mediaBox[3] - mediaBox[1];
        }
        // Center places the page box around the trim box center plus the offset, rotated by angle.
        if (layoutOrigin.equals("Center")) {
          outOrigin[0] = trimBox[0] + size[0] / 2;
          outOrigin[1] = trimBox[1] + size[1] / 2;
          System.err.println("size[" + pageSizeTmp[0] + "," + pageSizeTmp[1] + "] center[" + outOrigin[0] + "," + outOrigin[1] + "]");

          switch (angle) {
          case 0:
            pageSize[0] = outOrigin[0] - pageSizeTmp[0] / 2 + offset[0];
            pageSize[1] = outOrigin[1] - pageSizeTmp[1] / 2 + offset[1];
            pageSize[2] = pageSize[0] + pageSizeTmp[0];
            pageSize[3] = pageSize[1] + pageSizeTmp[1];
            break;
          case 90:
            pageSize[0] = outOrigin[0] - pageSizeTmp[1] / 2 - offset[1];
            pageSize[1] = outOrigin[1] - pageSizeTmp[0] / 2 + offset[0];
            pageSize[2] = pageSize[0] + pageSizeTmp[1];
            pageSize[3] = pageSize[1] + pageSizeTmp[0];
            break;
          case 180:
            pageSize[0] = outOrigin[0] - pageSizeTmp[0] / 2 - offset[0];
            pageSize[1] = outOrigin[1] - pageSizeTmp[1] / 2 - offset[1];
            pageSize[2] = pageSize[0] + pageSizeTmp[0];
            pageSize[3] = pageSize[1] + pageSizeTmp[1];
            break;
          case 270:
            pageSize[0] = outOrigin[0] - pageSizeTmp[1] / 2 + offset[1];
            pageSize[1] = outOrigin[1] - pageSizeTmp[0] / 2 - offset[0];
            pageSize[2] = pageSize[0] + pageSizeTmp[1];
            pageSize[3] = pageSize[1] + pageSizeTmp[0];
            break;
          default:
            break;
          }
        } else if (layoutOrigin.equals("UpperLeft")) {
          // UpperLeft anchors the page at the trim box's rotated upper-left corner.
          switch (angle) {
          case 0:
            pageSize[0] = trimBox[0] + offset[0];
            pageSize[3] = trimBox[3] + offset[1];
            pageSize[2] = pageSize[0] + pageSizeTmp[0];
            pageSize[1] = pageSize[3] - pageSizeTmp[1];
            break;
          case 90:
            pageSize[0] = trimBox[0] - offset[1];
            pageSize[1] = trimBox[1] + offset[0];
            pageSize[2] = pageSize[0] + pageSizeTmp[1];
            pageSize[3] = pageSize[1] + pageSizeTmp[0];
            break;
          case 180:
            pageSize[2] = trimBox[2] - offset[0];
            pageSize[1] = trimBox[1] - offset[1];
            pageSize[0] = pageSize[2] - pageSizeTmp[0];
            pageSize[3] = pageSize[1] + pageSizeTmp[1];
            break;
          case 270:
            pageSize[2] = trimBox[2] + offset[1];
            pageSize[3] = trimBox[3] - offset[0];
            pageSize[0] = pageSize[2] - pageSizeTmp[1];
            pageSize[1] = pageSize[3] - pageSizeTmp[0];
            break;
          default:
            break;
          }
        } else /* LowerLeft */{
          // Any other layout origin is treated as LowerLeft.
          switch (angle) {
          case 0:
            // Example at 0: trim box 0,0..100,150, offset 5,5 and page 90x140 give a page box
            // 5,5..95,145.
            pageSize[0] = trimBox[0] + offset[0];
            pageSize[1] = trimBox[1] + offset[1];
            pageSize[2] = pageSize[0] + pageSizeTmp[0];
            pageSize[3] = pageSize[1] + pageSizeTmp[1];
            break;
          case 90:
            pageSize[2] = trimBox[2] - offset[1];
            pageSize[1] = trimBox[1] + offset[0];
            pageSize[0] = pageSize[2] - pageSizeTmp[1];
            pageSize[3] = pageSize[1] + pageSizeTmp[0];
            break;
          case 180:
            pageSize[2] = trimBox[2] - offset[0];
            pageSize[3] = trimBox[3] - offset[1];
            pageSize[0] = pageSize[2] - pageSizeTmp[0];
            pageSize[1] = pageSize[3] - pageSizeTmp[1];
            break;
          case 270:
            pageSize[0] = trimBox[0] + offset[1];
            pageSize[3] = trimBox[3] - offset[0];
            pageSize[2] = pageSize[0] + pageSizeTmp[1];
            pageSize[1] = pageSize[3] - pageSizeTmp[0];
            break;
          default:
            break;
          }
        }

        // Margins are measured after the clamp.
        System.err.println("## trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
        // pageSize が大きい場合は補正
        if (trimBox[2] < pageSize[2])
          pageSize[2] = trimBox[2];
        // Only the right and top edges are clamped to the trim box.
        if (trimBox[3] < pageSize[3])
          pageSize[3] = trimBox[3];
        // For the example above the margins are 5 5 5 5.
        trimMargin[0] = pageSize[0] - trimBox[0];
        trimMargin[1] = pageSize[1] - trimBox[1];
        trimMargin[2] = trimBox[2] - pageSize[2];
        trimMargin[3] = trimBox[3] - pageSize[3];
        System.err.println("trimBox[" + pageSize[0] + "," + pageSize[1] + "," + pageSize[2] + "," + pageSize[3] + "]");
        System.err.println("trimMargin[" + trimMargin[0] + "," + trimMargin[1] + "," + trimMargin[2] + "," + trimMargin[3] + "]");
      }
    }

    // 折の回転に合わせてCreepMatrixPointを回す
    id = ImpConst.CreepMatrixPoint.get(creepMatrix).getID();
    // IDs 0 to 3 are single sides and rotate among themselves; 4 to 7 are corners and rotate among
    // themselves, one step per 90 degrees of fold angle.
    if (id < 4) {
      // Side ID 1 with fold angle 90 becomes 2.
      id = (id + foldAngle / 90) % 4;
    } else {
      // Corner ID 7 with fold angle 270 becomes (3 + 3) % 4 + 4 = 6.
      id = (id - 4 + foldAngle / 90) % 4 + 4;
    }
    System.err.println("foldAngle [" + foldAngle + "] inCreepMatrixPoint [" + creepMatrix + "," + ImpConst.CreepMatrixPoint.get(id).getName() + "]");

    // ratioX and ratioY stay 0 for IDs outside 0 to 7, which leaves a zero linear part.
    double width = 0;
    double ratioX = 0.0;
    double ratioY = 0.0;
    double heightWidth = 0.0;
    // outCTM starts all zero; the switches below fill translation, then linear part.
    double[] outCTM = new double[6];
    outCTM[0] = 0.0;
    outCTM[1] = 0.0;
    outCTM[2] = 0.0;
    outCTM[3] = 0.0;
    outCTM[4] = 0.0;
    outCTM[5] = 0.0;
    // Each case extends the trim box to the creep box on its side(s), sets a ratio of (size +
    // extension) / size and moves the translation so the opposite side stays fixed for the page
    // angle.
    switch (id) {
    case 0:
      // ID 0 extends the top: with top trim 150, creep 153 and height 150 the ratio is 1.02.
      heightWidth = creepBox[3] - trimBox[3];
      ratioX = 1.0;
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
      case 90:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      case 180:
      case 270:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] + heightWidth;
        break;
      default:
        break;
      }
      // The trim box is edited in place, and the caller writes this widened box as the content's
      // trim box.
      trimBox[3] = creepBox[3];
      break;
    case 1:
      // ID 1 extends the left; angles 0 and 270 move the translation left by the extension.
      width = trimBox[0] - creepBox[0];
      ratioX = (size[0] + width) / size[0];
      ratioY = 1.0;
      switch (angle) {
      case 0:
      case 270:
        // Moving left by the extension keeps the right edge in place.
        outCTM[4] = ctm[4] - width;
        outCTM[5] = ctm[5];
        break;
      case 90:
      case 180:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      default:
        break;
      }
      trimBox[0] = creepBox[0];
      break;
    case 2:
      heightWidth = trimBox[1] - creepBox[1];
      ratioX = 1.0;
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
      case 90:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] - heightWidth;
        break;
      case 180:
      case 270:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      default:
        break;
      }
      trimBox[1] = creepBox[1];
      break;
    case 3:
      // ID 3 extends the right: right trim 100, creep 102 and width 100 give ratio 1.02.
      width = creepBox[2] - trimBox[2];
      ratioX = (size[0] + width) / size[0];
      ratioY = 1.0;
      switch (angle) {
      case 0:
      case 270:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      case 90:
      case 180:
        outCTM[4] = ctm[4] + width;
        outCTM[5] = ctm[5];
        break;
      default:
        break;
      }
      // The right trim edge becomes the creep edge.
      trimBox[2] = creepBox[2];
      break;
    case 4:
      // Corner IDs 4 to 7 combine a horizontal and a vertical extension with both ratios.
      width = trimBox[0] - creepBox[0];
      heightWidth = creepBox[3] - trimBox[3];
      ratioX = (size[0] + width) / size[0];
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
        outCTM[4] = ctm[4] - width;
        outCTM[5] = ctm[5];
        break;
      case 90:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      case 180:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] + heightWidth;
        break;
      case 270:
        outCTM[4] = ctm[4] - width;
        outCTM[5] = ctm[5] + heightWidth;
        break;
      default:
        break;
      }
      // Corner 4 extends left and top.
      trimBox[0] = creepBox[0];
      trimBox[3] = creepBox[3];
      break;
    case 5:
      width = trimBox[0] - creepBox[0];
      heightWidth = trimBox[1] - creepBox[1];
      ratioX = (size[0] + width) / size[0];
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
        outCTM[4] = ctm[4] - width;
        outCTM[5] = ctm[5] - heightWidth;
        break;
      case 90:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] - heightWidth;
        break;
      case 180:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      case 270:
        outCTM[4] = ctm[4] - width;
        outCTM[5] = ctm[5];
        break;
      default:
        break;
      }
      trimBox[0] = creepBox[0];
      trimBox[1] = creepBox[1];
      break;
    case 6:
      width = creepBox[2] - trimBox[2];
      heightWidth = trimBox[1] - creepBox[1];
      ratioX = (size[0] + width) / size[0];
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] - heightWidth;
        break;
      case 90:
        outCTM[4] = ctm[4] + width;
        outCTM[5] = ctm[5] - heightWidth;
        break;
      case 180:
        outCTM[4] = ctm[4] + width;
        outCTM[5] = ctm[5];
        break;
      case 270:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      default:
        break;
      }
      trimBox[2] = creepBox[2];
      trimBox[1] = creepBox[1];
      break;
    case 7:
      width = creepBox[2] - trimBox[2];
      heightWidth = creepBox[3] - trimBox[3];
      ratioX = (size[0] + width) / size[0];
      ratioY = (size[1] + heightWidth) / size[1];
      switch (angle) {
      case 0:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5];
        break;
      case 90:
        outCTM[4] = ctm[4] + width;
        outCTM[5] = ctm[5];
        break;
      case 180:
        outCTM[4] = ctm[4] + width;
        outCTM[5] = ctm[5] + heightWidth;
        break;
      case 270:
        outCTM[4] = ctm[4];
        outCTM[5] = ctm[5] + heightWidth;
        break;
      default:
        break;
      }
      trimBox[2] = creepBox[2];
      trimBox[3] = creepBox[3];
      break;
    default:
      break;
    }
    // 倍率の回転対応
    System.err.println("ctm[" + outCTM[4] + "," + outCTM[5] + "]");
    // The linear part takes the ratios along the page's rotated axes; the translation grows by
    // margin times ratio minus margin, so the page's offset inside the trim box scales with it.
    switch (angle) {
    case 0:
      outCTM[0] = ratioX;
      outCTM[3] = ratioY;
      // At 0 with ratioX 1.02 and a left margin of 5, the translation moves by 0.1.
      outCTM[4] += trimMargin[0] * ratioX - trimMargin[0];
      outCTM[5] += trimMargin[1] * ratioY - trimMargin[1];
      break;
    case 90:
      outCTM[1] = ratioY;
      outCTM[2] = -ratioX;
      // At 90 the right margin drives X and the bottom margin drives Y.
      outCTM[4] -= trimMargin[2] * ratioX - trimMargin[2];
      outCTM[5] += trimMargin[1] * ratioY - trimMargin[1];
      break;
    case 180:
      outCTM[0] = -ratioX;
      outCTM[3] = -ratioY;
      outCTM[4] -= trimMargin[2] * ratioX - trimMargin[2];
      outCTM[5] -= trimMargin[3] * ratioY - trimMargin[3];
      break;
    case 270:
      outCTM[1] = -ratioY;
      outCTM[2] = ratioX;
      outCTM[4] += trimMargin[0] * ratioX - trimMargin[0];
      outCTM[5] -= trimMargin[3] * ratioY - trimMargin[3];
      break;
    default:
      break;
    }
    System.err.println("widthMargin [" + width + "," + ratioX + "," + ratioY + "]");
    System.err.println("ctm [" + outCTM[0] + "," + outCTM[1] + "," + outCTM[2] + "," + outCTM[3] + "," + outCTM[4] + "," + outCTM[5]
        + "] inCreepMatrixPoint [" + creepMatrix + "," + id + "]");
    // Returned as a new array; the incoming CTM is not changed.
    return outCTM;
  }

  /**
   * Places one page: looks up its page parameter and page info, builds CTM, trim, creep and clip
   * boxes in plate-offset coordinates, applies creep, custom rotation/scaling and fold clipping,
   * then writes the ContentObject.
   */
  protected static void _setPressContentObject(String aUsage, boolean multiFold, double[] aFoldCTM, int aFoldRotate, Rectangle2D.Double foldClipArea,
      Long aFoldId, PageBox aPageObject, Surface aSurface, SurfaceOutParam[] aSurfParams, Page_Seq aSeq, double[] aBaseVec,
      IntXyPair aNumberUp, boolean aSide, DividePart aDpPart) {
    // Match by fold ID and page location; the page parameter holds blank flag, sequence number,
    // creep offsets and page rotation.
    PageOutParam param = _getPageOutParam(aFoldId, aPageObject.getMPageLocation().toArray(), aSurfParams);
    // Blank pages get no page info, ord 0 and a zero page offset.
    boolean blank = param.isBlank();
    int pageOrd = param.getPageSeqNo();
    double[] creepOffset = new double[2];
    creepOffset[0] = param.getCreepOffsetX();
    creepOffset[1] = param.getCreepOffsetY();
    int pageRotate = param.getPageRotate();
    double[] offset = new double[] { 0.0, 0.0 };
    int ord = 0;
    Page_Info pageInfo = null;
    boolean reusePage = false;
    // Non-blank pages need a Page_Info whose page number equals the sequence number.
    if (!blank) {
      pageInfo = _getPage_Info(aSeq, pageOrd);

      // Cut-and-stack variable output takes the ord from the page parameter; all others from the
      // page info.
      if (TYPE_VARIABLE.equals(aUsage) && aSeq.get_ProgressImpType().equals(ProgressImpType.CUT_AND_STACK)) {
        ord = param.getOrd();
      } else {
        ord = pageInfo.get_Ord();
      }
      
      // The page offset and reuse flag also come from page info.
      offset = pageInfo.get_Offset();
      reusePage = pageInfo.get_ReusePage();
    }

    // The page angle is truncated to int and added to the fold rotation.
    int innerRotate = (int) aPageObject.getAngle();
    double[] size = ImpJDFUtil.toDoubleArray(aPageObject.getAttSize());
    double[] pageCTM = aPageObject.getAttCTM();
    double[] pageBleed = aPageObject.getAttBleed();
    double[] crpWidth = aPageObject.getMCreepBox();

    // Merged CTM of fold and page, with an exact rotation.
    double[] mergedCTM = _mergeCTM(aFoldCTM, aFoldRotate, pageCTM, innerRotate);
    // Total rotation, e.g. fold 90 with page 270 gives 0.
    int rotate = (aFoldRotate + innerRotate) % 360;

    // Translation minus the plate offset, plus page offset and creep offset rotated by the total
    // rotation.
    double[] baseCTM = _getContentObjectCTM(mergedCTM, rotate, aBaseVec, offset, creepOffset);
    // Trim box of the page size, shifted by the creep offset rotated, minus the plate offset.
    double[] trimBox = _getTrimBox(mergedCTM, rotate, size, aBaseVec, creepOffset);
    // Page rotation is applied around the trim box center; with rotation 0 the CTM is unchanged.
    double[] CTM_final = _getContentObjectCTM(trimBox, baseCTM, rotate, size, pageRotate);
    // The creep box takes its width and height from the page's creep box entries 2 and 3.
    double[] creepBox = _getCreepBox(mergedCTM, rotate, crpWidth, aBaseVec);
    // The clip box is the creep box widened by the page bleed.
    double[] clipBox = _getContentObjectClipBox(creepBox, rotate, pageBleed);

    // In a divided part the part supplies the clip box instead.
    if (aDpPart.isDivided()) {
      clipBox = aDpPart.getContObjClipBox(aPageObject, DoubleRect.valueOf(creepBox), rotate, aSurface.getSide(), !aSide, aFoldRotate);
    }

    // CreepMatrixPointがセットされていたらCreepMatrixPointに従い拡大縮小
    if (param.getCreepMatrixPoint() != null) {
      // Creep scaling replaces the CTM and widens trimBox in place before it is written.
      CTM_final = _setSizeMagnificationCreep(aFoldRotate, CTM_final, creepBox, trimBox, param.getCreepMatrixPoint(), pageInfo);
    }

    // Custom rotation and scaling from page info apply to non-blank pages only.
    if (pageInfo != null) {
      CTM_final = adjustContentCTM_byCstRotateAndScaling(pageInfo, CTM_final);
    }

    // The fold clip area is always supplied by the caller here and limits the page clip.
    if (foldClipArea != null) {
      Rectangle2D.Double objClip = new Rectangle2D.Double(clipBox[0], clipBox[1], clipBox[2] - clipBox[0], clipBox[3] - clipBox[1]);
      double[] tempAct = new double[4];
      tempAct[0] = foldClipArea.x;
      tempAct[1] = foldClipArea.y;
      tempAct[2] = foldClipArea.width;
      tempAct[3] = foldClipArea.height;
      // Its fields are read as x1, y1, x2, y2 and shifted by the plate offset.
      double[] adj_Temp = _convertOriginBox(tempAct, aBaseVec);
      Rectangle2D.Double fold_aClip = new Rectangle2D.Double(adj_Temp[0], adj_Temp[1], adj_Temp[2] - adj_Temp[0], adj_Temp[3] - adj_Temp[1]);
      Rectangle2D.Double result = new Rectangle2D.Double();
      // The intersection is taken with Rectangle2D.intersect.
      Rectangle2D.intersect(objClip, fold_aClip, result);
      // An empty intersection leaves the clip box unchanged.
      if (result.isEmpty() == false) {
        clipBox[0] = result.x;
        clipBox[1] = result.y;
        clipBox[2] = result.x + result.width;
        clipBox[3] = result.y + result.height;
      }
    }

    // The page location is mapped by fold rotation, number-up and side before writing.
    _setContentObject(aUsage, aSurface, param, ord, aSeq, aPageObject, multiFold, CTM_final, creepBox, trimBox, clipBox, pageLocation(aPageObject.getMPageLocation(), aFoldRotate, aNumberUp, aSide), reusePage);

  }

  /**
   * Applies the page info's custom rotation and scaling on top of the content CTM.
   */
  private static double[] adjustContentCTM_byCstRotateAndScaling(Page_Info aPage_Info, double[] contentCTM) {
    ImpAffineTransform orgContent = ImpAffineTransform.valueOf(contentCTM);

    DoubleXyPair scaling = DoubleXyPair.valueOf(aPage_Info.get_Scaling());
    // The rotation is taken as 360 minus the custom rotation, so a custom 90 becomes 270.
    int rotate = 360 - aPage_Info.get_CustomRotate();

    // Scaling matrix for the scale pair and that rotation.
    ImpAffineTransform scalingCTM = ImpAffineTransform.scalingMatrixOf(scaling, rotate);

    // The original contents size is scaled to the size of the scaled box.
    DoubleXyPair originalSize = DoubleXyPair.valueOf(aPage_Info.get_mContentsSize());
    double adjustedWidth = originalSize.getX() * scaling.getX();
    double adjustedHeight = originalSize.getY() * scaling.getY();
    // At 90 and 270 the scale factors swap, since width and height swap.
    if (rotate == 90 || rotate == 270) {
      adjustedWidth = originalSize.getX() * scaling.getY();
      adjustedHeight = originalSize.getY() * scaling.getX();
    }
    // The orientation matrix uses the rotation and the adjusted size.
    ImpAffineTransform customRotCTM = ImpAffineTransform.orientationMatrixOf(rotate, adjustedWidth, adjustedHeight);
    // Concatenation order is scaling, then custom rotation, then the original CTM, via
    // ImpAffineTransform.concat.
    ImpAffineTransform concatCTM = scalingCTM.concat(customRotCTM).concat(orgContent);
    double[] contentCTM_adjusted = concatCTM.toArray();

    Logger log = LoggerHolder.getLogger();
    log.debug(new LogMessage("@ImpJDFCreator#_setPressContentObject()", "_setPressContentObject", "ImpJDFCreator"));
    log.debug(new LogMessage("orgCTM::" + orgContent.toString_inMm(), "_setLayout", "ImpJDFCreator"));
    log.debug(new LogMessage("scalingCTM::" + scalingCTM.toString_inMm(), "_setLayout", "ImpJDFCreator"));
    log.debug(new LogMessage("customRotCTM::" + customRotCTM.toString_inMm(), "_setLayout", "ImpJDFCreator"));
    log.debug(new LogMessage("concatCTM::" + concatCTM.toString_inMm(), "_setLayout", "ImpJDFCreator"));

    return contentCTM_adjusted;
  }

  /**
   * Writes one ContentObject; blank pages get only location, status, dot gain, overprint and
   * boxes.
   */
  private static void _setContentObject(String aUsage, Surface aSurface, PageOutParam param, int ord, Page_Seq aSeq, PageBox aPageObject, boolean multiFold,
      double[] CTM_final, double[] creepBox, double[] trimBox, double[] clipBox, IntXyPair pageLocation, boolean reusePage) {
    // The location has already been mapped by pageLocation.
    IntXyPair location = pageLocation;
    int[] pageLocationIntArr = new int[2];
    // 複数折の場合はページ位置を指定しない
    if (!multiFold) {
      // Single-fold surfaces write the mapped location.
      pageLocationIntArr[0] = location.getX();
      pageLocationIntArr[1] = location.getY();
    } else {
      // Multi-fold surfaces write -1 -1.
      pageLocationIntArr[0] = -1;
      pageLocationIntArr[1] = -1;
    }

    boolean dotGain = aPageObject.isMDotGain();
    boolean overPrint = aPageObject.isMOverPrint();

    boolean blank = param.isBlank();
    // Status is "Blank" or "Assigned".
    String assignStatus = _getAssignStatus(blank);

    int pageOrd = param.getPageSeqNo();

    SurfaceChoice choice = new SurfaceChoice();
    aSurface.addSurfaceChoice(choice);
    ContentObject content = new ContentObject();
    choice.setSurface(content);
    // Page sequence number written 0-based.
    content.setScrPageOrd(Integer.toString(pageOrd - 1));
    content.setScrPageLocation(ImpJDFUtil.toToken(pageLocationIntArr));
    content.setScrAssignStatus(assignStatus);
      // Non-blank pages are never marked as spreads here, and the spread index is "0".
      if (!blank) {
        content.setScrIsSpread("false");
        content.setScrSpreadIndex("0");
        // Cut-and-stack variable output adds the logical stack ord, 0-based.
        if (TYPE_VARIABLE.equals(aUsage) && aSeq.get_ProgressImpType().equals(ProgressImpType.CUT_AND_STACK)) {
          content.setLogicalStackOrd(Integer.toString(param.getLogicalStackOrd() -1));
        }
        // Ord, reuse flag and stack ord are absent for blank pages.
        content.setOrd(Integer.toString(ord));
        content.setScrReusePage(Boolean.toString(reusePage));
      }
    content.setScrDotGain(Boolean.toString(dotGain));
    content.setScrIsOverPrint(Boolean.toString(overPrint));
    content.setCTM(ImpJDFUtil.toToken(CTM_final));
    content.setScrCreepBox(ImpJDFUtil.toToken(creepBox));

    content.setScrTrimBox(ImpJDFUtil.toToken(trimBox));
    content.setClipBox(ImpJDFUtil.toToken(clipBox));
  }

  /**
   * Writes inner gutters as ScrGutterInformation, with location and type turned for the placement
   * rotation; angles other than 0, 90, 180 or 270 write nothing.
   */
  protected static void _setGutterInformation(GutterList aGutterList, Surface aSurface, int aRotate, boolean isBack) {
    // Any other rotation returns at once.
    if (aRotate != 0 && aRotate != 90 && aRotate != 180 && aRotate != 270) {
      return;
    }

    // TreeMaps sort entries by location; a repeated location replaces the earlier entry.
    SortedMap<Integer, ScrGutterInformation> hMap = new TreeMap<Integer, ScrGutterInformation>();
    SortedMap<Integer, ScrGutterInformation> vMap = new TreeMap<Integer, ScrGutterInformation>();

    int gutterNum = aGutterList.getGutterNum();
    // The first and last gutters are the outer edges (used for bleed) and are skipped, so with 5
    // gutters only indices 1 to 3 are written.
    for (int i = 1; i < gutterNum - 1; i++) {
      Gutter gutter = aGutterList.getGutter(i);

      String type = gutter.getMHVType();

      double gap1Spine = gutter.getMGap1SpineWidth();
      double gap2Spine = gutter.getMGap2SpineWidth();

      double gap1Milling = gutter.getMGap1MillingWidth();
      double gap2Milling = gutter.getMGap2MillingWidth();

      double ofGap1 = gutter.getMGap1OverFoldWidth();
      double ofGap2 = gutter.getMGap2OverFoldWidth();

      double margin1 = gutter.getMGap1MarginWidth();
      double margin2 = gutter.getMGap2MarginWidth();

      // White margin is the sum of milling, over-fold and margin widths of both gaps.
      double whiteMargin = gap1Milling + gap2Milling + ofGap1 + ofGap2 + margin1 + margin2;

      // Full width adds both spine gap widths to the white margin.
      double gutterWidth = gap1Spine + gap2Spine + whiteMargin;

      ScrGutterInformation gutterInformation = new ScrGutterInformation();
      gutterInformation.setScrWidth(Double.toString(gutterWidth));
      gutterInformation.setScrWhiteMargin(Double.toString(whiteMargin));

      // Location starts as the gutter index.
      int location = i;
      // Horizontal gutters of a back fold are mirrored first: with 5 gutters index 1 becomes 3.
      if ("Horizontal".equals(type) && isBack) {
        location = gutterNum - i - 1;
      }

      // 回転に応じて位置を反転する
      if (aRotate == 0 || "Vertical".equals(type) && aRotate == 270
          || "Horizontal".equals(type) && aRotate == 90) {
        // Because && binds tighter than ||, this branch covers rotation 0, vertical at 270 and
        // horizontal at 90; it makes locations 0-based among inner gutters.
        location -= 1;
      } else {
        // Other cases reverse the order: with 5 gutters, index 1 becomes 2, index 3 becomes 0.
        location = gutterNum - location - 2;
      }
      gutterInformation.setScrLocation(Integer.toString(location));

      // Type is kept at 0 and 180 and swapped at 90 and 270.
      if (aRotate == 0 || aRotate == 180) {
        gutterInformation.setScrGutterType(type);
      } else if (aRotate == 90 || aRotate == 270) {
        gutterInformation.setScrGutterType("Vertical".equals(type) ? "Horizontal" : "Vertical");
      }

      // Types other than Horizontal or Vertical are dropped.
      if (gutterInformation.getScrGutterType().equals("Horizontal")) {
        hMap.put(location, gutterInformation);
      } else if (gutterInformation.getScrGutterType().equals("Vertical")) {
        vMap.put(location, gutterInformation);
      }
    }

    // Horizontal entries are added before vertical ones, each in ascending location.
    for (ScrGutterInformation g : hMap.values()) {
      aSurface.addScrGutterInformation(g);
    }
    for (ScrGutterInformation g : vMap.values()) {
      aSurface.addScrGutterInformation(g);
    }
  }

  /**
   * 原紙番号と表裏から面を取得する
   * 
   * @param sheetIndex
   * @param isBack
   * @return
   */
  private PressSurface _getPressSurface(int sheetIndex, boolean isBack, ImpositionDocument aDoc) {
    // Scans all layouts for a PressLayout whose sheet index equals the argument and returns its
    // back or front surface.
    int layoutNum = aDoc.getLayoutNum();
    for (int i = 0; i < layoutNum; i++) {
      ImpositionLayout layout = aDoc.getLayout(i);
      if ((layout instanceof PressLayout)) {
        PressLayout press = (PressLayout) layout;
        PressSurface surface = null;

        // The sheet index is converted to int before comparing.
        int sheetIndex1 = Long.valueOf(press.getMSheetIndex()).intValue();
        if (sheetIndex1 == sheetIndex) {
          if (isBack) {
            surface = (PressSurface) press.getBackSurface();
          } else {
            surface = (PressSurface) press.getFrontSurface();
          }
          return surface;
        }
      }
    }
    // Returns null when no press layout matches.
    return null;
  }

  /**
   * 折の最上位に位置するマークを取得する
   * 
   * @return
   */
  protected static FWObject[] _getTopLayerObject(RefFold aRefFold) {
    // Layer 0 holds the fold's top marks.
    return _getLayerObjectFromRefFold(aRefFold, 0);
  }

  /**
   * 折の最下位に位置するマークを取得する
   * 
   * @return
   */
  protected static FWObject[] _getBottomLayerObject(RefFold aRefFold) {
    // Layer 2 holds the fold's bottom marks.
    return _getLayerObjectFromRefFold(aRefFold, 2);
  }

  /**
   * 折内のマークをレイヤ単位で取得する
   * 
   * @param aRefFold
   * @param aLayer
   * @return
   */
  private static FWObject[] _getLayerObjectFromRefFold(RefFold aRefFold, int aLayer) {
    // The fold fills the list with objects of that layer; an empty layer gives an empty array.
    ArrayList alist = new ArrayList();
    aRefFold.getObjectInLayer(alist, aLayer);
    return (FWObject[]) alist.toArray(new FWObject[alist.size()]);
  }

  /**
   * Merges a fold CTM with a child CTM: the linear part is an exact rotation for the summed angle,
   * and the child's translation is rotated by the fold rotation and added to the fold translation.
   */
  private static double[] _mergeCTM(double[] aFoldCTM, int aFoldRotate, double[] srcCTM, int aSrcRotate) {
    double[] CTM = new double[6];

    // Only the sum of the angles counts; any scale in the source CTMs is not carried over.
    switch ((aFoldRotate + aSrcRotate) % 360) {
    case 0:
      CTM[0] = 1;
      CTM[1] = 0;
      CTM[2] = 0;
      CTM[3] = 1;
      break;
    case 90:
      CTM[0] = 0;
      CTM[1] = 1;
      CTM[2] = -1;
      CTM[3] = 0;
      break;
    case 180:
      CTM[0] = -1;
      CTM[1] = 0;
      CTM[2] = 0;
      CTM[3] = -1;
      break;
    case 270:
      CTM[0] = 0;
      CTM[1] = -1;
      CTM[2] = 1;
      CTM[3] = 0;
      break;
    default:
      break;
    }

    // The fold rotation alone decides how the child's offset turns.
    switch (aFoldRotate) {
    case 0:
      // At 0 the offsets simply add.
      CTM[4] = aFoldCTM[4] + srcCTM[4];
      CTM[5] = aFoldCTM[5] + srcCTM[5];
      break;
    case 90:
      // At 90 a fold at 100,50 with a child offset of 10,20 gives 80,60.
      CTM[4] = aFoldCTM[4] - srcCTM[5];
      CTM[5] = aFoldCTM[5] + srcCTM[4];
      break;
    case 180:
      CTM[4] = aFoldCTM[4] - srcCTM[4];
      CTM[5] = aFoldCTM[5] - srcCTM[5];
      break;
    case 270:
      CTM[4] = aFoldCTM[4] + srcCTM[5];
      CTM[5] = aFoldCTM[5] - srcCTM[4];
      break;
    default:
      break;
    }

    return CTM;
  }

  /**
   * Shifts both corners of a box by minus the vector, returning a new array.
   */
  private static double[] _convertOriginBox(double[] aSrcBox, double[] aVec) {
    double[] srcBox = new double[4];

    srcBox[0] = aSrcBox[0] - aVec[0];
    srcBox[1] = aSrcBox[1] - aVec[1];
    srcBox[2] = aSrcBox[2] - aVec[0];
    srcBox[3] = aSrcBox[3] - aVec[1];

    return srcBox;
  }

  /**
   * <PageBox>の配列を返す
   * 
   * @param aFold
   * @return
   */
  protected static PageBox[] _getPageBox(Fold aFold) {
    // Keeps only page boxes from the fold's anchor list, in list order.
    List oList = aFold.getNodeAnchorList().getObjectList();
    List objList = new ArrayList();

    for (int i = 0; i < oList.size(); i++) {
      FWObject obj = (FWObject) oList.get(i);
      if (obj instanceof PageBox) {
        objList.add((PageBox) obj);
      }
    }
    return (PageBox[]) objList.toArray(new PageBox[objList.size()]);
  }

  /**
   * layerCode=1で保有する子要素を返す
   * 
   * @param aPlate
   * @return
   */
  protected static FWObject[] _getPlateTopLayer(PressSurface aPlate) {
    // Plate layer 1 holds top marks.
    return _getPlateMarkObject(aPlate, 1);
  }

  /**
   * layerCode=7で保有する子要素を返す
   * 
   * @param aPlate
   * @return
   */
  protected static FWObject[] _getPlateBottomLayer(PressSurface aPlate) {
    // Plate layer 7 holds bottom marks.
    return _getPlateMarkObject(aPlate, 7);
  }

  /**
   * 指定レイヤで保有する子要素を返す（紙を除く）
   * 
   * @param aPlate
   * @return
   */
  private static FWObject[] _getPlateMarkObject(PressSurface aPlate, int aLayer) {
    // Paper objects are excluded from plate-layer marks.
    List oList = aPlate.getLayerObject(aLayer);
    List lobjList = new ArrayList();

    for (int i = 0; i < oList.size(); i++) {
      FWObject obj = (FWObject) oList.get(i);
      // Paper objects are skipped.
      if (obj instanceof Paper) {
        // 紙は対象外
        continue;
      } else {
        lobjList.add(obj);
      }
    }
    return (FWObject[]) lobjList.toArray(new FWObject[lobjList.size()]);
  }

  /**
   * 紙のlayerCode=2で保有する子要素を返す
   * 
   * @param aPlate
   * @return
   */
  protected static FWObject[] _getPaperTopLayer(PressSurface aPlate, boolean noFoldOffset) {
    // Paper layer 2 holds top marks.
    return _getPaperMarkObject(aPlate, noFoldOffset, 2);
  }

  /**
   * 紙のlayerCode=6で保有する子要素を返す
   * 
   * @param aPlate
   * @return
   */
  protected static FWObject[] _getPaperBottomLayer(PressSurface aPlate, boolean noFoldOffset) {
    // Paper layer 6 holds bottom marks.
    return _getPaperMarkObject(aPlate, noFoldOffset, 6);
  }

  /**
   * 紙が保有する子要素を返す レイアウトエリア配下の要素にはレイアウトエリアのオフセットを加算する
   * 
   * @param aPlate
   * @return
   */
  private static FWObject[] _getPaperMarkObject(PressSurface aPlate, boolean noFoldOffset, int aLayer) {
    // Every object in the layer is returned; those under a fold layout area first get that area's
    // offset added into their CTM, in place.
    List oList = aPlate.getLayerObject(aLayer);
    for (IFWObject obj : (List<IFWObject>) oList) {
      // Only objects whose direct parent is a fold layout area are shifted.
      if (obj.getFWParent() instanceof FoldLayoutArea) {
        if (!noFoldOffset) {
          // The shift writes into the object's own CTM array, so a second call on the same objects
          // shifts them again.
          obj.getAttCTM()[4] += obj.getFWParent().getAttCTM()[4];
          obj.getAttCTM()[5] += obj.getFWParent().getAttCTM()[5];
        }
      }
    }

    // Objects not under a layout area are returned unchanged.
    return (FWObject[]) oList.toArray(new FWObject[oList.size()]);
  }

  /**
   * Layout area layer 2 holds top marks.
   */
  protected static FWObject[] _getLayoutAreaTopLayer(PressSurface aPlate, boolean noFoldOffset) {
    return _getLayoutAreaMarkObject(aPlate, noFoldOffset, 2);
  }

  /**
   * Layout area layer 6 holds bottom marks.
   */
  protected static FWObject[] _getLayoutAreaBottomLayer(PressSurface aPlate, boolean noFoldOffset) {
    return _getLayoutAreaMarkObject(aPlate, noFoldOffset, 6);
  }

  /**
   * レイアウトエリアが保有する子要素を返す
   * 
   * @param aPlate
   * @return
   */
  private static FWObject[] _getLayoutAreaMarkObject(PressSurface aPlate, boolean noFoldOffset, int aLayer) {
    // Unlike the paper version, only objects under a fold layout area are returned.
    List oList = aPlate.getLayerObject(aLayer);
    List objList = new ArrayList();
    for (IFWObject obj : (List<IFWObject>) oList) {
      // The same in-place offset addition as for paper marks applies.
      if (obj.getFWParent() instanceof FoldLayoutArea) {
        if (!noFoldOffset) {
          obj.getAttCTM()[4] += obj.getFWParent().getAttCTM()[4];
          obj.getAttCTM()[5] += obj.getFWParent().getAttCTM()[5];
        }
        // Other objects of the layer are left out.
        objList.add(obj);
      }
    }
    return (FWObject[]) objList.toArray(new FWObject[objList.size()]);
  }

  /**
   * クラス名からScrMarkType属性の値を返す
   * 
   * @param object
   * @return
   */
  private static String _getMarkType(FWObject object) {
    // The first matching type wins, so a class matching several checks gets the earliest string;
    // unmatched objects are "Unknown".
    if (object instanceof RegisterMark) {
      return "SCRRegisterMark";
    }
    if (object instanceof AccessoryMark) {
      return "SimpleAccesory";
    }
    if (object instanceof Information) {
      return "InformationString";
    }
    if (object instanceof Accessory) {
      return "SCRPrinterMark";
    }
    if (object instanceof ColorBar) {
      return "ColorBar";
    }
    if (object instanceof Comment) {
      return "InformationString";
    }
    if (object instanceof SpineMark) {
      return "SignatureCollationMark";
    }
    if (object instanceof FolioMark) {
      return "Nombre";
    }

    if (object instanceof Barcode) {
      return "SCRPrinterMark";
    }

    return "Unknown";
  }

  /**
   * foldIDとpageLocationから同一となるページを持つPageOutParamを取得する
   * 
   * @param location
   * @param params
   * @return
   */
  private static PageOutParam _getPageOutParam(Long foldID, int[] location, SurfaceOutParam[] params) {
    // Returns the first page parameter whose location matches and whose fold ID matches, or any
    // fold when foldID is null; null when none matches.
    for (int i = 0; i < params.length; i++) {
      PageOutParam[] pages = params[i].getPageOutParam();
      for (int j = 0; j < pages.length; j++) {
        int[] loc = pages[j].getPageLocation();
        long id = pages[j].getFoldID();
        // Locations compare as X and Y.
        if ((foldID == null || Long.valueOf(id).equals(foldID)) && loc[0] == location[0] && loc[1] == location[1]) {
          return pages[j];
        }
      }
    }
    // Callers use the result without checking for null.
    return null;
  }

  /**
   * pageSeqNoから同一となるページ情報を持つPage_Infoを取得する
   * 
   * @param seq
   * @param pageSeqNo
   * @return
   */
  private static Page_Info _getPage_Info(Page_Seq seq, int pageSeqNo) {
    // Linear search by page number; returns null when not found.
    List infoList = seq.get_Page();
    for (int i = 0; i < infoList.size(); i++) {
      Page_Info info = (Page_Info) infoList.get(i);
      int compareNo = info.get_Page();
      if (pageSeqNo == compareNo) {
        return info;
      }
    }
    // No match gives null.
    return null;
  }

  /**
   * Base point keys 0 to 8: 0, 1, 2 are horizontally centered, 3, 5, 7 left, 4, 6, 8 right.
   */
  private static String _getPositionX(int entityKey) {
    switch (entityKey) {
    case 0:
    case 1:
    case 2:
      return "Center";

    case 3:
    case 5:
    case 7:
      return "Left";
    case 4:
    case 6:
    case 8:
      return "Right";
    default:
      return "Unknown";
    }
  }

  /**
   * Keys 0, 3, 4 are vertically centered, 1, 5, 6 top, 2, 7, 8 bottom, so key 5 is left-top.
   */
  private static String _getPositionY(int entityKey) {
    switch (entityKey) {
    case 0:
    case 3:
    case 4:
      return "Center";

    case 1:
    case 5:
    case 6:
      return "Top";
    case 2:
    case 7:
    case 8:
      return "Bottom";
    default:
      return "Unknown";
    }
  }

  /**
   * Gripper type 0 top, 1 bottom, 2 right, 3 left; any other value is "None".
   */
  private static String _getGripperType(int aType) {
    switch (aType) {
    case 0:
      return "Top";
    case 1:
      return "Bottom";
    case 2:
      return "Right";
    case 3:
      return "Left";
    default:
      return "None";
    }

  }

  /**
   * Side name for the back flag.
   */
  protected static String _getSide(boolean isBack) {
    String side = null;
    if (isBack) {
      side = "Back";
    } else {
      side = "Front";
    }
    return side;
  }

  /**
   * Assign status for the blank flag.
   */
  private static String _getAssignStatus(boolean isBlank) {
    String status = null;
    if (isBlank) {
      status = "Blank";
    } else {
      status = "Assigned";
    }
    return status;
  }

  /**
   * Margin indexed top, bottom, left, right; each side of the rectangle moves outward by its
   * margin.
   */
  protected DoubleRect rectPlusMargin(DoubleRect aRect, double[] aMargin) {
    double lx = aRect.getMinX() - aMargin[2];
    double ly = aRect.getMinY() - aMargin[1];
    double rx = aRect.getMaxX() + aMargin[3];
    double ry = aRect.getMaxY() + aMargin[0];
    return new DoubleRect(lx, ly, rx, ry);
  }

  /**
   * trimboxを算出する
   * 
   * @param object
   * @param vec
   * @return
   */
  private static double[] _getTrimBox(FWObject object, double[] vec) {
    // Uses the object's own CTM, size and bleed.
    return _getTrimBox(object.getAttCTM(), ImpJDFUtil.toDoubleArray(object.getAttSize()), object.getAttBleed(), vec);
  }

  /**
   * trimboxを算出する
   * 
   * @param aCTM
   * @param aSize
   * @param aBld
   * @param aVec
   * @return
   */
  private static double[] _getTrimBox(double[] aCTM, double[] aSize, double[] aBld, double[] aVec) {
    // The box includes bleed on all sides, expressed in rotated axes.
    double[] trimBox = new double[4];
    // The rotation class of the CTM picks how width, height and bleed sides map onto the box.
    switch (ImpJDFUtil.ctmToRotateType(aCTM)) {
    case 0:
      trimBox[0] = aCTM[4] - aBld[2];
      trimBox[1] = aCTM[5] - aBld[1];
      trimBox[2] = trimBox[0] + aSize[0] + aBld[2] + aBld[3];
      trimBox[3] = trimBox[1] + aSize[1] + aBld[1] + aBld[0];
      break;
    case 90:
      // At 90 the box lies left of the origin: x starts at the CTM x minus height minus top bleed.
      trimBox[0] = aCTM[4] - aSize[1] - aBld[0];
      trimBox[1] = aCTM[5] - aBld[2];
      trimBox[2] = trimBox[0] + aSize[1] + aBld[0] + aBld[1];
      trimBox[3] = trimBox[1] + aSize[0] + aBld[2] + aBld[3];
      break;
    case 180:
      trimBox[0] = aCTM[4] - aSize[0] - aBld[3];
      trimBox[1] = aCTM[5] - aSize[1] - aBld[0];
      trimBox[2] = trimBox[0] + aSize[0] + aBld[3] + aBld[2];
      trimBox[3] = trimBox[1] + aSize[1] + aBld[0] + aBld[1];
      break;
    case 270:
      trimBox[0] = aCTM[4] - aBld[1];
      trimBox[1] = aCTM[5] - aSize[0] - aBld[3];
      trimBox[2] = trimBox[0] + aSize[1] + aBld[1] + aBld[0];
      trimBox[3] = trimBox[1] + aSize[0] + aBld[3] + aBld[2];
      break;
    default:
      break;
    }
    // Example at 0: origin 10,20, size 50x30 and bleed 3 everywhere give 7,17..63,53, then minus
    // the plate offset.
    trimBox = _convertOriginBox(trimBox, aVec);
    return trimBox;
  }

  /**
   * Centers the area on the CTM translation, with width and height swapped at 90 and 270 and the
   * origin offset rotated.
   */
  private static double[] _getNombreTrimBox(double[] aCTM, int aRotate, double[] aSize, double[] aOffSet) {
    // A null offset means no shift, used for clip boxes.
    if (aOffSet == null) {
      aOffSet = new double[2];
      aOffSet[0] = 0;
      aOffSet[1] = 0;
    }
    double[] trimBox = new double[4];

    // Any angle other than 0, 90, 180 or 270 gives an all-zero box.
    switch (aRotate) {
    case 0:
      trimBox[0] = aCTM[4] - aSize[0] / 2 + aOffSet[0];
      trimBox[1] = aCTM[5] - aSize[1] / 2 + aOffSet[1];
      trimBox[2] = trimBox[0] + aSize[0];
      trimBox[3] = trimBox[1] + aSize[1];
      break;
    case 90:
      // At 90 the offset's Y shifts X the other way and its X shifts Y.
      trimBox[0] = aCTM[4] - aSize[1] / 2 - aOffSet[1];
      trimBox[1] = aCTM[5] - aSize[0] / 2 + aOffSet[0];
      trimBox[2] = trimBox[0] + aSize[1];
      trimBox[3] = trimBox[1] + aSize[0];
      break;
    case 180:
      trimBox[0] = aCTM[4] - aSize[0] / 2 - aOffSet[0];
      trimBox[1] = aCTM[5] - aSize[1] / 2 - aOffSet[1];
      trimBox[2] = trimBox[0] + aSize[0];
      trimBox[3] = trimBox[1] + aSize[1];
      break;
    case 270:
      trimBox[0] = aCTM[4] - aSize[1] / 2 + aOffSet[1];
      trimBox[1] = aCTM[5] - aSize[0] / 2 - aOffSet[0];
      trimBox[2] = trimBox[0] + aSize[1];
      trimBox[3] = trimBox[1] + aSize[0];
      break;
    default:
      break;
    }
    return trimBox;
  }

  /**
   * Here the last argument is an offset (the page creep offset), added along the rotated axes; it
   * is not a bleed.
   */
  private static double[] _getTrimBox(double[] aCTM, int aRotate, double[] aSize, double[] aVec, double[] bld) {
    double[] trimBox = new double[4];

    switch (aRotate) {
    case 0:
      // At 0 a page at 100,50 with creep offset 1,0 and size 90x140 gives 101,50..191,190.
      trimBox[0] = aCTM[4] + bld[0];
      trimBox[1] = aCTM[5] + bld[1];
      trimBox[2] = trimBox[0] + aSize[0];
      trimBox[3] = trimBox[1] + aSize[1];
      break;
    case 90:
      // At 90 width and height swap and the box lies left of the origin.
      trimBox[0] = aCTM[4] - aSize[1] - bld[1];
      trimBox[1] = aCTM[5] + bld[0];
      trimBox[2] = trimBox[0] + aSize[1];
      trimBox[3] = trimBox[1] + aSize[0];
      break;
    case 180:
      trimBox[0] = aCTM[4] - aSize[0] - bld[0];
      trimBox[1] = aCTM[5] - aSize[1] - bld[1];
      trimBox[2] = trimBox[0] + aSize[0];
      trimBox[3] = trimBox[1] + aSize[1];
      break;
    case 270:
      trimBox[0] = aCTM[4] + bld[1];
      trimBox[1] = aCTM[5] - aSize[0] - bld[0];
      trimBox[2] = trimBox[0] + aSize[1];
      trimBox[3] = trimBox[1] + aSize[0];
      break;
    default:
      break;
    }
    // Then shifted by minus the plate offset.
    trimBox = _convertOriginBox(trimBox, aVec);
    return trimBox;
  }

  /**
   * Widens a box by bleed indexed top, bottom, left, right, mapped by rotation.
   */
  private static double[] _getContentObjectClipBox(double[] srcBox, int angle, double[] aCrpArray) {
    double[] clipBox = new double[4];
    // Any other angle gives an all-zero box.
    switch (angle) {
    case 0:
      clipBox[0] = srcBox[0] - aCrpArray[2];
      clipBox[1] = srcBox[1] - aCrpArray[1];
      clipBox[2] = srcBox[2] + aCrpArray[3];
      clipBox[3] = srcBox[3] + aCrpArray[0];
      break;
    case 90:
      clipBox[0] = srcBox[0] - aCrpArray[0];
      clipBox[1] = srcBox[1] - aCrpArray[2];
      clipBox[2] = srcBox[2] + aCrpArray[1];
      clipBox[3] = srcBox[3] + aCrpArray[3];
      break;
    case 180:
      clipBox[0] = srcBox[0] - aCrpArray[3];
      clipBox[1] = srcBox[1] - aCrpArray[0];
      clipBox[2] = srcBox[2] + aCrpArray[2];
      clipBox[3] = srcBox[3] + aCrpArray[1];
      break;
    case 270:
      clipBox[0] = srcBox[0] - aCrpArray[1];
      clipBox[1] = srcBox[1] - aCrpArray[3];
      clipBox[2] = srcBox[2] + aCrpArray[0];
      clipBox[3] = srcBox[3] + aCrpArray[2];
      break;
    default:
      break;
    }

    return clipBox;
  }

  /**
   * mark配置用CTMを求める
   * 
   * @param aRun
   * @param aBaseVec
   * @param aBaseRun
   * @return
   */
  private static double[] _getMarkObjectCTM(double[] aRun, Point2D.Double aBaseVec, double[] aBaseRun) {
    // A null origin offset is treated as 0,0.
    DoubleXyPair baseVec = aBaseVec == null ? DoubleXyPair.ZERO : new DoubleXyPair(aBaseVec.x, aBaseVec.y);
    DoubleXyPair baseRun = new DoubleXyPair(aBaseRun[0], aBaseRun[1]);

    // The translation is the origin offset pushed through the full CTM, minus the base run; e.g.
    // identity at 100,50 with origin 2,3 and base 10,10 gives 92,43.
    double[] bRun = ImpAffineTransform.valueOf(aRun).transform(baseVec).minus(baseRun).toArray();

    // The linear part is copied unchanged.
    double[] CTM = new double[6];
    CTM[0] = aRun[0];
    CTM[1] = aRun[1];
    CTM[2] = aRun[2];
    CTM[3] = aRun[3];
    CTM[4] = bRun[0];
    CTM[5] = bRun[1];

    return CTM;
  }

  /**
   * Instance convenience form reading the page's creep box, angle and CTM.
   */
  private double[] _getCreepBox(PageBox aPage, double[] aVec) {
    double[] creep = aPage.getMCreepBox();
    int angle = (int) aPage.getAngle();
    return _getCreepBox(aPage.getAttCTM(), angle, creep, aVec);
  }

  /**
   * creepBoxを位置補正して算出する
   * 
   * @param aRun
   * @param angle
   * @param aCreepBox
   * @param aVec
   * @return
   */
  private static double[] _getCreepBox(double[] aRun, int angle, double[] aCreepBox, double[] aVec) {
    // Only entries 2 and 3 of the creep box are used, as width and height; the box starts at the
    // CTM translation.
    double[] creepBox = new double[4];
    switch (angle) {
    case 0:
      creepBox[0] = aRun[4];
      creepBox[1] = aRun[5];
      // At 0 the box runs from the translation by width and height.
      creepBox[2] = creepBox[0] + aCreepBox[2];
      creepBox[3] = creepBox[1] + aCreepBox[3];
      break;
    case 90:
      // At 90 the box lies left of the translation with width and height swapped.
      creepBox[0] = aRun[4] - aCreepBox[3];
      creepBox[1] = aRun[5];
      creepBox[2] = creepBox[0] + aCreepBox[3];
      creepBox[3] = creepBox[1] + aCreepBox[2];
      break;
    case 180:
      creepBox[0] = aRun[4] - aCreepBox[2];
      creepBox[1] = aRun[5] - aCreepBox[3];
      creepBox[2] = creepBox[0] + aCreepBox[2];
      creepBox[3] = creepBox[1] + aCreepBox[3];
      break;
    case 270:
      creepBox[0] = aRun[4];
      creepBox[1] = aRun[5] - aCreepBox[2];
      creepBox[2] = creepBox[0] + aCreepBox[3];
      creepBox[3] = creepBox[1] + aCreepBox[2];
      break;
    default:
      break;
    }

    creepBox = _convertOriginBox(creepBox, aVec);
    return creepBox;
  }

  /**
   * Instance convenience form reading the page box's angle and CTM.
   */
  private double[] _getContentObjectCTM(PageBox aPageBox, double[] aVec, double[] aBaseVec, double[] aOffset) {
    int angle = (int) aPageBox.getAngle();
    return _getContentObjectCTM(aPageBox.getAttCTM(), angle, aVec, aBaseVec, aOffset);
  }

  /**
   * PageObjectの配置用CTMを求める
   * 
   * @param aRun
   * @param angle
   * @param aVec
   * @param aBaseVec
   * @param aOffset
   * @return
   */
  private static double[] _getContentObjectCTM(double[] aRun, int angle, double[] aVec, double[] aBaseVec, double[] aOffset) {
    // Linear part copied; translation gets minus aVec and the two offsets rotated by angle.
    double[] CTM = new double[6];

    CTM[0] = aRun[0];
    CTM[1] = aRun[1];
    CTM[2] = aRun[2];
    CTM[3] = aRun[3];

    // 回転角度ごとにオフセットの向きを変化させる
    switch (angle) {
    // At 0 both offsets add directly.
    case 0:
      CTM[4] = aRun[4] - aVec[0] + aBaseVec[0] + aOffset[0];
      CTM[5] = aRun[5] - aVec[1] + aBaseVec[1] + aOffset[1];
      break;
    case 90:
      // At 90 the offsets turn: their Y moves X negatively and their X moves Y.
      CTM[4] = aRun[4] - aVec[0] - aBaseVec[1] - aOffset[1];
      CTM[5] = aRun[5] - aVec[1] + aBaseVec[0] + aOffset[0];
      break;
    case 180:
      CTM[4] = aRun[4] - aVec[0] - aBaseVec[0] - aOffset[0];
      CTM[5] = aRun[5] - aVec[1] - aBaseVec[1] - aOffset[1];
      break;
    case 270:
      CTM[4] = aRun[4] - aVec[0] + aBaseVec[1] + aOffset[1];
      CTM[5] = aRun[5] - aVec[1] - aBaseVec[0] - aOffset[0];
      break;
    default:
      break;
    }

    return CTM;
  }

  /**
   * ページ回転を、trimboxの中心を軸としてCTMに反映する
   * 
   * @param aRun
   * @param aContReculCTM
   * @param angle
   * @param sizeVec
   * @param vecAngle
   * @return
   */
  private static double[] _getContentObjectCTM(double[] aRun, double[] aContReculCTM, int angle, double[] sizeVec, int vecAngle) {
    // Rotates a content CTM by the page rotation about the trim box center; aRun is the trim box
    // and the result is a new array.
    double[] CTM = new double[6];

    CTM[0] = aContReculCTM[0];
    CTM[1] = aContReculCTM[1];
    CTM[2] = aContReculCTM[2];
    CTM[3] = aContReculCTM[3];
    CTM[4]=aContReculCTM[4];
    CTM[5]=aContReculCTM[5];

    Point2D.Double anchor = new Point2D.Double();

    // A zero or negative page rotation leaves the CTM unchanged.
    if (vecAngle > 0) {
      switch (angle) {
      case 0:
        // The anchor is the trim box's lower-left plus half the size, with width and height
        // swapped at 90 and 270.
        anchor.x = aRun[0] + sizeVec[0] / 2;
        anchor.y = aRun[1] + sizeVec[1] / 2;

        break;
      case 90:
        anchor.x = aRun[0] + sizeVec[1] / 2;
        anchor.y = aRun[1] + sizeVec[0] / 2;

        break;
      case 180:
        anchor.x = aRun[0] + sizeVec[0] / 2;
        anchor.y = aRun[1] + sizeVec[1] / 2;

        break;
      case 270:
        anchor.x = aRun[0] + sizeVec[1] / 2;
        anchor.y = aRun[1] + sizeVec[0] / 2;

        break;
      default:
        break;
      }
      Point2D.Double base = new Point2D.Double();
      Point2D.Double basePrime = new Point2D.Double();
      Point2D.Double delVec = new Point2D.Double();
      AffineTransform trSrc = new AffineTransform();
      AffineTransform trEnd = new AffineTransform();

      double[] matrix = new double[6];
      // base is the CTM translation relative to the anchor.
      base.x = (CTM[4] - anchor.x);
      base.y = (CTM[5] - anchor.y);
      // 回転
      trSrc.setToRotation(vecAngle * Math.PI / 180);
      // The rotation is for the page rotation in degrees.
      trSrc.getMatrix(matrix);
      basePrime.x = matrix[0] * base.x + matrix[2] * base.y + matrix[4];
      basePrime.y = matrix[1] * base.x + matrix[3] * base.y + matrix[5];
      // delVec is how far the translation moves when rotated about the anchor: anchor 50,50,
      // translation 0,0 and 180 degrees give 100,100.
      delVec.x = basePrime.x - base.x;
      delVec.y = basePrime.y - base.y;

      // The new linear part is the old one concatenated with the rotation.
      trEnd.setTransform(CTM[0], CTM[1], CTM[2], CTM[3], 0, 0);
      trEnd.concatenate(trSrc);
      trEnd.getMatrix(matrix);

      CTM[0] = matrix[0];
      CTM[1] = matrix[1];
      CTM[2] = matrix[2];
      CTM[3] = matrix[3];

      // The translation moves by delVec.
      CTM[4] = CTM[4] + delVec.x;
      CTM[5] = CTM[5] + delVec.y;
    }

    return CTM;
  }

  /**
   * As _getPositionX, but 180 swaps left and right; unknown keys give an empty string.
   */
  private static String _getMarkObjectPositionX(int aIn, int shiftAngle) {

    switch (aIn) {
    case 0:
    case 1:
    case 2:
      return "Center";
    case 3:
    case 5:
    case 7:
      if (shiftAngle == 180) {
        return "Right";
      }
      return "Left";

    case 4:
    case 6:
    case 8:
      if (shiftAngle == 180) {
        return "Left";
      }
      return "Right";
    default:
      return "";
    }
  }

  /**
   * As _getPositionY, but 180 swaps top and bottom; unknown keys give an empty string.
   */
  private static String _getMarkObjectPositionY(int aIn, int shiftAngle) {

    switch (aIn) {
    case 0:
    case 3:
    case 4:
      return "Center";

    case 1:
    case 5:
    case 6:
      if (shiftAngle == 180) {
        return "Bottom";
      }
      return "Top";

    case 2:
    case 7:
    case 8:
      if (shiftAngle == 180) {
        return "Top";
      }
      return "Bottom";
    default:
      return "";
    }
  }

  /**
   * Maps a page location inside a fold to its placed location: mirrored in X first for back folds,
   * then rotated by the given angle within the number-up grid.
   */
  public static IntXyPair pageLocation(IntXyPair aLocation, int aRotateDeg, IntXyPair aNumberUp, boolean aIsBack) {
    // calculate locationOnLayout
    // mirror -> rotate

    IntXyPair primeVec = aLocation;
    // Mirror: with number-up 4x2, location 1,0 becomes 2,0.
    if (aIsBack) {
      // mirror
      primeVec = new IntXyPair(aNumberUp.getX() - 1 - aLocation.getX(), aLocation.getY());
    }

    // rotate
    switch (aRotateDeg) {
    // 0 returns the mirrored location itself.
    case 0:
      return primeVec;
    // At 90 the example 2,0 becomes 1,2.
    case 90:
      return new IntXyPair(aNumberUp.getY() - 1 - primeVec.getY(), primeVec.getX());
    case 180:
      return new IntXyPair(aNumberUp.getX() - 1 - primeVec.getX(), aNumberUp.getY() - 1 - primeVec.getY());
    case 270:
      return new IntXyPair(primeVec.getY(), aNumberUp.getX() - 1 - primeVec.getX());
    default:
      // Any other angle throws IllegalArgumentException.
      throw new IllegalArgumentException("Un Supported RotateDeg::" + aRotateDeg);
    }
  }

  /**
   * 回転に応じた面付け数を返す
   * 
   * @param aNumberUp
   * @param aRotateDeg
   * @return
   */
  public static IntXyPair numberUp(IntXyPair aNumberUp, int aRotateDeg) {
    // 90 and 270 swap columns and rows; other angles throw.
    switch (aRotateDeg) {
    case 0:
    case 180:
      return aNumberUp;
    case 90:
    case 270:
      return new IntXyPair(aNumberUp.getY(), aNumberUp.getX());
    default:
      throw new IllegalArgumentException("Un Supported RotateDeg::" + aRotateDeg);
    }
  }

  /**
   * プレート領域の<ScrPlateFrame>要素を生成する
   * 
   * @param aPlate
   * @param aCTM
   * @return
   */
  public static ScrPlateFrame plateFrame(Plate aPlate, ImpAffineTransform aCTM) throws TrfArithmeticException {
    // Returns null when plate or transform is missing.
    if (aPlate == null || aCTM == null) {
      return null;
    }

    ScrPlateFrame frame = new ScrPlateFrame();
    DoubleXyPair vSize = new DoubleXyPair(aPlate.getAttSize().x, aPlate.getAttSize().y);
    DoubleRect dRect = new DoubleRect(DoubleXyPair.ZERO, vSize);
    // The plate rectangle is taken through the inverse of the transform.
    DoubleRect dPieceRect = aCTM.invert().transform(dRect);
    frame.setScrPlateBox(ImpJDFUtil.toToken(dPieceRect.toArray()));

    return frame;
  }

  /**
   * 紙情報の<ScrPaperInfo>要素を生成する
   * 
   * @param aPaper
   * @return
   */
  public static ScrPaperInfo paperInfo(Paper aPaper) {
    // Returns null for a missing paper.
    if (aPaper == null) {
      return null;
    }

    ScrPaperInfo paperInfo = new ScrPaperInfo();
    String gripperDirection = null;
    double gripperWidth = 0.0;
    double[] offset = new double[2];
    String positionX = null;
    String positionY = null;

    gripperDirection = _getGripperType(aPaper.getAttGripperType());
    gripperWidth = aPaper.getAttGripperWidth();
    Point2D.Double centerOs = aPaper.getAttOffset();
    offset[0] = centerOs.x;
    offset[1] = centerOs.y;
    // With the exclude-gripper flag the Y offset is reduced by the gripper width.
    if (aPaper.getAttExcludeGripper()) {
      offset[1] = offset[1] - gripperWidth;
    }

    int basePtType = aPaper.getAttBasePtType();
    positionX = _getPositionX(basePtType);
    positionY = _getPositionY(basePtType);

    paperInfo.setScrGripperDirection(gripperDirection);
    paperInfo.setScrGripperWidth(ImpJDFUtil.formatDouble(gripperWidth));
    paperInfo.setScrOffset(ImpJDFUtil.toToken(offset));
    paperInfo.setScrPositionX(positionX);
    paperInfo.setScrPositionY(positionY);
    return paperInfo;
  }

  /**
   * プレート情報の<ScrPlateInfo>要素を生成する
   * 
   * @param aPlate
   * @return
   */
  public static ScrPlateInfo plateInfo(Plate aPlate) {
    // Returns null for a missing plate.
    if (aPlate == null) {
      return null;
    }

    ScrPlateInfo plateInfo = new ScrPlateInfo();
    String gripperDirection = null;
    double gripperWidth = 0.0;
    double[] originalOffset = new double[2];

    gripperDirection = _getGripperType(aPlate.getAttGripperType());
    gripperWidth = aPlate.getAttGripperWidth();
    // Center offset copied as written; gripper direction and width are stored as the original
    // values.
    Point2D.Double centerOffset = aPlate.getAttCenterOffset();
    originalOffset[0] = centerOffset.x ;
    originalOffset[1] = centerOffset.y;

    plateInfo.setScrOriginalGripperDirection(gripperDirection);
    plateInfo.setScrOriginalGripperWidth(ImpJDFUtil.formatDouble(gripperWidth));
    plateInfo.setScrCenterOffset(ImpJDFUtil.toToken(originalOffset));
    return plateInfo;
  }

  /**
   * 仕上がり情報の<ScrFinishedInfo>要素を生成する
   * 
   * @param aRefFold
   * @param aRotate
   * @param gripDirectionAdjust
   */
  public static ScrFinishedInfo finishedInfo(RefFold aRefFold, int aRotate, double gripDirectionAdjust) {
    // Returns null for a missing reference fold; otherwise it needs a parent and a grandparent.
    if (aRefFold == null) {
      return null;
    }

    ScrFinishedInfo finishedInfo = new ScrFinishedInfo();

    // The locating target is always "Paper".
    finishedInfo.setScrLocatingTarget("Paper");

    int entityKey = aRefFold.getAttBasePtType();
    BasePtRotater ptRotater = new BasePtRotater();
    // Base point positions are rotated by the placement angle.
    List pos = ptRotater.entityKeyToPos(entityKey, aRotate);
    finishedInfo.setScrPositionX((String) pos.get(0));
    finishedInfo.setScrPositionY((String) pos.get(1));

    double[] dummyCTM = new double[6];
    dummyCTM[0] = aRefFold.getAttCTM()[0];
    dummyCTM[1] = aRefFold.getAttCTM()[1];
    dummyCTM[2] = aRefFold.getAttCTM()[2];
    dummyCTM[3] = aRefFold.getAttCTM()[3];
    // The translation gets the difference between the parent's and grandparent's offsets added.
    dummyCTM[4] = aRefFold.getAttCTM()[4] + (aRefFold.getFWParent().getAttCTM()[4] - aRefFold.getFWParent().getFWParent().getAttCTM()[4]);
    dummyCTM[5] = aRefFold.getAttCTM()[5] + (aRefFold.getFWParent().getAttCTM()[5] - aRefFold.getFWParent().getFWParent().getAttCTM()[5]);

    double[] offset = new double[2];
    // The fold offset gets the same difference.
    offset[0] = aRefFold.getAttOffset().x
          + (aRefFold.getFWParent().getAttCTM()[4] - aRefFold.getFWParent().getFWParent().getAttCTM()[4]);
    offset[1] = aRefFold.getAttOffset().y
          + (aRefFold.getFWParent().getAttCTM()[5] - aRefFold.getFWParent().getFWParent().getAttCTM()[5]);

    Fold fold = aRefFold.getFold();
    ImpAffineTransform foldTrans = ImpAffineTransform.valueOf(fold.getAttCTM());
    ImpAffineTransform refTrans = ImpAffineTransform.valueOf(dummyCTM);
    DoubleXyPair foldBasePt = basePtLocation(fold.getAttSize(), entityKey);
    DoubleXyPair refBasePt = basePtLocation(aRefFold.getAttSize(), entityKey);
    // Correction: fold base point through the fold CTM minus the reference fold base point.
    DoubleXyPair corrPt = foldTrans.transform(foldBasePt).minus(refBasePt);
    // The correction is rotated by the reference fold's linear part.
    DoubleXyPair adjustVal = refTrans.getMatrix2D().transform(corrPt);
    // The gripper adjustment goes to Y only, then the correction is added.
    offset = new DoubleXyPair(offset[0], offset[1] + gripDirectionAdjust).plus(adjustVal).toArray();

    finishedInfo.setScrOffset(ImpJDFUtil.toToken(offset));

    return finishedInfo;
  }

  /**
   * Base point of a rectangle at the origin with the given size, for a base point key.
   */
  private static DoubleXyPair basePtLocation(Point2D.Double aSize, int aEntityKey) {
    DoubleRect rect = new DoubleRect(DoubleXyPair.ZERO, new DoubleXyPair(aSize.x, aSize.y));
    return rect.basePt(BasePtRotater.entityKeyToXyPair(aEntityKey));
  }

  /**
   * 面単位のバーコード用マクロパラメータを生成する
   * 
   * @param aSheetNo
   * @param aParam
   * @param aMacroData
   * @return
   */
  public static synchronized EQMacroParam initBarcodeMacroParam(String aSheetNo, ImpJDFOutParam aParam, MacroDataParam aMacroData) {
    // Surface-level barcode parameter with no fold number set by this method.
    EQMacroParam param = new EQMacroParam();

    // Missing macro data or comment macro counts as signature 0.
    Integer aSigNo = aMacroData == null || aMacroData.getCommentMacro() == null ? 0 : aMacroData.getCommentMacro().getSignatureNo();
    int addTmp = aSigNo == null ? 0 : aSigNo.intValue();

    param.setMAllSheetNum(aParam.getMAllSheetNum());
    // The signature number is added to the total fold count.
    param.setMAllFoldNum(aParam.getMAllFoldNum() + addTmp);

    // ImpJDFでは組単位で面付原紙の通し番号
    param.setMSheetNo(Integer.valueOf(aSheetNo));

    // The sheet number string must parse as an integer; this is done on the line above.
    param.setMJobID(aParam.getOrderCode());
    param.setMJobName(aParam.getJobName());

    int foldNo = 0;

    // Cutting compares the param's own fold number, which this method does not set, with 1.
    param.setMCutting(param.getMFoldNo() == (1) ? 1 : 0);

    int signatureNum = 1;

    param.setMAllSignatureNum(signatureNum);
    param.setMSignatureNo(1);

    int tempEnd = 0;
    // End signature compares that fold number with the all-fold count.
    param.setMEndSignature(param.getMFoldNo() == param.getMAllFoldNum() ? 1 : 0);

    return param;
  }

  /**
   * 折単位のバーコード用マクロパラメータを生成する
   * 
   * @param aSheetNo
   * @param aRefFold
   * @param aParam
   * @param aSurfParams
   * @param aMacroData
   * @return
   */
  public static synchronized EQMacroParam initBarcodeMacroParam(String aSheetNo, RefFold aRefFold, ImpJDFOutParam aParam,
      SurfaceOutParam[] aSurfParams, MacroDataParam aMacroData) {
    // Fold-level barcode parameter; aMacroData must not be null.
    EQMacroParam param = new EQMacroParam();

    // A missing comment macro counts as signature 0.
    Integer aSigNo = aMacroData.getCommentMacro() == null ? 0 : aMacroData.getCommentMacro().getSignatureNo();
    int addTmp = aSigNo == null ? 0 : aSigNo.intValue();

    param.setMAllSheetNum(aParam.getMAllSheetNum());
    param.setMAllFoldNum(aParam.getMAllFoldNum()+addTmp);

    // ImpJDFでは組単位で面付原紙の通し番号
    param.setMSheetNo(Integer.valueOf(aSheetNo));

    int foldNo = 0;
    // Fold number is the fold's sheet index from the surface parameters.
    foldNo = _getSheetIndex(aRefFold.getAttID(), aSurfParams);
    // With sheet index 4 and signature 2, the fold number is 6.
    param.setMFoldNo(foldNo + addTmp);

    param.setMJobID(aParam.getOrderCode());
    param.setMJobName(aParam.getJobName());

    // Cutting is 1 only when the fold number is 1.
    param.setMCutting(param.getMFoldNo() == (1) ? 1 : 0);

    int signatureNum = 1;
    int overlapNum = aRefFold.getOverlapFoldListNum() + 1;
    if (overlapNum > signatureNum) {
      signatureNum = 1;
    } else {
      if (!aRefFold.isOverlapBaseFold()) {
        signatureNum = (int) aRefFold.getMSheetIndex();
      } else {
        signatureNum = 1;
      }
    }
    param.setMAllSignatureNum(1);
    param.setMSignatureNo(1);

    // With all-fold 4 plus signature 2 equal to 6, fold 6 gets end-signature 1.
    param.setMEndSignature(param.getMFoldNo() == param.getMAllFoldNum() ? 1 : 0);

    return param;
  }

  /**
   * 折単位のマクロ変換マネージャを生成する
   * 
   * @param aIsTwoStriped
   * @param aSheetNo
   * @param aRefFold
   * @param aParam
   * @param aSurfParams
   * @param aMacroData
   * @return
   */
  public static synchronized EQImp_MacroConvertManager initMacroMgr(boolean aIsTwoStriped, String aSheetNo, RefFold aRefFold, ImpJDFOutParam aParam,
      SurfaceOutParam[] aSurfParams, MacroDataParam aMacroData) throws EQImpMacroException {
    // Fold-level text macro manager; init must run before parameters are set.
    EQImp_MacroConvertManager mgr = new EQImp_MacroConvertManager();
    mgr.init();

    // Fold face comes from the fold's side string.
    mgr.setParam_FoldFace(GangingImpJDFCreator.Side.fromJDFString(aRefFold.getFold().getMSide()).toFaceInt());

    // Stripping difference is 1 for two-stripped sheets, else 0.
    if (!aIsTwoStriped) {
      mgr.setParam_StrippingDiff(0);
    } else {
      mgr.setParam_StrippingDiff(1);
    }

    // Sheet number string must parse as an integer.
    mgr.setParam_SheetNo(Integer.valueOf(aSheetNo));
    // Imp fold number is the fold's sheet index, 0 when not found.
    int impFoldNo = _getSheetIndex(aRefFold.getAttID(), aSurfParams);
    mgr.setParam_ImpFoldNo(impFoldNo);
    
    // A missing comment macro counts as signature 0.
    Integer aSigNo = aMacroData.getCommentMacro() == null ? 0 : aMacroData.getCommentMacro().getSignatureNo();
    int addTmp = aSigNo == null ? 0 : aSigNo.intValue();
    
    mgr.setParam_FoldNo(impFoldNo+addTmp);

    String entityName = aMacroData.getJobName()==null ? "" : aMacroData.getJobName();
    String sectionName = aMacroData.getSectionName() == null ? "" : aMacroData.getSectionName();
    String separordName = aMacroData.getSeparator() == null ? "" : aMacroData.getSeparator();

    // Without a section name the job name stands alone; otherwise "Job" + "-" + "A" gives "Job-A".
    if (sectionName.length() == 0) {
      mgr.setParam_JobName(entityName);
    } else {
      mgr.setParam_JobName(entityName + separordName + sectionName);
    }

    // Without a comment macro, ten empty macros are set; macros are numbered from 1.
    String[] macros = aMacroData.getCommentMacro() == null ? new String[10] : aMacroData.getCommentMacro().getSimpleAcsString();
    for(int i = 0 ; i<macros.length;i++){
      String macro = macros[i];
      mgr.setParam_MrkMacro((i + 1), macro == null ? "" : macro);
    }
    mgr.setParam_OrdID(aParam.getOrderCode());
    mgr.setParam_OverWrite(false);

    String smd = aMacroData.getCommentMacro() == null ? "" : aMacroData.getCommentMacro().getSpineMarkString();
    mgr.setParam_SmdMacro(smd == null ? "" : smd);
    // The print run is the one _setLayout stored for the current sheet.
    mgr.ｓetParam_PrintRun(aParam.getPrintRun());

    return mgr;
  }

  /**
   * 背丁マーク用のマクロ変換マネージャを生成する
   * 
   * @param aIsTwoStriped
   * @param aSheetNo
   * @param aRefFold
   * @param aSpine
   * @param aImpFoldNo
   * @param aParam
   * @param aMacroData
   * @return
   */
  public static synchronized EQImp_MacroConvertManager initSpineMacroMgr(boolean aIsTwoStriped, String aSheetNo, RefFold aRefFold,
      SpineMark aSpine, int aImpFoldNo, ImpJDFOutParam aParam, MacroDataParam aMacroData) throws EQImpMacroException {

    // Spine mark manager with the same parameters as initMacroMgr, except that the imp fold number
    // is given and no print run is set.
    EQImp_MacroConvertManager mgr = new EQImp_MacroConvertManager();
    mgr.init();

    mgr.setParam_FoldFace(GangingImpJDFCreator.Side.fromJDFString(aRefFold.getFold().getMSide()).toFaceInt());

    if (!aIsTwoStriped) {
      mgr.setParam_StrippingDiff(0);
    } else {
      mgr.setParam_StrippingDiff(1);
    }

    mgr.setParam_SheetNo(Integer.valueOf(aSheetNo));

    // The given number already includes the spine offset.
    mgr.setParam_ImpFoldNo(aImpFoldNo);
    Integer aSigNo = aMacroData.getCommentMacro() == null ? 0 : aMacroData.getCommentMacro().getSignatureNo();
    int addTmp = aSigNo == null ? 0 : aSigNo.intValue();
    // The signature number is added to the fold number.
    mgr.setParam_FoldNo(aImpFoldNo+addTmp);

    String entityName = aMacroData.getJobName() == null ? "" : aMacroData.getJobName();
    String sectionName = aMacroData.getSectionName() == null ? "" : aMacroData.getSectionName();
    String separordName = aMacroData.getSeparator() == null ? "" : aMacroData.getSeparator();

    if (sectionName.length() == 0) {
      mgr.setParam_JobName(entityName);
    } else {
      mgr.setParam_JobName(entityName + separordName + sectionName);
    }
    String[] macros = aMacroData.getCommentMacro() == null ? new String[10] : aMacroData.getCommentMacro().getSimpleAcsString();
    for(int i = 0 ; i<macros.length;i++){
      String macro = macros[i];
      mgr.setParam_MrkMacro((i + 1), macro == null ? "" : macro);
    }
    mgr.setParam_OrdID(aParam.getOrderCode());
    mgr.setParam_OverWrite(false);

    String smd = aMacroData.getCommentMacro() == null ? "" : aMacroData.getCommentMacro().getSpineMarkString();
    // Only the spine mark macro differs per manager here.
    mgr.setParam_SmdMacro(smd == null ? "" : smd);

    return mgr;
  }

  /**
   * FoldIDから原紙番号を取得する。
   * 
   * @param aId
   * @param aParams
   * @return
   */
  protected static int _getSheetIndex(Long aId, SurfaceOutParam[] aParams) {
    // Returns the first positive sheet index across surface parameters.
    for (int i = 0; i < aParams.length; i++) {
      int index = aParams[i].getSheetIndex(aId.intValue());
      // Zero and negative indices are treated as not found.
      if (index > 0) {
        return index;
      }
    }
    // 0 when no parameter knows the fold.
    return 0;
  }

}
