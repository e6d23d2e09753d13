/*
 * Builds an output workflow folder from a JDF-style recipe ticket. It copies a default workflow
 * template directory, then overwrites its color, output setting, output plate and ticket files
 * with values taken from the ticket. A generate call first gets a RecipeRoot, either read from a
 * file or passed in. It then picks one output process whose type has an entry in the template map
 * read from WFList.property at construction, preferring the RipForRec screening process. The
 * chosen template is loaded into a DefautWorkflowTemplate holder and its directory is copied to
 * the destination. The merge steps then rewrite outputcolor.xml, outputsetting.xml and
 * outputplate.xml there, and the stripped ticket is flushed as a .template file; the recipe root,
 * template map and error map are instance state shared by all steps, so one instance runs one
 * generate at a time.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.KNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ScreeningParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Recorder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class OutputWorkflowGenerater {

  private static final String OP_PARAM_SPM = "SPM";
  
  private static final String PROCESS_USAGE_2ND_CMM = "2ndCMM";

  /**
   * Placeholder swapped in for the scr: prefix while ColorantControl text passes through JDFDoc in
   * mergeResourcesToOutputPlate, then swapped back after serializing. It must not occur anywhere
   * else in that text, or that occurrence would also turn into scr: on the way back.
   */
  private static final String ATTR_NAME_TEMP_REPLACE_DEFEAT = "scrTTEmPP";

  /**
   * Used both as a regex (getProcessType, the ColorantControl swap) and as literal text; it
   * contains no regex metacharacters, so every use matches the plain string scr:.
   */
  private static final String ATTR_NAME_DEFEAT_SCR = "scr:";

  private static final String ENCODING_UTF_8 = "UTF-8";
  
  /**
   * Compared with getProcessType output, so it matches a process whose type is DotTiffRecording
   * (after scr: is stripped) and whose subtype is an empty string, which together give
   * DotTiffRecording_.
   */
  private static final String PROCESS_TYPE_DOT_TIFF_RECORDING = "DotTiffRecording_";

  private static final String TICKET_OUTPUT_DIR = "output";
  private static final String TICKET_DIR = "ticket";

  private static final String COLOR_SPACE_CONVERSION_OP = "ColorSpaceConversionOp";

  private static final String FILE_SPEC = "FileSpec";

  private static final String SCR_DOT_GAIN = "scr:DotGain";

  private static final String COLOR_SPACE_CONVERSION_PARAMS =
      "ColorSpaceConversionParams";

  private static final String ELEMENT_DEVICE = "Device";
  
  private static final String ATTR_SCR_REC_MAGAZINE_NAME = "scr:REC_MagazineName";


  private static final String ELEMENT_SCR_DOT_TIFF_RECORDING_PARAMS = "scr:DotTiffRecordingParams";

  private static final String ATTR_DEVICE_ID = "DeviceID";
  
  private static final String ATTR_FRIENDLY_NAME = "FriendlyName";

  private static final String OW_XML = "ow.xml";

  private static final String OUTPUTSETTING_XML = "outputsetting.xml";

  /**
   * Appended to the template's output setting name to form the directory that holds
   * outputsetting.xml, both when the default template is read and when the result is written.
   */
  private static final String OUTPUT_SETTING_NAME_SUFFFIX = ".in";

  private static final String OUTPUTSETTING_DIR = "outputsetting";

  private static final String OUTPUTCOLOR_XML = "outputcolor.xml";


  private static final String JOBTOTAL_DIR = "jobtotal";

  private static final String COLOR_DIR = "color";

  private static final String LOCALSETTING_DIR = "localsetting";

  private static final String ATTR_SEPARATION_SPEC_SCR_SPM = "scr:Spm";

  private static final String ATTR_SEPARATION_SPEC_SCR_OUTPUT_MODE =
      "scr:OutputMode";

  private static final String ATTR_SEPARATION_SPEC_SCR_ANGLE_MAP =
      "scr:AngleMap";

  private static final String ATTR_SEPARATION_SPEC_NAME = "Name";

  private static final String ELEMENT_SEPARATION_SPEC = "SeparationSpec";

  private static final String ELEMENT_COLORANT_CONTROL = "ColorantControl";

  private static final String ELEMENT_SCREENING_PARAMS = "ScreeningParams";

  private static final String ATTR_INDIVIDUAL_SCREENING = "IndividualScreening";

  private static final String TEMPLATE_FILE = ".template";

  private static final String PRINTING_STYLE_TUMBLE = "TUMBLE";

  private static final String PRINTING_STYLE_TURN = "TURN";

  private static final String PRINTING_STYLE_SIMPLEX = "SIMPLEX";

  private static final String SCR_MACRO_EXPANSION_PARAMS =
      "scr:MacroExpansionParams";

  private static final String PRODUCT_XML = "product.xml";

  private static final String PRODUCT_DIR = "product";

  private static final String PRODUCT_NAME = "product1";

  /**
   * Appended to both the section name and the template part ID to build the nested directories
   * product/product1/<section>.db/<id>.db that hold outputplate.xml.
   */
  private static final String SECTION_SUFFFIX = ".db";

  private static final String OUTPUTPLATE_XML = "outputplate.xml";

  /**
   * Type_subtype key of the preferred output process; getDefaultTmpName adds -1 or -2 to it
   * according to the printing style before looking up the template.
   */
  private static final String PROCESS_TYPE_RIP_FOR_RECORDER = "PdfScreening_RipForRec";

  /**
   * OutputWorkFlowのデフォルトテンプレートリスト
   */
  private Map<String, String> mDefaultWFTemplate = new HashMap<>();

  /**
   * RecipeRoot
   */
  private RecipeRoot mRecipeRoot;
  
  /**
   * エラーを含んだマップを生成して返す。
   */
  private Map<Integer, List<String>> mMapOfError;
  

  /**
   * 
   * @param ticketRootDir
   * @param destDir
   * @param printingStyle
   * @return
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws HFConverterException
   */
  public Map<Integer, List<String>> generate(File ticketRootDir, File destDir,
      String printingStyle) throws IOException, ParserConfigurationException, SAXException,
      HFConverterException {
    // Each call starts a fresh error map, which is handed to every HFConverterException thrown
    // along the way and returned on success. loadTickets must run before convertTicketsToWFT
    // because every later step reads mRecipeRoot.
    mMapOfError = new LinkedHashMap<>();
    loadTickets(ticketRootDir);
    convertTicketsToWFT(destDir, printingStyle);
    return mMapOfError;
  }

  /**
   * Constructor
   * 
   * @throws Exception
   */
  public OutputWorkflowGenerater() throws Exception {

    // Fills the process-type to template-name map once; a missing or unreadable WFList.property
    // makes construction fail, so no instance exists without that map.
    loadWorkflowTemplateNameMap();

  }

  /**
   * デフォルトテンプレートを格納してあるDIRから、OutputWorkFlow格納用のDIRにファイルコピーを実行する。<br>
   * 
   * コピー時のビット感管理及び、テンプレートの選択は別の方針を設定。
   * 
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws IOException
   * @throws HFConverterException
   */
  private void convertTicketsToWFT(File destDir, String printingStyle)
      throws ParserConfigurationException, SAXException, IOException, HFConverterException {

    // Only processes that map to a default template are candidates. An unknown printing style
    // already throws here if the ticket has a RipForRec process, since the lookup for that type
    // has no fallback.
    List<RecipeProcess> processes = getTargetOutputProcess(printingStyle);

    if (processes.isEmpty()) {
      throw new HFConverterException("There no Output processes in the ticket", mMapOfError);
    }

    // RecpリストからRipForRecorderを1件選択
    RecipeProcess process = processes.get(0);

    // The first candidate is the fallback, and the loop replaces it with the first RipForRec
    // process. For example, candidates of types A_B and PdfScreening_RipForRec yield the second
    // one.
    for (RecipeProcess rp : processes) {

      String type = getProcessType(rp.getType(), rp.getSubType());

      if (PROCESS_TYPE_RIP_FOR_RECORDER.equals(type)) {
        process = rp;
        break;
      }

    }

    /**
     * 印刷種類、SPM、デバイスID、マガジン種類が指定された場合<br>
     * → 1つのWFに固定<br>
     */
    String wtName = getDefaultTmpName(process.getType(), process.getSubType(),
        printingStyle);

    // The name is never empty here, because the chosen process came from the candidate list and
    // every member of that list had a non-empty lookup.
    System.err.println("DEFAULT template name: " + wtName);

    convertTicket(process, wtName, destDir);

  }

  /**
   * 
   * @param printingStyle
   * @return
   * @throws HFConverterException
   */
  private List<RecipeProcess> getTargetOutputProcess(String printingStyle)
      throws HFConverterException {

    // Walks only the direct process children of the root, in document order, keeping those for
    // which getDefaultTmpName returns a non-empty name. The order of the result decides the
    // fallback choice in convertTicketsToWFT.
    RecipeProcess[] recps = mRecipeRoot.getProcessChildren();

    List<RecipeProcess> children = new ArrayList<>();

    for (RecipeProcess recp : recps) {

      String type = recp.getType();
      String subType = recp.getSubType();

      String defaultTemplate = getDefaultTmpName(type, subType, printingStyle);

      if (!"".equals(defaultTemplate)) {
        children.add(recp);
      }

    }

    return children;

  }

  /**
   * Maps a process to a template directory name through mDefaultWFTemplate. Only RipForRec has
   * more than one template: TUMBLE appends -2, SIMPLEX and TURN append -1, and any other style,
   * including null, throws. For example, scr:PdfScreening with subtype RipForRec and style SIMPLEX
   * looks up PdfScreening_RipForRec-1. A key missing from the map yields the empty string, which
   * callers treat as no template.
   */
  private String getDefaultTmpName(String type, String subType, String printingStyle)
      throws HFConverterException {

    // プロセスのタイプを作成
    String processType = getProcessType(type, subType);

    // テンプレートが複数あるルールの補完↓↓↓
    String keyInfo = "";
    if (PROCESS_TYPE_RIP_FOR_RECORDER.equals(processType)) {

      if (PRINTING_STYLE_TUMBLE.equals(printingStyle)) {
        keyInfo = "-2";
      } else if (PRINTING_STYLE_SIMPLEX.equals(printingStyle)
          || PRINTING_STYLE_TURN.equals(printingStyle)) {
        keyInfo = "-1";
      } else {
        throw new HFConverterException("Cannot indicate default template name for RipForRecorder"
            + " with printing style: " + printingStyle, mMapOfError);
      }
    }

    processType = processType + keyInfo;

    if (mDefaultWFTemplate.containsKey(processType)) {
      return mDefaultWFTemplate.get(processType);
    } else {
      return "";
    }

  }

  /**
   * Joins type and subtype with an underscore and drops every scr: occurrence, so scr:PdfScreening
   * and RipForRec give PdfScreening_RipForRec; a null part is formatted as the text null.
   */
  private String getProcessType(String type, String subType) {
    return String.format("%s_%s", type, subType).replaceAll(ATTR_NAME_DEFEAT_SCR, "");
  }


  /**
   * If the template cannot be loaded as a whole (no workflow part or no output plate), nothing is
   * copied or written and the call returns quietly. The directory copy comes first so that the
   * merge steps overwrite the copied XML files rather than being overwritten by them.
   */
  private void convertTicket(RecipeProcess process, String templateName, File destDir)
      throws ParserConfigurationException, SAXException, IOException,
      HFConverterException {

    // RecipeRootの1件をデフォルトWFTと合成し、WFTを作成
    DefautWorkflowTemplate template = loadDefaultTemplate(templateName);

    if (template != null) {

      // チケットに対するWF配下のデータをコピーする
      copyOutputWFTToDestination(templateName, destDir);

      mergeOutputColor(process, template, destDir);

      mergeOutputSetting(process, template, destDir);

      mergeOutputPlate(process, template, destDir);

      // テンプレートのコピー、処理を行う。
      createTemplate(process, template, destDir);

    }



  }

  /**
   * @throws IOException
   * 
   */
  private void copyOutputWFTToDestination(String dfltWFT, File destDir)
      throws IOException {

    // The source is <system dir>/<default WF path>/<template name>. FileUtils.copyDirectory copies
    // its contents into destDir, creating destDir if needed and replacing files of the same name.
    String srcDir =
        generatePath(FlcConfigMap.getSystemDir(), SystemFolderStructure.getHfMigDefaultWFPath(),
            dfltWFT);

    FileUtils.copyDirectory(new File(srcDir), destDir);

  }

  /**
   * 
   * note: scr:TargetOutputDevices 3個 取り出して、コピーはしない。別途それを使用した 処理を設定する。
   * 
   * 
   * @param process
   * @param template
   * @param destDir
   * @throws IOException
   * @throws HFConverterException
   */
  private void createTemplate(RecipeProcess process, DefautWorkflowTemplate template, File destDir)
      throws IOException, HFConverterException {

    // RecpRootからテンプレートを作成する。
    RecipeRoot root = mRecipeRoot;

    /**
     * 既存のatrribute削除する。
     * 
     * AttributeWhiteList
     */

    String[] rootAttrWhiteList =
        {"ID", "Status", "Type", "Version", "scr:ExVersion", "scr:JobName", "xmlsns",
            "xmlns:scr",};
    // Strips the shared RecipeRoot down to a template. Root attributes outside the whitelist are
    // removed, MacroExpansionParams resources keep only ID, Class and Status and lose their
    // children, and links reporting isColorSpaceConversionParamsLink are dropped from every
    // process that has a default template. The changes are made in place on mRecipeRoot, so a root
    // passed to generate is altered for the caller as well.
    String[] resourceAttrWhiteList = {"ID", "Class", "Status"};

    // Root attributes are checked by exact name, so a prefixed attribute survives only if it
    // matches the listed spelling, such as scr:JobName.
    List<String> attWhiteList = Arrays.asList(rootAttrWhiteList);

    // 各階層のattributeを削除

    for (String key : (Set<String>) (Set) root.getAttributeMap().keySet()) {
      if (!attWhiteList.contains(key)) {
        root.removeAttribute(key);
      }
    }

    // RecipeResourceの削除
    for (RecipeResource res : root.getResources()) {
      // MacroExpansionParamsを編集する
      if (SCR_MACRO_EXPANSION_PARAMS.equals(res.getType())) {

        for (String key : (Set<String>) (Set) res.getAttributeMap().keySet()) {
          if (!Arrays.asList(resourceAttrWhiteList).contains(key)) {
            res.removeAttribute(key);
          }
        }

        for (RecipeResource resChildren : res.getChildren()) {

          resChildren.remove();

        }

      }

    }

    // ColorSpaceConversionParamをRemove
    for (RecipeProcess recp : root.getProcessChildren()) {

      // テンプレートが複数あるルールの補完↓↓↓
      String keyInfo = "";

      // With TURN, a RipForRec process resolves to its -1 key instead of throwing; only whether
      // the result is empty matters here, not the name itself.
      keyInfo = getDefaultTmpName(recp.getType(), recp.getSubType(), PRINTING_STYLE_TURN);

      if (!"".equals(keyInfo)) {

        for (RecipeResourceLink link : recp.getInputResourceLink()) {
          if (link.isColorSpaceConversionParamsLink()) {
            link.remove();
          }
        }

        for (RecipeResourceLink link : recp.getOutputResourceLink()) {
          if (link.isColorSpaceConversionParamsLink()) {
            link.remove();
          }
        }

      }

    }

    // The ticket goes to localsetting/ticket/output/<ticket name> under destDir, where it is
    // flushed as a file named .template; mkdirs creates any missing parent directories first.
    File tmpDirInfo = new File(generatePath(destDir.getAbsolutePath(), LOCALSETTING_DIR, TICKET_DIR,
        TICKET_OUTPUT_DIR, template.getTicketName()));

    if (!tmpDirInfo.exists()) {
      tmpDirInfo.mkdirs();
    }

    // RecipeRootの反映

    root.flushTo(new File(generatePath(tmpDirInfo.getAbsolutePath(), TEMPLATE_FILE)));

  }


  /**
   * Joins the parts with the platform separator and trims the one trailing separator, so
   * ("a","b","c.xml") gives a/b/c.xml on Unix. No arguments give the empty string, and an empty
   * part leaves a doubled separator, as in a//b.
   */
  private static String generatePath(String... strs) {
    String s = "";
    for (String str : strs) {
      s += str + File.separator;
    }
    if (s.length() > 0) {
      return s.substring(0, s.length() - 1);
    }
    return s;
  }

  /**
   * 
   * @param process
   * @param template
   * @param destDir
   * @throws IOException
   */
  private void mergeOutputSetting(RecipeProcess process, DefautWorkflowTemplate template,
      File destDir) throws IOException {

    /**
     * デバイスIDを取得する。<br>
     * DotTiffRecordingのプロセスリソースリンクからたどれる、Recipe.Resourceに情報がある。
     */

    List<RecipeResourceLink> links;
    // Reads recorder details from the first process whose type key is DotTiffRecording_ and writes
    // them, together with SPM option parameters from the chosen output process, into the
    // template's output setting. Device FriendlyName, DeviceID and scr:REC_MagazineName come first
    // from resources the process links to. Any that are still empty are then taken from resources
    // the process owns.
    RecipeProcess dotTiffRecProcess = null;

    String outDevieName = null;
    String dotTiffRecParamDeviceID = null;
    String recMagazineName = null;


    RecipeProcess[] recps = mRecipeRoot.getProcessChildren();

    for (RecipeProcess recp : recps) {

      String type = recp.getType();
      String subType = recp.getSubType();

      String processType = getProcessType(type, subType);

      if (PROCESS_TYPE_DOT_TIFF_RECORDING.equals(processType)) {

        dotTiffRecProcess = recp;

        break;
      }

    }

    // プロセスリソースリンクを捕まえる

    links = new ArrayList<RecipeResourceLink>();

    // Without a DotTiffRecording process the link list stays empty and all three recorder values
    // stay null, so the Recorder below is left as the template had it.
    if (null != dotTiffRecProcess) {
      links.addAll(Arrays.asList(dotTiffRecProcess.getInputResourceLink()));
      links.addAll(Arrays.asList(dotTiffRecProcess.getOutputResourceLink()));
    }

    // When several links point to Device or recording params resources, later ones overwrite
    // earlier values, so the last resolvable link wins even if its attribute is empty.
    for (RecipeResourceLink link : links) {

      if (ELEMENT_DEVICE.equals(link.getTargetType())) {

        RecipeResource dev = getResourceByID(link.getRefID());

        if (dev != null) {

          // プロセスリソースリンクに従って Resource▲を取得する
          outDevieName = dev.getAttribute(ATTR_FRIENDLY_NAME);
          dotTiffRecParamDeviceID = dev.getAttribute(ATTR_DEVICE_ID);
        }

      } else if (ELEMENT_SCR_DOT_TIFF_RECORDING_PARAMS.equals(link.getTargetType())) {

        RecipeResource dotTiffRes = getResourceByID(link.getRefID());

        if (dotTiffRes != null) {

          recMagazineName = dotTiffRes.getAttribute(ATTR_SCR_REC_MAGAZINE_NAME);

        }

      }

    }

    // プロセスリソースリンクから情報を取得できない場合<br>
    // プロセスのリソースから、情報を取得する。
    if (null != dotTiffRecProcess
        && (StringUtils.isEmpty(recMagazineName) || StringUtils.isEmpty(dotTiffRecParamDeviceID) || StringUtils
            .isEmpty(outDevieName))) {

      // In this fallback pass, owned resources fill only values that are still empty, so the first
      // non-empty value found is kept, the opposite of the link pass.
      for (RecipeResource res : dotTiffRecProcess.getResources()) {

        if (ELEMENT_DEVICE.equals(res.getType())) {

          if (StringUtils.isEmpty(outDevieName)) {
            outDevieName = res.getAttribute(ATTR_FRIENDLY_NAME);
          }

          if (StringUtils.isEmpty(dotTiffRecParamDeviceID)) {

            dotTiffRecParamDeviceID = res.getAttribute(ATTR_DEVICE_ID);

          }

        } else if (ELEMENT_SCR_DOT_TIFF_RECORDING_PARAMS.equals(res.getType())
            && StringUtils.isEmpty(recMagazineName)) {

          recMagazineName = res.getAttribute(ATTR_SCR_REC_MAGAZINE_NAME);

        }

      }

    }

    // The template's existing option parameters are cleared so that only SPM entries built from
    // this ticket remain; the print condition itself is kept if present.
    OutputSetting set = template.getOutputSetting();

    if (set.getPrintCondition() != null) {
      set.getPrintCondition().clearOptionParams();
    }

    /**
     * 1.PROCESSが持つresourceが持つ、ResorceのSPMを変更<br>
     * 2.LINKが指すResourceが持つ、ResorceのSPMを変更<br>
     */
    OptionParams op = null;
    // An SPM entry is added for every owned ScreeningParams with a non-empty scr:Spm, and again
    // below for every linked one, with no check for duplicates. The file extension is trimmed by
    // getSPMFromSrc.
    for (RecipeResource res : process.getResources()) {

      if (ELEMENT_SCREENING_PARAMS.equals(res.getType())) {

        String spm = res.getAttribute(ATTR_SEPARATION_SPEC_SCR_SPM);

        if (StringUtils.isNotEmpty(spm)) {

          // OptionParam復旧
          op = new OptionParams(set);
          op.setName(OP_PARAM_SPM);
          op.setValue(getSPMFromSrc(spm));
          getPrintCondition(set).addOptionParams(op);

        }

      }

    }

    links = new ArrayList<RecipeResourceLink>();

    links.addAll(Arrays.asList(process.getInputResourceLink()));
    links.addAll(Arrays.asList(process.getOutputResourceLink()));

    for (RecipeResourceLink link : links) {

      if (ELEMENT_SCREENING_PARAMS.equals(link.getTargetType())) {

        RecipeResource res = getResourceByID(link.getRefID());

        if (res != null) {

          String spm = res.getAttribute(ATTR_SEPARATION_SPEC_SCR_SPM);

          if (StringUtils.isNotEmpty(spm)) {

            // OptionParam復旧
            op = new OptionParams(set);
            op.setName(OP_PARAM_SPM);
            op.setValue(getSPMFromSrc(spm));
            getPrintCondition(set).addOptionParams(op);

          }

        }

      }

    }

    // Recorder
    if (StringUtils.isNotEmpty(outDevieName)) { // OutputDeviceName
      // getRecorder creates PrintCondition and Recorder on demand, so a template without them
      // gains them only when at least one value is present.
      getRecorder(set).setName(outDevieName);
    }

    if (StringUtils.isNotEmpty(dotTiffRecParamDeviceID)) { // DeviceID
      getRecorder(set).setModel(dotTiffRecParamDeviceID);
    }

    if (StringUtils.isNotEmpty(recMagazineName)) {// MazineName

      getRecorder(set).setMagazine(recMagazineName);

    }

    // ファイル生成
    File outputSetting =
        new File(generatePath(destDir.getAbsolutePath(), OUTPUTSETTING_DIR, JOBTOTAL_DIR,
            template.getOutputSettingName() + OUTPUT_SETTING_NAME_SUFFFIX));



    // The target is outputsetting/jobtotal/<setting name>.in/outputsetting.xml under destDir, the
    // same layout loadDefaultTemplate reads from; the .in directory is created when it is missing.
    XMLManagerForOutputSetting ms = new XMLManagerForOutputSetting();

    if (!outputSetting.exists()) {
      outputSetting.mkdirs();
    }

    ms.write(set, new File(generatePath(outputSetting.getAbsolutePath(), OUTPUTSETTING_XML)));

  }

  /**
   * Drops a trailing dot followed by three or four word characters, matched against the whole
   * string. For example, curve.spm gives curve and a.b.tiff gives a.b, while x.gz and a name
   * without a dot come back unchanged.
   */
  private String getSPMFromSrc(String spm) {
    String newSPM = spm;
    Pattern p = Pattern.compile("(.*)\\.\\w{3,4}$");
    Matcher m = p.matcher(spm);
    if (m.matches()) {
      newSPM = m.group(1);
    }
    return newSPM;
  }

  /**
   * Creates the Recorder under the print condition on first use and returns the stored instance,
   * so repeated calls in mergeOutputSetting update one Recorder.
   */
  private Recorder getRecorder(OutputSetting set) {

    if (getPrintCondition(set).getRecorder() == null) {

      getPrintCondition(set).setRecorder(new Recorder(set));

    }

    return getPrintCondition(set).getRecorder();

  }

  /**
   * Same lazy pattern for PrintCondition; both helpers mutate the OutputSetting passed in.
   */
  private PrintCondition getPrintCondition(OutputSetting set) {

    if (set.getPrintCondition() == null) {
      set.setPrintCondition(new PrintCondition(set));
    }

    return set.getPrintCondition();

  }


  /**
   * OutputPlateを更新する。
   * 
   * @param process
   * @param template
   * @param destDir
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  private void
      mergeOutputPlate(RecipeProcess process, DefautWorkflowTemplate template, File destDir)
          throws IOException, SAXException, ParserConfigurationException {

    // Rebuilds the output plate from the chosen process. All colorant aliases and separation specs
    // from the template are removed first. Then the process's own ScreeningParams and
    // ColorantControl resources are merged in, followed by the ones it links to. The XML written
    // is built from text fragments collected in two buffers rather than from the plate model
    // directly.
    OutputPlate plate = template.getOutputPlate();

    /**
     * とりあえず全削除対応とする。個別の削除は後に検討する
     */
    ColorantControl cc = plate.getColorantControl();

    while (cc.sizeColorantAlias() > 0) {
      cc.removeColorantAlias(0);
    }

    while (cc.getDeviceColorantOrder().sizeSeparationSpec() > 0) {
      cc.getDeviceColorantOrder().removeSeparationSpec(0);
    }

    List<RecipeResourceLink> links = new ArrayList<RecipeResourceLink>();

    links.addAll(Arrays.asList(process.getInputResourceLink()));
    links.addAll(Arrays.asList(process.getOutputResourceLink()));

    List<RecipeResource> res = new ArrayList<RecipeResource>();

    // Only links whose target type is ScreeningParams or ColorantControl and whose reference
    // resolves among the root resources are kept, in input-then-output link order.
    for (RecipeResourceLink link : links) {

      if (ELEMENT_SCREENING_PARAMS.equals(link.getTargetType())
          || ELEMENT_COLORANT_CONTROL.equals(link.getTargetType())) {

        RecipeResource temp = getResourceByID(link.getRefID());

        if (temp != null) {
          res.add(temp);
        }

      }

    }

    StringBuffer allSPMap = new StringBuffer();
    StringBuffer allCCMap = new StringBuffer();

    String spmMap = "";
    String ccMap = "";

    // First pass over owned resources: every ScreeningParams or ColorantControl resource updates
    // the plate model and also appends an XML fragment to its buffer.
    for (RecipeResource recipeResource : process.getResources()) {

      mergeResourcesToOutputPlate(plate, recipeResource, allSPMap, allCCMap);

    }

    // A buffer that received anything is frozen by setting it to null. The second pass then still
    // updates the plate model but appends no fragment, so owned resources take precedence over
    // linked ones in the written XML. For example, an owned ScreeningParams plus a linked one
    // writes only the owned fragment.
    if (allSPMap.length() != 0) {
      spmMap = allSPMap.toString();
      allSPMap = null;
    }
    if (allCCMap.length() != 0) {
      ccMap = allCCMap.toString();
      allCCMap = null;
    }

    for (RecipeResource recipeResource : res) {

      mergeResourcesToOutputPlate(plate, recipeResource, allSPMap, allCCMap);

    }

    // A buffer that is still non-null was empty after the first pass, so its second-pass contents,
    // possibly still empty, become the map.
    if (allCCMap != null) {
      ccMap = allCCMap.toString();
    }

    if (allSPMap != null) {
      spmMap = allSPMap.toString();
    }

    // If no resource of that type was merged, the plate element's own text is used instead. For
    // ColorantControl this is the template element after the clearing at the top, so it carries no
    // aliases or separation specs.
    if ("".equals(spmMap)) {
      spmMap = plate.getScreeningParams().makeTextElement();
    }

    if ("".equals(ccMap)) {
      ccMap = plate.getColorantControl().makeTextElement();
    }

    // ファイル生成 Specを取得

    File outputPlate =
        new File(generatePath(destDir.getAbsolutePath(), PRODUCT_DIR, PRODUCT_NAME,
            template.getSectionName() + SECTION_SUFFFIX, template.getID() + SECTION_SUFFFIX));

    // Written to product/product1/<section>.db/<id>.db/outputplate.xml under destDir, mirroring
    // where loadDefaultTemplate found the template plate.
    if (!outputPlate.exists()) {
      outputPlate.mkdirs();
    }

    flushOutputPlateElementsToFile(spmMap, ccMap,
        new File(generatePath(outputPlate.getAbsolutePath(), OUTPUTPLATE_XML)));

  }

  /**
   * Writes the plate file by hand in UTF-8, in this order: an XML declaration, the first part of
   * an OutputPlate element string carrying the JDF and scr namespaces, the screening fragment, the
   * colorant fragment, then the second part. Any XML declaration inside a fragment is removed so
   * that only one appears in the file.
   */
  private void flushOutputPlateElementsToFile(String spString, String ccString, File out)
      throws IOException {
    PrintWriter pw =
        new PrintWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"));

    Properties prop = new Properties();
    prop.setProperty("xmlns", "http://www.cip4.org/JDFSchema_1_1");
    prop.setProperty("xmlns:scr", "http://www.vendor.example/JDF/JDFSchema_3_0");

    String[] head = JobModelUtility.createElementString("OutputPlate", prop, true);
    pw.write(JobModelUtility.getXmlDeclaration());
    pw.write(head[0]);
    pw.write(spString.replace(JobModelUtility.getXmlDeclaration(), ""));
    pw.write(ccString.replace(JobModelUtility.getXmlDeclaration(), ""));
    pw.write(head[1]);
    pw.close();
  }

  /**
   * Applies one ticket resource to the plate model and, when the matching buffer is not null,
   * appends an XML fragment for it; other resource types are ignored. For ScreeningParams the
   * fragment is the template's ScreeningParams with every ticket attribute copied over it. For
   * ColorantControl it is the template's ColorantControl with ticket attributes and referenced
   * resources added.
   */
  private void mergeResourcesToOutputPlate(OutputPlate plate, RecipeResource res,
      StringBuffer spmBuffer, StringBuffer ccSBuffer) throws IOException, SAXException,
      ParserConfigurationException {

    ColorantControl cc = plate.getColorantControl();
    ScreeningParams sp = plate.getScreeningParams();

    if (ELEMENT_SCREENING_PARAMS.equals(res.getType())
        || ELEMENT_COLORANT_CONTROL.equals(res.getType())) {

      if (ELEMENT_SCREENING_PARAMS.equals(res.getType())) {

        /**
         * SCREENINGPARAMSの値更新
         */
        // IndividualScreening
        sp.setIndividualScreening(Boolean.valueOf(res.getAttribute(ATTR_INDIVIDUAL_SCREENING)));
        // IndividualScreening above is set with Boolean.valueOf, so only a case-insensitive true
        // turns it on and a missing attribute gives false. The fragment starts from the template's
        // text, so template attributes that the ticket does not set survive.
        if (spmBuffer != null) {

          JDFDoc doc = new JDFDoc();

          doc.StringParse(sp.makeTextElement(), false);

          // Attribute
          for (String key : (Set<String>) (Set) res.getAttributeMap().keySet()) {
            doc.GetRoot().SetAttribute(key, res.getAttribute(key));
          }

          spmBuffer.append(doc.GetRoot().toXML());

        }

      } else if (ELEMENT_COLORANT_CONTROL.equals(res.getType())) {

        // 早い話洗い替えといっしょ。

        RecipeResource[] sepSpecs = res.getDeepChildren(ELEMENT_SEPARATION_SPEC);

        if (sepSpecs != null) {

          // Each resource returned by getDeepChildren for SeparationSpec becomes a new spec
          // appended to the device colorant order, so two ColorantControl resources in one process
          // add both sets. Optional scr attributes are copied only when they are not empty.
          for (RecipeResource recipeResource : sepSpecs) {

            SeparationSpec spec = new SeparationSpec(plate);
            spec.setName(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_NAME));
            if (!"".equals(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_SCR_ANGLE_MAP))) {
              spec.setScrAngleMap(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_SCR_ANGLE_MAP));
            }
            if (!"".equals(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_SCR_OUTPUT_MODE))) {
              spec.setScrOutputMode(recipeResource
                  .getAttribute(ATTR_SEPARATION_SPEC_SCR_OUTPUT_MODE));
            }
            if (!"".equals(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_SCR_SPM))) {
              spec.setScrSpm(recipeResource.getAttribute(ATTR_SEPARATION_SPEC_SCR_SPM));
            }
            cc.getDeviceColorantOrder().addSeparationSpec(spec);
          }

        }

        if (ccSBuffer != null) {

          JDFDoc doc = new JDFDoc();

          // The colorant text is serialized after the specs were added, so the fragment includes
          // them. scr: is swapped for the placeholder before JDFDoc parses the text and swapped
          // back after toXML, and the ticket's attributes and referenced resources are added in
          // between.
          doc.StringParse(cc.makeTextElement().replaceAll(ATTR_NAME_DEFEAT_SCR,
              ATTR_NAME_TEMP_REPLACE_DEFEAT), false);

          // Attribute
          for (String key : (Set<String>) (Set) res.getAttributeMap().keySet()) {
            doc.GetRoot().SetAttribute(key, res.getAttribute(key));
          }

          // 下位階層
          KElement rppElement = doc.GetRoot();

          // Each referenced resource is converted with its namespace declarations removed and
          // appended under the root, after the template's own children.
          RecipeResource[] rppChildren = res.getRefResources();

          for (RecipeResource recipeResource : rppChildren) {

            rppElement.appendChild(convertRecipeResourceToNode(recipeResource, doc));

          }

          ccSBuffer.append(doc.GetRoot().toXML().replaceAll(ATTR_NAME_TEMP_REPLACE_DEFEAT,
              ATTR_NAME_DEFEAT_SCR));

        }

      }

    }

  }

  /**
   * Searches the top-level resources of mRecipeRoot in order and returns the first with an equal
   * ID, or null if none matches. The id must not be null, because equals is called on it.
   */
  private RecipeResource getResourceByID(String id) {

    for (RecipeResource res : mRecipeRoot.getResources()) {

      if (id.equals(res.getID())) {
        return res;
      }

    }

    return null;

  }

  /**
   * 
   * @param process
   * @param template
   * @param destDir
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  private void mergeOutputColor(RecipeProcess process, DefautWorkflowTemplate template, File destDir)
      throws IOException, ParserConfigurationException, SAXException {

    // Rewrites the template's ColorSpaceConversionParams from the ticket's
    // ColorSpaceConversionParams resources: owned ones of that type regardless of usage, and
    // linked ones with process usage 2ndCMM. The result is written as outputcolor.xml under
    // color/jobtotal/<color spec name>, with the device name blanked first.
    OutputColorSetting set = template.getOutputColor();
    set.setDeviceName(""); // 空にしておく。

    /**
     * 既存の子要素を削除し、WThに追加する。
     */
    ExtDummyDataObject data = set.getColorSpaceConversionParams();

    JDFDoc doc = new JDFDoc();
    doc.StringParse(new String(data.makeTextElement().getBytes(ENCODING_UTF_8), ENCODING_UTF_8),
        true);

    // ColorSpaceConversionParams要素取得
    KElement params = doc.GetRoot().GetElement(COLOR_SPACE_CONVERSION_PARAMS);
    // file and op refer to the same element as params, so DotGain, FileSpec and
    // ColorSpaceConversionOp children are all appended directly under ColorSpaceConversionParams.
    KElement file = params;
    KElement op = params;

    ArrayList<RecipeResource> recs = findProcessResource(process.getResources(),
        process.getInputResourceLink(), process.getOutputResourceLink(),
        COLOR_SPACE_CONVERSION_PARAMS, PROCESS_USAGE_2ND_CMM);

    // For each matching child type, the template's child of that name is removed before the
    // ticket's copy is appended, so the ticket replaces it rather than adding a second one.
    // Children of other types are ignored, and types are compared with their scr: prefix, as in
    // scr:DotGain.
    for (RecipeResource rec : recs) {

      RecipeResource[] children = rec.getChildren();

      for (RecipeResource child : children) {

        String type = child.getType();

        if (type.equals(SCR_DOT_GAIN)) {
          params.RemoveChild(SCR_DOT_GAIN);
          fillDataToTemplate(child, params, doc);
        }
        if (type.equals(FILE_SPEC)) {
          params.RemoveChild(FILE_SPEC);
          fillDataToTemplate(child, file, doc);
        }
        if (type.equals(COLOR_SPACE_CONVERSION_OP)) {
          params.RemoveChild(COLOR_SPACE_CONVERSION_OP);
          fillDataToTemplate(child, op, doc);
        }

      }

    }

    // The whole edited document text is stored back on the setting, which XMLManagerForOutputColor
    // then writes.
    set.setColorSpaceConversionParams(doc.toXML());

    // ファイルの出力
    String colorDir = generatePath(destDir.getAbsolutePath(), COLOR_DIR, JOBTOTAL_DIR,
        template.getColorSpecName());
    File outColorDir = new File(colorDir);
    if (!outColorDir.exists()) {
      outColorDir.mkdirs();
    }

    XMLManagerForOutputColor ma = new XMLManagerForOutputColor();
    ma.write(set, new File(outColorDir.getAbsolutePath(), OUTPUTCOLOR_XML));

  }

  /**
   * Converts the ticket resource and appends it as the last child of element; a null node is
   * skipped.
   */
  private void fillDataToTemplate(RecipeResource rec, KElement element, JDFDoc doc)
      throws UnsupportedEncodingException, SAXException, IOException, ParserConfigurationException {

    KNode operationNode = convertRecipeResourceToNode(rec, doc);

    if (operationNode == null) {
      return;
    }

    element.appendChild(operationNode);
  }

  /**
   * RecipeResourceをDOMNODEに変換する。
   * 
   * @param res
   * @param doc
   * @return
   * @throws UnsupportedEncodingException
   * @throws SAXException
   * @throws IOException
   * @throws ParserConfigurationException
   */
  private KNode convertRecipeResourceToNode(RecipeResource res, JDFDoc doc)
      throws UnsupportedEncodingException, SAXException, IOException, ParserConfigurationException {

    // Serializes the resource, strips its xmlns declarations, and reparses it with a
    // namespace-unaware parser, so prefixed names such as scr:DotGain stay plain element names.
    // DOCTYPE declarations are rejected and entity references are not expanded. The parsed element
    // is deep-imported into doc, so the returned node belongs to doc and can be appended there.
    String xmlString = res.toXMLString();

    xmlString = removeNamespaceOfResourceNode(xmlString);

    KNode operationNode = null;
    DocumentBuilderFactory icreateFactory = DocumentBuilderFactory.newInstance();
    icreateFactory.setNamespaceAware(false);
    // DTDや外部エンティティを受け付けない
    icreateFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    icreateFactory.setExpandEntityReferences(false);
    DocumentBuilder iparser = icreateFactory.newDocumentBuilder();
    ByteArrayInputStream is = new ByteArrayInputStream(xmlString.getBytes(ENCODING_UTF_8));
    Document idoc = iparser.parse(is);

    Element ielement = idoc.getDocumentElement();
    operationNode = new KNode(doc.importNode(ielement, true));

    return operationNode;
  }

  /**
   * 名前空間を削除する
   * 
   * @param xmlString
   * @return
   */
  private String removeNamespaceOfResourceNode(String xmlString) {

    // Removes namespace declarations by splitting the text on single spaces. A token starting with
    // xmlns is dropped, except that a closing /> or > at its end is kept, and other tokens are
    // rejoined with one space. For example, <FileSpec ID="a" xmlns="x"/> becomes <FileSpec ID="a"
    // />.
    String[] zeks = xmlString.split(" ");

    StringBuilder buf = new StringBuilder();

    for (int i = 0; i < zeks.length; i++) {
      String zek = zeks[i].trim();

      // Tokens are trimmed first, so a tab or newline directly before an xmlns attribute does not
      // stop the startsWith test.
      if (zek != "") {

        if (zek.startsWith("xmlns")) {
          if (zek.endsWith("/>")) {
            buf.append("/>");
            continue;
          } else if (zek.endsWith(">")) {
            buf.append(">");
            continue;
          }

        } else {
          buf.append(zek);
        }

        // A space follows every kept token except the last one in the split. This is why a dropped
        // xmlns token at the end still leaves a space before its /> in the example above.
        if (i != zeks.length - 1) {
          buf.append(' ');
        }
      }

    }


    return buf.toString();
  }

  /**
   * @param resources
   * @param inLinks
   * @param outLinks
   * @param target
   * @param usage
   * @return List
   */
  private ArrayList<RecipeResource> findProcessResource(RecipeResource[] resources,
      RecipeResourceLink[] inLinks, RecipeResourceLink[] outLinks, String target, String usage) {

    // Collects, in this order: owned resources whose type equals target, then resources referenced
    // by input links, then those referenced by output links. A link counts only if both its target
    // type and its process usage match, and it is resolved through its rRef attribute. Nothing is
    // de-duplicated, so a resource reached by two routes appears twice, and null arrays are
    // skipped.
    ArrayList<RecipeResource> list = new ArrayList<RecipeResource>();

    if (resources != null) {
      for (int i = 0; i < resources.length; i++) {

        RecipeResource res = resources[i];
        if (res.getType().equals(target)) {
          list.add(res);
        }

      }
    }

    if (inLinks != null) {

      for (int i = 0; i < inLinks.length; i++) {

        RecipeResourceLink link = inLinks[i];

        if (link.getTargetType().equals(target) && link.getProcessUsage().equals(usage)) {

          RecipeResource res = getResourceByID(link.getAttribute("rRef"));

          if (res != null) {
            list.add(res);
          }

        }

      }

    }

    if (outLinks != null) {
      for (int i = 0; i < outLinks.length; i++) {

        RecipeResourceLink link = outLinks[i];

        if (link.getTargetType().equals(target) && link.getProcessUsage().equals(usage)) {

          RecipeResource res = getResourceByID(link.getAttribute("rRef"));

          if (res != null) {
            list.add(res);
          }

        }

      }
    }


    return list;

  }

  /**
   * デフォルトテンプレートを読み込む。
   * 
   * @param defaultTmpName
   * @return
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws IOException
   * @throws HFConverterException
   */
  private DefautWorkflowTemplate loadDefaultTemplate(String defaultTmpName)
      throws ParserConfigurationException, SAXException, IOException, HFConverterException {

    // Loads the default template <system dir>/<default WF path>/<name>, throwing if that directory
    // is missing. Otherwise, localsetting/ow.xml supplies names from its first workflow part only,
    // and the color, output setting, product and output plate files are read from the layout those
    // names give. The result is null when ow.xml has no part or when no section yields an existing
    // outputplate.xml.
    DefautWorkflowTemplate template = null;

    /**
     * デフォルトテンプレートのパスを作成
     */
    String defaultTmpDir =
        generatePath(FlcConfigMap.getSystemDir(), SystemFolderStructure.getHfMigDefaultWFPath());

    defaultTmpDir = generatePath(defaultTmpDir, defaultTmpName);

    File tmpFile = new File(defaultTmpDir);

    if (!tmpFile.exists()) {
      throw new HFConverterException(
          "Default output workflow template could not be found: " + tmpFile.getAbsolutePath(),
          mMapOfError);
    }

    /**
     * ow.xmlオブジェクト取得
     */

    OutputWorkFlowPartList wl =
        (OutputWorkFlowPartList) new XMLManagerForOw().read(new File(generatePath(defaultTmpDir,
            LOCALSETTING_DIR, OW_XML)));

    /**
     * 以下の手順でテンプレートの各要素あつめ<br>
     * OutputColorSpecName<br>
     * OutputSettingName<br>
     * 
     * <br>
     * scr:TargetOutputDevices<br>
     * ↓<br>
     * ProductProperty//scr:TargetOutputDevice<br>
     * ↓<br>
     * SectionLink/@SectionName<br>
     * ↓<br>
     * Ticket_0130_0001.db/[ticket_0130_0002|ticket_0130.db] ↓1 ↓0<br>
     */
    if (wl.sizeOutputWorkFlowPart() > 0) {

      template = new DefautWorkflowTemplate();

      /**
       * wfpart要素|1個目の要素 取る
       */
      OutputWorkFlowPart part = wl.getOutputWorkFlowPart(0);
      /**
       * OutputColorSpecName OutputSettingName取得
       */
      String colorName =
          part.getOutputColorSpecName();

      String settingName =
          part.getOutputSettingName();

      String id = part.getID();

      template.setID(id);

      template.setColorSpecName(colorName);
      template.setOutputSettingName(settingName);
      template.setTicketName(part.getTicketName());

      String colorDir = generatePath(defaultTmpDir, COLOR_DIR, JOBTOTAL_DIR, colorName,
          OUTPUTCOLOR_XML);

      XMLManagerForOutputColor colorManager = new XMLManagerForOutputColor();

      template.setOutputColor((OutputColorSetting) colorManager.read(new File(colorDir)));


      String printSetting = generatePath(defaultTmpDir, OUTPUTSETTING_DIR,
          JOBTOTAL_DIR, settingName + OUTPUT_SETTING_NAME_SUFFFIX, OUTPUTSETTING_XML);

      XMLManagerForOutputSetting settingManager = new XMLManagerForOutputSetting();

      template.setOutputSetting((OutputSetting) settingManager.read(new File(printSetting)));

      /**
       * product.xml object取得
       */
      ProductProperty pp =
          (ProductProperty) new XMLManagerForProduct().read(new File(generatePath(defaultTmpDir,
              PRODUCT_DIR, PRODUCT_NAME, PRODUCT_XML)));

      // DIR：OutputPlate Get
      XMLManagerForOutputPlate pmanager = new XMLManagerForOutputPlate();
      OutputPlate plate = null;

      /**
       * ProductProperty/SectionLinks/sectionLinkList/sectionLink/@SectionName
       * 個数回繰り返し。(多分一個だけのはず。)
       */
      for (int i = 0; i < pp.sizeSectionLink(); i++) {
        // Section links are tried in order, and the section name is stored before the plate file
        // is checked. The first section whose <section>.db/<id>.db/outputplate.xml exists wins and
        // returns the finished template immediately.
        String sectionName = pp.getSectionLink(i).getSectionName();
        template.setSectionName(sectionName);
        String plateDir =
            generatePath(defaultTmpDir, PRODUCT_DIR, PRODUCT_NAME, sectionName + SECTION_SUFFFIX,
                id + SECTION_SUFFFIX, OUTPUTPLATE_XML);

        tmpFile = new File(plateDir);

        if (tmpFile.exists()) {
          plate = (OutputPlate) pmanager.read(tmpFile);
          template.setOutputPlate(plate);
          return template;
        }

      }


    }

    // OutputPlateが見つからない場合はテンプレートなし
    return null;

  }

  /**
   * 
   * @param recipRootFile
   * @throws IOException
   */
  private void loadTickets(File recipRootFile) throws IOException {

    // Opens the ticket file through RecipeTikcet with a JdfMapOpener and keeps its RecipeRoot for
    // all later steps.
    RecipeTikcet recipe = new RecipeTikcet(recipRootFile, new JdfMapOpener());

    mRecipeRoot = recipe.getRecipeRoot();

  }

  /**
   * OWT要素の読み込み
   * 
   * @throws Exception
   * 
   */
  private void loadWorkflowTemplateNameMap() throws Exception {

    // プロパティに従って、読み込み処理を実行する
    // プロパティ情報をもとに、マップを構築する。

    File property =
        new File(generatePath(FlcConfigMap.getSystemDir(),
            SystemFolderStructure.getHfMigDefaultWFPath(), "WFList.property"));

    // Reads WFList.property from the default workflow directory and copies every key and value
    // into mDefaultWFTemplate. Keys are the process type strings built by getDefaultTmpName, such
    // as PdfScreening_RipForRec-1, and values are template directory names.
    FileInputStream fis = new FileInputStream(property);

    Properties prop = new Properties();

    prop.load(fis);

    Iterator<Object> itr = prop.keySet().iterator();

    while (itr.hasNext()) {

      String key = (String) itr.next();

      mDefaultWFTemplate.put(key, prop.getProperty(key));

    }

  }

  /**
   * テンプレート格納用vo
   * 
   *
   */
  private class DefautWorkflowTemplate {

    /**
     * Holder filled only by loadDefaultTemplate. It carries the three parsed setting models plus
     * the part ID and the color spec, output setting, section and ticket names that the merge
     * steps use to rebuild the same directory layout under destDir.
     */
    private OutputPlate mOutputPlate;

    private OutputSetting mOutputSetting;

    private OutputColorSetting mOutputColor;

    private String mID;

    private String mColorSpecName;

    private String mSectionName;

    private String mOutputSettingName;

    private String mTicketName;



    public String getID() {
      return mID;
    }

    public void setID(String mID) {
      this.mID = mID;
    }

    public String getColorSpecName() {
      return mColorSpecName;
    }

    public void setColorSpecName(String mColorSpecName) {
      this.mColorSpecName = mColorSpecName;
    }

    public String getSectionName() {
      return mSectionName;
    }

    public void setSectionName(String mSectionName) {
      this.mSectionName = mSectionName;
    }

    public String getOutputSettingName() {
      return mOutputSettingName;
    }

    public void setOutputSettingName(String mOutputSettingName) {
      this.mOutputSettingName = mOutputSettingName;
    }


    public OutputPlate getOutputPlate() {
      return mOutputPlate;
    }

    public void setOutputPlate(OutputPlate mOutputPlate) {
      this.mOutputPlate = mOutputPlate;
    }

    public OutputSetting getOutputSetting() {
      return mOutputSetting;
    }

    public void setOutputSetting(OutputSetting mOutputSetting) {
      this.mOutputSetting = mOutputSetting;
    }


    public OutputColorSetting getOutputColor() {
      return mOutputColor;
    }

    public void setOutputColor(OutputColorSetting mOutputColor) {
      this.mOutputColor = mOutputColor;
    }

    public String getTicketName() {
      return mTicketName;
    }

    public void setTicketName(String mTicketName) {
      this.mTicketName = mTicketName;
    }

  }


  /**
   * Runs the same pipeline as the file-based generate but uses a RecipeRoot already in memory.
   * createTemplate edits that root in place, so the caller's object is changed by the call.
   */
  public Map<Integer, List<String>> generate(RecipeRoot root, File ticketOutputDir,
      String paramPrintingStyleTurn) throws ParserConfigurationException, SAXException,
      IOException, HFConverterException {
    mMapOfError = new LinkedHashMap<>();
    mRecipeRoot = root;
    convertTicketsToWFT(ticketOutputDir, paramPrintingStyleTurn);


    return mMapOfError;
  }


}
