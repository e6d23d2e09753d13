/*
 * Builds the sigTable.xml table for a JDF process from its StrippingParams, after validating and
 * normalising that resource. The StrippingParams input link is searched for first in the process's
 * group, then in its parent's group. The resource is then checked for signature and sheet names,
 * bindery signatures, TrimSize, Position and an Assembly link. WorkStyle values are pushed down
 * onto the sheet-name parts. MisStrippingCreator finally creates the table and saves it into the
 * job data folder; the root passed to the constructor supplies the job ID.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.stripping.MisStrippingCreator;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class CreateImposition {

    private static final String CNAME = "CreateImposition";

    private static final String DSSTRIPPING_FILENAME = "sigTable.xml";

    /**
     * Root JDF given at construction; supplies the job ID and is handed to MisStrippingCreator.
     */
    private IFJdfRootEx mJdfRoot = null;

    public CreateImposition(IFJdfRootEx jdfroot_) {
        mJdfRoot = jdfroot_;
    }

    /**
     * DSStripping情報の登録
     * DSStrippingのため、ストリッピング情報からテーブル(sigTable.xml)を作成する。
     *
     * @param jobdatadir_   sigTable.xmlを置くフォルダ
     * @param process_  対象のプロセス
     * @param version_  バージョン
     *
     * @return DSStrippingのファイルパス<br>
     *         StrippingParamsリンクまたはBinderySignature情報が無い時は、nullを返す。
     * @throws MisException StrippingParamsの不備、sigTable.xmlの保存失敗時など
     */
    public File createDSStrippingFile(File jobdatadir_, IFJdfProcessEx process_, int version_) throws MisException {
        String layoutrefid = null;
        boolean hasStrParams = false;
        IFJdfProcessEx[] groupprocess = process_.getTypeProcessGroupJdf();

        // The first StrippingParams link wins; the inner break plus the flag check leave both
        // loops.
        for (IFJdfProcessEx eProc : groupprocess) {
            IFJdfResourceLinkEx[] links = eProc.getInputResourceLinkincludeChild();
            for (IFJdfResourceLinkEx link : links) {
                if (link.getTargetType().equals("StrippingParams")) {
                    layoutrefid = link.getRefID();
                    hasStrParams = true;
                    break;
                }
            }
            if (hasStrParams) {
                break;
            }
        }

        // Fallback search in the parent JDF's group. groupprocess is reassigned here, so the later
        // Assembly link check searches whichever group held the StrippingParams link.
        if (!hasStrParams) {
            groupprocess = process_.getParentJDF().getTypeProcessGroupJdf();

            for (IFJdfProcessEx eProc : groupprocess) {
                IFJdfResourceLinkEx[] links = eProc.getInputResourceLinkincludeChild();
                for (IFJdfResourceLinkEx link : links) {
                    if (link.getTargetType().equals("StrippingParams")) {
                        layoutrefid = link.getRefID();
                        hasStrParams = true;
                        break;
                    }
                }
                if (hasStrParams) {
                    break;
                }
            }

            // Missing StrippingParams is not an error: the method logs a warning and returns null
            // without writing a file.
            if (!hasStrParams) {
                LoggerHolder.getLogger().warning(new LogMessage (
                        "Process doesn't have StrippingParamsLink.",
                        "createDSStrippingFile(File,IFJdfProcessEx)", CNAME));
                //Not exists StrippingParams.
                return null;
            }
        }

        IFJdfStrippingParamsEx strptool = null;
        try {
            // The ref ID is resolved through process_ even when the link was found in the parent's
            // group.
            strptool = process_.getStrippingParams(layoutrefid);
        } catch (WrongElemeTypeException e)
        {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "Link check : Failed to change Resource to StrippingParams.",
                    "createDSStrippingFile()", CNAME));
            throw new MisException(80001,2,"Internal error occured.");
        }
        if (strptool == null) {
            // StrippingParamsが存在しない
            throw new MisException(80001,2,"Not exists StrippingParams.");
        }

        // step2 StrippingParamsがSignatureNameとSheetNameを持っているかチェック
        boolean has = strptool.isSignatureSheetNameRoot();
        if (!has) {
            // Signature or Sheet情報（Position情報）が無い
            throw new MisException(80001,2,"StrippingParams has not SignatureName and SheetName.");
        }

        // Bindery signatures may come from a reference or from nested elements. With neither, the
        // method returns null like the missing-link case.
        has = strptool.hasBinderySignatureRef();
        if (!has) {
            has = (strptool.getDeepBinderySignature().length != 0);
            if (!has) {
                return null;
            }
        }

        // step3 WorkStyleがあるかのチェック
        //    include down
        boolean isok = false;
        // step3.1. SheetNameにWorkStyleが無いとき
        IFJdfStrippingParamsEx[] sheetnameparts =  strptool.getSheetNamePart();
        // isok starts false, so an empty sheet-name list also falls through to step 3.2. Each part
        // that has a WorkStyle gets it written back as its own attribute. The loop stops at the
        // first part without one, and the parts before it keep the rewritten value.
        for (IFJdfStrippingParamsEx child : sheetnameparts) {
            isok = child.hasWorkStyle();
            if (!isok) {
                break;
            }
            child.setAttribute("WorkStyle", child.getWorkStyle());
        }
        if (!isok) {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "WorkStyle check : SheetNamePart doesn't have WorkStyle.",
                    "createDSStrippingFile()", CNAME));
            // step3.2. SignatureNameにWorkStyleがあるとき
            IFJdfStrippingParamsEx[] signaturenames =  strptool.getSignatureNamePart();
            // Each signature-name part must have a WorkStyle. A non-empty style is copied to its
            // sheet-name children and removed from the signature part. An empty style is skipped
            // and left in place. An empty signature list leaves isok false and goes on to step
            // 3.3.
            for (IFJdfStrippingParamsEx child : signaturenames) {
                isok = child.hasWorkStyle();
                if (!isok) {
                    break;
                }
                IFJdfStrippingParamsEx[] childs = child.getSheetNamePart();
                String style = child.getWorkStyle();
                if (style == null || style.equals("")) {
                    continue;
                }
                for (IFJdfStrippingParamsEx cc : childs) {
                    cc.setAttribute("WorkStyle", style);
                }
                child.removeAttribute("WorkStyle");
            }
            if (!isok) {
                LoggerHolder.getLogger().warning(new LogMessage (
                        "WorkStyle check : SignatureNamePart doesn't have WorkStyle.",
                        "createDSStrippingFile()", CNAME));
                // step3.3. StrippingParamsにWorkStyleがあるとき
                if (!strptool.hasWorkStyle()) {
                    // step3.4. なければ、設定のデフォルト値を使う
                    LoggerHolder.getLogger().warning(new LogMessage (
                            "WorkStyle check : Root StrippingParams doesn't have WorkStyle.",
                            "createDSStrippingFile()", CNAME));
                    String defvalue = MisConfigUtil.getDefaultWorkStyle();
                    for (IFJdfStrippingParamsEx childPart : sheetnameparts) {
                        childPart.setAttribute("WorkStyle", defvalue);
                    }
                } else {
                    String style = strptool.getWorkStyle();
                    // A non-empty root style is moved down to the sheet-name parts and removed
                    // from the root; an empty one leaves every part unchanged.
                    if (style != null && !style.equals("")) {
                        for (IFJdfStrippingParamsEx childPart : sheetnameparts) {
                            childPart.setAttribute("WorkStyle", style);
                        }
                        strptool.removeAttribute("WorkStyle");
                    }
                }
            }
        }

        // step4 必要な情報が揃っているかの最終チェックをする
        IFJdfElementEx stripcellParams = strptool.getStripCellParams();
        // A missing StripCellParams and a StripCellParams without TrimSize both end in the
        // exception at the else branch.
        if (stripcellParams != null
                && stripcellParams.hasAttribute("TrimSize")) {

            // With TrimSize present, at least one Position is required.
            IFJdfElementEx[] pos = strptool.getPosition();
            if (pos.length == 0) {
                LoggerHolder.getLogger().warning(new LogMessage (
                        "Position check : StripCellParams doesn't have Position.",
                        "createDSStrippingFile()", CNAME));
                throw new MisException(80001,2,"Internal error occured.");
            } else {
                // Assemblyリンクがあるかチェック
                boolean hasAss = false;
                // The Assembly link is looked for only in the group where the StrippingParams link
                // was found.
                for (IFJdfProcessEx eProc : groupprocess) {
                    IFJdfResourceLinkEx[] links = eProc.getInputResourceLinkincludeChild();
                    for (IFJdfResourceLinkEx link : links) {
                        if (link.getTargetType().equals("Assembly")) {
                            hasAss = true;
                            break;
                        }
                    }
                    if (hasAss) {
                        break;
                    }
                }
                if (!hasAss) {
                    LoggerHolder.getLogger().warning(new LogMessage (
                            "Assembly Link check : Process doesn't have AssemblyLink.",
                            "createDSStrippingFile()", CNAME));
                    throw new MisException(80001,2,"Internal error occured.");
                }
            }
        }
        else {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "TrimSize check : StripCellParams doesn't have TrimSize.",
                    "createDSStrippingFile()", CNAME));
            throw new MisException(80001,2,"Internal error occured.");
        }

        // step5 ストリッピング情報からテーブルを作成する。
        String impositionid_ = MisConfigUtil.getImpositionType();
        if (impositionid_.equals("Normal")) {
        }

        MisStrippingCreator create = new MisStrippingCreator(process_
                , mJdfRoot.getJobID(), impositionid_, mJdfRoot);
        // create(version_) must run before save, which writes the built table.
        create.create(version_);

        String path = jobdatadir_.getAbsolutePath();
        // sigTable.xml goes directly in jobdatadir_; the returned File is whatever save returns.
        File doc = new File(path, DSSTRIPPING_FILENAME);
        File result = null;
        try {
            result = create.save(doc);
        } catch (IOException e) {
            e.printStackTrace();
            // Error, ErrorCode=80001.
            // Failed to save sigTable.xml.
            throw new MisException(80001,2,"Failed to save sigTable.xml.");
        }
        return result;
    }

    /*
     * 処理モードのチェック
     * 全StripCellParamsのTrimSizeが一致するかを調べる。TrimSizeが無い場合はFinishedDimensionsのActualの値を使う
     */
    private boolean checkProcessMode (IFJdfProcessEx process, IFJdfStrippingParamsEx str_params) {
        // Returns true when every StripCellParams has the same size string and false at the first
        // mismatch. A missing TrimSize is replaced by the first two tokens of
        // FinishedDimensions/@Actual in the first LayoutIntent, e.g. "150.00 150.00 0" gives
        // "150.00 150.00".
        boolean ret = true;
        String pmode = null;
        IFJdfElementEx[] stripcell = str_params.getAllStripCellParams();
        for(int i = 0;i < stripcell.length;i++) {
            String smode = stripcell[i].getAttribute("TrimSize");
            if (smode == null || smode.equals("")) {
                // TrimSize無しの場合は座標指定と判定、Actualの値を取得
                IFJdfResourceEx layout = process.getResourceincludeChild("LayoutIntent")[0];
                IFJdfElementEx[] childs = layout.getChildElements();
                for (IFJdfElementEx child : childs) {
                    if (child.getNodeName().equals("FinishedDimensions")) {
                        // ex.) 150.00 150.00
                        String[] actualSize = child.getAttribute("Actual").split(" ");
                        smode = actualSize[0] + " " + actualSize[1];
                        break;
                    }
                }
            }
            // The first size seen becomes the reference. If a size is still null, no reference is
            // set yet, and a null size after a reference has been set counts as a mismatch.
            if (pmode != null) {
                if (!pmode.equals(smode)) {
                    return false;
                }
            } else {
                pmode = smode;
            }
        }
        return ret;
    }

}
