/*
 * Rewrites one migrated process in place into a scr:PwInput process and returns the same object.
 * updateProcess renumbers each resource ID from the process ID, then branches on each resource's
 * type. The PDL interpreting resource loses some attributes and gains a newly built tree of
 * embedded screening settings, several other types are handed to InputResourceUpdater, and some
 * settings only produce operation-log entries through outOperationLog. A gray flag gathered over
 * all resources is written onto the polished-input resource once the loop ends. The RefID of the
 * first ColorantControl input link is saved in m_InputColorantID for getInputColorantID, and any
 * exception is rethrown as TfHFMigrationException.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.SetUpMgrForHFMig;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * Subclass of ProcessUpdaterTpl. It uses the inherited log manager through outOperationLog and
 * fills in the inherited m_InputColorantID field.
 */
public class PolishedInputProcessUpdater_cnv extends ProcessUpdaterTpl {
    /**
     * Works on mRecipeProcess and returns it. setOperationLogMgr must be called beforehand for the
     * log entries below to be recorded, because outOperationLog skips logging while the manager is
     * null.
     */
    @Override
    public RecipeProcess updateProcess(RecipeProcess mRecipeProcess, RecipeRoot recipeRoot) throws TfHFMigrationException {

        // Holds the scr:PolishedInputParams resource found in the loop. It stays null when the
        // process has none, and the GrayConversion write after the loop then throws
        // NullPointerException, which the catch block turns into TfHFMigrationException.
        RecipeResource mCertifyProfileParams = null;

        try {
            // The setup properties are fetched once per call, before any resource is examined.
            // They are only consulted for the OverPrintMode check below.
            SetUpMgrForHFMig SetUpMgr = SetUpMgrForHFMig.getInstance();
            Properties refSetUp = SetUpMgr.getSetupByFileName("Kousui_Setup.txt");

            // Starts false and is only ever set to true, so one ColorSpaceConversionParams
            // resource targeting Gray is enough to make GrayConversion true.
            boolean isGrayScaleConverted = false;

            // Type属性を調整
            mRecipeProcess.setAttribute("Type", "scr:PwInput");

            // Type has already been forced to scr:PwInput, so the old subtype is dropped.
            // ResourceOptimizer.isGlobal keys on that Type value and treats this process's
            // ColorantControl link as global.
            mRecipeProcess.removeAttribute("scr:SubType");

            // リソースIDを調整
            String resNewID;
            // Every resource is renamed before its type is examined, so the ID change also applies
            // to types that match no branch below.
            for (RecipeResource res : mRecipeProcess.getResources()) {
                String resID = res.getID();
                // Takes the suffix from the last hyphen, hyphen included, and prefixes the process
                // ID: resource "R-7" in process "P12" becomes "P12-7". An ID without a hyphen
                // makes lastIndexOf return -1 and substring throw, which ends the whole update
                // through the catch block.
                String resIDNumber = resID.substring(resID.lastIndexOf("-"));
                resNewID = String.format("%s%s", mRecipeProcess.getID(), resIDNumber);
                res.setID(resNewID);
                
                // The branch is chosen on getType. Some type names below carry the scr: prefix and
                // some do not, and each must match exactly.
                String resClass = res.getType();

                // Chain of exact type matches. A type that matches none keeps all its attributes
                // and only receives the new ID.
                if (resClass.equals("scr:PDLInterpretingParams")) {
                    // The entry is informational only; MoveVignette is removed on the next line
                    // whatever its value. parseBoolean reads anything other than a
                    // case-insensitive "true", including null, as false.
                    if(Boolean.parseBoolean(res.getAttribute("MoveVignette"))) {
                        outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.KSPolishedIn.ReplaceGradation", null,
                                OperationLogMgr.LogLevel.Information);
                    }
                    res.removeAttribute("MoveVignette");
                    // The setup value is only read when OverPrintMode is "system". The comparison
                    // expects the raw property text to include the double-quote characters, so an
                    // unquoted 2 still produces the log entry. A missing **OPM_MODE key makes
                    // getProperty return null and the comparison throw.
                    if (res.getAttribute("OverPrintMode").equals("system")) {
                        // セットアップファイルを確認
                        if (!refSetUp.getProperty("**OPM_MODE").equals("\"2\"")) {
                            // Only logs. The overprint mode is removed on the following lines
                            // either way, so the setup value never changes the converted resource.
                            outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.OPM_Mode", null,
                                    OperationLogMgr.LogLevel.Information);
                        }
                    }
                    // OverPrintMode is removed only after the check above has read it; removing it
                    // earlier would hide the "system" value from that check.
                    res.removeAttribute("OverPrintMode");
                    res.setAttribute("XObjectRegulator", false);
                    res.setAttribute("CreateThumbnail", false);
                    res.removeAttribute("UseTPX");
                    // Sets EmbedScreeningParams to false on the interpreting resource itself,
                    // separately from the scr:EmbedScreeningParams child attached at the end of
                    // this branch.
                    res.setAttribute("EmbedScreeningParams", false);

                    // 埋め込みスクリーニングパラメータを新たに追加する
                    RecipeResource mEmbedScreeningParams = RecipeMaker.createResource(
                    		"scr:EmbedScreeningParams");
                        // Builds one scr:EmbedScreeningParams with four scr:ScreeningParams
                        // children, for Image, SmoothShades, Text and LineArt in that order. It is
                        // attached to the interpreting resource only after the whole tree is
                        // complete, and its FriendlyName is an empty string.
                        mEmbedScreeningParams.setAttribute(
                            "FriendlyName", "");
                        // First group, for Image. Every group sets EmbedScreening and
                        // UseOutputAngleMap to false and holds five scr:ScreeningSpec children,
                        // named Cyan, Magenta, Yellow, Black and "*", in that order.
                        RecipeResource mScreeningParams1 = RecipeMaker.createResource(
                            "scr:ScreeningParams");
                            // SourceObjects is the only attribute that differs between the four
                            // groups.
                            mScreeningParams1.setAttribute("EmbedScreening", false);
                            mScreeningParams1.setAttribute(
                                "SourceObjects",
                                "Image");
                            mScreeningParams1.setAttribute("UseOutputAngleMap", false);
                            // All specs in all four groups share the same DpiCode, ShapeCode and
                            // LineCode strings and differ only in Name and AngleCode: Cyan 15,
                            // Magenta 45, Yellow 0, Black 75 and "*" 15. The four groups are
                            // written out separately, so a changed value must be edited in each of
                            // them.
                            RecipeResource mScreeningSpec1Y1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                                mScreeningSpec1Y1.setAttribute("AngleCode", "15");
                                mScreeningSpec1Y1.setAttribute(
                                    "Name", "Cyan");
                                mScreeningSpec1Y1.setAttribute(
                                    "DpiCode",
                                    "1200");
                                mScreeningSpec1Y1.setAttribute(
                                    "ShapeCode",
                                    "0.0074");
                                mScreeningSpec1Y1.setAttribute(
                                    "LineCode",
                                    "60.00");
                                // Each spec is appended right after its attributes are set, so the
                                // children keep their creation order.
                                mScreeningParams1.appendChildResource(mScreeningSpec1Y1);

                                RecipeResource mScreeningSpec1M1 = RecipeMaker.createResource(
                                    "scr:ScreeningSpec");
                                mScreeningSpec1M1.setAttribute(
                                    "AngleCode",
                                    "45");
                                mScreeningSpec1M1.setAttribute(
                                    "Name", "Magenta");
                                mScreeningSpec1M1.setAttribute(
                                    "DpiCode",
                                    "1200");
                                mScreeningSpec1M1.setAttribute(
                                    "ShapeCode",
                                    "0.0074");
                                mScreeningSpec1M1.setAttribute(
                                    "LineCode",
                                    "60.00");
                                mScreeningParams1.appendChildResource(mScreeningSpec1M1);

                                RecipeResource mScreeningSpec1C1 = RecipeMaker.createResource(
                                    "scr:ScreeningSpec");
                                mScreeningSpec1C1.setAttribute(
                                    "AngleCode","0");
                                mScreeningSpec1C1.setAttribute(
                                    "Name", "Yellow");
                                mScreeningSpec1C1.setAttribute(
                                    "DpiCode",
                                    "1200");
                                mScreeningSpec1C1.setAttribute(
                                    "ShapeCode",
                                    "0.0074");
                                mScreeningSpec1C1.setAttribute(
                                    "LineCode",
                                    "60.00");
                                mScreeningParams1.appendChildResource(mScreeningSpec1C1);

                                RecipeResource mScreeningSpec1K1 = RecipeMaker.createResource(
                                    "scr:ScreeningSpec");
                                mScreeningSpec1K1.setAttribute(
                                    "AngleCode","75");
                                mScreeningSpec1K1.setAttribute(
                                    "Name", "Black");
                                mScreeningSpec1K1.setAttribute(
                                    "DpiCode",
                                    "1200");
                                mScreeningSpec1K1.setAttribute(
                                    "ShapeCode",
                                    "0.0074");
                                mScreeningSpec1K1.setAttribute(
                                    "LineCode",
                                    "60.00");
                                mScreeningParams1.appendChildResource(mScreeningSpec1K1);

                                // The spec named "*" repeats the Cyan angle and is the fifth and
                                // last child of each group.
                                RecipeResource mScreeningSpec1S1 = RecipeMaker.createResource(
                                    "scr:ScreeningSpec");
                                mScreeningSpec1S1.setAttribute(
                                    "AngleCode","15");
                                mScreeningSpec1S1.setAttribute(
                                    "Name", "*");
                                mScreeningSpec1S1.setAttribute(
                                    "DpiCode",
                                    "1200");
                                mScreeningSpec1S1.setAttribute(
                                    "ShapeCode",
                                    "0.0074");
                                mScreeningSpec1S1.setAttribute(
                                    "LineCode",
                                    "60.00");
                                mScreeningParams1.appendChildResource(mScreeningSpec1S1);

                            // The Image group becomes the first child; the three groups after it
                            // are appended the same way.
                            mEmbedScreeningParams.appendChildResource(mScreeningParams1);

                            // #2
                            RecipeResource mScreeningParams2 = RecipeMaker.createResource(
                                "scr:ScreeningParams");
                            // Second group, for SmoothShades, a copy of the Image group except for
                            // SourceObjects.
                            mScreeningParams2.setAttribute("EmbedScreening", false);
                            mScreeningParams2.setAttribute(
                                "SourceObjects",
                                "SmoothShades");
                            mScreeningParams2.setAttribute("UseOutputAngleMap", false);
                            RecipeResource mScreeningSpec2Y1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                            mScreeningSpec2Y1.setAttribute(
                                "AngleCode", "15");
                            mScreeningSpec2Y1.setAttribute(
                                "Name", "Cyan");
                            mScreeningSpec2Y1.setAttribute(
                                "DpiCode",
                                "1200");
                            mScreeningSpec2Y1.setAttribute(
                                "ShapeCode",
                                "0.0074");
                            mScreeningSpec2Y1.setAttribute(
                                "LineCode",
                                "60.00");
                            mScreeningParams2.appendChildResource(mScreeningSpec2Y1);

                            RecipeResource mScreeningSpec2M1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                            mScreeningSpec2M1.setAttribute(
                                "AngleCode", "45");
                            mScreeningSpec2M1.setAttribute(
                                "Name", "Magenta");
                            mScreeningSpec2M1.setAttribute(
                                "DpiCode",
                                "1200");
                            mScreeningSpec2M1.setAttribute(
                                "ShapeCode",
                                "0.0074");
                            mScreeningSpec2M1.setAttribute(
                                "LineCode",
                                "60.00");
                            mScreeningParams2.appendChildResource(mScreeningSpec2M1);

                            RecipeResource mScreeningSpec2C1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                            mScreeningSpec2C1.setAttribute(
                                "AngleCode", "0");
                            mScreeningSpec2C1.setAttribute(
                                "Name", "Yellow");
                            mScreeningSpec2C1.setAttribute(
                                "DpiCode",
                                "1200");
                            mScreeningSpec2C1.setAttribute(
                                "ShapeCode",
                                "0.0074");
                            mScreeningSpec2C1.setAttribute(
                                "LineCode",
                                "60.00");
                            mScreeningParams2.appendChildResource(mScreeningSpec2C1);

                            RecipeResource mScreeningSpec2K1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                            mScreeningSpec2K1.setAttribute(
                                "AngleCode", "75");
                            mScreeningSpec2K1.setAttribute(
                                "Name", "Black");
                            mScreeningSpec2K1.setAttribute(
                                "DpiCode",
                                "1200");
                            mScreeningSpec2K1.setAttribute(
                                "ShapeCode",
                                "0.0074");
                            mScreeningSpec2K1.setAttribute(
                                "LineCode",
                                "60.00");
                            mScreeningParams2.appendChildResource(mScreeningSpec2K1);

                            RecipeResource mScreeningSpec2S1 = RecipeMaker.createResource(
                                "scr:ScreeningSpec");
                            mScreeningSpec2S1.setAttribute(
                                "AngleCode", "15");
                            mScreeningSpec2S1.setAttribute(
                                "Name", "*");
                            mScreeningSpec2S1.setAttribute(
                                "DpiCode",
                                "1200");
                            mScreeningSpec2S1.setAttribute(
                                "ShapeCode",
                                "0.0074");
                            mScreeningSpec2S1.setAttribute(
                                "LineCode",
                                "60.00");
                            mScreeningParams2.appendChildResource(mScreeningSpec2S1);

                        // SmoothShades becomes the second child.
                        mEmbedScreeningParams.appendChildResource(mScreeningParams2);

                        // #3
                        RecipeResource mScreeningParams3 = RecipeMaker.createResource(
                            "scr:ScreeningParams");
                        // Third group, for Text, again identical apart from SourceObjects.
                        mScreeningParams3.setAttribute("EmbedScreening", false);
                        mScreeningParams3.setAttribute(
                            "SourceObjects",
                            "Text");
                        mScreeningParams3.setAttribute("UseOutputAngleMap", false);
                        RecipeResource mScreeningSpec3Y1 = RecipeMaker.createResource(
                            "scr:ScreeningSpec");
                        mScreeningSpec3Y1.setAttribute(
                            "AngleCode","15");
                        mScreeningSpec3Y1.setAttribute(
                            "Name", "Cyan");
                        mScreeningSpec3Y1.setAttribute(
                            "DpiCode",
                            "1200");
                        mScreeningSpec3Y1.setAttribute(
                            "ShapeCode",
                            "0.0074");
                        mScreeningSpec3Y1.setAttribute(
                            "LineCode",
                            "60.00");
                        mScreeningParams3.appendChildResource(mScreeningSpec3Y1);

                        RecipeResource mScreeningSpec3M1 = RecipeMaker.createResource(
                            "scr:ScreeningSpec");
                        mScreeningSpec3M1.setAttribute(
                            "AngleCode","45");
                        mScreeningSpec3M1.setAttribute(
                            "Name", "Magenta");
                        mScreeningSpec3M1.setAttribute(
                            "DpiCode",
                            "1200");
                        mScreeningSpec3M1.setAttribute(
                            "ShapeCode",
                            "0.0074");
                        mScreeningSpec3M1.setAttribute(
                            "LineCode",
                            "60.00");
                        mScreeningParams3.appendChildResource(mScreeningSpec3M1);

                        RecipeResource mScreeningSpec3C1 = RecipeMaker.createResource(
                            "scr:ScreeningSpec");
                        mScreeningSpec3C1.setAttribute(
                            "AngleCode","0");
                        mScreeningSpec3C1.setAttribute(
                            "Name", "Yellow");
                        mScreeningSpec3C1.setAttribute(
                            "DpiCode",
                            "1200");
                        mScreeningSpec3C1.setAttribute(
                            "ShapeCode",
                            "0.0074");
                        mScreeningSpec3C1.setAttribute(
                            "LineCode",
                            "60.00");
                        mScreeningParams3.appendChildResource(mScreeningSpec3C1);

                        RecipeResource mScreeningSpec3K1 = RecipeMaker.createResource(
                            "scr:ScreeningSpec");
                        mScreeningSpec3K1.setAttribute(
                            "AngleCode","75");
                        mScreeningSpec3K1.setAttribute(
                            "Name", "Black");
                        mScreeningSpec3K1.setAttribute(
                            "DpiCode",
                            "1200");
                        mScreeningSpec3K1.setAttribute(
                            "ShapeCode",
                            "0.0074");
                        mScreeningSpec3K1.setAttribute(
                            "LineCode",
                            "60.00");
                        mScreeningParams3.appendChildResource(mScreeningSpec3K1);

                        RecipeResource mScreeningSpec3S1 = RecipeMaker.createResource(
                            "scr:ScreeningSpec");
                        mScreeningSpec3S1.setAttribute(
                            "AngleCode","15");
                        mScreeningSpec3S1.setAttribute(
                            "Name", "*");
                        mScreeningSpec3S1.setAttribute(
                            "DpiCode",
                            "1200");
                        mScreeningSpec3S1.setAttribute(
                            "ShapeCode",
                            "0.0074");
                        mScreeningSpec3S1.setAttribute(
                            "LineCode",
                            "60.00");
                        mScreeningParams3.appendChildResource(mScreeningSpec3S1);

                    // Text becomes the third child.
                    mEmbedScreeningParams.appendChildResource(mScreeningParams3);

                    // #4
                    RecipeResource mScreeningParams4 = RecipeMaker.createResource(
                        "scr:ScreeningParams");
                    // Fourth and last group, for LineArt.
                    mScreeningParams4.setAttribute("EmbedScreening", false);
                    mScreeningParams4.setAttribute(
                        "SourceObjects",
                        "LineArt");
                    mScreeningParams4.setAttribute("UseOutputAngleMap", false);
                    RecipeResource mScreeningSpec4Y1 = RecipeMaker.createResource(
                        "scr:ScreeningSpec");
                    mScreeningSpec4Y1.setAttribute(
                        "AngleCode","15");
                    mScreeningSpec4Y1.setAttribute(
                        "Name", "Cyan");
                    mScreeningSpec4Y1.setAttribute(
                        "DpiCode",
                        "1200");
                    mScreeningSpec4Y1.setAttribute(
                        "ShapeCode",
                        "0.0074");
                    mScreeningSpec4Y1.setAttribute(
                        "LineCode",
                        "60.00");
                    mScreeningParams4.appendChildResource(mScreeningSpec4Y1);

                    RecipeResource mScreeningSpec4M1 = RecipeMaker.createResource(
                        "scr:ScreeningSpec");
                    mScreeningSpec4M1.setAttribute(
                        "AngleCode","45");
                    mScreeningSpec4M1.setAttribute(
                        "Name", "Magenta");
                    mScreeningSpec4M1.setAttribute(
                        "DpiCode",
                        "1200");
                    mScreeningSpec4M1.setAttribute(
                        "ShapeCode",
                        "0.0074");
                    mScreeningSpec4M1.setAttribute(
                        "LineCode",
                        "60.00");
                    mScreeningParams4.appendChildResource(mScreeningSpec4M1);

                    RecipeResource mScreeningSpec4C1 = RecipeMaker.createResource(
                        "scr:ScreeningSpec");
                    mScreeningSpec4C1.setAttribute(
                        "AngleCode","0");
                    mScreeningSpec4C1.setAttribute(
                        "Name", "Yellow");
                    mScreeningSpec4C1.setAttribute(
                        "DpiCode",
                        "1200");
                    mScreeningSpec4C1.setAttribute(
                        "ShapeCode",
                        "0.0074");
                    mScreeningSpec4C1.setAttribute(
                        "LineCode",
                        "60.00");
                    mScreeningParams4.appendChildResource(mScreeningSpec4C1);

                    RecipeResource mScreeningSpec4K1 = RecipeMaker.createResource(
                        "scr:ScreeningSpec");
                    mScreeningSpec4K1.setAttribute(
                        "AngleCode","75");
                    mScreeningSpec4K1.setAttribute(
                        "Name", "Black");
                    mScreeningSpec4K1.setAttribute(
                        "DpiCode",
                        "1200");
                    mScreeningSpec4K1.setAttribute(
                        "ShapeCode",
                        "0.0074");
                    mScreeningSpec4K1.setAttribute(
                        "LineCode",
                        "60.00");
                    mScreeningParams4.appendChildResource(mScreeningSpec4K1);

                    RecipeResource mScreeningSpec4S1 = RecipeMaker.createResource(
                        "scr:ScreeningSpec");
                    mScreeningSpec4S1.setAttribute(
                        "AngleCode","15");
                    mScreeningSpec4S1.setAttribute(
                        "Name", "*");
                    mScreeningSpec4S1.setAttribute(
                        "DpiCode",
                        "1200");
                    mScreeningSpec4S1.setAttribute(
                        "ShapeCode",
                        "0.0074");
                    mScreeningSpec4S1.setAttribute(
                        "LineCode",
                        "60.00");
                    mScreeningParams4.appendChildResource(mScreeningSpec4S1);

                    // LineArt closes the list with four children in total.
                    mEmbedScreeningParams.appendChildResource(mScreeningParams4);

                    // Each pass through this branch appends one newly built tree to the
                    // interpreting resource.
                    res.appendChildResource(mEmbedScreeningParams);
                } else if(resClass.equals("AutomatedOverPrintParams")) {
                    // 変更なし
                } else if(resClass.equals("ImageReplacementParams")) {
                    // The three replacement settings are dropped; the resource's other attributes
                    // are kept.
                    res.removeAttribute("scr:ReplaceTIFF");
                    res.removeAttribute("scr:ReplaceGrayTIFF");
                    res.removeAttribute("ImageReplacementStrategy");
                } else if(resClass.equals("scr:PDFCorrectionParams")) {
                    // Handed to InputResourceUpdater together with the log manager, so that helper
                    // logs through the same manager.
                    InputResourceUpdater.updatePDFCollectionParams(res, mOperationLogMgr);
                } else if(resClass.equals("ColorSpaceConversionParams")) {
                    // The Gray test runs after the update call, so it sees TargetCS as that call
                    // leaves it. If several such resources exist, any one targeting Gray sets the
                    // flag.
                    InputResourceUpdater.updateColorSpaceConversionParams(res, mOperationLogMgr, false, true);
                    if (res.getAttribute("scr:TargetCS").equals("Gray"))
                    {
                        isGrayScaleConverted = true;
                    }
                } else if(resClass.equals("scr:PolishedInputParams")) {
                    // The three helper calls run in this order on the same resource.
                    // GrayConversion is written on it only after the loop, because a
                    // ColorSpaceConversionParams resource may come later in the list.
                    InputResourceUpdater.addErrorCheckOptionParams(res, mOperationLogMgr, true, false);
                    InputResourceUpdater.updatePolishedInputNormalizeOptionFile(
                        res, mOperationLogMgr, true, false);
                    InputResourceUpdater.updateCertifyProfileParams(res, mOperationLogMgr);

                    // If more than one resource has this type, the last one seen is the one that
                    // receives GrayConversion.
                    mCertifyProfileParams = res;
                } else if(resClass.equals("scr:VersioningParams")) {
                    // Versioning settings are left in place. A SourceType other than "None" only
                    // produces a warning-level entry, unlike the information-level entries above.
                    String sourceType = res.getAttribute("SourceType");
                    if (!sourceType.equals("None")) {
                        outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.Versioning", null,
                                OperationLogMgr.LogLevel.Warning);
                    }
                	
                }
            }
            
            // グレー変換の有無はリソースを全て確認した後で設定する
            mCertifyProfileParams.setAttribute("GrayConversion", isGrayScaleConverted);

           
            // Scans the input links in order and keeps the RefID of the first ColorantControl
            // link. With no such link the field keeps its previous value, which is "" on a fresh
            // instance.
            for (RecipeResourceLink link : mRecipeProcess.getInputResourceLink()) {
                String targetType = link.getTargetType();
                if (targetType.equals("ColorantControl")) {
                    // Only the reference ID is kept; the link itself is left unchanged.
                    m_InputColorantID = link.getRefID();
                    break;
                }
            }
            
                  
            
        } catch (Exception e) {
            // Every exception from the steps above ends up here, including NullPointerException
            // and StringIndexOutOfBoundsException. The stack trace is printed and only the message
            // is carried into TfHFMigrationException. Changes already made to mRecipeProcess are
            // not undone, since all edits happen in place.
            e.printStackTrace();
            throw new TfHFMigrationException(e.getMessage());
        }

        // Returns the same object that was passed in, now modified.
        return mRecipeProcess;
    }

}
