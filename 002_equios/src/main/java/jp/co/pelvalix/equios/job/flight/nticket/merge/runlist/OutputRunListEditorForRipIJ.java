/*
 * Rebuilds the output RunList of every process that ProcessTypeChecker reports as RIP-for-inkjet
 * or RIP-for-test-print in an editable recipe, then hands it to replaceResource. For each such
 * process, createResourceMap resolves the process's resource links to the recipe's root resources:
 * input document RunList, Layout, DigitalPrintingParams and output document RunList. It also adds
 * any scr:ContentTable root. One of three builders, chosen by the imposition type, then computes
 * page counts (NPage) per run. Each run becomes a child RunList carrying a LayoutElement/FileSpec
 * whose URL names a FileInfo XML under the RIP output folder. The new RunList reuses the existing
 * output RunList's ID, and any builder failure ends execute with a TicketMergeException.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import com.heidelberg.JDFLib.core.JDFResourceLink;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResourceLink;
import jp.co.pelvalix.egleg.util.fstr.GeneralFolderStructure;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums;

public class OutputRunListEditorForRipIJ extends BaseRunListEditor {
  /**
   * Class label passed to every LogOut call in this class.
   */
  private static final String CLASS_NAME = "OutputRunListEditorForRipForIJ";
  /**
   * Keys of the map returned by createResourceMap: input RunList, Layout, DigitalPrintingParams,
   * output RunList and content table; each key holds at most one resource.
   */
  private static final String KEY_INPUT_RUNLIST = "IR";
  private static final String KEY_INPUT_LAYOUT = "LA";
  private static final String KEY_INPUT_DIGITALPRINTINGPARAMS = "DP";
  private static final String KEY_OUTPUT_RUNLIST = "OR";
  private static final String KEY_CONTENT_TABLE = "CT";
  /**
   * Prefix of every generated FileInfo file number; the constructor guarantees it is non-null.
   */
  private final String mJobID;
  /**
   * Selects the builder in execute; a null value makes the switch throw inside the try block, so
   * it surfaces as a TicketMergeException.
   */
  private final Enums.IMPOSITION_TYPE mImpType;
    /**
     * Only the Variable builder reads this; ForceBackSide makes any partial cycle count as a full
     * set of surfaces and sheets.
     */
    private final Enums.OUTPUT_MODE mOutputMode;
  /**
   * Uses OUTPUT_MODE.Normal, so partial cycles are counted from the layout's content order.
   */
  public OutputRunListEditorForRipIJ(RecipeRoot inEditableRoot, String inJobID, String inJobName, Enums.IMPOSITION_TYPE inImpType) throws IllegalArgumentException {
      this(inEditableRoot, inJobID, inJobName, inImpType, Enums.OUTPUT_MODE.Normal);
  }
    public OutputRunListEditorForRipIJ(RecipeRoot inEditableRoot, String inJobID, String inJobName, Enums.IMPOSITION_TYPE inImpType, Enums.OUTPUT_MODE outputMode) throws IllegalArgumentException {
    super(inEditableRoot, inJobName);
    // Only the job ID is validated here; the imposition type and output mode are stored unchecked.
    if (inJobID == null) {
      throw new IllegalArgumentException("inJobID is null.");
    }
    mJobID = inJobID;
    mImpType = inImpType;
        mOutputMode = outputMode;
  }
    /**
     * Walks every process child of the editable root; the first failing target process stops the
     * loop, so later processes are left unedited.
     */
    @Override
    public void execute() throws TicketMergeException {
    RecipeProcess[] processes = mEditableRoot.getProcessChildren();
    for (int index=0; index<processes.length; index++) {
      final RecipeProcess process = processes[index];
      final boolean isTarget = ProcessTypeChecker.isRipForIJ(process) || ProcessTypeChecker.isRipForTestPrint(process);
      if (isTarget) {
          // Built before the try block so the finally clause can always clear it, whether the
          // builder succeeds or throws.
          Map<String, RecipeResource> resourceMap = createResourceMap(process, mEditableRoot);
          try {
              RecipeResource outputRunList = null;
            // Normal emits a single run, Variable counts pages per input run set, and CutAndStack
            // counts pages from the content table and logical stacks; any other value leaves
            // outputRunList null.
            switch (mImpType) {
            case Normal:
                outputRunList = createOutputRunList(resourceMap, mJobName);
              break;
            case Variable:
                outputRunList = createOutputRunListForVariable(resourceMap, mJobName);              break;
            case CutAndStack:
                outputRunList = createOutputRunListForCutAndStack(resourceMap, mJobName);              break;
            default:
              break;
            }
              // Null only on the default branch, in which case the recipe keeps its current output
              // RunList.
              if (outputRunList != null) {
              mEditableRoot.replaceResource(outputRunList);
            }
            continue;
          } catch (Exception ex) {
              final String message = "Error Creating RunList(Output For RipForIJ)";
            LogOut.ERROR(ex, message, "execute()", CLASS_NAME);
              throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
          } finally {
              resourceMap.clear();
              resourceMap = null;
          }
      }
    }
  }
    /**
     * Works in two passes: first records the refID of each relevant link under its role key, then
     * scans all root resources and stores each one whose ID matches a recorded refID. A later link
     * of the same role overwrites an earlier refID. A role with no matching root is simply absent
     * from the result, which the builders report as a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private Map<String, RecipeResource> createResourceMap(RecipeProcess process, RecipeRoot editableRoot) {
      // 入力RunList, Layout, DigitalPrintingParams, 出力RunListのrefIDを取得 & 保存
    Map<String, String> refIDMap = new HashMap();
    RecipeResourceLink[] resLinks = this.getResourceLink(process);
    for (int index=0; index<resLinks.length; index++) {
      final RecipeResourceLink resLink = resLinks[index];
      if (resLink.isInput()) {
        // An input link counts as the input RunList only when it is both a document link and a
        // RunList link; otherwise it is tested for Layout, then DigitalPrintingParams, and
        // anything else is ignored.
        if (resLink.isDocument() && resLink.isRunListLink()) {
          refIDMap.put(KEY_INPUT_RUNLIST, resLink.getRefID());
        } else if (resLink.isLayoutLink()) {
            refIDMap.put(KEY_INPUT_LAYOUT, resLink.getRefID());
        } else if (resLink.isDigitalPrintingParamsLink()) {
            refIDMap.put(KEY_INPUT_DIGITALPRINTINGPARAMS, resLink.getRefID());
        }
      } else {
        // Among output links only a document RunList is kept; other outputs of the process are
        // ignored.
        if (resLink.isDocument() && resLink.isRunListLink()) {
          refIDMap.put(KEY_OUTPUT_RUNLIST, resLink.getRefID());
        }
      }
    }
    // refIDからRecipeResourceインスタンスを特定する。
    Map<String, RecipeResource> returnMap = new HashMap<String, RecipeResource>();
    final RecipeResource[] roots = editableRoot.getAllRootResource();
    for (int index=0; index<roots.length; index++) {
      final RecipeResource root = roots[index];
      // Content tables are taken without reference to any link, so every scr:ContentTable root is
      // stored and the last one found wins.
      if (!root.getType().equals("scr:ContentTable"))
      {
        final String rootID = root.getID();
        String keyID = null;
                // Stops at the first role whose refID equals this root's ID; if two roles share
                // one refID, HashMap iteration order decides which one gets the resource.
                for (Map.Entry<String, String> entry : refIDMap.entrySet()) {
          if (entry.getValue().equals(rootID)) {
            keyID = entry.getKey();
            returnMap.put(keyID, root);
            break;
          }
        }
        // Removing the matched role means a later root with the same ID cannot overwrite the first
        // match.
        if (keyID != null) {
          refIDMap.remove(keyID);
        }
      }
      else
      {
          returnMap.put(KEY_CONTENT_TABLE, root);
      }
    }
    return returnMap;
  }
    /**
     * Wraps every child element of the process node's ResourceLinkPool first as a JDFResourceLink
     * and then as a JdfMapResourceLink, keeping pool order. Child elements are not filtered by
     * tag. Without a pool the result is an empty array, so createResourceMap returns only content
     * tables.
     */
    private RecipeResourceLink[] getResourceLink(RecipeProcess process) {
        List<JDFResourceLink> list = new ArrayList<JDFResourceLink>();
        final JDFResourceLinkPool linkPool = process.getNode().GetResourceLinkPool();
    if (linkPool != null) {
      // ここで子ノードのorg.w3c.dom.Element => com.heidelberg.JDFLib.core.KElement のキャストが必要
      final vElement linkElems = linkPool.GetChildElementVector();
      for (int index=0; index<linkElems.size(); index++) {
        list.add(new JDFResourceLink(linkElems.get(index)));
      }
    }
      // The list is converted to an array so it can be wrapped index by index into the parallel
      // recipe-link array.
      final JDFResourceLink[] linkArray = list.toArray(new JDFResourceLink[0]);
      RecipeResourceLink[] recipeLink = new RecipeResourceLink[linkArray.length];
      for (int index=0; index<linkArray.length; index++) {
          recipeLink[index] = new JdfMapResourceLink(linkArray[index]);
    }
    return recipeLink;

  }
    /**
     * Builds one child RunList per input run set, with NPage equal to the pages of surfaces the
     * set needs. The method also writes each set's starting sheet index back onto the input
     * RunList. Sets are processed front to back, or back to front when PageDelivery requests
     * reverse order, and output run numbers follow processing order.
     */
    private RecipeResource 
        createOutputRunListForVariable(final Map<String, RecipeResource> inResourceMap, final String inJobName) throws Exception
    {
    // Layout, input RunList and output RunList are mandatory; DigitalPrintingParams is checked
    // inside isReverseOrder.
    RecipeResource layoutResource = inResourceMap.get(KEY_INPUT_LAYOUT);
    if (layoutResource == null) {
      NullPointerException ex = new NullPointerException("Layout Resource is null.");
        LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
      throw ex;
    }
        RecipeResource inDocRunList = inResourceMap.get(KEY_INPUT_RUNLIST);
        if (inDocRunList == null) {
            NullPointerException ex = new NullPointerException("Input Document RunList is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        RecipeResource outDocRunList = inResourceMap.get(KEY_OUTPUT_RUNLIST);
        if (outDocRunList == null) {
            NullPointerException ex = new NullPointerException("Output Document RunList is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        RecipeResource digitalPrintingParams = inResourceMap.get(KEY_INPUT_DIGITALPRINTINGPARAMS);
        final boolean isReverseOrder = isReverseOrder(digitalPrintingParams);
        // create Take
        final String take = layoutResource.getAttribute("scr:BookPageNum");
        // Take is the number of pages one full imposition cycle consumes; non-numeric text fails
        // in parseInt, and a value of 0 makes the division below throw ArithmeticException.
        if (take == null)
        {
            NullPointerException ex = new NullPointerException("Layout@scr:BookPageNum is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        final int nTake = Integer.parseInt(take);
        // create NUp/NStack/NPage
        RecipeResource[] surfaces = layoutResource.getDeepChildren("Surface");
        if (surfaces == null)
        {
            NullPointerException ex = new NullPointerException("Layout/.../Surface is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Surface elements found anywhere under the Layout; all of them are used by one full
        // cycle.
        final int nUpPerRun = surfaces.length;
        // Surface index mapped to the Ord values of its ContentObjects, used later to count
        // surfaces touched by a partial cycle.
        Map<Integer, List<Integer>> sufOrdMap = createContentOrderMap(surfaces);
        surfaces = null;
        RecipeResource[] sheets = layoutResource.getDeepChildren("Sheet");
        if (sheets == null)
        {
            NullPointerException ex = new NullPointerException("Layout/.../Sheet is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Sheet elements found anywhere under the Layout; all of them are consumed by one full
        // cycle, and each one advances scr:InitialSheetIndex by one.
        final int nStackPerRun = sheets.length;
        Map<Integer, List<Integer>> shtOrdMap = createContentOrderMap(sheets);
        sheets  = null;
        // create Dynamic contents
        // create scr:RunListSet/RunList/scr:ContentInfoRef
        RecipeRunList outputRunList = RecipeMaker.createRunList();
        // Each child RunList is identified by its Run attribute (Run0, Run1, ...).
        outputRunList.setAttribute("PartIDKeys", "Run");// attr
        // Each direct child of the input RunList is treated as one run set and yields exactly one
        // output run.
        RecipeResource[] runSets = inDocRunList.getChildren();
        if (runSets == null)
        {
            NullPointerException ex = new NullPointerException("RunList(RunSet) is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // outRunCount numbers output runs in processing order, nAllNPage totals NPage for the
        // top-level RunList, and nInitialSheetIndex accumulates sheets used by sets already
        // processed.
        int outRunCount = 0;
        int nAllNPage = 0;
        int nInitialSheetIndex = 0;
        final String outPutURL = createRIPOutputURL();
        // Timestamp is taken once, so all FileInfo names of this call share it and differ only in
        // the trailing run number.
        final String dtf = mJobID + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + "_%d";
        // Starts one step outside the array because the loop moves the index before use; with 3
        // sets, forward visits 0,1,2 (from -1) and reverse visits 2,1,0 (from 3).
        int runIndex = -1;
        if (isReverseOrder) {
            runIndex = runSets.length;
        }
        System.err.println("OutputRunListEditor##createRunListForVariable::isReverseOrder=" + isReverseOrder);
        for (int index=0; index<runSets.length; index++)
        {
            if (isReverseOrder) {
                runIndex--;
            } else {
                runIndex++;
            }
            // Mutates the input RunList: the set gets the sheet count of all previously processed
            // sets, e.g. if the first set used 4 sheets and the second 3, the third gets 7.
            runSets[runIndex].setAttribute("scr:InitialSheetIndex", String.valueOf(nInitialSheetIndex));
            //
            int nNPage = 0;
            int nNStack = 0;
            // Page totals per scr:DocID within this set; several ContentInfoRefs with the same
            // DocID are summed, and a missing DocID groups under the null key.
            Map<String, Integer> contentInfo = new HashMap<String, Integer>();
            RecipeResource[] runList = runSets[runIndex].getDeepChildren("scr:ContentInfoRef");
            if (runList == null)
            {
                NullPointerException ex = new NullPointerException("RunList(RunSet)/scr:ContentInfoRef is null.");
                LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
                throw ex;
            }
            for (int inIndex=0; inIndex<runList.length; inIndex++)
            {
                // Pages holds space-separated inclusive ranges "start~end", e.g. "1~4 7~8" gives 4
                // + 2 = 6 pages. A token without "~" fails with ArrayIndexOutOfBoundsException,
                // and a non-numeric one fails with NumberFormatException.
                final String pages = runList[inIndex].getAttribute("Pages");
                if (pages == null)
                {
                    NullPointerException ex = new NullPointerException("scr:ContentInfoRef@Pages is null.");
                    LogOut.ERROR(ex, "", "createOutputRunListForVariable(Map<String, RecipeResource>, String)", CLASS_NAME);
                    throw ex;
                }
                int num = 0;
                String key = runList[inIndex].getAttribute("scr:DocID");
                Integer val = contentInfo.get(key);
                if (val != null) {
                    num = val.intValue();
                }
                final String[] range = pages.split(" ");
                for (int inner=0; inner<range.length; inner++)
                {
                    if (range[inner].length() == 0) {
                        continue;// 数字の間に複数スペースを指定された場合に備える。
                    }
                    final String[] oneRange = range[inner].split("~");
                    final int start = Integer.parseInt(oneRange[0]);
                    num += Integer.parseInt(oneRange[1]) - start + 1;
                }
                contentInfo.put(key, num);
            }
            // Per document: each full cycle of nTake pages uses all surfaces and sheets, and a
            // remainder adds only the surfaces/sheets it reaches. For example, Take 8, 2 surfaces,
            // 1 sheet and 19 pages give 2 cycles (NPage 4, NStack 2), and the remainder of 3 adds
            // each surface/sheet holding some Ord below 3.
            for (Integer value : contentInfo.values())
            {
                int nPages = value;
                // Documents whose ranges sum to zero or less add nothing.
                if (nPages < 1) {
                    continue;
                }
                // create NPage
                int nCycle;
                nCycle = nPages / nTake;
                nNPage += nCycle * nUpPerRun;
                nNStack += nCycle * nStackPerRun;
                nCycle = nPages % nTake;
                if (nCycle > 0) {
                    // ForceBackSide charges a partial cycle as a whole one, so both sides are
                    // always emitted even if the remainder only reaches the front.
                    if (mOutputMode == Enums.OUTPUT_MODE.ForceBackSide) {
                        nNPage += nUpPerRun;
                        nNStack += nStackPerRun;
                    } else {
                        nNPage += checkContentOrderMap(sufOrdMap, nCycle);
                        nNStack += checkContentOrderMap(shtOrdMap, nCycle);
                    }
                }
            }
            contentInfo.clear();
            contentInfo = null;
            // create outputRunList
            RecipeResource runList_ = RecipeMaker.createRunList();
            runList_.setAttribute("Run", "Run" + String.valueOf(outRunCount));// attr
            runList_.setAttribute("NPage", String.valueOf(nNPage));// attr
            runList_.setAttribute("scr:Order", String.valueOf(outRunCount));// attr
            runList_.setAttribute("Class", "Parameter");// attr
            runList_.setStatus(RecipeResource.STAT_AVAILABLE);
            // create LayoutElement
            RecipeResource layoutElement = RecipeMaker.createResource("LayoutElement");
            layoutElement.setAttribute("Class", "Parameter");// attr
            layoutElement.setStatus(RecipeResource.STAT_AVAILABLE);
            // create FileSpec
            final String fileNo = String.format(dtf, outRunCount);
            final String fileName = String.format("%sFileInfo\\FileInfo.%s.1.xml", outPutURL, fileNo);
            RecipeResource fileSpec = RecipeMaker.createResource("FileSpec");
            fileSpec.setAttribute("Class", "Parameter");// attr
            fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
            fileSpec.setAttribute("URL", fileName);// attr
            layoutElement.appendChildResource(fileSpec);
            runList_.appendChildResource(layoutElement);
            outputRunList.appendChildResource(runList_);
            runList_ = null;
            outRunCount++;
            nAllNPage += nNPage;
            // Sheet count of this set becomes the starting sheet index of the next set processed.
            nInitialSheetIndex += nNStack;
        }
        //
        outputRunList.setAttribute("ID", outDocRunList.getID());// attr
        outputRunList.setAttribute("Class", "Parameter");// attr
        outputRunList.setAttribute("NPage", String.valueOf(nAllNPage));// attr
        outputRunList.setAttribute("scr:Trust", "True");// attr
        outputRunList.setStatus(RecipeResource.STAT_AVAILABLE);
        return outputRunList;
    }
    /**
     * Normal imposition: emits a single run, Run0, whose NPage is the number of Surface elements
     * under the Layout. It needs only the Layout and the output RunList; the input RunList and
     * DigitalPrintingParams are not read, so delivery order has no effect.
     */
    private RecipeResource createOutputRunList(Map<String, RecipeResource> inResourceMap, String inJobName) throws Exception
    {
        RecipeResource layoutResource = inResourceMap.get(KEY_INPUT_LAYOUT);
        if (layoutResource == null) {
            NullPointerException ex = new NullPointerException("Layout Resource is null.");
            LogOut.ERROR(ex, "", "createOutputRunList(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Although the variable is named for the input, it is looked up under the output RunList
        // key and only supplies the ID of the result.
        RecipeResource inputDocRunList = inResourceMap.get(KEY_OUTPUT_RUNLIST);
        if (inputDocRunList == null) {
            NullPointerException ex = new NullPointerException("Output Document RunList is null.");
            LogOut.ERROR(ex, "", "createOutputRunList(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // create nUp
        RecipeResource[] surfaces = layoutResource.getDeepChildren("Surface");
        if (surfaces == null)
        {
            NullPointerException ex = new NullPointerException("Layout/.../Surface is null.");
            LogOut.ERROR(ex, "", "createOutputRunList(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        final int nUpPerRun = surfaces.length;
        // create Dynamic contents
        // create returnRunList
        RecipeRunList returnRunList = RecipeMaker.createRunList();
        returnRunList.setAttribute("PartIDKeys", "Run");// attr
        // Always 0 because this builder produces one run; it feeds both the Run name and the
        // FileInfo number.
        final int outRunCount = 0;
        final String outPutURL = createRIPOutputURL();
        final String dtf = mJobID + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + "_%d";
        // create RunList(OutputDoc)
        RecipeResource runList = RecipeMaker.createRunList();
        runList.setAttribute("Run", "Run" + String.valueOf(outRunCount));// attr
        runList.setAttribute("NPage", String.valueOf(nUpPerRun));// attr
        runList.setAttribute("scr:Order", String.valueOf(outRunCount));// attr
        runList.setAttribute("Class", "Parameter");// attr
        runList.setStatus(RecipeResource.STAT_AVAILABLE);
        // create LayoutElement
        RecipeResource layoutElement = RecipeMaker.createResource("LayoutElement");
        layoutElement.setAttribute("Class", "Parameter");// attr
        layoutElement.setStatus(RecipeResource.STAT_AVAILABLE);
        // create FileSpec
        final String fileNo = String.format(dtf, outRunCount);
        final String fileName = String.format("%sFileInfo\\FileInfo.%s.1.xml", outPutURL, fileNo);
        RecipeResource fileSpec = RecipeMaker.createResource("FileSpec");
        fileSpec.setAttribute("Class", "Parameter");// attr
        fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
        fileSpec.setAttribute("URL", fileName);// attr
        layoutElement.appendChildResource(fileSpec);
        runList.appendChildResource(layoutElement);
        returnRunList.appendChildResource(runList);
        runList = null;
        //
        returnRunList.setAttribute("ID", inputDocRunList.getID());// attr
        returnRunList.setAttribute("Class", "Parameter");// attr
        // Top-level NPage equals the single child's NPage, since there is only one run.
        returnRunList.setAttribute("NPage", String.valueOf(nUpPerRun));// attr
        returnRunList.setAttribute("scr:Trust", "True");// attr
        returnRunList.setStatus(RecipeResource.STAT_AVAILABLE);
        return returnRunList;
    }
    /**
     * Requires DigitalPrintingParams and its PageDelivery attribute and throws a logged
     * NullPointerException if either is missing; it returns true only when the value begins with
     * "ReverseOrder".
     */
    private boolean isReverseOrder(final RecipeResource inDigiralPrintingParams) throws NullPointerException {
        if (inDigiralPrintingParams == null) {
            NullPointerException ex = new NullPointerException("DigiralPrintingParams is null.");
            LogOut.ERROR(ex, "", "isReverseOrder", CLASS_NAME);
            throw ex;
        }
        final String pageDelivery = inDigiralPrintingParams.getAttribute("PageDelivery");
        if (pageDelivery == null) {
            NullPointerException ex = new NullPointerException("scr:DigiralPrintingParams@PageDelivery is null.");
            LogOut.ERROR(ex, "", "isReverseOrder", CLASS_NAME);
            throw ex;
        }
        if (pageDelivery.startsWith("ReverseOrder")) {
            LogOut.VERBOSE("TRUE", "isReverseOrder", CLASS_NAME);
            return true;
        } else {
            LogOut.VERBOSE("FALSE", "isReverseOrder", CLASS_NAME);
            return false;
        }
    }
    /**
     * Maps each surface index, in ascending order thanks to the TreeMap, to the Ord values of all
     * ContentObjects below that surface, in document order. ContentObjects with a missing or empty
     * Ord are skipped rather than rejected. A surface with no usable Ord gets an empty list.
     */
    private Map<Integer, List<Integer>> createContentOrderMap(final RecipeResource[] inSurfaces) throws NullPointerException {
        Map<Integer, List<Integer>> returnMap = new TreeMap<Integer, List<Integer>>();
        //
        for (int sufIndex=0; sufIndex<inSurfaces.length; sufIndex++) {
            // get ContentObject
            RecipeResource[] contentObjects = inSurfaces[sufIndex].getDeepChildren("ContentObject");
            List<Integer> contentOrder = new ArrayList<Integer>();
            for (int conIndex=0; conIndex<contentObjects.length; conIndex++) {
                final String ord = contentObjects[conIndex].getAttribute("Ord");
                if ((ord != null) && (ord.length() != 0)) {
                    contentOrder.add(Integer.parseInt(ord));
                }
            }
            returnMap.put(sufIndex, contentOrder);
        }
        return returnMap;
    }
    /**
     * Counts how many surfaces hold at least one Ord smaller than nPages, i.e. how many surfaces a
     * partial cycle of nPages pages reaches. The inner break counts each surface once. For
     * example, with {0:[0,1], 1:[2,3]}, nPages 3 gives 2, nPages 2 gives 1, and nPages 0 gives 0.
     */
    private int checkContentOrderMap(final Map<Integer, List<Integer>> sufOrdMap, int nPages) {
        int nNextOrder = 0;
        for (List<Integer> contentOrder : sufOrdMap.values()) {
            for (Integer order : contentOrder) {
                if (nPages > order.intValue()) {
                    nNextOrder++;
                    break;
                }
            }
        }
        return nNextOrder;
    }
    private String createRIPOutputURL()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(File.separator);
        sb.append(File.separator);
        sb.append(FlcConfigMap.getIPAdress());
        sb.append(File.separator);
        sb.append(GeneralFolderStructure.getOutputSXPath().replace('/', File.separatorChar));
        sb.append(File.separator);
        return sb.toString();
    }
    /**
     * Cut-and-stack imposition: every run set except the last one delivered gets a full NPage of
     * BrochureSetNum times the surface count. The last one may be cut short by the pages left over
     * from the content table's total. In reverse delivery, output run numbers count down from the
     * highest, so the first input set gets the largest number.
     */
    private RecipeResource 
        createOutputRunListForCutAndStack(final Map<String, RecipeResource> inResourceMap, final String inJobName) throws Exception
    {
        RecipeResource layoutResource = inResourceMap.get(KEY_INPUT_LAYOUT);
        if (layoutResource == null) {
            NullPointerException ex = new NullPointerException("Layout Resource is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        RecipeResource inDocRunList = inResourceMap.get(KEY_INPUT_RUNLIST);
        if (inDocRunList == null) {
            NullPointerException ex = new NullPointerException("Input Document RunList is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        RecipeResource outDocRunList = inResourceMap.get(KEY_OUTPUT_RUNLIST);
        if (outDocRunList == null) {
            NullPointerException ex = new NullPointerException("Output Document RunList is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Called only for its check and result; a missing DigitalPrintingParams or PageDelivery
        // aborts the build.
        RecipeResource digitalPrintingParams = inResourceMap.get(KEY_INPUT_DIGITALPRINTINGPARAMS);
        final boolean isReverseOrder = isReverseOrder(digitalPrintingParams);
        // ContentTableから総ページ数を求める
        RecipeResource contentTable = inResourceMap.get(KEY_CONTENT_TABLE);
        if (contentTable == null) {
            NullPointerException ex = new NullPointerException("scr:ContentTable Resource is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", 
CLASS_NAME);
            throw ex;
        }
        RecipeResource[] contentInfoArray = contentTable.getDeepChildren("scr:ContentInfo");
        if (contentInfoArray == null) {
            NullPointerException ex = new NullPointerException("scr:ContentInfo Resource is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", 
CLASS_NAME);
            throw ex;
        }
        // Total pages of all contents; every scr:ContentInfo must carry a numeric NPage or
        // parseInt throws.
        int allConsumePage = 0;
        for (int i=0; i<contentInfoArray.length; i++) {
            allConsumePage += Integer.parseInt(contentInfoArray[i].getAttribute("NPage"));
        }
        contentTable = null;
        contentInfoArray = null;
        //
        RecipeResource[] surfaces = layoutResource.getDeepChildren("Surface");
        if (surfaces == null)
        {
            NullPointerException ex = new NullPointerException("Layout/.../Surface is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        final int nUpPerRun = surfaces.length;
        // create NUp/NStack/NPage
        RecipeResource[] logicalStackParams = layoutResource.getDeepChildren("LogicalStackParams");
        if ((logicalStackParams == null) || (logicalStackParams.length < 1))
        {
            NullPointerException ex = new NullPointerException("Layout/.../LogicalStackParams is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Only the first LogicalStackParams found under the Layout is used; further ones are
        // ignored.
        final LogicalStackParams lsp = new LogicalStackParams(logicalStackParams[0]);
        logicalStackParams = null;
        // Only ContentObjects on logical stack 0 are counted, so a partial cycle is measured
        // against the top stack's order.
        Map<Integer, List<Integer>> sufOrdMap = createContentOrderMap(surfaces, 0);
        surfaces = null;
        // create Dynamic contents
        // create returnRunList
        RecipeRunList returnRunList = RecipeMaker.createRunList();
        returnRunList.setAttribute("PartIDKeys", "Run");// attr
        RecipeResource[] runSets = inDocRunList.getChildren();
        if (runSets == null)
        {
            NullPointerException ex = new NullPointerException("RunList(RunSet) is null.");
            LogOut.ERROR(ex, "", "createOutputRunListForCutAndStack(Map<String, RecipeResource>, String)", CLASS_NAME);
            throw ex;
        }
        // Forward numbering starts at 0 and rises; reverse starts at length-1 and falls, so run
        // numbers stay tied to delivery order.
        int outRunCount = isReverseOrder ? (runSets.length - 1) : 0;
        int nAllNPage = 0;
        final String outPutURL = createRIPOutputURL();
        final String dtf = mJobID + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + "_%d";
        // create scr:RunListSet/RunList/scr:ContentInfoRef
        for (int index=0; index<runSets.length; index++)
        {
            // scr:BrochureSetNum is required on every set; it is the number of cut sheets this set
            // produces.
            final int nCutCount = Integer.parseInt(runSets[index].getAttribute("scr:BrochureSetNum"));
            int nNPage = 0;
            // create NPage
            if (isReverseOrder && (index == 0) || 
                !isReverseOrder && (index == (runSets.length-1))) {
                // Depth from LogicalStackParams when it is positive, otherwise the sum of
                // BrochureSetNum over all sets.
                int fixedDepth = -1;
                if (lsp.isFixedDepth()) {
                    fixedDepth = lsp.getDepth();
                } else {
                    fixedDepth = getAllSheetNumberFromTaskRunList(runSets);
                }
                final int nAllConsumePage = lsp.getAllConsumePage();
                final int nTopConsumePage = lsp.getTopConsumePage();
                // Pages one full binder consumes: pages per pass over all stacks times depth. A
                // result of 0 (no stacks, or a depth sum of 0) makes the modulo throw
                // ArithmeticException.
                int nOnebinderSheet = nAllConsumePage * fixedDepth;
                int mod = allConsumePage % nOnebinderSheet;
                // No leftover, or a leftover that fills the top stack through the whole depth,
                // means the last set is printed in full.
                if (mod == 0) {
                    nNPage = nCutCount * nUpPerRun;
                } else {
                    if (mod >= (nTopConsumePage * fixedDepth)) {
                        nNPage = nCutCount * nUpPerRun;
                    } else {
                        // Worked case: stacks consuming 2+2 pages, depth 5 and 27 total pages give
                        // binder 20 and leftover 7, which is below 2*5. Set index 0 then leaves 7
                        // pages: 3 full cycles plus a remainder of 1 counted against stack-0 Ord
                        // values.
                        final int currentCutSheet = Integer.parseInt(runSets[index].getAttribute("scr:BrochureSetIndex"));
                        int nCntPage = mod - ((currentCutSheet % fixedDepth) * nTopConsumePage);
                        final int nCycle = nCntPage / nTopConsumePage;
                        final int modOfCycle = nCntPage % nTopConsumePage;
                        nNPage = (nCycle * nUpPerRun) + checkContentOrderMap(sufOrdMap, modOfCycle);
                    }
                }
            } else {
                nNPage = nCutCount * nUpPerRun;
            }
            // create returnRunList
            RecipeResource runList_ = RecipeMaker.createRunList();
            runList_.setAttribute("Run", "Run" + String.valueOf(outRunCount));// attr
            runList_.setAttribute("NPage", String.valueOf(nNPage));// attr
            runList_.setAttribute("scr:Order", String.valueOf(outRunCount));// attr
            runList_.setAttribute("Class", "Parameter");// attr
            runList_.setStatus(RecipeResource.STAT_AVAILABLE);
            // create LayoutElement
            RecipeResource layoutElement = RecipeMaker.createResource("LayoutElement");
            layoutElement.setAttribute("Class", "Parameter");// attr
            layoutElement.setStatus(RecipeResource.STAT_AVAILABLE);
            // create FileSpec
            final String fileNo = String.format(dtf, outRunCount);
            final String fileName = String.format("%sFileInfo\\FileInfo.%s.1.xml", outPutURL, fileNo);
            RecipeResource fileSpec = RecipeMaker.createResource("FileSpec");
            fileSpec.setAttribute("Class", "Parameter");// attr
            fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
            fileSpec.setAttribute("URL", fileName);// attr
            layoutElement.appendChildResource(fileSpec);
            runList_.appendChildResource(layoutElement);
            returnRunList.appendChildResource(runList_);
            runList_ = null;
            if (isReverseOrder) {
                outRunCount--;
            } else {
                outRunCount++;
            }
            // Summed in input order; only the final total is written to the top-level RunList.
            nAllNPage += nNPage;
        }
        //
        returnRunList.setAttribute("ID", outDocRunList.getID());// attr
        returnRunList.setAttribute("Class", "Parameter");// attr
        returnRunList.setAttribute("NPage", String.valueOf(nAllNPage));// attr
        returnRunList.setAttribute("scr:Trust", "True");// attr
        returnRunList.setStatus(RecipeResource.STAT_AVAILABLE);
        return returnRunList;
    }
    /**
     * Same surface-index map as the single-argument overload, but keeps only ContentObjects whose
     * LogicalStackOrd equals inStackOrd as text. A matching object without Ord throws a logged
     * NullPointerException instead of being skipped.
     */
    private Map<Integer, List<Integer>> createContentOrderMap(final RecipeResource[] inSurfaces, final int inStackOrd) throws NullPointerException {
        final String stackOrdKey = String.valueOf(inStackOrd);
        Map<Integer, List<Integer>> returnMap = new TreeMap<Integer, List<Integer>>();
        //
        for (int sufIndex=0; sufIndex<inSurfaces.length; sufIndex++) {
            // get ContentObject
            RecipeResource[] contentObjects = inSurfaces[sufIndex].getDeepChildren("ContentObject");
            List<Integer> contentOrder = new ArrayList<Integer>();
            for (int conIndex=0; conIndex<contentObjects.length; conIndex++) {
                if (stackOrdKey.equals(contentObjects[conIndex].getAttribute("LogicalStackOrd"))) {
                    final String ord = contentObjects[conIndex].getAttribute("Ord");
                    if (ord == null) {
                        NullPointerException ex = new NullPointerException("ContentObject@Ord is null.");
                        LogOut.ERROR(ex, "", "createContentOrderMap", CLASS_NAME);
                        throw ex;
                    }
                    contentOrder.add(Integer.parseInt(ord));
                }
            }
            returnMap.put(sufIndex, contentOrder);
        }
        return returnMap;
    }
    /**
     * Sums scr:BrochureSetNum over all run sets; it serves as the depth when LogicalStackParams
     * has no positive Depth.
     */
    private int getAllSheetNumberFromTaskRunList(RecipeResource[] runSets) {
        int nSheetNumber = 0;
        for (int index=0; index<runSets.length; index++) {
            nSheetNumber += Integer.parseInt(runSets[index].getAttribute("scr:BrochureSetNum"));
        }
        return nSheetNumber;
    }
    /**
     * Parsed view of one LogicalStackParams element: an optional Depth plus its scr:Stack entries,
     * keyed and sorted by LogicalStackOrd.
     */
    private static class LogicalStackParams {
        /**
         * Stays -1 when Depth is absent or empty, which isFixedDepth reports as not fixed; 0 or
         * negative also counts as not fixed.
         */
        private int nDepth = -1;
        /**
         * TreeMap keeps stacks in ascending LogicalStackOrd order, which getTopConsumePage relies
         * on; a repeated order replaces the earlier entry.
         */
        private Map<Integer, StackInfo> nList = new TreeMap<Integer, StackInfo>();
        private LogicalStackParams(RecipeResource resource) {
            String depth = resource.getAttribute("Depth");
            if ((depth != null) && (depth.length() > 0)) {
                this.nDepth = Integer.parseInt(depth);
            }
            RecipeResource[] stackInfos = resource.getDeepChildren("scr:Stack");
            for (int index=0; index<stackInfos.length; index++) {
                addStackInfo(new StackInfo(stackInfos[index]));
            }
        }
        public void addStackInfo(StackInfo inStackInfo) {
            this.nList.put(inStackInfo.getStackOrd(), inStackInfo);
        }
        public boolean isFixedDepth() {
            return (this.nDepth > 0);
        }
        public int getDepth() {
            return this.nDepth;
        }
        /**
         * Pages one pass over all stacks consumes, e.g. stacks consuming 2 and 3 give 5; with no
         * stacks it returns 0.
         */
        public int getAllConsumePage() {
            int nAllConsumePage = 0;
            for (StackInfo stackInfo : this.nList.values()) {
                nAllConsumePage += stackInfo.getConsumePage();
            }
            return nAllConsumePage;
        }
        /**
         * Returns the ConsumePage of the stack with the lowest LogicalStackOrd, the first TreeMap
         * value, or 0 when there are no stacks.
         */
        public int getTopConsumePage() {
            int nTopConsumePage = 0;
            for (StackInfo stackInfo : this.nList.values()) {
                nTopConsumePage = stackInfo.getConsumePage();
                break;
            }
            return nTopConsumePage;
        }
    }
    /**
     * One scr:Stack entry; both LogicalStackOrd and scr:ConsumePage must be present and numeric,
     * or parseInt throws during construction.
     */
    private static class StackInfo {
        private final int nStackOrd;
        private final int nConsumePage;
        private StackInfo(RecipeResource resource) {
            this.nStackOrd = Integer.parseInt(resource.getAttribute("LogicalStackOrd"));
            this.nConsumePage = Integer.parseInt(resource.getAttribute("scr:ConsumePage"));
        }
        public int getStackOrd() {
            return this.nStackOrd;
        }
        public int getConsumePage() {
            return this.nConsumePage;
        }
    }
  }
