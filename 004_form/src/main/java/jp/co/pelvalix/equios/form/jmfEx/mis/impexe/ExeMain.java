/*
 * Validates a JDF process against what the imposer's signature table needs, fills some attributes
 * in place, and writes the table as sigTable.xml. The constructor loads the application
 * configuration that later supplies the default WorkStyle and Media dimensions, so construction
 * comes before execute. execute encodes the DescriptiveName, then createDSStrippingFile runs
 * checkStrippingParams and checkRunList before it builds a SigTableCreate, saves it into the
 * output directory and clears it. Failures surface as ImpExeException with a different first
 * argument for each problem, for example 7 when StrippingParams is missing and 3 when the table
 * cannot be created or saved.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common.ImpExeConfigUtil;
import jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common.ImpExeException;
import jp.co.pelvalix.swc.util.MISProhibitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * インポーザツールの実行を担うメインクラスです。
 */
public class ExeMain {

    /** 定数：sigTable */
    private static final String DSSTRIPPING_FILENAME = "sigTable.xml";

	/**
	 * 環境設定ファイルの読み込みを行います。
	 */
	public ExeMain() throws ImpExeException {
		// A failure to read the configuration aborts construction with ImpExeException 1, so no
		// instance exists without loaded settings.
		try {
			ImpExeConfigUtil.loadApplicationConfig();

		} catch (IOException e) {
			// 環境設定ファイルが読めない
			throw new ImpExeException(
					1,
				    -1,
				    "Failed in the loading of the preference.");
		}
	}

	/**
	 * インポーザツールの実行を担います。
	 *
	 * @param rootJdf  インポーザツールの入力ファイルのjdfデータ
	 * @param outpath  インポーザツールによる出力ファイルの出力先ディレクトリのパス
	 * @param jdfType  jdfデータのタイプ
	 * @throws ImpExeException 例外発生時
	 */
	public void execute(IFJdfRootEx rootJdf ,File outpath,int jdfType)
			throws ImpExeException, Exception {

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --", "execute(IFJdfRootEx, File, int)",
                        "ExeMain"));

        // The job ID is taken from the root and passed to SigTableCreate together with the
        // converted process JDF.
        String jobId = rootJdf.getJobID();
        IFJdfProcessEx processJdf = rootJdf.rootToProcessJDF();
        String descriptiveName = processJdf.getDescriptiveName();
        //DescriptiveNameには MISの禁止文字を使用できない
        processJdf.setDescriptiveName(new MISProhibitConverter().encode(descriptiveName));

        // An ImpExeException thrown by the checks passes through unchanged; only a MisException is
        // mapped to code 3 here.
        try {
            // 折丁構成情報（DSSTRIPPING_FILENAME）を作成して保存
        	createDSStrippingFile(outpath, processJdf, jobId, jdfType);

        } catch (MisException e) {
        	e.printStackTrace();
            LoggerHolder.getLogger().verbose(
                    new LogMessage("Failed create sigTable.xml.",
                            "execute(IFJdfRootEx, File, int)",
                            "ExeMain"));
            throw new ImpExeException(3,
                    1,
                    "Failed in generation handling of SigTable.");
        }

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --", "execute(IFJdfRootEx, File, int)",
                        "ExeMain"));
	}

	/**
	 * SigTableCreateクラスを生成します。
	 *
	 * @param processJdf 処理対象のjdf
	 * @param jobId      JobID
	 * @param jdfType    jdfデータのタイプ
	 * @return SigTableCreate SigTableCreate のオブジェクト
	 */
    protected SigTableCreate createSigTableCreate(IFJdfProcessEx processJdf,
                                                  String jobId, int jdfType) {
        // Because this factory is protected, a subclass can supply its own SigTableCreate without
        // changing createDSStrippingFile.
        return new SigTableCreate(processJdf, jobId, jdfType);
    }

    /**
     * 折丁構成情報（DSSTRIPPING_FILENAME）を生成し保存します。
     *
     * @param dirPath         保存先フォルダのパス
     * @param processJdf      インポーザツールへの入力ファイルから参照
     * @param jobId           登録jdfファイルのJobID
     * @param jdfType         jdfデータのタイプ
     * @throws MisException   MIS内部例外発生時
     * @throws ImpExeException 例外発生時
     */
    private void createDSStrippingFile(File dirPath, IFJdfProcessEx processJdf,
                    String jobId, int jdfType) throws MisException, ImpExeException {

        // StrippingParamsElementのチェック
        checkStrippingParams(processJdf, jdfType);

        // RunListのチェック
        checkRunList(processJdf, jdfType);

        // 折丁構成情報の作成
        SigTableCreate creator = createSigTableCreate(processJdf, jobId, jdfType);
        // Both checks run before the table is built, so any WorkStyle and Dimension values they
        // fill in are already in processJdf when create runs.
        creator.create(0);

        // 折丁構成情報の保存
        String path = dirPath.getAbsolutePath();
        File file = new File(path, DSSTRIPPING_FILENAME);
        try {
            // An IOException while saving is reported as ImpExeException 3, the same code execute
            // uses for a failed creation.
            creator.save(file);

        } catch (IOException e) {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("Failed save sigTable.xml",
                                    "createDSStrippingFile(IFJdfProcessEx, int)",
                                    "ExeMain"));
            throw new ImpExeException(3,
                    1,
                    "Failed in generation handling of SigTable.");

        } finally {
            // clear runs whether or not the save succeeds.
            creator.clear();
        }
    }

    /**
     * StrippingParams要素のチェックを行います。
     *
     * @param processJdf 処理対象のJDF
     * @param jdfType    jdfデータのタイプ
     * @throws ImpExeException StrippingParams要素のチェックでエラーが発生した場合
     */
    private void checkStrippingParams(IFJdfProcessEx processJdf, int jdfType)
            throws ImpExeException {

        LoggerHolder.getLogger().verbose(
                new LogMessage("Check StrippingParams Element.", "checkStrippingParams(IFJdfProcessEx, int)",
                        "ExeMain") );

        // stripParam stays null for any jdfType other than 0, 1 or 99, so such a type, 2 included,
        // fails at the null check further down with code 7.
        IFJdfStrippingParamsEx stripParam = null;

        // JDFの構造型で処理を分岐処理する
        if(jdfType == 0 ) {
        	// processJdf内にリソースが存在する場合の処理
            try {
                // For type 0 the StrippingParams resource is looked up directly in processJdf,
                // without a RefID.
                stripParam = processJdf.getStrippingParams();

            } catch (WrongElemeTypeException e) {
                // StrippingParamsが未定義用例外
                throw new ImpExeException(7,
                        1,
                        "StrippingParams is not defined.");
            }

        } else if (jdfType == 1 ) {
        // privateResourceの場合の処理
        	// RefIDを格納する変数
        	String refID = null;
            IFJdfProcessEx[] childs = null;
            boolean isFind = false;

            // リンク時に使用するrRefIDを取得する
            childs = processJdf.getTypeProcessGroupJdf();

            // The first input link that targets StrippingParams, taking the children in order,
            // decides the RefID; any later links are ignored.
            for (IFJdfProcessEx child : childs) {
            	IFJdfResourceLinkEx[] links = child.getInputResourceLinkincludeChild();
            	for (IFJdfResourceLinkEx link : links) {
            		if (link.getTargetType().equals("StrippingParams")) {
            			refID = link.getRefID();
            			isFind = true;
            			break;
            		}
            	}
            	if (isFind) {
            		break;
            	}
            }

            // Without such a link there is no RefID to look up, so the check fails with code 7
            // before any lookup.
            if (!isFind) {
            	// StrippingParamsへのリンクが張られていない
                throw new ImpExeException(7,
                        1,
                        "StrippingParams is not defined.");
            }

            try {
            	// StrippingParams要素を取得
                stripParam = processJdf.getStrippingParams(refID);

            } catch (WrongElemeTypeException e) {
                // リンク先がStrippingParamsか判定している（直前の処理）ので
                // StrippingParamsが取得できなかった場合はリンク先処理で指定されたJDFにStrippingParamsを置き忘れていると想定される
                throw new ImpExeException(8,
                                1,
                                "There is not StrippingParams of the origin of link.");
            }

            // Assembly要素のチェック
            isFind = false;

			// A type 1 job also needs at least one child with an input link to Assembly; without
			// one the check fails with code 13.
			for (IFJdfProcessEx child : childs) {
				IFJdfResourceLinkEx[] links = child
						.getInputResourceLinkincludeChild();
				for (IFJdfResourceLinkEx link : links) {
					if (link.getTargetType().equals("Assembly")) {
                        // Assemblyが存在する場合は、isFindをTrueに変更する
                        isFind = true;
						break;
					}
				}
				if (isFind) {
					break;
				}
			}

			if (!isFind) {
            	// processJdf配下にAssemblyは存在しない又はAssembly内にリソースリンクが無い
                throw new ImpExeException(13,
                                1,
                        		"Assembly is not defined.");
            }

        } else if(jdfType == 99 ) {
        // productの場合の処理
        	// JDFの子要素を取得
            IFJdfProcessEx[] typeProcs = processJdf.getChildJdf();
            // RefIDを格納する変数
        	String refID = null;
            boolean isFind = false;

            // Every child of type Product is visited without a break, so with several of them the
            // last becomes processJdf, and with none processJdf stays the JDF passed in. Since
            // processJdf is the parameter variable, checkBindery and checkMediaDimension at the
            // end of this method also see the Product JDF, while the caller's reference is
            // unchanged.
            for (IFJdfProcessEx typeProc : typeProcs) {
            	if (typeProc.getType().equals("Product")){
            		processJdf = typeProc;
            	}
            }

            // リンク時に使用するrRefIDを取得する
            typeProcs = processJdf.getTypeProcessGroupJdf();

            for (IFJdfProcessEx child : typeProcs) {
            	IFJdfResourceLinkEx[] links = child.getInputResourceLinkincludeChild();
            	for (IFJdfResourceLinkEx link : links) {
            		if (link.getTargetType().equals("StrippingParams")) {
            			refID = link.getRefID();
            			isFind = true;
            			break;
            		}
            	}
            	if (isFind) {
            		break;
            	}
            }

            // Productの子要素のStrippingParamsへのリンクが無いか判定
            if (!isFind) {
            	// Productの親JDFの子要素を取得
                typeProcs = processJdf.getParentJDF().getTypeProcessGroupJdf();

                for (IFJdfProcessEx child : typeProcs) {
                	IFJdfResourceLinkEx[] links = child.getInputResourceLinkincludeChild();
                	for (IFJdfResourceLinkEx link : links) {
                		if (link.getTargetType().equals("StrippingParams")) {
                			refID = link.getRefID();
                			isFind = true;
                			break;
                		}
                	}
                	if (isFind) {
                		break;
                	}
                }

	            // The check fails with code 7 only when neither the Product's process group nor
	            // its parent's group links to StrippingParams.
	            if (!isFind) {
	            	// StrippingParamsへのリンクが張られていない
	                throw new ImpExeException(7,
	                        1,
	                        "StrippingParams is not defined.");
	            }
            }

            try {
                // The RefID is resolved on the Product JDF even when the link came from the
                // parent's process group.
                stripParam = processJdf.getStrippingParams(refID);

            } catch (WrongElemeTypeException e) {
                // リンク先がStrippingParamsか判定している（直前の処理）ので
                // StrippingParamsが取得できなかった場合はリンク先処理で指定されたJDFにStrippingParamsを置き忘れていると想定される
                throw new ImpExeException(8,
                                1,
                                "There is not StrippingParams of the origin of link.");
            }

            // Assembly要素のチェック（StrippingParamsへのリンクを見つけた子要素群を対象とする）
            isFind = false;

			for (IFJdfProcessEx child : typeProcs) {
				IFJdfResourceLinkEx[] links = child
						.getInputResourceLinkincludeChild();
				for (IFJdfResourceLinkEx link : links) {
					if (link.getTargetType().equals("Assembly")) {
                        // Assemblyが存在する場合は、isFindをTrueに変更する
                        isFind = true;
						break;
					}
				}
				if (isFind) {
					break;
				}
			}

			if (!isFind) {
            	// processJdf配下にAssemblyは存在しない又はAssembly内にリソースリンクが無い
                throw new ImpExeException(13,
                                1,
                        		"Assembly is not defined.");
            }

        }

        // These checks run in order and stop at the first failure: no StrippingParams gives 7, a
        // wrong structure at the root gives 9, and no BinderySignature, whether referenced or
        // nested, gives 10.
        if (stripParam == null) {
        	// StrippingParams要素のnull判定
            throw new ImpExeException(7,
                            1,
                            "StrippingParams is not defined.");

        } else if (!stripParam.isSignatureSheetNameRoot()) {
        	// StrippingParams直下のSignatureName/SheetName判定
            throw new ImpExeException(9,
                            1,
                            "Structure of StrippingParams is not right.");

        } else if (!stripParam.hasBinderySignatureRef()
                        && stripParam.getDeepBinderySignature().length == 0) {
        	// BinderySignatureの存在チェック
            throw new ImpExeException(10,
                            1,
                            "BinderySignature is not defined.");

        }

        // Workstyleのチェックを行ないワークスタイル指定が無い場合にデフォルトワークスタイルを適用する
        boolean hasWorkStyle = false;
        // hasWorkStyle stays true after this loop only if every top-level SheetName part has a
        // WorkStyle; the loop stops at the first part without one, and with no parts at all it
        // stays false. For example, with three parts where the second lacks WorkStyle, only the
        // first is rewritten and the search moves on to the signature level.
        IFJdfStrippingParamsEx[] sheetParams = stripParam.getSheetNamePart();

        // StrippingParams直下のSheetNamePartをチェックする。
        for (IFJdfStrippingParamsEx sheetParam : sheetParams) {
            hasWorkStyle = sheetParam.hasWorkStyle();
            if (hasWorkStyle) {
                // sheet要素にワークスタイル指定があった場合の処理
                sheetParam.setAttribute("WorkStyle", sheetParam.getWorkStyle());
            } else {
                break;
            }
        }
        if (!hasWorkStyle) {
            // SignaturePartの子要素のWorkStyleへの対応
            // 子要素にワークスタイルが指定されていた場合に処理を行なう
            IFJdfStrippingParamsEx[] sigParams = null;
            IFJdfStrippingParamsEx[] sigSheets = null;
            sigParams = stripParam.getSignatureNamePart();

            // The same stop-at-the-first-missing rule applies here: each SignatureName part with a
            // non-empty WorkStyle copies it to all of its own SheetName parts and then drops it
            // from itself.
            for (IFJdfStrippingParamsEx sigParam : sigParams) {
                hasWorkStyle = sigParam.hasWorkStyle();
                if (hasWorkStyle) {
                    sigSheets = sigParam.getSheetNamePart();
                    String work = sigParam.getWorkStyle();
                    // ワークスタイルが指定されている場合は全てのSheetNamePartにWorkStyleを適用する
                    if (work != null && !work.equals("")) {
                        // 全てのSheetNamePartにWorkStyleを設定する
                        for (IFJdfStrippingParamsEx sigSheet : sigSheets) {
                            sigSheet.setAttribute("WorkStyle", work);
                        }
                        sigParam.removeAttribute("WorkStyle");
                    }
                } else {
                    break;
                }
            }
            // This root-level fallback runs when some signature part lacked a WorkStyle or there
            // are no signature parts, and it writes to the top-level SheetName parts collected
            // earlier.
            if (!hasWorkStyle) {
                // StrippingParams自身のWorkStyleへの対応
                if (!stripParam.hasWorkStyle()) {
                    // ワークスタイル指定が無い場合処理
                    String work = ImpExeConfigUtil.getDefaultWorkStyle();
                    // デフォルトワークスタイルを用いる
                    for (IFJdfStrippingParamsEx sheetParam : sheetParams) {
                        sheetParam.setAttribute("WorkStyle", work);
                    }
                } else {
                    String work = stripParam.getWorkStyle();
                    // ワークスタイル指定がある場合のみ適用。
                    if (work != null && !work.equals("")) {
                        // 全てのSheetNamePartにWorkStyleを設定する
                        for (IFJdfStrippingParamsEx sheetParam : sheetParams) {
                            sheetParam.setAttribute("WorkStyle", work);
                        }
                        // The value moves from StrippingParams down to its SheetName parts; an
                        // empty value is neither copied nor removed.
                        stripParam.removeAttribute("WorkStyle");
                    }
                }
            }
        }

        // TrimSizeのチェックを行なう
        IFJdfElementEx stripCellParam = stripParam.getStripCellParams();
        // A missing StripCellParams is treated the same as one without TrimSize, and both give
        // code 11.
        if (stripCellParam == null || !stripCellParam.hasAttribute("TrimSize")) {
            // TrimSize存在しない
            throw new ImpExeException(11,
                            1,
                            "TrimSize is not defined.");
        }

        // PositionPartの存在チェック
        if (stripParam.getPosition().length == 0) {
            // An empty Position array gives code 12.
            throw new ImpExeException(12,
                            1,
                            "Position is not defined.");
        }

        // @FoldCatalogのチェック
        checkBindery(processJdf, stripParam);

        // ドキュメントサイズのチェック
        checkMediaDimension(processJdf, stripParam);

    }

    /**
     * BinderySignatureの@FoldCatalogのチェックを行います。
     *
     * @param processJdf 変換結果JDF
     * @param stripParam StrippingParam
     * @throws ImpExeException 例外発生時
     */
    private void checkBindery(IFJdfProcessEx processJdf, IFJdfStrippingParamsEx stripParam) throws ImpExeException{

    	LoggerHolder.getLogger().verbose(
                    new LogMessage("Check BinderySignature Element.",
                                                "checkBindery(IFJdfProcessEx, IFJdfStrippingParamsEx, int)",
                                                "ExeMain"));

        // JDF直下のBinderySignatureを全て取得
        IFJdfResourceEx[] binderys = processJdf.getResourceincludeChild("BinderySignature");
        // StrippingParam直下のBinderySigunatureRefを全て取得
        IFJdfElementEx[] binderyrefs = stripParam.getDeepBinderySignatureRef();

        // 取得したBinderySigunatureRef要素の ref要素を取得する
        for (IFJdfElementEx binderyref : binderyrefs) {
            // Each BinderySignatureRef's rRef is matched by ID against the BinderySignature
            // resources; a ref with no matching resource is skipped without error.
            String ref = binderyref.getAttribute("rRef");
        	// FoldCatalog属性の存在チェックを行う
            for (IFJdfResourceEx bindery : binderys) {
            	// refがbinderyでない場合は処理を行なわない
            	if(bindery.getID().equals(ref)) {
            		// Any matching BinderySignature without FoldCatalog stops the whole check with
            		// code 15.
            		if (!bindery.hasAttribute(
            				"FoldCatalog")) {
            		// BinderySignature/@FoldCatalogが存在しない場合の例外処理
                		throw new ImpExeException(15,
                		                -1,
                                        "@FoldCatalog is not defined.");
            		}
            	}
            }
        }
    }

    /**
     * JDF直下のMediaResource@Dimensionのチェックを行ないデフォルトサイズを適用します。
     *
     * @param processJdf 変換結果JDF
     * @param stripParam StrippingParam
     */
    private void checkMediaDimension(IFJdfProcessEx processJdf, IFJdfStrippingParamsEx stripParam) {

        LoggerHolder.getLogger().verbose(
                new LogMessage("Check Dimension Element.",
                        "checkMediaDimension(IFJdfProcessEx, IFJdfStrippingParamsEx, int)", "ExeMain"));

        // Unlike checkBindery, this method repairs a missing attribute instead of reporting it,
        // and it throws no ImpExeException.
        IFJdfResourceEx[] mRes = processJdf.getResourceincludeChild("Media");
        IFJdfElementEx[] mRef = stripParam.getDeepMediaRef();

        // 取得したMedia要素の ref要素を取得する
        for (IFJdfElementEx mResRef : mRef) {
	        String ref = mResRef.getAttribute("rRef");

            // ドキュメントサイズのnullチェックを行なう
        	for (IFJdfResourceEx mRes1 : mRes) {
        		// Only Media resources that StrippingParams references through rRef are
        		// considered, and those that already carry a Dimension are left alone.
        		if(mRes1.getID().equals(ref)) {
                    // A Media of type Paper gets the configured proof dimension and any other
                    // MediaType gets the plate dimension, both from the configuration loaded in
                    // the constructor.
                    if (!mRes1.hasAttribute("Dimension")) {
                        // DocumentSizeがない場合
                        // デフォルトサイズのセット
                        LoggerHolder.getLogger().verbose(
                                new LogMessage("Use default Dimension.",
                                        "checkMediaDimension(IFJdfProcessEx, IFJdfStrippingParamsEx, int)", "ExeMain"));
                        // 母紙タイプ判別
                        if(mRes1.getAttribute("MediaType").equals("Paper")) {
                            // 母紙タイプPaperの場合
                            // 校正刷りサイズに設定する
                        	mRes1.setAttribute("Dimension"
                                    ,ImpExeConfigUtil.getDefaultProofDimension());
                        } else {
                            // 母紙タイプPaper以外の場合
                            // プレートサイズに設定する
                        	mRes1.setAttribute("Dimension"
                                    ,ImpExeConfigUtil.getDefaultPlateDimension());
                        }
                    }
        		}
        	}
        }
    }

	/**
     * RunList要素のNPageのチェックを行います。
     *
     * @param processJdf 処理対象のJDF
     * @param jdfType    jdfデータのタイプ
     */
    private void checkRunList(IFJdfProcessEx processJdf, int jdfType) {

        LoggerHolder.getLogger().verbose(
                new LogMessage("Check RunList Element in NPage.", "checkRunList(IFJdfProcessEx, int)",
                        "ExeMain"));

        IFJdfRunListEx[] runLists = null;
        int npage = - 1;

        // JDFの構造型で処理を分岐処理する
        if(jdfType == 0 ) {
        	// processJdf内にリソースが存在する場合の処理
        	List<IFJdfRunListEx> listRunLists = new ArrayList<IFJdfRunListEx>();
            // For type 0 every resource of processJdf is scanned and those that report isRunList
            // are converted, while types 1, 2 and 99 take the input RunLists of the process and
            // its children instead.
            IFJdfResourceEx[] res = processJdf.getAllResources();

            // 全リソースからRunList要素を抽出する
            for (int r = 0; r < res.length; r++) {
               IFJdfResourceEx  child = res[r];
               // RunList要素の場合のみ
               if (child.isRunList()) {
            	   // RunListクラスに変換する
            	   IFJdfRunListEx runList = null;
            	   try {
                       runList = child.toRunList();

                   } catch(WrongElemeTypeException e) {
                       e.printStackTrace();
		           }
		           // リストに格納する
		           listRunLists.add(runList);
               }
           }
            // RunList要素を配列に変換する
            runLists = listRunLists.toArray(new IFJdfRunListEx[0]);

        } else if (jdfType == 1 || jdfType == 2 || jdfType == 99) {
        	// processのRunListを処理対象とする
            runLists = processJdf.getInputRunListincludeChild();
        }

        // RunList要素が存在するかどうか判定する
        boolean isExist = false;
        // isExist records whether any RunList was found at all.
        if(runLists.length == 0) {
            isExist = false;
        } else {
            isExist = true;
        }

        // NPageAttributeのチェックを行なう
        for (IFJdfRunListEx rl : runLists) {
            // When several RunLists carry an NPage, the last one in array order wins; a value of
            // -1 means NPage is not set.
            if (rl.getNPage() != -1) {
                // RunListのNPageAttriがセットされていれば保持する
                npage = rl.getNPage();
            }
        }

        // This condition holds only when at least one RunList exists and every one of them reports
        // -1 for NPage.
        if((npage == -1) && isExist) {
            // 全てのRunListでNPageAttriが指定されていない場合の処理
        }
    }
}
