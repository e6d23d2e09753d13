/*
 * Migrates recipe resources for PDF RIP processes to the newer recipe form by editing attribute
 * trees in place through RecipeResource and RecipeMaker. Each public update method is given one
 * resource, and sometimes a source resource and the process plugin type. It renames or rewrites
 * attributes, appends default child resources, and reports notable changes to the OperationLogMgr
 * through outOperationLog. Setup values come from SetUpMgrForHFMig property files, and dot-gain
 * and profile paths are rebuilt under localhost share prefixes. readProfileInfo classifies ICC
 * profiles through WiDSICCUtil under a shared static lock. Five update methods wrap failures in
 * TfHFMigrationException, while the PageRIP and PPF-option updaters only print them.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr.LogLevel;
import jp.co.pelvalix.equios.job.flight.migration.hf.SetUpMgrForHFMig;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.ProcessDetailPluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.swc.plaf.wapi.ni.WiDSICCUtil;

public class PdfRipResourceUpdater {

    /**
     * Shared monitor for readProfileInfo, so each native profile analysis and the ICC type read
     * that follows it run as one unit across threads.
     */
    static Object sLockObject = new Object();

    /**
     * Profile class codes returned by readProfileInfo and tested by isGrayProfile; each constant
     * is a distinct single bit.
     */
    private static final int DSICC_TYPE_MONITOR = 0x00000001;

    private static final int DSICC_TYPE_PRINTER = 0x00000002;

    private static final int DSICC_TYPE_CMYKDEV = 0x00000004;

    private static final int DSICC_TYPE_GRAYDEV = 0x00000008;

    private static final int DSICC_TYPE_DEVLINK = 0x00000010;

    
    /**
     * A null pOlgMgr makes the call a no-op, so callers can pass a missing manager without
     * checking; pComponents is handed on unchanged and may be null.
     */
    public static void outOperationLog(OperationLogMgr pOlgMgr, String pIndex, String[] pComponents, LogLevel pLogLevel)
    {
        String logMsg = null;
        if (null != pOlgMgr)
        {
            // ログメッセージにはインデックスをそのまま使用
            logMsg = pIndex;
            pOlgMgr.registerDetailLog(pIndex, logMsg, pComponents, pLogLevel);
        }
    }
    
    /**
     * レシピ変換アップデータ
     * 
     * 
     */
    public static void updateScrImpositionParams(RecipeResource pRecipeResource, boolean pbType,
            OperationLogMgr pOlgMgr) throws TfHFMigrationException {
        try {
            // Each call appends a new Fanout child with adjustment off and TwoSidedFlipY sides,
            // without looking for an existing one.
            RecipeResource lFanoutParams = RecipeMaker.createResource("Fanout");
            lFanoutParams.setAttribute("FanoutAdjustment", false);
            lFanoutParams.setAttribute("FanoutFile", "");
            lFanoutParams.setAttribute("Sides", "TwoSidedFlipY");
            pRecipeResource.appendChildResource(lFanoutParams);
            
            // A Divided layout usage becomes Plate and is reported as a warning because the value
            // itself changes; any other usage is kept.
            if ("Divided".equals(pRecipeResource.getAttribute("LayoutUsage"))) {
                pRecipeResource.setAttribute("LayoutUsage", "Plate");
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.JDFJOB.LayoutUsage.RipForRecorder", null, LogLevel.Warning);
            }
            // Only the literal "null null" is replaced, giving unit scaling "1.0 1.0" on both
            // axes; any other scaling string is kept as it is.
            if ("null null".equals(pRecipeResource.getAttribute("Scaling"))) {
                pRecipeResource.setAttribute("Scaling", "1.0 1.0");
            }
            // The message is logged only when OutputMarks was already true; the value is forced to
            // true on the following lines in either case.
            if (true == Boolean.parseBoolean(pRecipeResource.getAttribute("OutputMarks"))) {
                // 印刷マークは設定に関わらず常に出力する
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.PrintRegisterMarksandAccessories", null, LogLevel.Information);

            }
            // These four attributes are set unconditionally, overwriting whatever marks, back-side
            // scaling and blank insertion the source recipe carried.
            pRecipeResource.setAttribute("OutputMarks", true);
            pRecipeResource.setAttribute("UseScalingBack", false);
            pRecipeResource.setAttribute("ScalingBack", "1.0 1.0");
            pRecipeResource.setAttribute("InsertBlank", false);
        } catch (Exception e) {
            // Any failure, including one from RecipeMaker, is printed and rethrown as
            // TfHFMigrationException with only the message text, so the resource may already be
            // partly updated.
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }
    }

    public static void updateColorantControl(RecipeResource pRecipeResource, boolean pbType, OperationLogMgr pOlgMgr) throws TfHFMigrationException {
    }

    /**
     * レシピ変換アップデータ
     * 
     * 
     */
    public static void updateScrRippedFileSpec(RecipeResource pRecipeResource, RecipeResource pResurce, boolean pbType,
            OperationLogMgr pOlgMgr, ProcessDetailPluginType pPluginType) throws TfHFMigrationException {
        try {
            SetUpMgrForHFMig stpMgr = SetUpMgrForHFMig.getInstance();
            // Both setup files are read on every call; RipMain_Setup supplies PROXY_OF_COLOR and
            // PdfRip_setup supplies STROKE_ADJUST.
            Properties lRipMainSetupParameters = stpMgr.getSetupByFileName("RipMain_Setup.txt");
            Properties lPdfRipSetupParameters = stpMgr.getSetupByFileName("PdfRip_setup.txt");

            // Stroke_Adjustの変換：0:Disable、1:DependContent、2:Enable、それ以外はエラー
            String lStroke_Adjust = lPdfRipSetupParameters.getProperty("**STROKE_ADJUST",
                    "\"-1\"");
            // Setup values are stored with their quotes, so a setup line holding "2" matches the
            // quoted string and gives Enable. A missing key yields the quoted default -1, which
            // throws when pbType is true. When pbType is false the setup value is ignored and
            // DependContent is used.
            if (pbType) {
                if (lStroke_Adjust.equals("\"0\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "Disable");
                } else if (lStroke_Adjust.equals("\"1\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "DependContent");
                } else if (lStroke_Adjust.equals("\"2\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "Enable");
                } else {
                    // This exception is caught at the end of this method and rethrown. The rest
                    // of the updates are skipped.
                    throw new TfHFMigrationException("Stroke_Adjust wrong value");
                }
            } else {
                pRecipeResource.setAttribute("scr:StrokeAdjust", "DependContent");
            }

            // ICC埋め込み設定を引き継ぐ
            String lEmbedTargetICC = "false";
            // Without a source resource the flag defaults to the string "false"; otherwise the
            // source's scr:EmbedTargetICC is copied as it is.
            if (null != pResurce) {
                lEmbedTargetICC = pResurce.getAttribute("scr:EmbedTargetICC");
            }
            pRecipeResource.setAttribute("scr:EmbedTargetICC", lEmbedTargetICC);
            
            // TIFF・PDF出力時のオプション情報の設定有無を確認。
            String lImageCompression = null;
            RecipeResource lTIFFOption = null;
            RecipeResource lPDLOption = null;
            
            // 指定のリソースが持つ子リソースを取得
            RecipeResource[] rTargetResources = pRecipeResource.getChildren();
            // Only direct children are examined here. For PDLOption and TiffOption, the last
            // matching child seen wins when there are several.
            for (int i = 0; i < rTargetResources.length; i++) {
                RecipeResource rtmpResurce = rTargetResources[i];
                String type = rtmpResurce.getType();
                
                // DotTIFF and screening plugins force MultipleMode to sameTime, and
                // RIP-for-recorder plugins force it to auto; other plugin types leave the
                // attribute untouched.
                if ("scr:DotTIFFOption".equals(type)) {
                    // 合成モードをプロセス種別に応じて変換する
                    if ((pPluginType == ProcessDetailPluginType.DOTTIFF_CNV) || (pPluginType == ProcessDetailPluginType.SCREENING_ADV)) {
                        if (false == rtmpResurce.getAttribute("MultipleMode").equals("sameTime")) {
                            rtmpResurce.setAttribute("MultipleMode", "sameTime");
                        }
                    } else if ((pPluginType == ProcessDetailPluginType.RIPFORRECORDER_ADV) || (pPluginType == ProcessDetailPluginType.RIPFORRECORDER_CNV)) {
                        if (false == rtmpResurce.getAttribute("MultipleMode").equals("auto")) {
                            rtmpResurce.setAttribute("MultipleMode", "auto");
                        }
                    }
                }
                else if ("scr:PDLOption".equals(type))
                {
                    // イメージ圧縮の値が「ZIP」の場合、「Keep」を使用する。
                    if (!pbType)
                    {
                        // Only when pbType is false is ZIP rewritten to Keep; with pbType true a
                        // ZIP value stays ZIP and can be carried over to TiffOption below.
                        String lImageCompressionAttributeName = "ImageCompression";
                        String attribute = rtmpResurce.getAttribute(lImageCompressionAttributeName);
                        if ("ZIP".equals(attribute))
                        {
                            rtmpResurce.setAttribute(lImageCompressionAttributeName, "Keep");
                        }
                    }
                    // The compression is captured after the ZIP rewrite above, so for
                    // ProofPDF-Advance with pbType false a ZIP value reaches TiffOption as Keep.
                    if (pPluginType == ProcessDetailPluginType.PROOFPDF_ADV)
                    {
                        // ProofPDF-Advanceで使用
                        lPDLOption = rtmpResurce;
                        lImageCompression = rtmpResurce.getAttribute("ImageCompression");
                    }
                }
                else if ("scr:JpegOption".equals(type))
                {
                    // プロファイルパスを変換する
                    String lFileUrl = rtmpResurce.getAttribute("URL");
                    if (lFileUrl != null && !lFileUrl.equals(""))
                    {
                        rtmpResurce.setAttribute("URL", "file://\\\\localhost\\PrefColorICC\\" + lFileUrl);
                    }
                }
                else if ("scr:TiffOption".equals(type))
                {
                    // ProofPDF-Advanceで使用
                    lTIFFOption = rtmpResurce;
                }
            }
            
            // The transfer happens only when all three were found; otherwise TiffOption and
            // PDLOption keep their own values.
            if (  (pPluginType == ProcessDetailPluginType.PROOFPDF_ADV) 
               && (lImageCompression != null)
               && (lTIFFOption != null)
               && (lPDLOption != null))
            {
                // PDLOptionのイメージ圧縮設定をTIFFOptionに引き継ぎ、PDLOption側は「None」に設定する
                lTIFFOption.setAttribute("Compression", lImageCompression);
                lPDLOption.setAttribute("ImageCompression", "None");
            }
            
            // 存在しないリソースを追加
            {
                RecipeResource lPurifiedOption = null;
                // getDeepChildren also searches below the top level, so a PurifiedOption anywhere
                // in the tree counts and only the first one found is completed. A new one is
                // appended directly under pRecipeResource.
                RecipeResource[] lPurifiedOptionRes = pRecipeResource.getDeepChildren("scr:PurifiedOption");
                if (lPurifiedOptionRes.length == 0)
                {
                    lPurifiedOption = RecipeMaker.createResource("scr:PurifiedOption");
                    lPurifiedOption.setAttribute("ConvertPDF1.3", false);
                    lPurifiedOption.setAttribute("ConvertStrokeToFill", "None");
                    pRecipeResource.appendChildResource(lPurifiedOption);
                }
                else    // 既に存在している場合、不足している属性のみ補完する。
                {
                    lPurifiedOption = lPurifiedOptionRes[0];
                    if (!lPurifiedOption.hasAttribute("ConvertPDF1.3"))
                    {
                        lPurifiedOption.setAttribute("ConvertPDF1.3", false);
                    }
                    
                    if (!lPurifiedOption.hasAttribute("ConvertStrokeToFill"))
                    {
                        lPurifiedOption.setAttribute("ConvertStrokeToFill", "None");
                    }
                }
            }
            {
                RecipeResource lMultiPagePDFOption = null;
                // Same fill-in rule as for PurifiedOption: the option is created with full
                // defaults when absent; otherwise only missing attributes are added to the first
                // match, keeping values already set.
                RecipeResource[] lMultiPagePDFOptionRes = pRecipeResource.getDeepChildren("scr:MultiPagePDFOption");
                if (lMultiPagePDFOptionRes.length == 0)
                {
                    lMultiPagePDFOption = RecipeMaker.createResource("scr:MultiPagePDFOption");
                    lMultiPagePDFOption.setAttribute("Operation", false);
                    lMultiPagePDFOption.setAttribute("FileName", "Merge_%n");
                    lMultiPagePDFOption.setAttribute("Directory", "file://\\\\localhost\\general\\output\\MergedPDF");
                    lMultiPagePDFOption.setAttribute("OutputOrgFiles", false);
                    pRecipeResource.appendChildResource(lMultiPagePDFOption);
                }
                else
                {
                    lMultiPagePDFOption = lMultiPagePDFOptionRes[0];
                    if (!lMultiPagePDFOption.hasAttribute("Operation"))
                    {
                        lMultiPagePDFOption.setAttribute("Operation", false);
                    }
                    
                    if (!lMultiPagePDFOption.hasAttribute("FileName"))
                    {
                        lMultiPagePDFOption.setAttribute("FileName", "Merge_%n");
                    }
                    
                    if (!lMultiPagePDFOption.hasAttribute("Directory"))
                    {
                        lMultiPagePDFOption.setAttribute("Directory", "file://\\\\localhost\\general\\output\\MergedPDF");
                    }
                    
                    if (!lMultiPagePDFOption.hasAttribute("OutputOrgFiles"))
                    {
                        lMultiPagePDFOption.setAttribute("OutputOrgFiles", false);
                    }
                }
            }
            
            // Unlike the two options above, OverprintParams and AutomatedOverPrintParams are
            // appended on every call without looking for existing ones.
            RecipeResource lOverprintParams = RecipeMaker.createResource("scr:OverprintParams");
            lOverprintParams.setAttribute("IgnorePDLOverprint", false);
            lOverprintParams.setAttribute("EmulateNAInkOverprint", true);
            String lProxy_of_color = lRipMainSetupParameters.getProperty("**PROXY_OF_COLOR");
            // PROXY_OF_COLOR is only logged, not converted; the comparison is against the quoted
            // "1" as stored in the setup file.
            if (lProxy_of_color.equals("\"1\""))
            {
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.ProxyColor", null, LogLevel.Information);
            }            
            pRecipeResource.appendChildResource(lOverprintParams);
            
            // 自動オーバープリント処理で使用
            {
                RecipeResource lAutomatedOverPrintParams = RecipeMaker.createResource("AutomatedOverPrintParams");
                lAutomatedOverPrintParams.setAttribute("OverPrintBlackText", false);
                lAutomatedOverPrintParams.setAttribute("OverPrintBlackLineArt", false);
                pRecipeResource.appendChildResource(lAutomatedOverPrintParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }

    }

    /**
     * 
     * レシピ変換アップデータ（PPFプロセス直後用）
     * 
     * 
     * 
     */
    public static void updateScrRippedFileSpec_PPF(RecipeResource pRecipeResource,
            RecipeResource pResurce, boolean pbType, OperationLogMgr pOlgMgr) throws TfHFMigrationException {
        try {
            SetUpMgrForHFMig stpMgr = SetUpMgrForHFMig.getInstance();
            Properties lRipMainSetupParameters = stpMgr.getSetupByFileName("RipMain_Setup.txt");
            Properties lPdfRipSetupParameters = stpMgr.getSetupByFileName("PdfRip_setup.txt");

            // Stroke_Adjustの変換：0:Disable、1:DependContent、2:Enable、それ以外はエラー
            String lStroke_Adjust = lPdfRipSetupParameters.getProperty("**STROKE_ADJUST",
                    "\"-1\"");
            // Same quoted-value mapping and failure rule as in updateScrRippedFileSpec; this
            // variant has no pass over the child options.
            if (pbType) {
                if (lStroke_Adjust.equals("\"0\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "Disable");
                } else if (lStroke_Adjust.equals("\"1\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "DependContent");
                } else if (lStroke_Adjust.equals("\"2\"")) {
                    pRecipeResource.setAttribute("scr:StrokeAdjust", "Enable");
                } else {
                    throw new TfHFMigrationException("Stroke_Adjust wrong value");
                }
            } 
            else
            {
                pRecipeResource.setAttribute("scr:StrokeAdjust", "DependContent");
            }

            // ICC埋め込み設定を引き継ぐ
            String lEmbedTargetICC = "";
            // Unlike updateScrRippedFileSpec, a missing source resource leaves an empty string
            // here rather than "false".
            if (null != pResurce)
            {
                lEmbedTargetICC = pResurce.getAttribute("scr:EmbedTargetICC");
            }
            pRecipeResource.setAttribute("scr:EmbedTargetICC", lEmbedTargetICC);
            
            {
                // The MultiPagePDFOption is appended bare, with no default attributes, and is
                // added even if one already exists.
                RecipeResource lMultiPagePDFOption = RecipeMaker.createResource("scr:MultiPagePDFOption");
                pRecipeResource.appendChildResource(lMultiPagePDFOption);
            }

            
            RecipeResource lOverprintParams = RecipeMaker.createResource("scr:OverprintParams");
            lOverprintParams.setAttribute("IgnorePDLOverprint", false);
            lOverprintParams.setAttribute("EmulateNAInkOverprint", true);
            String lProxy_of_color = lRipMainSetupParameters.getProperty("**PROXY_OF_COLOR");
            if (lProxy_of_color.equals("\"1\""))
            {
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.ProxyColor", null,
                        LogLevel.Information);
            }            
            pRecipeResource.appendChildResource(lOverprintParams);
            
        } catch (Exception e) {
            // Failures here, including the Stroke_Adjust throw, are printed and rethrown as
            // TfHFMigrationException carrying only the message.
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }
        
    }
    
    /**
     * 
     * レシピ変換アップデータ（PageRIPプロセス直後用）
     * 
     * 
     * 
     */
    public static void updateScrRippedFileSpec_PageRip(RecipeResource pRecipeResource,
            RecipeResource pResurce, RecipeResource pResurceCTCompress, boolean pbType, OperationLogMgr pOlgMgr) {
       
        try {
            RecipeResource lPDLOption = RecipeMaker.createResource("scr:PDLOption");
            // pResurce is required here; its scr:CTCompress and scr:CTCompQuality become the new
            // PDLOption's ImageCompression and JPEGQuality.
            String lImageCompression = pResurce.getAttribute("scr:CTCompress");
            String lJPEGQuality = pResurce.getAttribute("scr:CTCompQuality");
            
            String lCreatePreview = "";
            String lPreviewResolution = "";
            // Preview settings come from the optional pResurceCTCompress; without it both preview
            // attributes are set to empty strings.
            if (null != pResurceCTCompress)
            {
                lCreatePreview = pResurceCTCompress.getAttribute("scr:Generation");
                lPreviewResolution = pResurceCTCompress.getAttribute("scr:Resolution");
            }

            lPDLOption.setAttribute("ImageCompression", lImageCompression);
            lPDLOption.setAttribute("JPEGQuality", lJPEGQuality);
            lPDLOption.setAttribute("CreatePreview", lCreatePreview);
            lPDLOption.setAttribute("PreviewResolution", lPreviewResolution);
            
            pRecipeResource.appendChildResource(lPDLOption);
            {
                // PurifiedOption and MultiPagePDFOption are appended unconditionally here, unlike
                // the fill-in logic in updateScrRippedFileSpec.
                RecipeResource lPurifiedOption = RecipeMaker.createResource("scr:PurifiedOption");
                lPurifiedOption.setAttribute("ConvertPDF1.3", false);
                lPurifiedOption.setAttribute("ConvertStrokeToFill", "None");
                
                pRecipeResource.appendChildResource(lPurifiedOption);
            }
            {
                RecipeResource lMultiPagePDFOption = RecipeMaker.createResource("scr:MultiPagePDFOption");
                pRecipeResource.appendChildResource(lMultiPagePDFOption);
            }
            
        } catch (Exception e) {
            // This method declares no exception. Failures, including a null pResurce, are only
            // printed, so the recipe may be left with some children appended and the caller is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * PPFプロセス用オプション設定変換アップデータ
     * 
     * 
     */
    public static void updatePPFOptionParams(RecipeResource pRecipeResource, boolean pbType,
            OperationLogMgr pOlgMgr) {
        try {
            // A true NotifyToPress is switched off and logged; false or missing values parse as
            // false and are left unchanged.
            if (true == Boolean.parseBoolean(pRecipeResource.getAttribute("NotifyToPress"))) {
                pRecipeResource.setAttribute("NotifyToPress", false);
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.SendtoPressManagerwithJMF", null, LogLevel.Information);
    
            }

        } catch (Exception e) {
            // Failures are only printed, and the caller continues as if the update succeeded.
            e.printStackTrace();
        }
    }

    /**
     * RIPプロセス用色・濃度変換アップデータ
     * 
     * 
     */
    public static void updateColorSpaceConversionParams(RecipeResource pRecipeResource, RecipeResource pResurce,
            boolean pbType, OperationLogMgr pOlgMgr, ProcessDetailPluginType pPluginType, boolean pbMergeTiff)
            throws TfHFMigrationException {

        try {
            // A DotGain child is always appended. Its URL stays empty, and Operation becomes None,
            // unless a usable dot-gain file name is found in pResurce.
            RecipeResource lDotGain = RecipeMaker.createResource("scr:DotGain");
            String lURL = "";
            String lDescriptiveName = "";
            if (null != pResurce) {
                String lDotGainFileName = pResurce.getAttribute("scr:DotGainFile");
                if (false == lDotGainFileName.equals("")) {
                    // With MergeTIFF on for TIFF output, the dot gain is dropped with a warning,
                    // so the URL stays empty and Operation becomes None.
                    if (pbMergeTiff && ((pPluginType == ProcessDetailPluginType.TIFF_CNV) || (pPluginType == ProcessDetailPluginType.TIFF_ADV))) {
                        // MergeTIFFのTIFF出力ではドットゲインを変換せず警告を出力する
                        outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.JDFJOB.DotGain", null, LogLevel.Warning);
                    } else {
                        // The extension is taken from the last dot, e.g. "ink.mdg" gives ".mdg".
                        // That disables dot gain with a warning naming the ticket and the file.
                        int index = lDotGainFileName.lastIndexOf(".");
                        String lSecondName = lDotGainFileName.substring(index);
                        if (lSecondName.equals(".mdg")) {
                            // 複数インクのドットゲイン使用時(mdg形式）ドットゲイン無効
                            outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.MultiDotgain", new String[]{getTicketName(pPluginType) ,lDotGainFileName}, LogLevel.Warning);
                        } else {
                            index = lDotGainFileName.lastIndexOf(".");
                            // Example: "std.dg" gives the base name "std". Candidates are
                            // directories whose names end in "_std" and that hold a file named
                            // after the directory, e.g. "x_std/x_std.pdgt".
                            String lFileNameLine = lDotGainFileName.substring(0, index);
                            String lPath = "file://\\\\localhost\\procpref/media/dotgain/";
                            File[] lFiles = getReplaceDotGainFileList(lPath,lFileNameLine);
                            // With no candidate the URL is built as .../dotgain/std/std.pdgt with
                            // descriptive name std. One candidate "x_std.pdgt" gives
                            // .../dotgain/x_std/x_std.pdgt with descriptive name x_std.
                            if ((null == lFiles) || (lFiles.length == 0)) {
                                // 置換候補が無い場合は、同名のpdgtファイルが存在するものとして変換を行う
                                lURL = lPath + lFileNameLine + "/" + lFileNameLine + ".pdgt";
                                lDescriptiveName = lFileNameLine;
                            } else if (lFiles.length == 1) {
                                String lFileName = lFiles[0].getName();
                                index = lFileName.lastIndexOf(".");
                                String name= lFileName.substring(0, index);
                                lURL = lPath + name + "/" + lFiles[0].getName();
                                lDescriptiveName = lFileName.substring(0, index);
                            } else {
                                // 候補が複数ある場合は先頭のファイルを使用し、警告を出力する
                                String lFileName = lFiles[0].getName();
                                index = lFileName.lastIndexOf(".");
                                String lName = lFileName.substring(0, index);
                                lURL = lPath + lName + "/" + lFiles[0].getName();
                                lDescriptiveName = lFileName.substring(0, index);
                                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Dotgain",
                                        new String[] { getTicketName(pPluginType), lDotGainFileName, lFiles[0].getName() }, LogLevel.Warning);
                            }
                        }
                    }
                }

                // The source attribute is cleared whatever the outcome, so a second call with the
                // same source finds no file name and sets Operation to None.
                pResurce.setAttribute("scr:DotGainFile", "");
            }
            lDotGain.setAttribute("URL", lURL);
            if (lURL.equals("")) {
                lDotGain.setAttribute("Operation", "None");
            } else {
                lDotGain.setAttribute("Operation", "SpecifiedFile");
            }

            lDotGain.setAttribute("DescriptiveName", lDescriptiveName);
            lDotGain.setAttribute("MediaName", "");

            pRecipeResource.appendChildResource(lDotGain);

            RecipeResource lColorSpaeConversionOp = null;
            // scr:ProfileType is read here, copied onto the ColorSpaceConversionOp child in the
            // loop, and removed from this resource at the end.
            String lProfileType = pRecipeResource.getAttribute("scr:ProfileType");
            boolean lIsDeviceLink = false;
            boolean lOperation = false;
            if (lProfileType.equals("DeviceLink")) {
                lIsDeviceLink = true;
            }
            String lDeviceLinkDescriptiveName = "";
            String lDeviceLinkURL = "";

            RecipeResource[] lSubResources = pRecipeResource.getChildren();
            for (int i = 0; i < lSubResources.length; i++) {
                RecipeResource lSubResource = lSubResources[i];
                String type = lSubResource.getType();

                if ("ColorSpaceConversionOp".equals(type)) {
                    lColorSpaeConversionOp = lSubResource;

                    // Each rename reads the old attribute before removing it. PreserveBlack is
                    // read into scr:RGB0002Black before it is removed and re-added as false, so
                    // reordering these steps would lose the source value.
                    lSubResource.setAttribute("scr:PreservePaper", lSubResource.getAttribute("scr:PaperWhiteFlag"));
                    lSubResource.removeAttribute("scr:PaperWhiteFlag");
                    lSubResource.setAttribute("scr:RGB0002Black", lSubResource.getAttribute("PreserveBlack"));
                    lSubResource.removeAttribute("PreserveBlack");
                    lSubResource.setAttribute("scr:PreservePureColor", false);
                    lSubResource.setAttribute("PreserveBlack", false);
                    lSubResource.setAttribute("scr:PreserveBlackOnly", false);
                    lSubResource.setAttribute("scr:HighQuality", false);
                    lSubResource.setAttribute("scr:Mode", "SpecifiedFile");
                    lSubResource.setAttribute("scr:ProfileType", lProfileType);

                    // The Operation flag of the last ColorSpaceConversionOp seen is kept for the
                    // TIFF warning below.
                    lOperation = Boolean.parseBoolean(lSubResource.getAttribute("Operation"));

                    // レンダリングインテントの表記を変換する
                    String lRenderingIntent = lSubResource.getAttribute("RenderingIntent");
                    // Only these two source spellings are rewritten; any other intent passes
                    // through unchanged.
                    if ("RelativeColorMetric".equals(lRenderingIntent)) {
                        lRenderingIntent = "RelativeColorimetric";
                    } else if ("AbsoluteColormetric".equals(lRenderingIntent)) {
                        lRenderingIntent = "AbsoluteColorimetric";
                    }
                    lSubResource.setAttribute("RenderingIntent", lRenderingIntent);
                    // FileSpec children of the conversion op get the PrefColorICC prefix now; the
                    // device-link FileSpec appended after the loop is not prefixed.
                    updateColorSpaeConversionOpFileSpec(lSubResource);
                } else if ("FileSpec".equals(type)) {
                    // プロファイルファイルパスを変換する
                    String lFileUrl = lSubResource.getAttribute("URL");
                    // For a device-link profile the URL is split at its first slash and its last
                    // dot, e.g. "ven/prof.icc" gives "ven_prof" and
                    // .../profile/ven_prof/ven_prof.picc. The FileSpec is removed here and
                    // re-created under the conversion op after the loop.
                    if (lIsDeviceLink) {
                        int index = lFileUrl.indexOf("/");
                        String lPart = lFileUrl.substring(0, index);
                        int lFirstIndex = lFileUrl.indexOf("/");
                        int lLasdtIndex = lFileUrl.lastIndexOf(".");
                        String lSecondPart = lFileUrl.substring(lFirstIndex + 1, lLasdtIndex);
                        lDeviceLinkURL = "file://\\\\localhost\\procpref/media/profile/" + lPart
                                + "_" + lSecondPart + "/" + lPart + "_" + lSecondPart + ".picc";
                        lDeviceLinkDescriptiveName = lPart + "_" + lSecondPart;
                        lSubResource.remove();
                    } else {
                        // Otherwise the extension is stripped and the URL is rewritten in place,
                        // e.g. "prof.icc" becomes .../profile/prof/prof.picc with descriptive name
                        // prof. lDeviceLinkURL is also set, so the gray check below reads this
                        // file.
                        int lFirstIndex = lFileUrl.lastIndexOf(".");
                        String name = lFileUrl.substring(0, lFirstIndex);
                        lDeviceLinkURL = "file://\\\\localhost\\procpref/media/profile/" + name + "/" + name + ".picc";
                        lSubResource.setAttribute("URL", lDeviceLinkURL);
                        lSubResource.setAttribute("DescriptiveName", name);
                    }
                } else if ("scr:EmbedTargetICCFileSpec".equals(type)) {
                    // For TIFF output the embedded-ICC file spec loses its descriptive name and
                    // URL.
                    if ((pPluginType == ProcessDetailPluginType.TIFF_CNV) || (pPluginType == ProcessDetailPluginType.TIFF_ADV)) {
                        lSubResource.removeAttribute("DescriptiveName");
                        lSubResource.removeAttribute("URL");
                    }
                }
            }

            // Relies on a ColorSpaceConversionOp child having been found in the loop above; the
            // new FileSpec carries DeviceLinkProfile usage and the converted URL.
            if (lIsDeviceLink) {
                RecipeResource lNewResource = RecipeMaker.createResource("FileSpec");
                lNewResource.setAttribute("ResourceUsage", "DeviceLinkProfile");
                lNewResource.setAttribute("DescriptiveName", lDeviceLinkDescriptiveName);
                lNewResource.setAttribute("URL", lDeviceLinkURL);
                lColorSpaeConversionOp.appendChildResource(lNewResource);
            }

            int startIndex = lDeviceLinkURL.indexOf("file://") + 7;
            String filePath = lDeviceLinkURL.substring(startIndex);
            File lFile = new File(filePath);

            // The File overload of isGrayProfile turns analysis failures into false, so scr:GraySW
            // is false when the profile cannot be read.
            boolean lGraySW = isGrayProfile(lFile);
            lColorSpaeConversionOp.setAttribute("scr:GraySW", lGraySW);

            // TIFF出力でデバイスリンクプロファイルを使用し、ICC埋め込みが有効な場合は警告を出力する
            if (  ( (pPluginType == ProcessDetailPluginType.TIFF_CNV) || (pPluginType == ProcessDetailPluginType.TIFF_ADV) )
               && lOperation
               && lIsDeviceLink
               && Boolean.parseBoolean(pRecipeResource.getAttribute("scr:EmbedTargetICC")))
            {
                outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.TIFFout.ColorMatching.EmbedICC.DeviceLink", null, LogLevel.Warning);
            }            
            // Removing scr:ProfileType last keeps it readable for the whole method; afterwards it
            // exists only on the conversion op.
            pRecipeResource.removeAttribute("scr:ProfileType");
        } catch (Exception e) {
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }
    }

    /**
     * FileSpecのURLを変換
     * 
     * 
     */
    public static void updateColorSpaeConversionOpFileSpec(RecipeResource pRecipeResource) {
        // 渡されたresourceが有するすべての子要素を取得
        RecipeResource[] rRecipeResources = pRecipeResource.getChildren();
        // Only direct FileSpec children with a non-empty URL are prefixed. A second call on the
        // same op would add the prefix again.
        for (int i = 0; i < rRecipeResources.length; i++) {
            RecipeResource resource = rRecipeResources[i];
            if (resource.getType().equals("FileSpec")
                    && false == resource.getAttribute("URL").equals("")) {
                String lURL = "file://\\\\localhost\\PrefColorICC\\"
                        + resource.getAttribute("URL");
                resource.setAttribute("URL", lURL);
            }
        }
    }

    /**
     * Searches two levels. It first lists entries whose whole name matches ".*_" plus the escaped
     * dot-gain name, then looks inside each such directory for the file named after that directory
     * plus ".pdgt". It returns an empty array, never null, when nothing matches.
     */
    public static File[] getReplaceDotGainFileList(String dotGainDirectoryPath, String dotGainName) {

        List<File> lResultFiles = new ArrayList<File>();

        String lFileRegex = ".*_" + makeRegexString(dotGainName);
        int startIndex = dotGainDirectoryPath.indexOf("file://") + 7;
        String filePath = dotGainDirectoryPath.substring(startIndex);
        // listFiles returns null when the path is not a readable directory, and that case is
        // folded into the empty result.
        File[] lFiles = new File(filePath).listFiles(new FileFilter(lFileRegex));
        if (null == lFiles || lFiles.length == 0)
            return new File[0];

        for (int i = 0; i < lFiles.length; i++) {
            // Plain files matching the pattern are skipped; only directories are searched for a
            // .pdgt file.
            if (lFiles[i].isDirectory()) {
                String lRegex = makeRegexString(lFiles[i].getName()) + "\\.pdgt";
                File[] lTempFiles = lFiles[i].listFiles(new FileFilter(lRegex));

                if (null == lTempFiles || lTempFiles.length == 0)
                    continue;

                for (int k = 0; k < lTempFiles.length; k++) {
                    lResultFiles.add(lTempFiles[k]);
                }
            }
        }

        return lResultFiles.toArray(new File[0]);
    }

    /**
     * Accepts a name only when the entire name matches the regex, since String.matches anchors at
     * both ends.
     */
    private static class FileFilter implements FilenameFilter {

        private String regex = null;

        public FileFilter(String str) {
            regex = str;
        }

        public boolean accept(File dir, String name) {
            return name.matches(regex);
        }

    }

    /**
     * Puts a backslash before each of . ^ [ ] * + ? | ( ) so a file name matches literally, e.g.
     * "a.b(1)" becomes a\.b\(1\). Characters outside that list pass through unchanged.
     */
    public static String makeRegexString(String str) {
        String lRegex = str.replaceAll("\\.", "\\\\.").replaceAll("\\^", "\\\\^")
                .replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]").replaceAll("\\*", "\\\\*")
                .replaceAll("\\+", "\\\\+").replaceAll("\\?", "\\\\?").replaceAll("\\|", "\\\\|")
                .replaceAll("\\(", "\\\\(").replaceAll("\\)", "\\\\)");
        return lRegex;
    }

    /**
     * OutlinePDFプロセス用色・濃度変換アップデータ
     * 
     * 
     */
    public static void updateColorSpaceConversionParams_OutlinePDF(RecipeResource pRecipeResource,
            boolean pbType, OperationLogMgr pOlgMgr) throws TfHFMigrationException {
        // Builds a full default colour setup without looking at existing children. It sets
        // embedding off, adds empty file specs and a MediaDBLink dot gain, and adds a disabled
        // Perceptual ColorSpaceConversionOp holding empty source and device-link profile specs.
        try {
            pRecipeResource.setAttribute("scr:EmbedTargetICC", false);
            
            RecipeResource lEmbedTargetICCFileSpec = RecipeMaker.createResource("scr:EmbedTargetICCFileSpec");
            lEmbedTargetICCFileSpec.setAttribute("DesctiptiveName", "");
            lEmbedTargetICCFileSpec.setAttribute("URL", "");
            pRecipeResource.appendChildResource(lEmbedTargetICCFileSpec);
            
            RecipeResource lFinalTargetDevice = RecipeMaker.createResource("FileSpec");
            lFinalTargetDevice.setAttribute("ResourceUsage", "FinalTargetDevice");
            lFinalTargetDevice.setAttribute("DesctiptiveName","");
            lFinalTargetDevice.setAttribute("URL", "");
            pRecipeResource.appendChildResource(lFinalTargetDevice);
            
            RecipeResource lSpotConversionOption = RecipeMaker.createResource("scr:SpotConversionOption");
            lSpotConversionOption.setAttribute("JobSpotURL", "");
            lSpotConversionOption.setAttribute("JobSpotBaseURL", "");
            pRecipeResource.appendChildResource(lSpotConversionOption);
            
            RecipeResource lDotGain = RecipeMaker.createResource("scr:DotGain");
            lDotGain.setAttribute("Operation", "MediaDBLink");
            lDotGain.setAttribute("DescriptiveName","");
            lDotGain.setAttribute("MediaName", "");
            pRecipeResource.appendChildResource(lDotGain);
            
            RecipeResource lColorSpaeConversionOp = RecipeMaker.createResource("ColorSpaceConversionOp");
            lColorSpaeConversionOp.setAttribute("Operation",false);
            lColorSpaeConversionOp.setAttribute("RenderingIntent", "Perceptual");
            lColorSpaeConversionOp.setAttribute("scr:AdjustRange", "All");
            lColorSpaeConversionOp.setAttribute("scr:PreservePaper", true);
            lColorSpaeConversionOp.setAttribute("scr:RGB0002Black", true);
            lColorSpaeConversionOp.setAttribute("scr:PreservePureColor", false);
            lColorSpaeConversionOp.setAttribute("PreserveBlack", false);
            lColorSpaeConversionOp.setAttribute("scr:PreserveBlackOnly", true);
            lColorSpaeConversionOp.setAttribute("scr:HighQuality", false);
            lColorSpaeConversionOp.setAttribute("scr:Mode", "SpecifiedFile");
            lColorSpaeConversionOp.setAttribute("scr:GraySW", false);
            lColorSpaeConversionOp.setAttribute("scr:ProfileType","");
            
            RecipeResource lSourceProfile = RecipeMaker.createResource("FileSpec");
            lSourceProfile.setAttribute("ResourceUsage", "SourceProfile");
            lSourceProfile.setAttribute("DesctiptiveName", "");
            lSourceProfile.setAttribute("URL", "");
            lColorSpaeConversionOp.appendChildResource(lSourceProfile);
            
            RecipeResource lDeviceLinkProfile = RecipeMaker.createResource("FileSpec");
            lDeviceLinkProfile.setAttribute("ResourceUsage", "DeviceLinkProfile");
            lDeviceLinkProfile.setAttribute("DesctiptiveName", "");
            lDeviceLinkProfile.setAttribute("URL", "");
            lColorSpaeConversionOp.appendChildResource(lDeviceLinkProfile);
            
            // The conversion op is appended only after its two FileSpec children are attached to
            // it.
            pRecipeResource.appendChildResource(lColorSpaeConversionOp);
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }
    }


    public static void updateScreeningParams(RecipeResource pRecipeResource, boolean pbType,
            OperationLogMgr pOlgMgr) {
    }

    public static void setTypeAndSubType(RecipeProcess pRecipeProcess,
            ProcessDetailPluginType pPluginType, OperationLogMgr pOlgMgr) {
        // Only the seven listed plugin types set a Type and adjust scr:SubType; any other plugin
        // type matches no case and leaves the process untouched.
        switch (pPluginType) {
        case RIPFORRECORDER_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PdfScreening");
            pRecipeProcess.setAttribute("scr:SubType", "scr:RipForRec");
            break;
        }
        case DOTTIFF_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PdfScreening");
            pRecipeProcess.removeAttribute("scr:SubType");
            break;
        }
        case PPF_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PdfRendering");
            pRecipeProcess.setAttribute("scr:SubType", "scr:PPF");
            break;
        }
        case JPEG_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PdfRendering");
            pRecipeProcess.setAttribute("scr:SubType", "scr:PwJpeg");
            break;
        }
        case TIFF_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PdfRendering");
            pRecipeProcess.removeAttribute("scr:SubType");
            break;
        }
        // OutlinePDF is the only case here that logs, always as a warning.
        case OUTLINEPDF_CNV: {
            pRecipeProcess.setAttribute("Type", "scr:PwPDFOutput");
            pRecipeProcess.removeAttribute("scr:SubType");
            
            outOperationLog(pOlgMgr, "eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePDF", null, LogLevel.Warning);
            
            break;
        }
        case PAGERIP: {
            pRecipeProcess.setAttribute("Type", "scr:PwPDFOutput");
            pRecipeProcess.setAttribute("scr:SubType", "scr:PwPageRIP");
            break;
        }
        }
    }

    /**
     * Gives the ticket name used as the first component of the dot-gain warnings. ADV and CNV
     * variants share a name, SCREENING_ADV reports as DotTiff, and unlisted types give an empty
     * string.
     */
    public static String getTicketName(ProcessDetailPluginType pPluginType)
    {
        String result = "";
        switch (pPluginType)
        {
            case RIPFORRECORDER_ADV:
            case RIPFORRECORDER_CNV:
                result = "RipforRecorder";
                break;
            case DOTTIFF_CNV:
                result = "DotTiff";
                break;
            case JPEG_CNV:
            case JPEG_ADV:
                result = "JPEG";
                break;
            case PAGERIP:
                result = "PageRIP";
                break;
            case OUTLINEPDF_CNV:
                result = "OutlinePDF";
                break;
            case PPF_ADV:
            case PPF_CNV:
                result = "PPF";
                break;
            case TIFF_ADV:
            case TIFF_CNV:
                result = "TIFF";
                break;
            case SCREENING_ADV:
                result = "DotTiff";
                break;
            case PROOFPDF_ADV:
                result = "ProofPDF";
                break;
            case OUTLINEPDF_ADVANCE_ADV:
                result = "OutlinePDF-Advance";
                break;
            case RECORDER_OUTPUT:
                result = "Recorder";
                break;
            case JDFJOB:
                result = "JDF-JOB";
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Returns true only when readProfileInfo classifies the profile as DSICC_TYPE_CMYKDEV; monitor
     * and printer classes give false, and an analysis failure propagates as
     * TfHFMigrationException.
     */
    private static boolean isGrayProfile(String args) throws TfHFMigrationException {
        int type = readProfileInfo(args);
        boolean lGraySW = false;
        if ( type == DSICC_TYPE_CMYKDEV) {
            lGraySW = true;
        }
        return lGraySW;
    }

    /**
     * Calls the string overload with the file's absolute path, and turns an analysis failure into
     * false after printing it.
     */
    public static boolean isGrayProfile(File pIccFile) {
        boolean lResult = false;
        try {
            lResult = PdfRipResourceUpdater.isGrayProfile(pIccFile.getAbsolutePath());
        } catch (TfHFMigrationException e) {
            e.printStackTrace();
        }
        return lResult;
    }
    
    public static int readProfileInfo(String profilePath) throws TfHFMigrationException {
        synchronized (sLockObject) {
            int profileType = 0;
            
            // getICCType takes no path, so it is read right after the analysis and inside the same
            // lock, which keeps each pair together across threads.
            boolean result =WiDSICCUtil.DSICC_GetIccProfileInfo(profilePath);
            // A false result means the profile could not be analysed, and the thrown exception
            // names the path.
            if(!result) {
                throw new TfHFMigrationException(
                        "Failed to analyzed Profile. ProfilePath : " + profilePath);
            }
            
            // ICCタイプをプロファイル種別に分類する
            switch (WiDSICCUtil.getICCType()) {
            case 4:
            case 5:
            case 6:
            case 20:
                profileType = DSICC_TYPE_MONITOR;
                break;
            case 8:
            case 9:
            case 10:
            case 24:
                profileType = DSICC_TYPE_CMYKDEV;
                break;
            // Any ICC type outside the two listed groups, including unknown values, is classed as
            // printer.
            default:
                profileType = DSICC_TYPE_PRINTER;
                break;
            }
            
            return profileType;
        }
    }
    
}
