/*
 * Builds JDF job tickets for rendering one page preview. It loads one of three template JDF files
 * from the printer model's system folder, rewrites the template for the requested page and writes
 * the result under the given output folder. Each public format method runs the same steps: open
 * the template, run a shared rewrite that fills run lists, layout boxes, resolution and device
 * name and fixes the two colour-conversion IDs, then swap in the caller's conversion resources,
 * add spot colours, replace localhost in the 1st conversion's URLs, set root job attributes and
 * save. The conversion IDs live in fields, so the shared rewrite must run before the passes that
 * read them.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.resource.JDFResource;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.CreatePageImageParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * プレビューイメージ作成用JDF.<br>
 * 
 * <b>declaring common abbreviate<br>
 * 略語宣言について</b><br>
 * ・CMM:色変換<br>
 * ・1stColorCMMID:ColorPoolへの色変換<br>
 * ・2ndColorCMMID:プレビューイメージ生成のカラーマネージメントID<br>
 */
public class CreatePageImageJDFFormatter {

    /** クラス名.<br> */
    private static final String CNAME = "CreatePageImageJDFFormatter";
    /** ファイルプロトコル.<br> */
    private static final String FILE_PROTOCOL = "file://";

    /** オフセット用テンプレート名(JDF).<br> */
    private static final String TEMPLETE_NAME_OFFSET = "prepare_offset.jdf";
    /** ワイドガモット確認用テンプレート名(JDF).<br> */
    private static final String TEMPLETE_NAME_WG = "prepare_widegamut.jdf";
    /** ワイドガモット確定用テンプレート名(JDF).<br> */
    private static final String TEMPLETE_NAME_WG_FINAL = "confirm.jdf";

    /** JDF要素name RunList.<br> */
    private static final String RESOURCE_TYPE_RUNLIST = "RunList";

    /** JDF要素name RippedFileSpec.<br> */
    private static final String RESOURCE_TYPE_RIPPEDFILESPEC = "scr:RippedFileSpec";

    /** JDF要素name LayoutElement.<br> */
    private static final String RESOURCE_TYPE_LAYOUTELEMENT = "LayoutElement";

    /** JDF要素type FileSpec.<br> */
    private static final String RESOURCE_TYPE_FILESPEC = "FileSpec";

    /** JDF要素type Layout.<br> */
    private static final String RESOURCE_TYPE_LAYOUT = "Layout";

    /** JDF要素type Sheet.<br> */
    private static final String RESOURCE_TYPE_SHEET = "Sheet";

    /** JDF要素type Surface.<br> */
    private static final String RESOURCE_TYPE_SURFACE = "Surface";

    /** JDF要素type ContentObject.<br> */
    private static final String RESOURCE_TYPE_CONTENTOBJECT = "ContentObject";

    /** JDF要素type Media.<br> */
    private static final String RESOURCE_TYPE_MEDIA = "Media";

    /** JDF要素type scr:DigitalPrintingParams.<br> */
    private static final String RESOURCE_TYPE_SCRDIGITALPRINTINGPARAMS = "scr:DigitalPrintingParams";

    /** JDF要素type ColorSpaceConversionParams.<br> */
    private static final String RESOURCE_TYPE_COLORSPACECONVPARAMS = "ColorSpaceConversionParams";

    /** JDF要素type ColorSpaceConversionOp.<br> */
    private static final String RESOURCE_TYPE_COLORSPACECONVERSIONOP = "ColorSpaceConversionOp";

    /** JDF要素type ColorantControl.<br> */
    private static final String RESOURCE_TYPE_COLORANTCONTROL = "ColorantControl";

    /** JDF要素type ColorPool.<br> */
    private static final String RESOURCE_TYPE_COLORPOOL = "ColorPool";

    /** JDF要素type DeviceColorantOrder.<br> */
    private static final String RESOURCE_TYPE_DEVICECOLORODER = "DeviceColorantOrder";

    /** JDF要素type scr:SourcePageInfo.<br> */
    private static final String RESOURCE_TYPE_SCRSOURCEPAGEINFO = "scr:SourcePageInfo";

    /** JDF要素type SeparationSpec.<br> */
    private static final String RESOURCE_TYPE_SEPARATIONSPEC = "SeparationSpec";

    /** JDF要素属性 Directory.<br> */
    private static final String ATTR_KEY_DIRECTORY = "Directory";

    /** JDF要素属性 scr:FileType.<br> */
    private static final String ATTR_KEY_SCRFILETYPE = "scr:FileType";

    /** JDF要素属性 Pages.<br> */
    private static final String ATTR_KEY_PAGES = "Pages";

    /** JDF要素属性 NPage.<br> */
    private static final String ATTR_KEY_NPAGE = "NPage";

    /** JDF要素属性 SourceTrimBox.<br> */
    private static final String ATTR_KEY_SOURCETRIMBOX = "SourceTrimBox";

    /** JDF要素属性 SurfaceContentsBox.<br> */
    private static final String ATTR_KEY_SOURCECONTENTSBOX = "SurfaceContentsBox";

    /** JDF要素属性 scr:BleedBox.<br> */
    private static final String ATTR_KEY_SCRBLEEDBOX = "scr:BleedBox";

    /** JDF要素属性 ClipBox.<br> */
    private static final String ATTR_KEY_CLIPBOX = "ClipBox";

    /** JDF要素属性 scr:CreepBox.<br> */
    private static final String ATTR_KEY_SCRCREEPBOX = "scr:CreepBox";

    /** JDF要素属性 scr:TrimBox.<br> */
    private static final String ATTR_KEY_SCRTRIKBOX = "scr:TrimBox";

    /** JDF要素属性 Dimension.<br> */
    private static final String ATTR_KEY_DIMENSION = "Dimension";

    /** JDF要素属性 Resolution.<br> */
    private static final String ATTR_KEY_RESOLUTION = "Resolution";

    /** JDF要素属性 ProcessUsage<br> */
    private static final String ATTR_KEY_PROCESSUSAGE = "ProcessUsage";

    /** JDF要素属性 scr:UseTarget<br> */
    private static final String ATTR_KEY_SCRUSETARGET = "scr:UseTarget";

    /** JDF要素属性 SourceCS<br> */
    private static final String ATTR_KEY_SOURSECS = "SourceCS";

    /** JDF要素属性 Operation<br> */
    private static final String ATTR_KEY_OPERATION = "Operation";

    /** JDF要素属性 URL.<br> */
    private static final String ATTR_KEY_URL = "URL";

    /** JDF要素属性 scr:OutputMode.<br> */
    private static final String ATTR_KEY_SCROUTPUTMODE = "scr:OutputMode";

    /** JDF要素属性 scr:ClearOtherCS.<br> */
    private static final String ATTR_KEY_SCRCLEAROTHERCS = "scr:ClearOtherCS";

    /** JDF要素属性 scr:Origin.<br> */
    private static final String ATTR_KEY_SCRORIGIN = "scr:Origin";

    /** JDF要素属性 MediaBox.<br> */
    private static final String ATTR_KEY_MEDIABOX = "MediaBox";

    /** JDF要素属性 Box.<br> */
    private static final String ATTR_KEY_BOX = "Box";

    /** JDF要素属性 name.<br> */
    private static final String ATTR_KEY_NAME = "Name";

    /** JDF要素属性 JobSpotURL.<br> */
    private static final String ATTR_KEY_JOBSPOTURL = "JobSpotURL";

    /** JDF要素属性 JobSpotBaseURL.<br> */
    private static final String ATTR_KEY_JOBSPOTBASEURL = "JobSpotBaseURL";
    
    /** JDF要素属性System SpotBase BaseURL.<br> */        
    private static final String ATTR_KEY_SYSTEMSPOTBASEURL = "SystemSpotBaseURL";

    /** JDF要素属性 ResourceUsage.<br> */
    private static final String ATTR_KEY_RESOURCE_USAGE = "ResourceUsage";

    /** JDF要素属性 SourceProfile.<br> */
    private static final String SOURCE_PROFILE = "SourceProfile";

    /** JDF要素属性 Document.<br> */
    private static final String ATTR_PROCESS_USEAGE_DOCUMENT = "Document";

    /** JDF要素属性 ADV_Fast.<br> */
    private static final String ATTR_VALUE_ADV_FAST = "ADV_Fast";

    /** JDF要素属性 ADV_Edit.<br> */
    private static final String ATTR_VALUE_ADV_EDIT = "ADV_Edit";

    /** JDF要素属性 1stCMM.<br> */
    private static final String ATTR_VALUE_ADV_1STCMM = "1stCMM";

    /** JDF要素属性 2ndCMM.<br> */
    private static final String ATTR_VALUE_ADV_2NDCMM = "2ndCMM";

    /** JDF要素属性 CMYK.<br> */
    private static final String ATTR_VALUE_CMYK = "CMYK";

    /** JDF要素属性 Pass.<br> */
    private static final String ATTR_VALUE_PASS = "Pass";

    /** JDF要素属性 Separation.<br> */
    private static final String ATTR_VALUE_SEPARATION = "Separation";

    /** JDF要素属性 Ignore.<br> */
    private static final String ATTR_VALUE_IGNORE = "Ignore";

    /** ColorNameObject Cyan.<br> */
    private static final String COLOR_NAME_C = "Cyan";
    /** ColorNameObject Magenta.<br> */
    private static final String COLOR_NAME_M = "Magenta";
    /** ColorNameObject Yellow.<br> */
    private static final String COLOR_NAME_Y = "Yellow";
    /** ColorNameObject Black.<br> */
    private static final String COLOR_NAME_K = "Black";

    /** ColorNameObject Red.<br> */
    private static final String COLOR_NAME_RED = "Red";
    /** ColorNameObject Green.<br> */
    private static final String COLOR_NAME_GREEN = "Green";
    /** ColorNameObject Black.<br> */
    private static final String COLOR_NAME_BLACK = "Black";


    /** CMYKカラー.<br> */
    private static final String[] PROCESS_COLORS = { COLOR_NAME_C, COLOR_NAME_M, COLOR_NAME_Y, COLOR_NAME_K };

    /** RGBカラー.<br> */
    private static final String[] PROCESS_RGB_COLORS = { COLOR_NAME_RED, COLOR_NAME_GREEN, COLOR_NAME_BLACK };

    /** ワイドガモットJDF1.<br> */
    private static final String DEF_WIDEGAMUT_1STCMM_REF_ID = "COLORSPACECONVERSIONPARAMS-0";
    /** ワイドガモットJDF2(RIP1).<br> */
    private static final String DEF_WIDEGAMUT_2NDCMM_REF_ID1 = "COLORSPACECONVERSIONPARAMS-RIP1";
    /** ワイドガモットJDF2(RIP2).<br> */
    private static final String DEF_WIDEGAMUT_2NDCMM_REF_ID2 = "COLORSPACECONVERSIONPARAMS-RIP2";
    /** ワイドガモットJDFColorantControlID(RIP1).<br> */
    private static final String DEF_WIDEGAMUT_RGB_COLORANTCONTROL_ID = "COLORANTCONTROL-RIP1";
    /** ワイドガモットJDFColorantControlID(RIP2).<br> */
    private static final String DEF_WIDEGAMUT_CMYK_COLORANTCONTROL_ID = "COLORANTCONTROL-RIP2";
    /** ワイドガモットJDFColorPoolID(RIP1).<br> */
    private static final String DEF_WIDEGAMUT_RGB_COLORPOOL_ID = "COLORPOOL-RIP1";
    /** ワイドガモットJDFColorPoolID(RIP2).<br> */
    private static final String DEF_WIDEGAMUT_CMYK_COLORPOOL_ID = "COLORPOOL-RIP2";
    
    /** ColorPoolの色値作成用：デフォルトColor.<br> */
    private static final String DEF_COLOR_CMYK = "1.0 1.0 1.0 1.0";

    /** Jobsopt格納フォルダネーム.<br> */
    private static final String JOBSPOT_FOLDERNAME = "edit";
    
    /** Baseのsopt格納フォルダネーム.<br> */
    private static final String JOBSPOTBASE_FOLDERNAME = "spotbase";
    
    /** 印刷用ICC接尾辞.<br> */
    private static final String PARAMICC_SUFFIX = ".picc";
    /** 置換対象ホスト名.<br> */
    private static final String LOCALHOST = "localhost";
    
    
    /** プレビューイメージ作成リクエスト.<br> */
    private CreatePageImageParams mCreatePageImageParams;

    /** ジョブ情報.<br> */
    private JobProperty mJobProperty;

    /** ページ情報.<br> */
    private PageProperty mPageProperty;

    /** 1st CMM JDF.<br> */
    private RecipeResource mFirstColorSpaceConvParams;

    /** 2nd CMM JDF.<br> */
    private RecipeResource mSecondColorSpaceConvParams;

    /** パラメータICCパスを持つMediaSetting.<br> */
    private CustomizedMediaSetting mCustomizedMediaSetting;

    /** 文書情報.<br> */
    private DocSummary mDocSummary;

    /** 1stCMMのターゲットプロファイル.<br> */
    private String m1stTargetProfile;

    /** 1stCMMのID(ColorPool).<br> */
    private String mFirstCMMID;

    /** 2ndCMMのID(確認用).<br> */
    private String mSecondCMMID;

    /** ワイドガモットRIP1用(RGB)2ndCMMのID.<br> */
    private String mSecondCMMID4WideG1 = DEF_WIDEGAMUT_2NDCMM_REF_ID1;

    /** ワイドガモットRIP2用(CMYK)2ndCMMのID.<br> */
    private String mSecondCMMID4WideG2 = DEF_WIDEGAMUT_2NDCMM_REF_ID2;

    /** ジョブフォルダパス.<br> */
    private String mUncJobFolder;

    /** プリンタ情報.<br> */
    private PrinterInfo mPrinterInfo;

    /** パラメータICC参照カラー定義.<br> */
    private File mOutputColorXML;

    /**
     * Constructor CreatePageImageJDFFormatter.<br>
     *
     * @param inParams 要求パラメータ
     * @param inJobPorp Jobプロパティ
     * @param inDocSummary 文書情報
     * @param inPageProp ページプロパティ
     * @param inMediaSetting パラメータICCパスを持つMediaSetting
     * @param inFirstColorSpaceConv 1st CMM JDF
     * @param inSecondColorSpaceConv 2nd CMM JDF
     * @param in1stTargetProfile 1stCMMのターゲットプロファイル
     * @param inUncJobFolderPath ジョブフォルダパス
     * @param inOutputColorXML パラメータICC参照カラー定義
     */
    public CreatePageImageJDFFormatter(	CreatePageImageParams inParams
                                      , JobProperty inJobPorp
                                      , DocSummary inDocSummary 
                                      , PageProperty inPageProp
                                      , CustomizedMediaSetting inMediaSetting
                                      , RecipeResource inFirstColorSpaceConv
                                      , RecipeResource inSecondColorSpaceConv
                                      , String in1stTargetProfile
                                      , String inUncJobFolderPath
                                      , File inOutputColorXML)
    {
        // Every argument is stored as given. The two RecipeResource arguments are not copied: the
        // format methods reset their IDs with setID and append these same objects into the
        // template trees, so the caller's objects are changed by every format call.
        this.mJobProperty = inJobPorp;
        this.mCreatePageImageParams = inParams;
        this.mPageProperty = inPageProp;
        this.mFirstColorSpaceConvParams = inFirstColorSpaceConv;
        this.mSecondColorSpaceConvParams = inSecondColorSpaceConv;
        this.mCustomizedMediaSetting = inMediaSetting;
        this.mDocSummary = inDocSummary;
        this.m1stTargetProfile = in1stTargetProfile;
        this.mUncJobFolder = inUncJobFolderPath;
        this.mOutputColorXML = inOutputColorXML;

        // init reads the device name from mCreatePageImageParams, so it can only run after all the
        // fields above have been assigned.
        init();
    }


    /**
     * init.<br>
     *<br>
     */
    private void init(){

        // A failure to load the printer database is only logged at verbose level and construction
        // goes on. The lookup below still runs, and only its null result stops the constructor.
        try {
            LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
        } catch (OfaException e) {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("failes initialize printerDB", "init()", CNAME)
                    );
        }

        try {
            // The printer found here by the request's device name supplies the printer model.
            // Every format method uses that model to choose the system subfolder holding its
            // template JDF.
            mPrinterInfo = TfaSystemInformation.getPrinterInfoSelector().getPrinter(mCreatePageImageParams.getDeviceName());
        } catch (TfaInitializedException e) {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("failes get PrinterInfoSelector", "init()", CNAME)
                    );
        }

        // Either a failed selector or an unknown device name leaves mPrinterInfo null. The
        // constructor then throws NullPointerException, so a constructed instance always holds a
        // printer and the format methods can call getPrinterModel without a check.
        if(mPrinterInfo == null){
            LoggerHolder.getLogger().verbose(
                    new LogMessage("failes get PrinterInfo. NickName:[" + mCreatePageImageParams.getDeviceName() + "]", "init()", CNAME)
                    );
            throw new NullPointerException("failes get PrinterInfo. NickName:[" + mCreatePageImageParams.getDeviceName() + "]");
        }

    }

    /**
     * formatCreatePageImageOffsetJDF.<br>
     *<br>
     * @param in_outputPath 作成URL
     * @return JDF
     * @throws WrongRecipeElementTypeException 
     * @throws DataFormatException 
     */
    public File formatCreatePageImageOffsetJDF(String in_outputPath) throws WrongRecipeElementTypeException, DataFormatException
    {
        // jdf stays null unless saving succeeds. A null return is how this method reports that the
        // template could not be opened, the shared rewrite returned false or the file could not be
        // written.
        File jdf = null;
        String tmpOutputPath = null;

        //テンプレートJDF
        String systemDir = FlcConfigMap.getSystemDir();
        // The template path is the system directory, a separator, the per-model folder and the
        // template name. For example, with system directory /sys and model folder pe/m1 it
        // resolves to /sys/pe/m1/prepare_offset.jdf.
        String peDir = SystemFolderStructure.getSysPEDir(mPrinterInfo.getPrinterModel());
        File templateFile = new File( systemDir + File.separator +peDir, TEMPLETE_NAME_OFFSET);

        RecipeRoot recipeRoot = null;
		try {
			// An IOException while parsing the template is logged as a warning and the method
			// returns null without writing any output.
			recipeRoot = new JdfMapRoot(templateFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(
		            new LogMessage("Failed to open of the templetejdf.", "formatCreatePageImageOffsetJDF(String)", CNAME)
		            );
			return jdf;
		}

		// JDF内の置き換え処理
        if(!formatCreatePageImage(recipeRoot, false))
        {
        	// formatCreatePageImage with isFinal false has already set mFirstCMMID and
        	// mSecondCMMID from the template's first process. It has also replaced the 2nd
        	// conversion resource with the caller's object, stripped of job spot URLs. The loops
        	// below rely on both.
        	return jdf;
        }

        //CMMリソースに新しいCMMリソースを差し替える
        for (RecipeResource resource : recipeRoot.getAllRootResource()) {

            // Only the resource whose ID equals the 1st conversion ID is swapped. The template's
            // own resource is removed and the caller's resource takes over its ID, so the links
            // that name that ID now resolve to the caller's resource. The loop breaks right after
            // this change to the tree.
            if(resource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                if(resource.getID().equals(mFirstCMMID))
                {
                    // scr:UseTarget is set false on the replacement only in this offset path. The
                    // final path swaps in the same resource but leaves that attribute as it is.
                    resource.remove();
                    mFirstColorSpaceConvParams.setID(mFirstCMMID);
                    //CurSol:set UseTarget false.
                    mFirstColorSpaceConvParams.setAttribute(ATTR_KEY_SCRUSETARGET, false);
                    recipeRoot.appendResource(mFirstColorSpaceConvParams);
                    break;
                }
            }

        }

        //RRPP付け替え
        for(RecipeResource resource : recipeRoot.getAllRootResource()){
            // getAllRootResource is called again after the swap, so this pass works on the tree as
            // modified above, including the appended 1st conversion resource.
            if(resource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                String refID = resource.getID();
                if(refID.equals(mFirstCMMID)){
                    // For the 1st conversion, only the first direct FileSpec child gets
                    // m1stTargetProfile as its URL. Then every ColorSpaceConversionOp below that
                    // declares SourceCS CMYK has its Operation forced to Pass. For example, an op
                    // with SourceCS CMYK and Operation Convert becomes Pass, while an op with
                    // SourceCS RGB keeps its Operation.
                    RecipeResource ccResource = set1stFinalTargetDeviceURL(resource);

                    RecipeResource[] ccos = ccResource.getDeepChildren(RESOURCE_TYPE_COLORSPACECONVERSIONOP);
                    for(RecipeResource cco : ccos){
                        //オペレーション変更
                        //SourceCSがCMYKの場合は強制的にオペレーション内容をPassにする
                        if(cco.hasAttribute(ATTR_KEY_SOURSECS) 
                                && cco.getAttribute(ATTR_KEY_SOURSECS).equals(ATTR_VALUE_CMYK)){
                            cco.setAttribute(ATTR_KEY_OPERATION, ATTR_VALUE_PASS);
                        }
                    }

                }
                else if(refID.equals(mSecondCMMID)){
                    // The 2nd conversion resource is already the caller's object here. Its first
                    // FileSpec child also gets m1stTargetProfile. Each direct FileSpec child of
                    // its conversion ops whose ResourceUsage is SourceProfile gets the same URL,
                    // so the 2nd conversion's source profile is the file that the 1st conversion
                    // targets.
                    RecipeResource ccResource = set1stFinalTargetDeviceURL(resource);

                    RecipeResource[] ccos = ccResource.getDeepChildren(RESOURCE_TYPE_COLORSPACECONVERSIONOP);
                    for(RecipeResource cco : ccos){
                        RecipeResource[] prs = cco.getChildren();
                        for(RecipeResource rp : prs){
                            // Only direct children of each op are examined, so FileSpecs nested
                            // deeper are left alone. The constant is on the left of equals, so a
                            // missing ResourceUsage value cannot throw here and simply does not
                            // match.
                            if(rp.isFileSpec()
                                    && SOURCE_PROFILE.equals(rp.getAttribute(ATTR_KEY_RESOURCE_USAGE)))
                            {
                                rp.setAttribute(ATTR_KEY_URL, m1stTargetProfile);
                            }
                        }
                    }
                }
            }

            else if(resource.getType().equals(RESOURCE_TYPE_COLORANTCONTROL))
            {
                //ColorantControl要素のDeviceColorantOrderにSpotの追加
                RecipeResource[] colorantOrders = resource.getDeepChildren(RESOURCE_TYPE_DEVICECOLORODER);
                // One SeparationSpec with scr:OutputMode Separation is appended to every
                // DeviceColorantOrder for each page colour entry whose name is not exactly Cyan,
                // Magenta, Yellow or Black. This test is case-sensitive, unlike the isProcessColor
                // test used for the ColorPool below. For example, entries Cyan, Black and Orange
                // add one spec named Orange.
                for(RecipeResource colorantOrder : colorantOrders){
                    // The entries are re-read for each colorant order and are not de-duplicated. A
                    // colour listed twice produces two SeparationSpec children with the same Name.
                    ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                    //加えていく
                    for(ColorEntry ce : ceList){
                        String color = ce.getColorName();
                        //プロセスカラーは除く
                        if(!color.equals(COLOR_NAME_C)
                                && !color.equals(COLOR_NAME_M)
                                && !color.equals(COLOR_NAME_Y)
                                && !color.equals(COLOR_NAME_K))
                        {
                            //追加
                            JDFDoc jdfDoc = new JDFDoc(0);
                            // Each SeparationSpec is built as an element of its own fresh JDFDoc
                            // and wrapped by JdfMapResource.createRecipeResource. Only then is it
                            // attached under the template's colorant order.
                            JDFResource newResource = new JDFResource(jdfDoc.CreateElement(RESOURCE_TYPE_SEPARATIONSPEC));

                            //Attribute
                            newResource.SetAttribute(ATTR_KEY_NAME, color);//モードごと
                            newResource.SetAttribute(ATTR_KEY_SCROUTPUTMODE, ATTR_VALUE_SEPARATION);                            

                            //JDFリソースからカスタムリソースに変更
                            RecipeResource recipeResource = JdfMapResource.createRecipeResource(newResource);
                            colorantOrder.appendChildResource(recipeResource);
                        }
                    }
                }
            }
            else if(resource.getType().equals(RESOURCE_TYPE_COLORPOOL))
            {
                // Every colour entry that isProcessColor does not match against C, M, Y and K
                // (ignoring case) goes into the pool. Each is added with the fixed value 1.0 1.0
                // 1.0 1.0 and an empty third argument. For example, Orange becomes
                // appendColor("Orange", "1.0 1.0 1.0 1.0", "").
                RecipeColorPool colorPool = resource.toColorPool();

                ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                //加えていく
                for(ColorEntry ce : ceList){
                    String color = ce.getColorName();
                    //プロセスカラーは除く
                    if(!isProcessColor(PROCESS_COLORS, color))
                    {
                        //追加
                        colorPool.appendColor(color, DEF_COLOR_CMYK, "");
                    }
                }
            }
        }

        //1stCMMのlocalhostをグローバルIPに変換 
        RecipeRoot editJdf = replaceLocalHost2IP(recipeRoot);
        // replaceLocalHost2IP edits the tree in place and returns the root it was given, so
        // editJdf is the same object as recipeRoot. The root attributes are written only after all
        // resource edits are done.
        editJDFRootAttributes(editJdf);

        //JDFを出力する
        File dropJdfFile = new File(in_outputPath, TEMPLETE_NAME_OFFSET);
        // The output file has the same name as the template and is placed directly in
        // in_outputPath. saveJDF creates missing parent folders. On failure only a warning is
        // logged and the method returns null.
        if(!saveJDF(editJdf, dropJdfFile.getAbsolutePath()))
        {
            LoggerHolder.getLogger().warning( new LogMessage("Failed to save of the vendorjdf.", "formatCreatePageImageOffsetJDF(String)",
                    CNAME));
        }
        else
        {
            jdf = dropJdfFile;
        }

        return jdf;
    }

    /**
     * formatCreatePageImageWidegamutJDF.<br>
     *<br>
     * @param in_outputPath 作成URL
     * @return JDF
     * @throws WrongRecipeElementTypeException 
     * @throws DataFormatException 
     */
    public File formatCreatePageImageWidegamutJDF(String in_outputPath) throws WrongRecipeElementTypeException, DataFormatException
    {
        // Follows the same shape as the offset method, with the wide-gamut template. Here the 1st
        // conversion ID is the fixed constant COLORSPACECONVERSIONPARAMS-0. The two 2nd conversion
        // IDs are the RIP1 and RIP2 constants held in the m...4WideG fields, not values read from
        // links.
        File jdf = null;
        String tmpOutputPath = null;

        //テンプレートJDF
        String systemDir = FlcConfigMap.getSystemDir();
        String peDir = SystemFolderStructure.getSysPEDir(mPrinterInfo.getPrinterModel());
        File templateFile = new File( systemDir + File.separator +peDir, TEMPLETE_NAME_WG);

        RecipeRoot recipeRoot = null;
		try {
			// As in the other format methods, a template that cannot be parsed is logged and
			// reported by a null return before any output is written.
			recipeRoot = new JdfMapRoot(templateFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(
		            new LogMessage("Failed to open of the templetejdf.", "formatCreatePageImageWidegamutJDF(String)", CNAME)
		            );
			return jdf;
		}

		// JDF内の置き換え処理
        if(!formatCreatePageImage4Widegamut(recipeRoot))
        {
        	return jdf;
        }

        //対象となるリソースに置き換え
        for (RecipeResource resource : recipeRoot.getAllRootResource()) {
            // formatCreatePageImage4Widegamut has already put the caller's 1st and 2nd conversion
            // objects into the tree under the fixed IDs. The edits below therefore land on those
            // objects.
            if(resource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                String refID = resource.getID();
                // The three ID checks are separate if statements rather than an else chain. The
                // IDs are distinct constants, so at most one group of branches acts on a given
                // resource. For the 1st conversion only the first direct FileSpec URL changes to
                // m1stTargetProfile.
                if(refID.equals(DEF_WIDEGAMUT_1STCMM_REF_ID))  
                {
                    //FileSpecのURLをターゲットプロファイルに変更する
                    resource = set1stFinalTargetDeviceURL(resource);

                }

                //RIP1 or RIP2 
                if(refID.equals(DEF_WIDEGAMUT_2NDCMM_REF_ID1) 
                        || refID.equals(DEF_WIDEGAMUT_2NDCMM_REF_ID2))
                {
                    // Both RIP resources get scr:ClearOtherCS true before their FileSpec URLs are
                    // set, whatever the template held.
                    resource.setAttribute(ATTR_KEY_SCRCLEAROTHERCS, true);
                }
                //RIP2 処理
                if(refID.equals(DEF_WIDEGAMUT_2NDCMM_REF_ID2)){

                    for(RecipeResource childResource : resource.getChildren()){
                        if(childResource.getType().equals(RESOURCE_TYPE_FILESPEC))
                        {
                            String prifile = "file://" + new File(getParamIccPath()).getAbsolutePath();
                            childResource.setAttribute(ATTR_KEY_URL, prifile);
                        }
                    }

                }
                //RIP1 処理
                else if(refID.equals(DEF_WIDEGAMUT_2NDCMM_REF_ID1)){

                    RecipeResource[] childNum = resource.getChildren();
                    int num = (childNum == null) ? 0 : childNum.length;
                    for(int i = 0; i < num; i++){
                        if(childNum[i].getType().equals(RESOURCE_TYPE_FILESPEC))
                        {
                            File srgbFile = new File(FlcConfigMap.getSystemDir()+File.separator+SystemFolderStructure.getSysWideGamutRGBICC());
                            String prifile = "file://" + srgbFile.getAbsolutePath();
                            childNum[i].setAttribute(ATTR_KEY_URL, prifile);
                        }

                    }
                    //常にRGB出力とする
                    resource.setAttribute("scr:DestCS", "RGB");

                }
            }
            else if(resource.getType().equals(RESOURCE_TYPE_COLORANTCONTROL))
            {
                // The RIP2 colorant control gets the same SeparationSpec entries as the offset
                // ticket. Here the filter is isProcessColor, which ignores case, so an entry named
                // black is also skipped.
                if(resource.getID().equals(DEF_WIDEGAMUT_CMYK_COLORANTCONTROL_ID))//-RIP2 
                {
                    //ColorantControl要素のDeviceColorantOrderにSpotの追加
                    RecipeResource[] colorantOrders = resource.getDeepChildren(RESOURCE_TYPE_DEVICECOLORODER);
                    for(RecipeResource colorantOrder : colorantOrders){
                        ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                        //加えていく
                        for(ColorEntry ce : ceList){
                            String color = ce.getColorName();
                            //プロセスカラーは除く
                            if(!isProcessColor(PROCESS_COLORS, color))
                            {
                                //追加
                                JDFDoc jdfDoc = new JDFDoc(0);
                                JDFResource newResource = new JDFResource(jdfDoc.CreateElement(RESOURCE_TYPE_SEPARATIONSPEC));

                                //Attribute
                                newResource.SetAttribute(ATTR_KEY_NAME, color);//モードごと
                                newResource.SetAttribute(ATTR_KEY_SCROUTPUTMODE, ATTR_VALUE_SEPARATION);

                                //JDFリソースからカスタムリソースに変更
                                RecipeResource recipeResource = JdfMapResource.createRecipeResource(newResource);
                                colorantOrder.appendChildResource(recipeResource);
                            }
                        }
                    }
                }
                else if(resource.getID().equals(DEF_WIDEGAMUT_RGB_COLORANTCONTROL_ID))//-RIP1 
                {
                    //ColorantControl要素のDeviceColorantOrderにSpotの追加
                    RecipeResource[] colorantOrders = resource.getDeepChildren(RESOURCE_TYPE_DEVICECOLORODER);
                    // The RIP1 colorant control skips both the CMYK names and Red, Green and
                    // Black, and marks each added spot scr:OutputMode Ignore rather than
                    // Separation. For example, entries Red and Orange add only Orange, with
                    // OutputMode Ignore.
                    for(RecipeResource colorantOrder : colorantOrders){
                        ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                        //加えていく
                        for(ColorEntry ce : ceList){
                            String color = ce.getColorName();
                            //プロセスカラーは除く
                            if(!isProcessColor(PROCESS_RGB_COLORS, color) && !isProcessColor(PROCESS_COLORS, color))
                            {
                                //追加
                                JDFDoc jdfDoc = new JDFDoc(0);
                                JDFResource newResource = new JDFResource(jdfDoc.CreateElement(RESOURCE_TYPE_SEPARATIONSPEC));

                                //Attribute
                                newResource.SetAttribute(ATTR_KEY_NAME, color);//モードごと
                                newResource.SetAttribute(ATTR_KEY_SCROUTPUTMODE, ATTR_VALUE_IGNORE);

                                //JDFリソースからカスタムリソースに変更
                                RecipeResource recipeResource = JdfMapResource.createRecipeResource(newResource);
                                colorantOrder.appendChildResource(recipeResource);
                            }
                        }
                    }
                }
            }
            else if(resource.getType().equals(RESOURCE_TYPE_COLORPOOL))
            {
                // The RIP2 pool excludes only CMYK names, while the RIP1 pool below also excludes
                // Red, Green and Black. Both use the default value 1.0 1.0 1.0 1.0. For example,
                // Green is added to the RIP2 pool but not to the RIP1 pool.
                if(resource.getID().equals(DEF_WIDEGAMUT_CMYK_COLORPOOL_ID))//-RIP2 
                {
                    RecipeColorPool colorPool = resource.toColorPool();
                    ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                    //加えていく
                    for(ColorEntry ce : ceList){
                        String color = ce.getColorName();
                        //プロセスカラーは除く
                        if(!isProcessColor(PROCESS_COLORS, color))
                        {
                            //追加
                            colorPool.appendColor(color, DEF_COLOR_CMYK, "");
                        }
                    }
                }
                else if(resource.getID().equals(DEF_WIDEGAMUT_RGB_COLORPOOL_ID))//-RIP1 
                {
                    // Matches the RIP1 colorant-control filter above, so the RIP1 pool and the
                    // RIP1 DeviceColorantOrder list the same spot names in the same order.
                    RecipeColorPool colorPool = resource.toColorPool();
                    ColorEntry[] ceList = mPageProperty.getColorEntryArray();
                    //加えていく
                    for(ColorEntry ce : ceList){
                        String color = ce.getColorName();
                        //プロセスカラーは除く
                        if(!isProcessColor(PROCESS_RGB_COLORS, color) && !isProcessColor(PROCESS_COLORS, color))
                        {
                            //追加
                            colorPool.appendColor(color, DEF_COLOR_CMYK, "");
                        }
                    }
                }
            }
        }

        //1stCMMのlocalhostをグローバルIPに変換 
        RecipeRoot editJdf = replaceLocalHost2IP(recipeRoot);
        // The localhost replacement only touches resources whose ID equals mFirstCMMID. That field
        // was set to the wide-gamut constant at the start of formatCreatePageImage4Widegamut.
        editJDFRootAttributes(editJdf);

        //JDFを出力する
        File dropJdfFile = new File(in_outputPath, TEMPLETE_NAME_WG);
        // The output takes the name prepare_widegamut.jdf in in_outputPath. If saving fails, the
        // logged warning and a null return are the only signal.
        if(!saveJDF(editJdf, dropJdfFile.getAbsolutePath()))
        {
            LoggerHolder.getLogger().warning( new LogMessage("Failed to save of the vendorjdf.", "formatCreatePageImageWidegamutJDF(String)",
                    CNAME) );
        }
        else
        {
            jdf = dropJdfFile;
        }

        return jdf;
    }

    /**
     * formatCreatePageImageFinalJDF.<br>
     * 対象となるJobSpotを完全IDからフォルダに変更<br>
     *
     * @param in_outputPath 作成URL
     * @return JDF
     * @throws WrongRecipeElementTypeException 
     */
    public File formatCreatePageImageFinalJDF(String in_outputPath) throws WrongRecipeElementTypeException 
    {
        // The confirm template is rewritten with isFinal true. The 2nd conversion therefore gets
        // job spot folder URLs built from the profile folder, and its FileSpec children below
        // point at the parameter ICC found in that folder.
        LoggerHolder.getLogger().verbose(new LogMessage("-- start --", "formatCreatePageImageFinalJDF(String)", CNAME));

        File jdf = null;
        String tmpOutputPath = null;

        //テンプレートJDF
        String systemDir = FlcConfigMap.getSystemDir();
        String peDir = SystemFolderStructure.getSysPEDir(mPrinterInfo.getPrinterModel());
        File templateFile = new File( systemDir + File.separator +peDir, TEMPLETE_NAME_WG_FINAL);

        RecipeRoot recipeRoot = null;
		try {
			recipeRoot = new JdfMapRoot(templateFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(
		            new LogMessage("Failed to open of the templetejdf.", "formatCreatePageImageFinalJDF(String)", CNAME)
		            );
			return jdf;
		}

		// JDF内の置き換え処理
        if(!formatCreatePageImage(recipeRoot, true))
        {
        	return jdf;
        }

        //CMMリソースに新しいCMMリソースを差し替える
        for(RecipeResource resource : recipeRoot.getAllRootResource())
        {
            if(resource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                LoggerHolder.getLogger().debug(new LogMessage("mSecondCMMID : " + mSecondCMMID, "formatCreatePageImageFinalJDF(String)", CNAME));

                String refID = resource.getID();
                // Unlike the offset method, there is no break and no scr:UseTarget change. Both ID
                // checks run for every ColorSpaceConversionParams resource, using the ID read
                // before any swap.
                if(refID.equals(mFirstCMMID))
                {
                    resource.remove();
                    mFirstColorSpaceConvParams.setID(mFirstCMMID);
                    recipeRoot.appendResource(mFirstColorSpaceConvParams);
                }
                // The resource with the 2nd conversion ID is already the caller's object, appended
                // by formatCreatePageImage. Each of its direct FileSpec children gets its URL from
                // the scan of the profile folder below.
                if(refID.equals(mSecondCMMID))
                {
                    LoggerHolder.getLogger().debug(new LogMessage("resID : " + mSecondCMMID, "formatCreatePageImageFinalJDF(String)", CNAME));

                    //プロファイルフォルダ内のパラメータICCを利用する
                    RecipeResource[] childs = resource.getChildren();

                    // n is used only for the debug message.
                    int n = (childs == null) ? 0 : childs.length;
                    LoggerHolder.getLogger().debug(new LogMessage("childs.length : " + n, "formatCreatePageImageFinalJDF(String)", CNAME));

                    for(RecipeResource child : childs)
                    {
                        LoggerHolder.getLogger().debug(new LogMessage("child.getType() : " + child.getType(), "formatCreatePageImageFinalJDF(String)", CNAME));

                        if(child.getType().equals(RESOURCE_TYPE_FILESPEC))
                        {
                            String paramICCpath = "";
                            // The request's profile folder URL is converted to a local File. A
                            // null result or a folder that does not exist is only warned about. In
                            // both cases the listing below finds nothing, so picc stays null.
                            String profileFolderPath = mCreatePageImageParams.getProfileFolder();
                            LoggerHolder.getLogger().debug(new LogMessage("profileFolderPath : " + profileFolderPath, "formatCreatePageImageFinalJDF(String)", CNAME));

                            //	ローカル環境に変換
                            File localProfileFolder = URLConverter.URLtoLocalFile(profileFolderPath);

                            if ( localProfileFolder == null )
                            {
                                LoggerHolder.getLogger().warning(
                                        new LogMessage("localProfileFolder is null.", "formatCreatePageImageFinalJDF(String)", CNAME));
                            }
                            else
                            {
                                LoggerHolder.getLogger().debug(
                                        new LogMessage("localProfileFolder : " + localProfileFolder.getAbsolutePath(), "formatCreatePageImageFinalJDF(String)", CNAME ));

                                if ( localProfileFolder.exists() == false )
                                {
                                    LoggerHolder.getLogger().warning(
                                            new LogMessage("localProfileFolder not exists.", "formatCreatePageImageFinalJDF(String)", CNAME));
                                }

                            }
                            File picc = null;
                            // The scan takes the first entry named edit (ignoring case) and,
                            // inside it, the first file whose name ends in .picc (case-sensitive).
                            // File.listFiles guarantees no order, so with several .picc files the
                            // one chosen is not fixed. For example, edit containing a.icc and
                            // b.picc gives b.picc.
                            File[] patientList = (localProfileFolder == null) ? null : localProfileFolder.listFiles();
                            LoggerHolder.getLogger().debug(
                                    new LogMessage("localProfileFolder listFiles.length : " + (patientList==null ? 0 : patientList.length), "formatCreatePageImageFinalJDF()", CNAME ));

                            if ( patientList != null ) {
                                for(File p : patientList){
                                    LoggerHolder.getLogger().debug(new LogMessage("file.getName() : " + p.getName(), "formatCreatePageImageFinalJDF(String)", CNAME));

                                    if(p.getName().equalsIgnoreCase(JOBSPOT_FOLDERNAME))
                                    {
                                        // The inner break leaves only the inner listing. The check
                                        // after it stops the outer scan once a .picc file is
                                        // found, so later edit-named entries are not searched.
                                        for(File pk : p.listFiles()){
                                            if( pk.getName().endsWith(PARAMICC_SUFFIX )){
                                                picc = pk;
                                                break;
                                            }
                                        }
                                        if ( picc != null ){
                                            break;
                                        }
                                    }

                                }
                            }

                            if ( picc == null ){
                                LoggerHolder.getLogger().warning(
                                        new LogMessage("picc is null.", "formatCreatePageImageFinalJDF(String)", CNAME));
                            } else {
                                //パラメータICCパス
                                paramICCpath = FILE_PROTOCOL + picc.getAbsolutePath();
                                LoggerHolder.getLogger().debug(new LogMessage("paramICCpath : " + paramICCpath, "formatCreatePageImageFinalJDF(String)", CNAME));
                            }
                            // The folder is listed again for each FileSpec child, so every
                            // FileSpec child of this resource gets the same URL.
                            child.setAttribute(ATTR_KEY_URL, paramICCpath);
                        }
                    }
                }
            }
        }


        //RRPP付け替え
        for(RecipeResource resource : recipeRoot.getAllRootResource()){
            // A separate pass sets the 1st conversion's first direct FileSpec URL to
            // m1stTargetProfile. The resource it edits is the caller's object, appended in the
            // loop above.
            if(resource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS)){
                String refID = resource.getID();
                if(refID.equals(mFirstCMMID)){
                    //FileSpecのURLをターゲットプロファイルに変更する
                    set1stFinalTargetDeviceURL(resource);
                    break;
                }
            }
        }

        //1stCMMのlocalhostをグローバルIPに変換 
        RecipeRoot editJdf = replaceLocalHost2IP(recipeRoot);
        // As in the other format methods, localhost replacement and root attributes are applied to
        // the same tree just before saving.
        editJDFRootAttributes(editJdf);

        //JDFを出力する
        File dropJdfFile = new File(in_outputPath, TEMPLETE_NAME_WG_FINAL);
        // The result is written as confirm.jdf in in_outputPath. A failed write is logged and
        // gives a null return.
        if(!saveJDF(editJdf, dropJdfFile.getAbsolutePath())) {
            LoggerHolder.getLogger().warning( new LogMessage("Failed to save of the vendorjdf.", "formatCreatePageImageFinalJDF(String)",
                    CNAME));
        } else {
            jdf = dropJdfFile;
        }

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "formatCreatePageImageFinalJDF(String)", CNAME));

        return jdf;
    }

    /**
     * getParamIccPath.<br>
     *<br>
     * @return パラメータICCパス
     */
    private String getParamIccPath() {

        // Builds the path from the parent folder of the output colour XML and the media setting's
        // relative parameter ICC path, always joined with a forward slash. For example,
        // /job/out/color.xml and icc/a.picc give /job/out/icc/a.picc.
        StringBuffer buf = new StringBuffer();
        buf.append(mOutputColorXML.getParentFile().getAbsolutePath());
        buf.append("/");
        buf.append(mCustomizedMediaSetting.getParamICCPath());
        return buf.toString();
    }

    /**
     * formatCreatePageImage.<br>
     *<br>通常側並びにfinal側の確認JDFを作成する
     * @param recipeRoot
     * @param isFinal
     * @return true:成功 false:失敗
     * @throws WrongRecipeElementTypeException 
     */
    private boolean formatCreatePageImage(RecipeRoot recipeRoot, boolean isFinal) throws WrongRecipeElementTypeException {

        //main処理
        RecipeProcess[] processes = recipeRoot.getProcessChildren();
        // Only the first process of the template is read, so the template must contain at least
        // one process. The conversion, input and output links of any later processes are ignored
        // here.
        RecipeResourceLink[] inputResLinks = processes[0].getInputResourceLink();
        RecipeResourceLink[] outputResLinks = processes[0].getOutputResourceLink();

        String inputDocRunListRefID = null;	//ジョブ系JDFより.
        String outputDocRunListRefID = null;
        //ResourceLink解析
        for(RecipeResourceLink inRRL : inputResLinks)
        {

            // mFirstCMMID and mSecondCMMID are fields set as a side effect of this scan and read
            // by the caller's later passes. If several links carry the same ProcessUsage, the last
            // one wins. If none does, the field keeps its previous value.
            if(inRRL.getTargetType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS)){
                String value = inRRL.getAttribute(ATTR_KEY_PROCESSUSAGE);
                //1st
                if(value.equals(ATTR_VALUE_ADV_1STCMM))
                {
                    mFirstCMMID = inRRL.getRefID();
                }
                //2nd
                if(value.equals(ATTR_VALUE_ADV_2NDCMM))
                {
                    mSecondCMMID = inRRL.getRefID();
                }
            }

            LoggerHolder.getLogger().debug(
                    new LogMessage("recipeResourceLink.getTargetType(): "+ inRRL.getTargetType() ,
                            "formatCreatePageImage()",
                            CNAME));

            // The input RunList with ProcessUsage Document gives the ID of the run list that will
            // receive the job file path and page selection. The last matching link wins.
            if(inRRL.getTargetType().equals(RESOURCE_TYPE_RUNLIST))
            {

                String value = inRRL.getAttribute(ATTR_KEY_PROCESSUSAGE);
                if(value.equals(ATTR_PROCESS_USEAGE_DOCUMENT))
                {
                    inputDocRunListRefID = inRRL.getRefID();
                }

            }
        }

        //Output解析

        for(RecipeResourceLink outRRL : outputResLinks)
        {
            // The output RunList with ProcessUsage Document gives the ID of the run list that will
            // receive the output folder and the plateinfo.txt URL.
            if(outRRL.getTargetType().equals(RESOURCE_TYPE_RUNLIST))
            {
                String value = outRRL.getAttribute(ATTR_KEY_PROCESSUSAGE);
                if(value.equals(ATTR_PROCESS_USEAGE_DOCUMENT))
                {

                    outputDocRunListRefID = outRRL.getRefID();

                }
            }

        }

        LoggerHolder.getLogger().debug( new LogMessage( "outputDocRunListRefID:" + outputDocRunListRefID, "formatCreatePageImage()", CNAME ));
        //JDFを書き換え

        for (RecipeResource recipeResource : recipeRoot.getAllRootResource()) {
            //for RunList
            if ( recipeResource.isRunList() ) 
            {
                // The input and output IDs are tested separately, so a RunList matching both would
                // be rewritten by both methods. A RunList matching neither is left unchanged.
                if ( recipeResource.getID().equals( inputDocRunListRefID ) )
                {
                    modInputDocRunList( recipeResource, inputDocRunListRefID );
                }
                if ( recipeResource.getID().equals(outputDocRunListRefID) )
                {
                    modOutputDocRunList( recipeResource, outputDocRunListRefID );
                }
            }
            //for RippedFileSpec
            else if(recipeResource.getType().equals(RESOURCE_TYPE_RIPPEDFILESPEC))
            {
                File outputPath = URLConverter.URLtoLocalFile(mCreatePageImageParams.getOutputFolder());
                recipeResource.setAttribute(ATTR_KEY_DIRECTORY,
                        FILE_PROTOCOL + outputPath.getAbsolutePath());
            }
            //for Layout
            else if(recipeResource.getType().equals(RESOURCE_TYPE_LAYOUT))
            {
                //LayoutにSheet・Surface・ContentObjectに関する情報を追加
                StringBuffer attrBuffer = new StringBuffer();
                // The box string is the origin 0 0 followed by the page size pair. For example, if
                // the pair reads 595 842 the box is 0 0 595 842.
                attrBuffer.append("0 0 ");
                attrBuffer.append(mPageProperty.getPageSize().getXYPair());


                // Each Sheet gets SurfaceContentsBox. Each Surface under it gets
                // SurfaceContentsBox and scr:BleedBox. ContentObjects get ClipBox, scr:CreepBox
                // and scr:TrimBox. ContentObjects are looked up from the sheet rather than the
                // surface, so with several surfaces the same objects are set once per surface,
                // each time to the same value.
                RecipeResource[] srcChildren = recipeResource.getDeepChildren(RESOURCE_TYPE_SHEET);
                for(RecipeResource child : srcChildren)
                {
                    //Sheetに設定
                    child.setAttribute(ATTR_KEY_SOURCECONTENTSBOX, attrBuffer.toString());

                    //Surfaceにも設定
                    RecipeResource[] surfaces = child.getDeepChildren(RESOURCE_TYPE_SURFACE);
                    for(RecipeResource surface : surfaces)
                    {
                        surface.setAttribute(ATTR_KEY_SOURCECONTENTSBOX, attrBuffer.toString());
                        surface.setAttribute(ATTR_KEY_SCRBLEEDBOX, attrBuffer.toString());
                        //ContentObjectにも設定
                        RecipeResource[] contentObjects = child.getDeepChildren(RESOURCE_TYPE_CONTENTOBJECT);
                        for(RecipeResource loe : contentObjects){
                            loe.setAttribute(ATTR_KEY_CLIPBOX, attrBuffer.toString());
                            loe.setAttribute(ATTR_KEY_SCRCREEPBOX, attrBuffer.toString());
                            loe.setAttribute(ATTR_KEY_SCRTRIKBOX, attrBuffer.toString());
                        }

                    }

                    //Mediaにも設定
                    RecipeResource[] media = child.getDeepChildren(RESOURCE_TYPE_MEDIA);
                    for(RecipeResource m : media)
                    {
                        // Media Dimension takes the bare size pair with no origin. For a 595 842
                        // page it is 595 842, while the boxes above read 0 0 595 842.
                        m.setAttribute(ATTR_KEY_DIMENSION, mPageProperty.getPageSize().getXYPair());
                    }
                }


            }
            //for scrDigitalPrintingParams
            else if(recipeResource.getType().equals(RESOURCE_TYPE_SCRDIGITALPRINTINGPARAMS))
            {
                // The requested resolution is written twice, separated by a space. For example, a
                // resolution of 600 gives 600 600.
                StringBuffer resbuff = new StringBuffer();
                resbuff.append(mCreatePageImageParams.getResolution());
                resbuff.append(" ");
                resbuff.append(mCreatePageImageParams.getResolution());
                recipeResource.setAttribute(ATTR_KEY_RESOLUTION, resbuff.toString());
            }
            //for RecipeResource
            else if(recipeResource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                // The 1st conversion is not handled here; each caller swaps it in. The two modes
                // differ only in how the 2nd conversion's spot options are filled before the
                // caller's object replaces the template resource.
                String refID = recipeResource.getID();
                String profileFolderPath = mCreatePageImageParams.getProfileFolder();
                //確認
                if(!isFinal)
                {
                    // The template resource is removed and the caller's object is appended under
                    // the same ID, so the links that name that ID still resolve. In preview mode
                    // the job spot URLs are cleared and only the shared system spot base is set.
                    if(refID.equals(mSecondCMMID)){
                        recipeResource.remove();
                        mSecondColorSpaceConvParams.setID(mSecondCMMID);

                        setSpotConversionOption(mSecondColorSpaceConvParams);

                        recipeRoot.appendResource(mSecondColorSpaceConvParams);
                    }

                }
                //確定
                else {
                    if(refID.equals(mSecondCMMID))
                    {
                        // In confirm mode the same swap happens, but the spot options get job spot
                        // and spot base folder URLs under the request's profile folder.
                        recipeResource.remove();
                        mSecondColorSpaceConvParams.setID(mSecondCMMID);

                        setSpotConversionOption4Confirm(mSecondColorSpaceConvParams, profileFolderPath);

                        recipeRoot.appendResource(mSecondColorSpaceConvParams);
                    }
                }
            }//any devices
            else if (recipeResource.isDevice() ) 
            {
                // Every resource that isDevice reports as a device gets the request's device name
                // as FriendlyName.
                recipeResource.setAttribute( "FriendlyName", mCreatePageImageParams.getDeviceName());

            }
        }

        // Every path that completes returns true. Failures surface only as exceptions, such as
        // WrongRecipeElementTypeException.
        return true;
    }

    /**
     * formatCreatePageImage4Widegamut.<br>
     *<br>ワイドガモット用のプレビュー作成JDF作成
     * @param recipeRoot
     * @return true:成功 false:失敗
     * @throws WrongRecipeElementTypeException 
     */
    private boolean formatCreatePageImage4Widegamut(RecipeRoot recipeRoot) throws WrongRecipeElementTypeException {

        //1stCMMはすべて同じIDを使用
        mFirstCMMID = DEF_WIDEGAMUT_1STCMM_REF_ID;

        //main処理
        RecipeProcess[] processes = recipeRoot.getProcessChildren();
        // Unlike formatCreatePageImage, the links of every process are scanned, and the last match
        // wins. Only the 2nd conversion ID is read from links. The swap below uses the fixed RIP1
        // and RIP2 IDs, and the 1st ID is the constant assigned just above.
        RecipeResourceLink[] inputResLinks = null;
        RecipeResourceLink[] outputResLinks = null;
        String inputDocRunListRefID = null;
        String outputDocRunListRefID = null;

        //ResourceLink解析InputResLink
        for(RecipeProcess process : processes){
            for(RecipeResourceLink ire : process.getInputResourceLink())
            {
                if(ire.getTargetType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
                {
                    String value = ire.getAttribute(ATTR_KEY_PROCESSUSAGE);
                    //2nd
                    if(value.equals(ATTR_VALUE_ADV_2NDCMM))
                    {
                        mSecondCMMID = ire.getRefID();
                    }
                }

                // The input Document RunList ID is found the same way as in formatCreatePageImage,
                // across all processes.
                if(ire.getTargetType().equals(RESOURCE_TYPE_RUNLIST))
                {

                    String value = ire.getAttribute(ATTR_KEY_PROCESSUSAGE);
                    if(value.equals(ATTR_PROCESS_USEAGE_DOCUMENT))
                    {
                        inputDocRunListRefID = ire.getRefID();
                    }
                }
            }
        }

        //OutputResLink解析
        for(RecipeProcess process : processes){
            for(RecipeResourceLink ore : process.getOutputResourceLink())
            {
                // The output Document RunList ID comes from the output links of all processes, and
                // a later process overrides an earlier one.
                if(ore.getTargetType().equals(RESOURCE_TYPE_RUNLIST))
                {
                    String value = ore.getAttribute(ATTR_KEY_PROCESSUSAGE);
                    if(value.equals(ATTR_PROCESS_USEAGE_DOCUMENT))
                    {
                        outputDocRunListRefID = ore.getRefID();
                    }
                }
            }
        }

        //JDF書き換え

        for (RecipeResource recipeResource : recipeRoot.getAllRootResource()){
            //for RunList
            if ( recipeResource.isRunList() ) 
            {
                // The run list, ripped file, layout, resolution and device steps below match
                // formatCreatePageImage. Only the colour conversion branch differs.
                if ( recipeResource.getID().equals( inputDocRunListRefID ) )
                {
                    modInputDocRunList( recipeResource, inputDocRunListRefID );
                }
                if ( recipeResource.getID().equals(outputDocRunListRefID) )
                {
                    modOutputDocRunList( recipeResource, outputDocRunListRefID );
                }
            }
            //for RippedFileSpec
            else if(recipeResource.getType().equals(RESOURCE_TYPE_RIPPEDFILESPEC))
            {
                File outputPath = URLConverter.URLtoLocalFile(mCreatePageImageParams.getOutputFolder());
                recipeResource.setAttribute(ATTR_KEY_DIRECTORY,
                        FILE_PROTOCOL + outputPath.getAbsolutePath());

            }
            //for Layout
            else if(recipeResource.getType().equals(RESOURCE_TYPE_LAYOUT))
            {
                //LayoutにSheet・Surface・ContentObjectに関する情報を追加
                StringBuffer attrBuffer = new StringBuffer();
                attrBuffer.append("0 0 ");
                attrBuffer.append(mPageProperty.getPageSize().getXYPair());

                RecipeResource[] srcChildren = recipeResource.getDeepChildren(RESOURCE_TYPE_SHEET);
                for(RecipeResource child : srcChildren)
                {
                    //Sheetに設定
                    child.setAttribute(ATTR_KEY_SOURCECONTENTSBOX, attrBuffer.toString());

                    //Surfaceにも設定
                    RecipeResource[] surfaces = child.getDeepChildren(RESOURCE_TYPE_SURFACE);
                    for(RecipeResource surface : surfaces){
                        surface.setAttribute(ATTR_KEY_SOURCECONTENTSBOX, attrBuffer.toString());
                        surface.setAttribute(ATTR_KEY_SCRBLEEDBOX, attrBuffer.toString());

                        //ContentObjectにも設定
                        RecipeResource[] les = child.getDeepChildren(RESOURCE_TYPE_CONTENTOBJECT);
                        for(RecipeResource loe : les)
                        {
                            loe.setAttribute(ATTR_KEY_CLIPBOX, attrBuffer.toString());
                            loe.setAttribute(ATTR_KEY_SCRCREEPBOX, attrBuffer.toString());
                            loe.setAttribute(ATTR_KEY_SCRTRIKBOX, attrBuffer.toString());
                        }
                    }

                    //Mediaにも設定
                    RecipeResource[] media = child.getDeepChildren(RESOURCE_TYPE_MEDIA);
                    for(RecipeResource m : media)
                    {
                        m.setAttribute(ATTR_KEY_DIMENSION, mPageProperty.getPageSize().getXYPair());
                    }
                }


            }
            //for scrDigitalPrintingParams
            else if(recipeResource.getType().equals(RESOURCE_TYPE_SCRDIGITALPRINTINGPARAMS))
            {
                StringBuffer resbuff = new StringBuffer();
                resbuff.append(mCreatePageImageParams.getResolution());
                resbuff.append(" ");
                resbuff.append(mCreatePageImageParams.getResolution());
                recipeResource.setAttribute(ATTR_KEY_RESOLUTION, resbuff.toString());
            }
            //for RecipeResource
            else if(recipeResource.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
            {
                String refID = recipeResource.getID();
                //さきにCMMリソースを入れ替え
                if(refID.equals(mFirstCMMID))
                {
                    // The template's 1st conversion is replaced by the caller's object under the
                    // fixed ID. The public wide-gamut method then edits that object's FileSpec.
                    recipeResource.remove();
                    mFirstColorSpaceConvParams.setID(mFirstCMMID);
                    recipeRoot.appendResource(mFirstColorSpaceConvParams);

                }
                else if(refID.equals(mSecondCMMID4WideG1) || refID.equals(mSecondCMMID4WideG2))
                {
                    // Both RIP branches reuse the one caller-supplied 2nd conversion object. Its
                    // ID is set to whichever RIP constant matched, then it is given system spot
                    // settings and appended in place of the removed template resource.
                    recipeResource.remove();
                    if(refID.equals(mSecondCMMID4WideG1))
                    {
                        mSecondColorSpaceConvParams.setID(mSecondCMMID4WideG1);
                    }
                    else if(refID.equals(mSecondCMMID4WideG2))
                    {

                        mSecondColorSpaceConvParams.setID(mSecondCMMID4WideG2);
                    }

                    setSpotConversionOption(mSecondColorSpaceConvParams);

                    recipeRoot.appendResource(mSecondColorSpaceConvParams);
                }
            }//any devices

            else if (recipeResource.isDevice() ) 
            {
                recipeResource.setAttribute( "FriendlyName", mCreatePageImageParams.getDeviceName());

            }

        }
        return true;
    }

    /**
     * modInputDocRunList.<br>
     *<br>
     * @param in_recipeResource
     * @param in_docRunListRefID
     * @throws WrongRecipeElementTypeException 
     */
    private void modInputDocRunList(RecipeResource in_recipeResource, String in_docRunListRefID) throws WrongRecipeElementTypeException {

        FileInfo fileInfo = mPageProperty.getFileInfo(0);

        StringBuffer full_path = new StringBuffer( FILE_PROTOCOL );
        full_path.append(mUncJobFolder);
        full_path.append(File.separatorChar);
        full_path.append(fileInfo.getJobPath().replace('/',File.separatorChar));
        String inputFilePath = full_path.toString();

        LoggerHolder.getLogger().debug(
                new LogMessage("inputFilePath: " + inputFilePath, "modInputDocRunList(RecipeResource,String)", CNAME));

        RecipeRunList runList = null;

        // Searches the direct children of the given RunList for a RunList carrying the same ID as
        // the link reference. If several match, the last one is used.
        RecipeResource[] resources = in_recipeResource.getChildren();
        for ( int i = 0; i < resources.length; i++ )
        {
            LoggerHolder.getLogger().debug(new LogMessage("Resource ID: " + resources[i].getID(), "modInputDocRunList(RecipeResource,String)", CNAME));

            if ( resources[i].isRunList()
                    && resources[i].getID().equals(in_docRunListRefID) )
            {
                runList = ( RecipeRunList ) resources[i];
            }
        }

        // Only the first RunList below the matched one receives Pages. NPage 1 on the matched
        // RunList declares a single page.
        RecipeResource[] children = runList.getChildren();
        RecipeRunList lowrunList = null;
        for ( RecipeResource resource : children )
        {
            if ( resource.isRunList() )
            {
                lowrunList = resource.toRunList();
                break;
            }
        }

        // SinglePage dividing selects page index 0. Otherwise the requested page number is
        // converted to a zero-based index, so page 3 becomes Pages 2.
        if("SinglePage".equals(mDocSummary.getDividing()))
        {
            lowrunList.setAttribute(ATTR_KEY_PAGES, "0");
        } else {
            lowrunList.setAttribute(ATTR_KEY_PAGES, Integer.toString(mCreatePageImageParams.getPage() - 1));
        }

        runList.setAttribute(ATTR_KEY_NPAGE, "1");
        String origin = "";
        // origin is the scr:Origin value of the first RunList descendant and defaults to the empty
        // string. It decides which SourcePageInfo children survive further down.
        RecipeResource[] runlist = runList.getDeepChildren("RunList");

        if(runlist != null && runlist[0] != null && runlist[0].isRunList()){
            origin = runlist[0].getAttribute("scr:Origin");
        }

        // Each LayoutElement gets the page trim rectangle as SourceTrimBox. Every FileSpec beneath
        // it gets the job file URL, and scr:FileType ADV_Fast when the document uses the short
        // input process, otherwise ADV_Edit.
        RecipeResource[] targetResources = runList.getDeepChildren(RESOURCE_TYPE_LAYOUTELEMENT);

        //遭遇したFileSpecに対してURL属性の置き換えを実施する
        for(RecipeResource lle : targetResources)
        {
            LoggerHolder.getLogger().debug(
                    new LogMessage("SourceTrimBox: " + lle.getAttribute(ATTR_KEY_SOURCETRIMBOX), "modInputDocRunList(RecipeResource,String)",
                            CNAME));

            //置換
            lle.setAttribute( ATTR_KEY_SOURCETRIMBOX, mPageProperty.getTrimBox().getRectangle());

            RecipeResource[] fileSpecs = lle.getDeepChildren(RESOURCE_TYPE_FILESPEC);

            //FileSpec子要素探索
            for(RecipeResource fileSpec : fileSpecs)
            {
                //URL替え
                fileSpec.setAttribute(ATTR_KEY_URL, inputFilePath);

                //scr:FileType変更
                String fileType = null;
                if(mDocSummary.getShortInputProcess())
                {
                    fileType = ATTR_VALUE_ADV_FAST;
                }
                else
                {
                    fileType = ATTR_VALUE_ADV_EDIT;
                }
                fileSpec.setAttribute(ATTR_KEY_SCRFILETYPE, fileType);
            }
        }

        //SCRSOURSCEPAGEINFO
        RecipeResource[] sources = in_recipeResource.getDeepChildren(RESOURCE_TYPE_SCRSOURCEPAGEINFO);
        // SourcePageInfo is searched under the whole resource passed in, not only the matched
        // RunList. A child survives only if its name is MediaBox or equals origin, and survivors
        // get the trim rectangle as Box. For example, with origin TrimBox, children MediaBox,
        // TrimBox and CropBox lose CropBox.
        int LCount = (sources == null) ? 0 : sources.length;
        for(int i = 0; i < LCount; i++)
        {
            RecipeResource[] targets = sources[i].getChildren();
            for(RecipeResource target : targets){

                String s = null;

                if( target.getName().equals(ATTR_KEY_MEDIABOX)
                        || target.getName().equals(origin))
                {
                    s = mPageProperty.getTrimBox().getRectangle();
                }
                else //不要要素の削除
                {
                    target.remove();
                    continue;
                }

                //置換
                if(s != null)
                    target.setAttribute(ATTR_KEY_BOX, s);
            }
        }
    }

    /**
     * modOutputDocRunList.<br>
     *<br>
     * @param outDocRunListResource
     * @param in_docRunListRefID
     */
    private void modOutputDocRunList(RecipeResource outDocRunListResource, String in_docRunListRefID) {

        RecipeRunList outRunList;
        try {
            outRunList = outDocRunListResource.toRunList();

            //出力先パス
            String outputFolderPath = mCreatePageImageParams.getOutputFolder();			
            File local = URLConverter.URLtoLocalFile(outputFolderPath);

            LoggerHolder.getLogger().debug(
                    new LogMessage("outputFolder : " + outputFolderPath, "modOutputDocRunList()", CNAME ));

            //Dir変更
            String outputDir = FILE_PROTOCOL + local;
            outRunList.setDirectory(outputDir);

            //FileSpec変更
            RecipeResource[] files = outRunList.getDeepChildren(RESOURCE_TYPE_FILESPEC);  
            String plateInfoURL = outputDir + "/" + "plateinfo" + ".txt"; 
            for(RecipeResource file : files){
                file.setAttribute(ATTR_KEY_URL, plateInfoURL);
            }
        } catch (WrongRecipeElementTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * saveJDF.<br>
     *<br>JDFをファイル出力する<br>
     * @param in_recipeRoot
     * @param in_outputVendorJDFURL
     * @return true:出力成功 false:出力失敗
     */
    protected boolean saveJDF(RecipeRoot in_recipeRoot, String in_outputVendorJDFURL) {

        String createJdfPath = null;
        boolean result = true;


        // The parent folders of the target file are created if missing. flushTo returns the
        // written path. A null path and an IOException each lead to false.
        File outputJDFFile = new File(in_outputVendorJDFURL);

        try {

            //直下のディレクトリ名も一応調べる
        	File jobFolder = outputJDFFile.getParentFile();
            if(!jobFolder.exists()){
                jobFolder.mkdirs();
            }

            createJdfPath = in_recipeRoot.flushTo(outputJDFFile);

        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().warning( new LogMessage("Failed to make JdfFile. : " + in_outputVendorJDFURL, "saveJdf(RecipeRoot inRecipeRoot, String inOutputJdfFilePath)",
                    CNAME));

            result = false;
        }

        // After an IOException createJdfPath is still null, so this second warning is logged as
        // well and result stays false.
        if (   createJdfPath == null  ) {
            //　JDFが作成できなかった場合
            LoggerHolder.getLogger().warning( new LogMessage("Failed to make JdfFile. VendorJDF=[" + in_outputVendorJDFURL + "].", "saveJdf(RecipeRoot inRecipeRoot, String inOutputJdfFilePath)",
                    CNAME));
            result = false;
        }

        return result;
    }

    /**
     * setSpotConversionOption.<br>
     *<br>
     * @param in_SecondCMMRes 2nd CMMのリソース
     */
    private void setSpotConversionOption(RecipeResource in_SecondCMMRes)
    {
        // For each direct child that is a SpotConversionOption, JobSpotURL and JobSpotBaseURL are
        // emptied and SystemSpotBaseURL points at the shared spot base folder under the system
        // directory. A MalformedURLException logs an error and returns. The current child's job
        // URLs are already cleared, and later children are not visited.
        RecipeResource[] Children = in_SecondCMMRes.getChildren();
        for (int j = 0; j < Children.length; j++)
        {
            RecipeResource resSop = Children[j];
            //SpotConversionOptionなら
            if(resSop.isSpotConversionOption())
            {
                //JobSpotURLとJobSpotBaseURLの代わりにSystemSpotBaseURLを使用する
                // JobSpotURLとJobSpotBaseURL属性は空にする。
                resSop.setAttribute(ATTR_KEY_JOBSPOTURL, "");
                resSop.setAttribute(ATTR_KEY_JOBSPOTBASEURL, "");
                
                //システムSPTBパス作成
                String systemSptb = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getSharedSptbPath();

                String systemBaseSptbURL = "";
				try {
					systemBaseSptbURL = FileUtil.fileToURL(systemSptb);
					systemBaseSptbURL = systemBaseSptbURL.replace(FlcConfigMap.getSystemDir(), IPManager.getInstance().getGlobaIPAddress());
					systemBaseSptbURL = systemBaseSptbURL.replace(FILE_PROTOCOL, FILE_PROTOCOL + File.separator + File.separator);
				} catch (MalformedURLException e) {
					LoggerHolder.getLogger().error( new LogMessage("failed file to URL",
							"setSpotConversionOption()",
							CNAME));
					return;
				}
				
                resSop.setAttribute(ATTR_KEY_SYSTEMSPOTBASEURL, systemBaseSptbURL);
            }
        }
    }
   
    /**
     * 確定用にsetSpotConversionOption.<br>
     *<br>jobspotIDからフォルダに変更
     * @param in_SecondCMMRes 2nd CMMのリソース
     * @param profileFolder プロファイルフォルダ
     */
    private void setSpotConversionOption4Confirm(RecipeResource in_SecondCMMRes, String profileFolder)
    {
        RecipeResource[] Children = in_SecondCMMRes.getChildren();
        for(int i = 0; i < Children.length; i++)
        {
            RecipeResource resSop = Children[i];
            //SpotConversionOptionなら
            if(resSop.isSpotConversionOption())
            {
                File jobSpot = URLConverter.URLtoLocalFile(profileFolder + "/" + JOBSPOT_FOLDERNAME);
                File jobSpotBase = URLConverter.URLtoLocalFile(profileFolder + "/" + JOBSPOTBASE_FOLDERNAME);

                //URL化
                String jobSpotURL = FILE_PROTOCOL + jobSpot.getAbsolutePath();
                String jobSpotBaseURL = FILE_PROTOCOL + jobSpotBase.getAbsolutePath();

                resSop.setAttribute(ATTR_KEY_JOBSPOTURL, jobSpotURL);
                resSop.setAttribute(ATTR_KEY_JOBSPOTBASEURL, jobSpotBaseURL);
                
                //システムSPTBパス作成
                String systemSptb = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getSharedSptbPath();

                String systemBaseSptbURL = "";
				try {
					systemBaseSptbURL = FileUtil.fileToURL(systemSptb);
					systemBaseSptbURL = systemBaseSptbURL.replace(FlcConfigMap.getSystemDir(), IPManager.getInstance().getGlobaIPAddress());
					systemBaseSptbURL = systemBaseSptbURL.replace(FILE_PROTOCOL, FILE_PROTOCOL + File.separator + File.separator);
				} catch (MalformedURLException e) {				
					LoggerHolder.getLogger().error( new LogMessage("failed file to URL",
							"setSpotConversionOption4Confirm()",
							CNAME));
					return;
				}
                resSop.setAttribute(ATTR_KEY_SYSTEMSPOTBASEURL, systemBaseSptbURL);

            }
        }
    }

    /**
     * プロセスカラー判定.<br>
     *<br>
     * @param processColors プロセスカラー
     * @param inColor 判定色
     * @return true:プロセスカラー false:DeviceColor
     */
    private boolean isProcessColor(String[] processColors, String inColor){

        // Matching ignores case, so black matches Black. A null colour or array yields false, so
        // the caller treats such a colour as a spot colour.
        if(processColors == null || inColor == null)
            return false;

        for(int i = 0; i < processColors.length; i++){
            if(processColors[i].equalsIgnoreCase(inColor)){
                return true;
            }
        }

        return false;
    }

    /**
     * set1stFinalTargetDeviceURL.<br>
     *<br>最初のFileSpecのURLを1stCMMのターゲットプロファイルに置き換える
     * @param rr
     * @return 変更後リソース
     */
    private RecipeResource set1stFinalTargetDeviceURL(RecipeResource rr){

        //動的に変更
        for(RecipeResource child : rr.getChildren()){
            // Only the first direct child whose type is FileSpec changes; nested FileSpecs and
            // later ones keep their URLs. The same resource is returned so callers can chain the
            // call.
            String type = child.getType();
            if(type != null && type.equals(RESOURCE_TYPE_FILESPEC)){
                //URLの置き換え
                child.setAttribute(ATTR_KEY_URL, m1stTargetProfile);
                break;
            }
        }

        return rr;
    }

    /**
     * 1stCMMのFileSpec URL中のlocalhostをグローバルIPに置き換える.<br>
     *
     * @param root
     * @return 編集後のJDFルート
     */
    private RecipeRoot replaceLocalHost2IP(RecipeRoot root){

    	// Only resources whose ID equals mFirstCMMID are edited, so this must run after the field
    	// is set and the 1st conversion swap is done. Every FileSpec descendant is visited, and
    	// URLs that are null are left alone.
    	RecipeResource[] ccs = root.getAllRootResource();
    	if ( ccs == null ) {
    		return root;
    	}else{
    	    //1st
            for(RecipeResource cc : ccs)
            {

                if (cc.getType().equals(RESOURCE_TYPE_COLORSPACECONVPARAMS))
                {
                    if(cc.getID().equals(mFirstCMMID))
                    {
            			//URL置き換え
            			RecipeResource[] fes = cc.getDeepChildren(RESOURCE_TYPE_FILESPEC);
            			if(fes != null){
            				for(RecipeResource fs : fes){
            					String replaced = replacelocalhost2IP(fs.getAttribute(ATTR_KEY_URL));
                			    if ( replaced != null ) {
                				fs.setAttribute(ATTR_KEY_URL, replaced);
                			    }
            				}
            			}
                    }
                }
            }
    	}

    	return root;
    }

    /**
     * localhostをグローバルIPに変換.<br>
     *<br>
     *
     * @param inString 変換対象の文字列(例:file://localhost/aaa)
     * @return 変換後の文字列
     */
    private String replacelocalhost2IP(String inString){

        String result = inString;

        if(result == null)
            return result;

        int index = result.indexOf(LOCALHOST);
        if (index != -1) {
            String prefix = result.substring(0, index);
            String suffix = result.substring(index + LOCALHOST.length());
            result = new StringBuffer(prefix).append(IPManager.getInstance().getGlobaIPAddress()).append(suffix).toString();
        }
        return result;
    }

    /**
     * JDF Rootのアトリビュート編集.<br>
     *<br>一部ジョブ関連属性のRoot要素部への記述を行う
     * @param rootResource JDF root
     */
    private void editJDFRootAttributes(RecipeRoot rootResource){

        // The template's root gets the job name twice, once as the JDF job name and once as the
        // scr job name. JobGroup is keyword1 and keyword2 joined by a slash, so A and B give A/B.
        // A null keyword appears as the text null.
        String jobName = mJobProperty.getJobName();
        //JobName
        rootResource.setJobName(jobName);
        //JobGroup
        String keywordPair = mJobProperty.getKeyword1() 
        + "/" 
        + mJobProperty.getKeyword2();
        rootResource.setJobGroup(keywordPair);

        //scr独自
        //JobName
        rootResource.setScrJobName(jobName);
        //SymbolicalFileName
        rootResource.setSymbolicalFileName(mCreatePageImageParams.getDocFileName());
        //JobServer
        rootResource.setScrJobServer(FlcConfigMap.getIPAdress());
        //JobServerName
        rootResource.setScrJobServerName(FlcConfigMap.getHostName());
        // JobID
        rootResource.setJobID(mJobProperty.getJobID());
        // Auther
        String auther = mCreatePageImageParams.getUser();
        // The author is set only when the request user is non-empty. Otherwise the template's
        // value stays.
        if ( auther != null && auther.length() > 0 ){
        	rootResource.setScrAuther(auther);
        }

    }

}
