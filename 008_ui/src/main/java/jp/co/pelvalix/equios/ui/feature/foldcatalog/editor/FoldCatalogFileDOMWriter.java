/*
 * Builds a JDF XML document describing the fold catalog being edited and writes it to a file as
 * indented UTF-8. `write` takes the edit manager from `FoldCatalogHolder` and keeps it in the
 * `editManager` field, which most helpers read, so everything else runs only from inside `write`.
 * The tree is built top-down by a chain of `set...` methods: JDF root, then
 * `scr:ResourceDatabasePool`, then `scr:FoldCatalogPool`, then one `scr:FoldCatalog` per sheet.
 * Each `scr:FoldCatalog` holds `FoldingParams`, `scr:SignatureInfo` and, for the first sheet,
 * `StrippingParams`. Each helper appends its element to the parent before filling it and returns
 * false on failure, and that false travels back up so `write` saves nothing.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.SheetInfo;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * FoldCatalogDOMWriterクラス
 *
 */
public class FoldCatalogFileDOMWriter {

	//================
	//JDFタグ
	//================
	private   static final String NODE_JDF						                    = "JDF";
	/**
	 * Element names below are passed to `createElement` exactly as written, so the `scr:` prefix
	 * is part of the tag name; it is bound through the `xmlns:scr` attribute that `setJDFData`
	 * puts on the root.
	 */
	private   static final String NODE_SCR_RESOURCE_DATABASE_POOL					= "scr:ResourceDatabasePool";
	private   static final String NODE_SCR_FOLD_CATALOG_POOL						= "scr:FoldCatalogPool";
	private   static final String NODE_SCR_FOLD_CATALOG						        = "scr:FoldCatalog";
	private   static final String NODE_FOLDING_PARAMS								= "FoldingParams";
	private   static final String NODE_FOLD                 						    = "Fold";
	private   static final String NODE_SCR_CUT      					            = "scr:Cut";
	private   static final String NODE_SCR_BINDERY_SIGNATURE_LINK 					= "scr:BinderySignatureLink";
	private   static final String NODE_SCR_NUMBER_UP_RATIO  						= "scr:NumberUpRatio";
	private   static final String NODE_SCR_PAGE_SIZE_RATIO   	    			    = "scr:PageSizeRatio";
	private   static final String NODE_SCR_SIGNATUR_INFO    						= "scr:SignatureInfo";
	private   static final String NODE_BINDERY_SIGNATURE    						= "BinderySignature";
	private   static final String NODE_STRIPPING_PARAMS     						= "StrippingParams";
	private   static final String NODE_BINDERY_SIGNATURE_REF						= "BinderySignatureRef";

	//================
	//JDFタグ属性
	//================

	//JDFタグ属性
	private   final static String ATTR_JDF_XMLS									                      = "xmlns";
	/**
	 * Namespace declarations are written as ordinary attributes on the root element rather than
	 * through namespace-aware DOM calls.
	 */
	private   final static String ATTR_JDF_XMLS_SCR								                      = "xmlns:scr";
	private   final static String ATTR_JDF_TYPE									                      = "Type";
	private   final static String ATTR_JDF_SCR_FOLD_CATALOG_VERSION	                                  = "scr:FoldCatalogVersion";
	private   final static String ATTR_JDF_STATUS								                      = "Status";
	private   final static String ATTR_JDF_ID								                          = "ID";

	//FoldCatalogPoolタグ属性
	private   final static String ATTR_SCR_FOLD_CATALOG_FOLD_TYPE		                              = "FoldType";
	private   final static String ATTR_SCR_FOLD_CATALOG_NAME					                      = "Name";
	private   final static String ATTR_SCR_FOLD_CATALOG_DEFINE_TYPE                                   = "DefineType";
	private   final static String ATTR_SCR_FOLD_CATALOG_DEFAULT_BINDING_EDGE                          = "DefaultBindingEdge";
	private   final static String ATTR_SCR_FOLD_CATALOG_IS_COME_AND_GO                                = "IsComeAndGo";
	private   final static String ATTR_SCR_FOLD_CATALOG_IS_GO_AND_GO								  = "IsGoAndGo";
	private   final static String ATTR_SCR_FOLD_CATALOG_COME_AND_GO_TWO_FOLDS				          = "ComeAndGoTwoFolds";
	private   final static String ATTR_SCR_FOLD_CATALOG_COME_AND_GO_IDENTICAL_PAGE_NUMBER		      = "ComeAndGoIdenticalPageNumber";
	private   final static String ATTR_SCR_FOLD_CATALOG_PROHIBIT_SADDLE_STITCH					      = "ProhibitSaddleStitch";

	//FoldingParamsタグ属性
	private   final static String ATTR_FOLDING_PARAMS_ID												= "ID";
	private   final static String ATTR_FOLDING_PARAMS_SHEET_LAY							    		= "SheetLay";
	private   final static String ATTR_FOLDING_PARAMS_FOLD_CATALOG								        = "FoldCatalog";
	private   final static String ATTR_FOLDING_PARAMS_SCR_NUMBER_UP							    	    = "scr:NumberUp";
	private   final static String ATTR_FOLDING_PARAMS_CLASS									            = "Class";
	private   final static String ATTR_FOLDING_PARAMS_STATUS								        	= "Status";

	//Foldタグ属性
	private   final static String ATTR_FOLD_FORM										            = "From";
	private   final static String ATTR_FOLD_SCR_FOLDING_LINE				                        = "scr:FoldingLine";
	private   final static String ATTR_FOLD_TO								                        = "To";
	private   final static String ATTR_FOLD_RELATIVE_TRAVEL				                            = "RelativeTravel";
	private   final static String ATTR_FOLD_SCR_ORIGIN_TYPE                                           = "scr:OriginType";
	/**
	 * `scr:ProcIndex` on `Fold`, `scr:Cut` and `scr:BinderySignatureLink` comes from one counter
	 * shared across all three element kinds in `setFoldingParams`, giving the processing order of
	 * the steps.
	 */
	private   final static String ATTR_FOLD_SCR_PROC_INDEX                                            = "scr:ProcIndex";

	//scr:Cutタグ属性
	private   final static String ATTR_SCR_CUT_START_POSITION                                         = "StartPosition";
	private   final static String ATTR_SCR_CUT_WORKING_PATH					                        = "WorkingPath";
	private   final static String ATTR_SCR_CUT_WORKING_DIRECTION				                        = "WorkingDirection";
	private   final static String ATTR_SCR_CUT_SCR_PROC_INDEX                                         = "scr:ProcIndex";

	//scr:BinderySignatureLinkタグ属性
	private   final static String ATTR_SCR_BINDERY_SIGNATURE_LINK_RREF								= "rRef";
	private   final static String ATTR_SCR_BINDERY_SIGNATURE_LINK_SCR_PROC_INDEX					    = "scr:ProcIndex";

	//scr:PageSizeRatioタグ属性
	private   final static String ATTR_SCR_PAGE_SIZE_RATIO_FROM								        	= "From";
	private   final static String ATTR_SCR_PAGE_SIZE_RATIO_LINE_POSITION							    = "LinePosition";
	private   final static String ATTR_SCR_PAGE_SIZE_RATIO_SCALE								        	= "Scale";
	private   final static String ATTR_SCR_PAGE_SIZE_RATIO_ADJUSTMENT_SIZE							    = "AdjustmentSize";

	//scr:SignatureInfoタグ属性
	private   final static String ATTR_SCR_SIGNATUR_INFO_NAME							    			= "Name";
	private   final static String ATTR_SCR_SIGNATUR_SCR_FINAL_SEPARATION					    	    = "scr:FinalSeparation";

	//BinderySignatureタグ属性
	private   final static String ATTR_BINDERY_SIGNATURE_ID							    			= "ID";
	private   final static String ATTR_BINDERY_SIGNATURE_CLASS							    		= "Class";
	private   final static String ATTR_BINDERY_SIGNATURE_PART_ID_KEYS					    		    = "PartIDKeys";
	private   final static String ATTR_BINDERY_SIGNATURE_ALIGNMENT_REFERENCE_WEB				    	= "AlignmentReferenceWeb";
	private   final static String ATTR_BINDERY_SIGNATURE_NUMBER_UP				                        = "NumberUp";
	private   final static String ATTR_BINDERY_SIGNATURE_WEB_CELL_ALIGNMENT                           = "WebCellAlignment";
	private   final static String ATTR_BINDERY_SIGNATURE_SCR_RIBBON_NAME                              = "scr:RibbonName";
	private   final static String ATTR_BINDERY_SIGNATURE_SCR_REVERSE                                  = "scr:Reverse";
	private   final static String ATTR_BINDERY_SIGNATURE_WEB_NAME                                     = "WebName";
	private   final static String ATTR_BINDERY_SIGNATURE_FOLD_CATALOG                                 = "FoldCatalog";


	//StrippingParamsタグ属性
	private   final static String ATTR_STRIPPING_PARAMS_PART_ID_KEYS					    			= "PartIDKeys";
	private   final static String ATTR_STRIPPING_PARAMS_SIGNATURE_NAME				    	        = "SignatureName";
	private   final static String ATTR_STRIPPING_PARAMS_SHEET_NAME			         		            = "SheetName";

	//BinderySignatureRefタグ属性
	private   final static String ATTR_BINDERY_SIGNATURE_REF_RREF				    					= "rRef";

	//================
	//パラメータ定数
	//================

	private   static final String PARAM_PARAMETER								= "Parameter";
	private   static final String PARAM_WAITING									= "Waiting";
	/**
	 * Prefix joined with a bind counter in `setBinderySignatureLink`, so the first Bind step
	 * refers to "BS-Temp1", the second to "BS-Temp2", and so on.
	 */
	private   static final String PARAM_BS_TEMP									= "BS-Temp";
	/**
	 * Fixed ID given to each top-level `BinderySignature` written here, and the `rRef` target of
	 * every `BinderySignatureRef`.
	 */
	private   static final String PARAM_BS_TEMP_1                               = "BS-Temp1";
	/**
	 * "Front" does two jobs: it is the `From` value for X-direction page size ratios, and in
	 * `setFold` it selects the X number-up as the divisor.
	 */
	private   static final String PARAM_FRONT									= "Front";
	private   static final String PARAM_LEFT									= "Left";
	private   static final String PARAM_SIG_1									= "Sig1";
	/**
	 * Written as `scr:FinalSeparation` on every `scr:SignatureInfo`.
	 */
	private   static final String PARAM_FINAL_SEPARATION						= "1 1";
	private   static final String PARAM_RIBBON_NAME								= "RibbonName";
	private   static final String PARAM_WEB_NAME								= "WebName";
	/**
	 * Declares the two nesting levels of `StrippingParams`: the middle level carries
	 * `SignatureName`, the inner level carries `SheetName`.
	 */
	private   static final String PARAM_SIG_NAME_SHEET_NAME						= "SignatureName SheetName";
	/**
	 * Prefix for sheet names: it is joined with a number in `setStrippingParams_3`, so sheet 2
	 * becomes "Sht2".
	 */
	private   static final String PARAM_SHT										= "Sht";
	private   static final String PARAM_JDF_XMLS								= "http://www.CIP4.org/JDFSchema_1_1";
	private   static final String PARAM_JDF_XMLS_SCR							= "http://www.vendor.example/JDF/JDFSchema_3_0";
	private   static final String PARAM_JDF_TYPE								= "FoldCatalog";
	private   static final String PARAM_JDF_SCR_FOLD_CATALOG_VERSION			= "1.02";

	// SignatureCell
	private   static final String NODE_SCR_SIGNATURE_CELL                       = "scr:SignatureCell";

	// SignatureCellタグ属性
	private static final String ATTR_SCR_SIGNATURE_CELL_ID                      = "ID";
	private static final String ATTR_SCR_SIGNATURE_CELL_NUMBER_OF_ROWS         = "NumberOfRows";
	private static final String ATTR_SCR_SIGNATURE_CELL_NUMBER_OF_COL          = "NumberOfColumn";
	private static final String ATTR_SCR_SIGNATURE_CELL_FRONT_PAGE             = "FrontPage";
	private static final String ATTR_SCR_SIGNATURE_CELL_BACK_PAGE              = "BackPage";
	private static final String ATTR_SCR_SIGNATURE_CELL_ORIENTATION_FRONT      = "FrontOrientation";
	private static final String ATTR_SCR_SIGNATURE_CELL_ORIENTATION_BACK       = "BackOrientation";

	/**
	 * Every `FoldingParams` element gets this same ID, whichever sheet it belongs to.
	 */
	private   static final String PARAM_FOLDING_PARAMS_ID							= "FOLD_1";
	//================
	//変数
	//================
	private   FoldCatalogEditManager editManager								    = null;					// 編集状況管理クラス

	/**
	 * Does nothing; `editManager` stays null until `write` assigns it, so the private helpers
	 * depend on being reached through `write`.
	 */
	public FoldCatalogFileDOMWriter(){}

	/**
	 * DOM Writeメイン処理
	 * @param filePath	出力ファイルパス
	 * @return	boolean 成功：true　失敗：false
	 */
	public boolean write(String filePath) {
		// Stays false unless the whole document has been built, transformed into the file, and the
		// writer closed.
		boolean result = false;

		// Any exception from parser setup, transformer setup, file opening or serialization is
		// caught below and turned into a false return.
		try {
			// 編集状況管理クラスをholderから取得
			editManager = FoldCatalogHolder.getInstance();
			if (editManager != null) {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				if (docFactory != null) {
					//インデント数を設定できるようにする
					TransformerFactory transformerFactory = TransformerFactory.newInstance();
					if (transformerFactory != null) {
						// With the JDK's built-in TransformerFactory this attribute sets four
						// spaces per nesting level; it only takes effect together with
						// `OutputKeys.INDENT` set on the transformer below.
						transformerFactory.setAttribute("indent-number", "4");
						DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
						if (docBuilder != null) {
							DOMImplementation docImpl = docBuilder.getDOMImplementation();
							if (docImpl != null) {
								// The root element is created in the JDF namespace with the name
								// "JDF"; `setJDFData` then also writes the matching `xmlns`
								// attribute explicitly.
								Document doc = docImpl.createDocument(PARAM_JDF_XMLS, NODE_JDF, null);
								if (doc != null) {
									Element root = doc.getDocumentElement();
									// The whole tree is built before the file is opened, so if any
									// helper reports failure no output file is created or
									// truncated.
									if ((root != null) && (setJDFData(doc, root))) {
										// Opening the stream creates or truncates the target file,
										// so from here a failure can leave a partial or empty file
										// behind.
										FileOutputStream fileStteam = new FileOutputStream(filePath);
										OutputStreamWriter streamWriter = null;
										try {
										if (fileStteam != null) {
											// UTF-8で出力する
											streamWriter = new OutputStreamWriter(fileStteam, "UTF-8");
											StreamResult streamResult = new StreamResult(
													 streamWriter
													);
											if (streamResult != null) {
												Transformer transformer = transformerFactory.newTransformer();
												if (transformer != null) {
													// Turns on line breaks and nesting in the output;
													// without it the `indent-number` setting above has
													// no visible effect.
													transformer.setOutputProperty(OutputKeys.INDENT, "yes");
													DOMSource source = new DOMSource(doc);
													if (source != null) {
														// Serializes the complete DOM into the UTF-8 writer
														// and through it into the file.
														transformer.transform(source, streamResult);
														streamWriter.close();
														// True is set only after the writer has been closed,
														// so the written bytes have been flushed to the
														// file.
														result = true;
													}
												}
											}
										}
										} finally {
											// Closing the `OutputStreamWriter` also closes the
											// file stream under it; the else branch closes the
											// file stream directly when the writer was never
											// created.
											if (streamWriter != null) {
												streamWriter.close();
											} else {
												fileStteam.close();
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// The failure is only printed, so callers learn of it through the false return alone.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * JDF Data Write return boolean
	 * @param doc		Document
	 * @param e			Element
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setJDFData(Document doc, Element e) {
		// Fills in the root `JDF` element and starts the chain of child builders; it returns true
		// only when the whole subtree below the root has been built.
		boolean result = false;
		// Root attributes: both namespace URIs, `Type` "FoldCatalog", `scr:FoldCatalogVersion`
		// "1.02", `Status` "Waiting", and `ID` taken from
		// `FoldCatalogEditorParameter.getCatalogName()`.
		try {
			//xmlns
			e.setAttribute(ATTR_JDF_XMLS, 							PARAM_JDF_XMLS);
			//xmlns:scr
			e.setAttribute(ATTR_JDF_XMLS_SCR, 						PARAM_JDF_XMLS_SCR);
			//Type
			e.setAttribute(ATTR_JDF_TYPE, 							PARAM_JDF_TYPE);								// FoldCatalog
			//scr:FoldCatalogVersion
			e.setAttribute(ATTR_JDF_SCR_FOLD_CATALOG_VERSION, 	  	PARAM_JDF_SCR_FOLD_CATALOG_VERSION);			// 1.02
			//Status
			e.setAttribute(ATTR_JDF_STATUS, 						PARAM_WAITING);									// Waiting

			//ID
			e.setAttribute(ATTR_JDF_ID, 							FoldCatalogEditorParameter.getCatalogName());


			// scr:ResourceDatabasePoolタグ
			Element resourceDatabasePool = doc.createElement(NODE_SCR_RESOURCE_DATABASE_POOL);
			if (resourceDatabasePool != null) {
				// The pool is attached before its children are built, so a failure deeper down
				// leaves a partial tree in `doc`; `write` then discards it without saving.
				e.appendChild(resourceDatabasePool);

				if (setResourceDatabasePool(doc, resourceDatabasePool)) {
					result = true;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * ResourceDatabasePool Data Write return boolean
	 * @param doc		Document
	 * @param e			Element
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setResourceDatabasePool(Document doc, Element e) {
		// Adds the single `scr:FoldCatalogPool` under the resource pool and passes success or
		// failure straight through.
		boolean result = false;
		try {
			Element foldCatalogPool = doc.createElement(NODE_SCR_FOLD_CATALOG_POOL);
			if (foldCatalogPool != null) {
				e.appendChild(foldCatalogPool);

				if (setFoldCatalogPool(doc, foldCatalogPool)) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * FoldCatalogPool Data Write return boolean
	 * @param doc		Document
	 * @param e			Element
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setFoldCatalogPool(Document doc, Element e) {
		// Builds one `scr:FoldCatalog` per sheet, in the order of `editManager.getSheetList()`.
		boolean result = false;
		try {
			// 各面ごとの処理　作成する
			Sheet[] sheetList = editManager.getSheetList();
			int i = 0;
			// `i` is declared outside the loop so the check after the loop can tell whether it
			// stopped early.
			for (i=0; i<sheetList.length; i++) {
	    		Element foldCatalog = doc.createElement(NODE_SCR_FOLD_CATALOG);
	    		if (foldCatalog == null) {
	    			break;
	    		}
				e.appendChild(foldCatalog);

				// FoldCatalogタグ 各面ごとに作っていく
				if (!setFoldCatalog(doc, foldCatalog, sheetList[i], i)) {
					break;
				}
			}
			// ループ内でエラーが出ていたときはエラーを残す
			if (i >= sheetList.length) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * FoldCatalog Data Write return boolean
	 * @param doc		Document
	 * @param element	Element
	 * @param sheet		Sheet
	 * @param nSheet	面番号
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setFoldCatalog(Document doc, Element element, Sheet sheet, int nSheet) {
		// Sets the per-sheet `scr:FoldCatalog` attributes, then appends `FoldingParams`,
		// `scr:SignatureInfo` and, for sheet 0 only, `StrippingParams`, in that order.
		boolean result = false;
		try {
			String s = "";
			// The first sheet takes its flag-like values from the edit manager's string getters;
			// the other sheets take them from their own `Sheet` object.
			if (nSheet == 0) {
				s = editManager.getPrintTypeString();
			} else {
				s = sheet.getFoldCatalogType();
			}

			// 属性は面ごとに設定する
			element.setAttribute(ATTR_SCR_FOLD_CATALOG_FOLD_TYPE, 			s);
			// `Name` uses the sheet's own catalog name; the same value is repeated as
			// `FoldCatalog` on the sheet's `FoldingParams`.
			element.setAttribute(ATTR_SCR_FOLD_CATALOG_NAME, 			  	sheet.getCatalogName());								// FoldCatalog設定ファイル名
			element.setAttribute(ATTR_SCR_FOLD_CATALOG_DEFINE_TYPE, 	    sheet.getDefineType());
            element.setAttribute(ATTR_SCR_FOLD_CATALOG_DEFAULT_BINDING_EDGE,      sheet.getDefaultBindingEdge());
			if (nSheet == 0)
                s = editManager.getComeAndGoString();
            else
                s = sheet.getComeAndGo();
            element.setAttribute(ATTR_SCR_FOLD_CATALOG_IS_COME_AND_GO, 		 			s);

			if (nSheet == 0)
                s = editManager.getGoAndGoString();
            else
                s = sheet.getGoAndGo();
            element.setAttribute(ATTR_SCR_FOLD_CATALOG_IS_GO_AND_GO, 					s);

            if (nSheet == 0)
                s = editManager.getComeAndGoTwoFoldsString();
            else {
                // if is false or no set write "no"
                s = sheet.getComeAndGoTwoFolds();
                // Only for sheets after the first: any value other than the loader's
                // `COME_AND_GO_TRUE` string, null included, is written as `COME_AND_GO_FALSE`, so
                // the attribute is always one of those two strings.
                if ((s == null) || (!s.equals(FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue())))
                    s = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
            }
            element.setAttribute(ATTR_SCR_FOLD_CATALOG_COME_AND_GO_TWO_FOLDS,  s);

            if (nSheet == 0)
                s = editManager.getComeAndGoIdenticalPageNumberString();
            else {
                s = sheet.getComeAndGoIdenticalPageNumber();
                // Same normalization as for `ComeAndGoTwoFolds`: null or any non-true value
                // becomes the `COME_AND_GO_FALSE` string.
                if ((s == null) || (!s.equals(FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue())))
                    s = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
            }
            element.setAttribute(ATTR_SCR_FOLD_CATALOG_COME_AND_GO_IDENTICAL_PAGE_NUMBER, s);

            if (nSheet == 0)
                s = editManager.getProhibitSaddleStitchString();
            else
                s = sheet.getProhibitSaddleStitch();
			element.setAttribute(ATTR_SCR_FOLD_CATALOG_PROHIBIT_SADDLE_STITCH, s);

			// FoldingParams タグ
			Element foldingParams = doc.createElement(NODE_FOLDING_PARAMS);
			if (foldingParams != null) {
				element.appendChild(foldingParams);
				// The signature and stripping children are added only after `FoldingParams`
				// succeeds; each early return below leaves `result` false, so the whole save
				// fails.
				if (setFoldingParams(doc, foldingParams, sheet, nSheet)) {

                    // 最初の面の場合のみ、StrippingParamsタグも書き込む。
                    if (nSheet == 0) {
                        // scr:SignatureInfoタグ
                        Element signatureInfo = doc.createElement(NODE_SCR_SIGNATUR_INFO);
                        if (signatureInfo == null) {
                            return result;
                        }
                        element.appendChild(signatureInfo);

                        if (!setSignatureInfo(doc, signatureInfo, nSheet)) {
                            return result;
                        }

                        // StrippingParamsタグ。
                        Element strippingParams = doc.createElement(NODE_STRIPPING_PARAMS);
                        if (strippingParams == null) {
                            return result;
                        }
                        element.appendChild(strippingParams);
                        if (!setStrippingParams_1(doc, strippingParams)) {
                            return result;
                        }
                    }
                    else {
                        // scr:SignatureInfoタグ
                        Element signatureInfo = doc.createElement(NODE_SCR_SIGNATUR_INFO);
                        if (signatureInfo == null) {
                            return result;
                        }
                        element.appendChild(signatureInfo);

                        if (!setSignatureInfo(doc, signatureInfo, nSheet)) {
                            return result;
                        }
                    }
					// Reached only after every child of this sheet's catalog has been built.
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * FoldingParams Data Write return boolean
	 * @param doc		Document
	 * @param element	Element
	 * @param sheet		Sheet
	 * @param nSheet	面番号
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setFoldingParams(Document doc, Element element, Sheet sheet, int nSheet) {
		// Writes the `FoldingParams` attributes for any sheet; for the first sheet it also emits
		// the step elements and, when page size ratios exist, `scr:NumberUpRatio`.
		boolean result = false;
		try {
			//属性は面ごとに設定する
			element.setAttribute(ATTR_FOLDING_PARAMS_ID, 							  PARAM_FOLDING_PARAMS_ID);       												  // FOLD_1
			element.setAttribute(ATTR_FOLDING_PARAMS_SHEET_LAY, 					  sheet.getSheetLay());
			element.setAttribute(ATTR_FOLDING_PARAMS_FOLD_CATALOG, 					  sheet.getCatalogName());
			element.setAttribute(ATTR_FOLDING_PARAMS_SCR_NUMBER_UP,                   sheet.getNumberUpString());
			element.setAttribute(ATTR_FOLDING_PARAMS_CLASS, 						  PARAM_PARAMETER);          				// Parameter
			element.setAttribute(ATTR_FOLDING_PARAMS_STATUS, 						  PARAM_WAITING);           				// Waiting

			// Foldタグ　Cutタグ BinderySignatureLinkタグ は最初の面のみ作成する
			if (nSheet == 0) {
				// Steps are global to the edit manager, not per sheet, which is why they are
				// written only under sheet 0.
				FoldCatalogStep[] stepList = editManager.getStepList();

				// Shared step counter: with steps Fold, Rotate, Cut, Bind, Fold the ProcIndex
				// values are 0, none, 1, 2, 3, because a Rotate writes nothing and does not
				// advance it.
				int procIndex = 0;			// ProcIndex
				// Starts at 1 so the first Bind step links to "BS-Temp1", the ID used for the
				// top-level `BinderySignature`.
				int bindIndex = 1;			// BS-Temp番号
				int nStep = 0;
				for (nStep = 0; nStep < stepList.length; nStep++) {
					FoldCatalogStep tmp = stepList[nStep];
					if (tmp instanceof FoldCatalogFold) {
						// Trace output to standard out for each step kind as it is written.
						System.out.println("writeFoldData:Fold");
						FoldCatalogFold fold = (FoldCatalogFold) tmp;
						Element foldElement = doc.createElement(NODE_FOLD);
						if (foldElement == null) {
							break;
						}
						element.appendChild(foldElement);
						if (!setFold(doc, foldElement, fold, procIndex)) {
							break;
						}
						procIndex++;
					} else if (tmp instanceof FoldCatalogRotate) {
						// 回転は出力しない
						System.out.println("writeFoldData:Rotate");
					} else if (tmp instanceof FoldCatalogCut) {
						System.out.println("writeFoldData:Cut");
						FoldCatalogCut cut = (FoldCatalogCut) tmp;
						Element cutElement = doc.createElement(NODE_SCR_CUT);
						if (cutElement == null) {
							break;
						}
						element.appendChild(cutElement);
						if (!setCut(doc, cutElement, cut, procIndex)) {
							break;
						}
						procIndex++;
					} else if (tmp instanceof FoldCatalogBind) {
						System.out.println("writeFoldData:Bind");
						Element linkElement = doc.createElement(NODE_SCR_BINDERY_SIGNATURE_LINK);
						if (linkElement == null) {
							break;
						}
						element.appendChild(linkElement);
						if (!setBinderySignatureLink(doc, linkElement, bindIndex, procIndex)) {
							break;
						}
						procIndex++;
						bindIndex++;
					}
				}

				// 上でエラーがあったらその時点で終了
				if (nStep < stepList.length) {
					return result;
				}

				// scr:NumberUpRatioタグ
				ArrayList<PageSizeRatioSetting> listX = sheet.getPageSizeRatioSettingListX();
				ArrayList<PageSizeRatioSetting> listY = sheet.getPageSizeRatioSettingListY();

				// 設定がない場合は作成しない
				if (!((listX.size() == 0) && (listY.size() == 0))) {
					Element numberUpRatio = doc.createElement(NODE_SCR_NUMBER_UP_RATIO);
					if (numberUpRatio == null) {
						return result;
					}
					element.appendChild(numberUpRatio);

					if (!setNumberUpRatio(doc, numberUpRatio, sheet)) {
						return result;
					}
				}
			}

			// Sheets other than the first reach here straight after their attributes, with no step
			// or ratio children.
			result = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Foldタグを設定する
	 * @param doc		Document
	 * @param e			Element
	 * @param fold		FoldCatalogFold
	 * @param procIndex	ProcIndex
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setFold(Document doc, Element e, FoldCatalogFold fold, int procIndex) {
		// Writes one fold step using absolute coordinates and a travel value relative to the base
		// number-up of the catalog.
		boolean result = false;
		try {
			String from = fold.getAbsoluteFrom();
			e.setAttribute(ATTR_FOLD_FORM, 						from);
			int foldingLineX = fold.getAbsoluteFoldingLineX();
			int foldingLineY = fold.getAbsoluteFoldingLineY();
			// The folding line is written as a space-separated "x y" pair, for example "2 0".
			e.setAttribute(ATTR_FOLD_SCR_FOLDING_LINE, 			Integer.toString(foldingLineX) + " " + Integer.toString(foldingLineY));
			e.setAttribute(ATTR_FOLD_TO, 						fold.getTo());

			FoldCatalogData foldCatalog = editManager.getFoldCatalog();
			int baseNumberUpX = foldCatalog.getBaseNumberUpX();
			int baseNumberUpY = foldCatalog.getBaseNumberUpY();
			int foldingPosition = fold.getFoldingPosition();

			// Frontからの折りは横方向、それ以外は縦方向の面付け数に対する比率
			double relativeTravel;
			if (from.equals(PARAM_FRONT)) {
				relativeTravel = (double) foldingPosition / baseNumberUpX;
			} else {
				relativeTravel = (double) foldingPosition / baseNumberUpY;
			}
			e.setAttribute(ATTR_FOLD_RELATIVE_TRAVEL, 			Double.toString(relativeTravel));
			// `scr:OriginType` always carries the loader's `TYPE_ABSOLUTE` value, since `From` and
			// the folding line above come from the absolute getters.
			e.setAttribute(ATTR_FOLD_SCR_ORIGIN_TYPE, 			FoldCatalogLoader.FoldCatalog.TYPE_ABSOLUTE.getValue());
			// ProcIndex is the shared counter supplied by `setFoldingParams`, not a count of folds
			// alone.
			e.setAttribute(ATTR_FOLD_SCR_PROC_INDEX, 			Integer.toString(procIndex));

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * scr:Cutタグを設定する
	 * @param doc		Document
	 * @param e			Element
	 * @param cut		FoldCatalogCut
	 * @param procIndex	ProcIndex
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setCut(Document doc, Element e, FoldCatalogCut cut, int procIndex) {
		// Writes one cut step; `StartPosition` and `WorkingPath` are space-separated "x y" pairs
		// from the cut's absolute coordinates.
		boolean result = false;
		try {
			int startPositionX = cut.getAbsoluteStartPositionX();
			int startPositionY = cut.getAbsoluteStartPositionY();
			int workingPathX = cut.getAbsoluteWorkingPathX();
			int workingPathY = cut.getAbsoluteWorkingPathY();
			e.setAttribute(ATTR_SCR_CUT_START_POSITION, 		Integer.toString(startPositionX) + " " + Integer.toString(startPositionY));
			e.setAttribute(ATTR_SCR_CUT_WORKING_PATH, 			Integer.toString(workingPathX) + " " + Integer.toString(workingPathY));
			e.setAttribute(ATTR_SCR_CUT_WORKING_DIRECTION, 		cut.getAbsoluteWorkingDirection());
			// Uses the same shared ProcIndex sequence as folds and bind links.
			e.setAttribute(ATTR_SCR_CUT_SCR_PROC_INDEX, 		Integer.toString(procIndex));

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * scr:BinderySignatureLinkタグを設定する
	 * @param doc		Document
	 * @param e			Element
	 * @param bindIndex	BS-Temp番号
	 * @param procIndex	ProcIndex
	 * @return boolean 成功：true　失敗：false
	 */
	private boolean setBinderySignatureLink(Document doc, Element e, int bindIndex, int procIndex) {
		// Writes a link from a Bind step to a bindery signature template by ID, plus its place in
		// the processing order.
		boolean result = false;
		try {
			// For example, `bindIndex` 1 gives `rRef` "BS-Temp1".
			e.setAttribute(ATTR_SCR_BINDERY_SIGNATURE_LINK_RREF, 			PARAM_BS_TEMP + Integer.toString(bindIndex));
			e.setAttribute(ATTR_SCR_BINDERY_SIGNATURE_LINK_SCR_PROC_INDEX, 	Integer.toString(procIndex));

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Emits one `scr:PageSizeRatio` per setting, all X-direction entries first and then all
	 * Y-direction entries, and fails on the first element that cannot be built.
	 */
	private boolean setNumberUpRatio(Document doc, Element e, Sheet sheet) {
		// X方向はFront、Y方向はLeftとして出力する
		boolean result = false;
		try {
			ArrayList<PageSizeRatioSetting> list = sheet.getPageSizeRatioSettingListX();
			int i = 0;
			for (i=0; i<list.size(); i++) {
				PageSizeRatioSetting p = list.get(i);
				Element element = doc.createElement(NODE_SCR_PAGE_SIZE_RATIO);
				if (element == null) {
					break;
				}
				e.appendChild(element);
				if (!setPageSizeRatio(doc, element, p, PARAM_FRONT)) {
					break;
				}
			}
			// After the loop, `i` below the list size means a break occurred; the Y list is then
			// not written at all.
			if (i < list.size()) {
				return result;
			}

			// The same `i` variable is reused for the Y list and checked the same way afterwards.
			list = sheet.getPageSizeRatioSettingListY();
			for (i=0; i<list.size(); i++) {
				PageSizeRatioSetting p = list.get(i);
				Element element = doc.createElement(NODE_SCR_PAGE_SIZE_RATIO);
				if (element == null) {
					break;
				}
				e.appendChild(element);
				if (!setPageSizeRatio(doc, element, p, PARAM_LEFT)) {
					break;
				}
			}
			if (i < list.size()) {
				return result;
			}
			result = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes the direction label, the line index, and exactly one of `Scale` or `AdjustmentSize`,
	 * chosen by the setting's mode.
	 */
	private boolean setPageSizeRatio(Document doc, Element e, PageSizeRatioSetting p, String strDir) {
		boolean result = false;
		try {
			e.setAttribute(ATTR_SCR_PAGE_SIZE_RATIO_FROM, 				strDir);
			e.setAttribute(ATTR_SCR_PAGE_SIZE_RATIO_LINE_POSITION,     	Integer.toString(p.getIndex()));
			// 倍率指定か調整サイズ指定かで出力する属性を切り替える
			if (p.getPageSizeMode() == PageSizeRatioSetting.PAGE_SIZE_MODE.SCALE) {
				e.setAttribute(ATTR_SCR_PAGE_SIZE_RATIO_SCALE,     		Double.toString(p.getPageSizeScale()));
			} else {
				e.setAttribute(ATTR_SCR_PAGE_SIZE_RATIO_ADJUSTMENT_SIZE,Double.toString(p.getPageAdjustmentSize()));
			}

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

    /**
     * scr:SignatureInfoタグを設定する
     *
     */
    private boolean setSignatureInfo(Document doc, Element e, int sheetIndex) {
        // Writes `scr:SignatureInfo` for one sheet and decides which kind of `BinderySignature`,
        // if any, goes under it.
        boolean bResult = false;
        try {
            //属性
            e.setAttribute(ATTR_SCR_SIGNATUR_INFO_NAME,                 PARAM_SIG_1);              //Sig1
            e.setAttribute(ATTR_SCR_SIGNATUR_SCR_FINAL_SEPARATION,      PARAM_FINAL_SEPARATION);   //1 1

            FoldCatalogBind bind = editManager.GetFoldCatalogBind();
            // With a Bind step present, a `BinderySignature` is written for every sheet; the
            // single-sheet case keys it by ribbon name and the multi-sheet case by web name.
            if (bind != null) {

                Element binderySignature = doc.createElement(NODE_BINDERY_SIGNATURE);

                if (binderySignature == null) {
                    return bResult;
                }
                e.appendChild(binderySignature);

                // 1面の場合はリボン名で出力する
                if (editManager.getSheetNum() == 1) {
                    // An exception thrown in the setup part of `setBinderySignatureCut_1` (before
                    // its own try) is caught by this method's catch, so it still ends as a false
                    // return.
                    if (!setBinderySignatureCut_1(doc, binderySignature, bind, sheetIndex)) {
                        return bResult;
                    }
                }
                // 複数面の場合はWeb名で出力する
                else {
                    if (!setBinderySignatureSheet_1(doc, binderySignature, bind, sheetIndex)) {
                        return bResult;
                    }
                }
            }
            // Bindがない場合、チェックボックスが選択されていればWeb名で出力する
            else {
                // With no Bind and no custom setting panel, the signature info keeps only its two
                // attributes, and the method counts this as success.
                if (WindowUpdateManager.getCustomSettingPanel() == null) {
                    return true;
                }

                // With no Bind, a `BinderySignature` is written only while the panel's checkbox is
                // selected.
                if (WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected ()) {
                    Element binderySignature = doc.createElement(NODE_BINDERY_SIGNATURE);

                    if (binderySignature == null) {
                        return bResult;
                    }
                    e.appendChild(binderySignature);
                    if (!setBinderySignatureSheet(doc, binderySignature, sheetIndex)) {
                        return bResult;
                    }
                }
            }
            bResult = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bResult;
    }

    /**
     * リボン名でBinderySignatureを設定する
     * @param doc
     * @param e
     * @param bind
     * @param sheetIndex
     * @return
     */
    private boolean setBinderySignatureCut_1(Document doc, Element e, FoldCatalogBind bind, int sheetIndex) {

        //RibbonName
        boolean bResult = false;

        // Fetches the manager from the holder again into a local variable that hides the field;
        // both are expected to hold the same holder instance after `write` ran.
        FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
        Sheet[] sheetList = editManager.getSheetList();
        int numOfSig = editManager.getSheetNum();

        String pageDirectionName = "";

        //=================
        //面のWeb名が結合前の面付けにあればそれを基準とする
        //=================
        int index = 0;
        NumberUp[] beforeNumberUp = bind.getBeforeNumberUpList();
        Sheet sheet = sheetList[sheetIndex];
        // If the sheet's web name equals the web name of any pre-bind number-up, that web name
        // becomes the alignment reference; because the loop never stops early, the direction of
        // the scan does not change the result. `getWebName()` on the sheet must not be null.
        for (int i = beforeNumberUp.length - 1; i >= 0; i--) {
            NumberUp afterNumberUp = beforeNumberUp[i];
            if (sheet.getWebName().equals(afterNumberUp.getWebName())) {
                pageDirectionName = sheet.getWebName();
            }
        }
        // When no pre-bind entry matched, the ribbon name of the bind's reference number-up is
        // used instead.
        if (pageDirectionName.equals("")) {
            pageDirectionName = bind.getReferenceNumberUp().getRibbonName();
        }

        // Only the attribute writing and child building are inside this try; failures in the
        // lookup above propagate to the caller.
        try {
            //ID
            e.setAttribute(ATTR_BINDERY_SIGNATURE_ID,                                       PARAM_BS_TEMP_1); //BS-Temp1
            e.setAttribute(ATTR_BINDERY_SIGNATURE_CLASS,                                    PARAM_PARAMETER);  //Parameter
            e.setAttribute(ATTR_BINDERY_SIGNATURE_PART_ID_KEYS, PARAM_RIBBON_NAME);  //RibbonName
            //AlignmentReferenceWeb
            NumberUp referenceNumberUp = bind.getReferenceNumberUp();

            e.setAttribute(ATTR_BINDERY_SIGNATURE_ALIGNMENT_REFERENCE_WEB, pageDirectionName);

            NumberUp[] afterNumberUpList = bind.getBeforeNumberUpList();

            //最初の面以外は、BinderySignatureを作成しない
            if (sheetIndex == 0) {
                int i = 0;
                for (i = afterNumberUpList.length - 1; i >= 0; i--) {
                    NumberUp afterNumberUp = afterNumberUpList[i];
                    Element binderySignature = doc.createElement(NODE_BINDERY_SIGNATURE);

                    if (binderySignature == null) {
                        break;
                    }
                    e.appendChild(binderySignature);

                    if (!setBinderySignatureCut_2(doc, binderySignature, afterNumberUp)) {
                        break;
                    }
                }
                if (i > 0) {
                    return bResult;
                }
            }

            // With no custom setting panel the signature is complete without cells and the method
            // returns true.
            if (WindowUpdateManager.getCustomSettingPanel() == null) {
                return true;
            }

            // Signature cells are appended directly to this `BinderySignature`, after any child
            // signatures.
            if (WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected ()) {
                if (!setSignatureCell(doc, e, sheetIndex)) {
                    return bResult;
                }
            }
            bResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bResult;
    }

    /**
     * リボン名で子BinderySignatureタグ属性を設定する
     *
     * @param doc
     * @param e
     * @param afterNumberUp
     * @return
     */
    private boolean setBinderySignatureCut_2(Document doc, Element e, NumberUp afterNumberUp) {

        // Writes one child `BinderySignature` keyed by ribbon name.
        boolean bResult = false;
        try {
            //属性
            e.setAttribute(ATTR_BINDERY_SIGNATURE_NUMBER_UP,            Integer.toString(afterNumberUp.getNumberUpX()) + " " + Integer.toString(afterNumberUp.getNumberUpY()));
            e.setAttribute(ATTR_BINDERY_SIGNATURE_WEB_CELL_ALIGNMENT,   Integer.toString(afterNumberUp.getAbsoluteWebCellAlignmentX()) + " " + Integer.toString(afterNumberUp.getAbsoluteWebCellAlignmentY()));
            e.setAttribute(ATTR_BINDERY_SIGNATURE_SCR_RIBBON_NAME,      afterNumberUp.getRibbonName());
            // The reverse flag is written as the literal strings "true" or "false".
            e.setAttribute(ATTR_BINDERY_SIGNATURE_SCR_REVERSE,          afterNumberUp.isReverse() ? "true" : "false");

            bResult = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return bResult;
    }

    /**
     * Web名でBinderySignatureを設定する
     *
     * @param doc
     * @param e
     * @param bind
     * @param sheetIndex
     * @return
     */
    private boolean setBinderySignatureSheet_1(Document doc, Element e, FoldCatalogBind bind, int sheetIndex) {

        // Same structure as `setBinderySignatureCut_1`, but the signature is keyed by web name,
        // and the reference fallback is the reference number-up's web name rather than its ribbon
        // name.
        boolean bResult = false;

        FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
        Sheet[] sheetList = editManager.getSheetList();
        int numOfSig = editManager.getSheetNum();

        String pageDirectionName = "";

        //=================
        //面のWeb名が結合前の面付けにあればそれを基準とする
        //=================
        int index = 0;
        NumberUp[] beforeNumberUp = bind.getBeforeNumberUpList();
        Sheet sheet = sheetList[sheetIndex];
        for (int i = beforeNumberUp.length - 1; i >= 0; i--) {
            NumberUp afterNumberUp = beforeNumberUp[i];
            if (sheet.getWebName().equals(afterNumberUp.getWebName())) {
                pageDirectionName = sheet.getWebName();
            }
        }
        // Fallback when the sheet's web name matched no pre-bind entry.
        if (pageDirectionName.equals("")) {
            pageDirectionName = bind.getReferenceNumberUp().getWebName();
        }

        try {
            //ID
            e.setAttribute(ATTR_BINDERY_SIGNATURE_ID,                                       PARAM_BS_TEMP_1); //BS-Temp1
            e.setAttribute(ATTR_BINDERY_SIGNATURE_CLASS,                                    PARAM_PARAMETER);  //Parameter
            e.setAttribute(ATTR_BINDERY_SIGNATURE_PART_ID_KEYS, PARAM_WEB_NAME);  //WebName
            //AlignmentReferenceWeb
            NumberUp referenceNumberUp = bind.getReferenceNumberUp();

            e.setAttribute(ATTR_BINDERY_SIGNATURE_ALIGNMENT_REFERENCE_WEB, pageDirectionName);

            NumberUp[] afterNumberUpList = bind.getBeforeNumberUpList();

            //最初の面以外は、BinderySignatureを作成しない
            if (sheetIndex == 0) {
                int i = 0;
                for (i = afterNumberUpList.length - 1; i >= 0; i--) {
                    NumberUp afterNumberUp = afterNumberUpList[i];
                    Element binderySignature = doc.createElement(NODE_BINDERY_SIGNATURE);

                    if (binderySignature == null) {
                        break;
                    }
                    e.appendChild(binderySignature);

                    if (!setBinderySignatureSheet_2(doc, binderySignature, afterNumberUp)) {
                        break;
                    }
                }
                if (i > 0) {
                    return bResult;
                }
            }

            if (WindowUpdateManager.getCustomSettingPanel() == null) {
                return true;
            }

            if (WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected ()) {
                if (!setSignatureCell(doc, e, sheetIndex)) {
                    return bResult;
                }
            }
            bResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bResult;

    }

    /**
     * Web名で子BinderySignatureタグ属性を設定する
     *
     * @param doc
     * @param e
     * @param afterNumberUp
     * @return
     */
    private boolean setBinderySignatureSheet_2(Document doc, Element e, NumberUp afterNumberUp) {

        // Writes one child `BinderySignature` keyed by web name; `setBinderySignatureSheet` also
        // calls it with the sheet itself.
        boolean bResult = false;
        try {
            //属性
            e.setAttribute(ATTR_BINDERY_SIGNATURE_NUMBER_UP,            Integer.toString(afterNumberUp.getNumberUpX()) + " " + Integer.toString(afterNumberUp.getNumberUpY()));
            e.setAttribute(ATTR_BINDERY_SIGNATURE_WEB_CELL_ALIGNMENT,   Integer.toString(afterNumberUp.getAbsoluteWebCellAlignmentX()) + " " + Integer.toString(afterNumberUp.getAbsoluteWebCellAlignmentY()));
            e.setAttribute(ATTR_BINDERY_SIGNATURE_WEB_NAME,             afterNumberUp.getWebName());
            // 自カタログ以外の場合のみFoldCatalog名を出力する
            if (!afterNumberUp.getCatalogName().equals(FoldCatalogEditorParameter.getCatalogName())) {
                e.setAttribute(ATTR_BINDERY_SIGNATURE_FOLD_CATALOG,     afterNumberUp.getCatalogName());
            }
            e.setAttribute(ATTR_BINDERY_SIGNATURE_SCR_REVERSE,          afterNumberUp.isReverse() ? "true" : "false");


            bResult = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return bResult;
   }

    /**
     * StrippingParamsタグ(最上位)を設定する。
     *
     * @param doc
     * @param e
     * @return
     */
    private boolean setStrippingParams_1(Document doc, Element e) {
        // Top-level `StrippingParams` that names the partition keys and holds the single `Sig1`
        // level beneath it.
        boolean result = false;
        try {
            e.setAttribute(ATTR_STRIPPING_PARAMS_PART_ID_KEYS, PARAM_SIG_NAME_SHEET_NAME);  //SignatureName SheetName

            Element strippingParams = doc.createElement(NODE_STRIPPING_PARAMS);
            if (strippingParams != null) {
                e.appendChild(strippingParams);

                if (setStrippingParams_2(doc, strippingParams)) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * SignatureName単位のStrippingParamsタグを設定する。
     *
     * @param doc
     * @param e
     * @return
     */
    private boolean setStrippingParams_2(Document doc, Element e) {
        // Builds the `Sig1` level; the shape of its children depends on whether a Bind exists and
        // on the number of sheets.
        boolean result = false;
        try {
            e.setAttribute(ATTR_STRIPPING_PARAMS_SIGNATURE_NAME, PARAM_SIG_1);  //Sig1

            int sheetNum = editManager.getSheetNum();

            FoldCatalogBind bind = editManager.GetFoldCatalogBind();
            // Without a Bind, there is one `StrippingParams` per sheet, numbered downward: with 3
            // sheets they read Sht3, Sht2, Sht1. With zero sheets the loop writes nothing and the
            // method still succeeds.
            if (bind == null) {
                // 面ごとにStrippingParamsを作成する
                int i = 0;
                for (i = 0; i < sheetNum; i++) {
                    Element strippingParams = doc.createElement(NODE_STRIPPING_PARAMS);
                    if (strippingParams == null) {
                        break;
                    }
                    e.appendChild(strippingParams);
                    if (!setStrippingParams_3(doc, strippingParams, sheetNum - i)) {
                        break;
                    }
                }
                if (i < sheetNum) {
                    return result;
                }
            } else {
                // With a Bind and exactly one sheet, the sheet-level entry is "Sht1" and holds a
                // `BinderySignatureRef` to BS-Temp1.
                if (sheetNum ==1 ) {
                    Element strippingParams = doc.createElement(NODE_STRIPPING_PARAMS);
                    if (strippingParams == null) {
                        return result;
                    }
                    e.appendChild(strippingParams);

                    if (!setStrippingParams_3_Cut(doc, strippingParams, sheetNum)) {
                        return result;
                    }
                } else {
                    Element binderySignatureRef = doc.createElement(NODE_BINDERY_SIGNATURE_REF);
                    if (binderySignatureRef == null) {
                        return result;
                    }
                   e.appendChild(binderySignatureRef);
                   if (!setBinderySignatureRef(doc, binderySignatureRef)) {
                       return result;
                   }
                }
            }
            // Reached only when the chosen branch built all of its children.
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Writes a reference to BS-Temp1 and nests one sheet-level `StrippingParams` per sheet inside
     * it, numbered downward: 2 sheets give Sht2 then Sht1.
     */
    private boolean setBinderySignatureRef(Document doc, Element e) {
        boolean result = false;
        try {
            e.setAttribute(ATTR_BINDERY_SIGNATURE_REF_RREF, PARAM_BS_TEMP_1);  //BS-Temp1

            int sheetNum = editManager.getSheetNum();

            int i = 0;
            for (i = 0; i < sheetNum; i++) {
                Element strippingParams = doc.createElement(NODE_STRIPPING_PARAMS);
                if (strippingParams == null) {
                    break;
                }
                e.appendChild(strippingParams);
                if (!setStrippingParams_3(doc, strippingParams, sheetNum - i)) {
                    break;
                }
            }
            // `i` short of `sheetNum` means a child could not be built or filled.
            if (i < sheetNum) {
                return result;
            }

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Writes only the `rRef` to BS-Temp1, with no children; used inside the single-sheet entry.
     */
    private boolean setBinderySignatureRef_Cut(Document doc, Element e) {
        boolean result = false;
        try {
            e.setAttribute(ATTR_BINDERY_SIGNATURE_REF_RREF, PARAM_BS_TEMP_1);  //BS-Temp1

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    /**
     * The number is used exactly as passed; callers pass `sheetNum - i`, so the names count down
     * from the sheet total.
     */
    private boolean setStrippingParams_3(Document doc, Element e, int i) {
        boolean result = false;
        try {
            e.setAttribute(ATTR_STRIPPING_PARAMS_SHEET_NAME, PARAM_SHT + Integer.toString(i));  //Sht + 番号

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Names the single sheet (called with a `sheetNum` of 1, giving "Sht1") and nests the bare
     * bind reference inside it.
     */
    private boolean setStrippingParams_3_Cut(Document doc, Element e, int i) {
        boolean result = false;
        try {
            e.setAttribute(ATTR_STRIPPING_PARAMS_SHEET_NAME, PARAM_SHT + Integer.toString(i));  //Sht + 番号

            Element binderySignatureRef = doc.createElement(NODE_BINDERY_SIGNATURE_REF);
            if (binderySignatureRef == null) {
               return result;
            }
            e.appendChild(binderySignatureRef);
            if (!setBinderySignatureRef_Cut(doc, binderySignatureRef)) {
               return result;
            }

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Bindがない場合に、面のWeb名でBinderySignatureを設定する
     *
     * @param doc
     * @param element
     * @param sheetIndex
     * @return
     */
    private boolean setBinderySignatureSheet(Document doc, Element element, int sheetIndex) {

        // No-Bind counterpart of `setBinderySignatureSheet_1`: the sheet's own web name is the
        // alignment reference, and the sheet itself supplies the single child.
        boolean bResult = false;

        FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
        Sheet[] sheetList = editManager.getSheetList();
        int numOfSig = editManager.getSheetNum();
        // An out-of-range sheet index returns false, which makes `setSignatureInfo` and then the
        // whole save fail.
        if (sheetIndex >= numOfSig) {
            return false;
        }

        Sheet sheet = sheetList[sheetIndex];
        String pageDirectionName = sheet.getWebName();

        try {
            //ID
            element.setAttribute(ATTR_BINDERY_SIGNATURE_ID,                                       PARAM_BS_TEMP_1); //BS-Temp1
            element.setAttribute(ATTR_BINDERY_SIGNATURE_CLASS,                                    PARAM_PARAMETER);  //Parameter
            element.setAttribute(ATTR_BINDERY_SIGNATURE_PART_ID_KEYS, PARAM_WEB_NAME);  //WebName

            element.setAttribute(ATTR_BINDERY_SIGNATURE_ALIGNMENT_REFERENCE_WEB, pageDirectionName);

            int index = 0;
            //最初の面以外は、BinderySignatureを作成しない
            if (sheetIndex == 0) {
                    Element binderySignature = doc.createElement(NODE_BINDERY_SIGNATURE);

                    if (binderySignature == null) {
                        return bResult;
                    }
                    element.appendChild(binderySignature);

                    // The sheet object itself is passed as the source of the child's number-up,
                    // alignment, web name, catalog and reverse values.
                    if (!setBinderySignatureSheet_2(doc, binderySignature,sheet)) {
                        return bResult;
                    }

                    // SignatureCell作成
                    if (!setSignatureCell(doc, element, sheetIndex) ) {
                        return bResult;
                    }
                }

            bResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bResult;
    }

    /**
     * Appends one `scr:SignatureCell` per non-empty grid cell of the matching sheet's page layout.
     * It returns true in every case except when a cell element cannot be created.
     */
    private boolean setSignatureCell(Document doc, Element e, int sheetIndex) {
        // 保存できない場合は何も書き込まない
        if (! WindowUpdateManager.getCanSaveFreeProgress()) {
            return true;
        }

        SheetInfo sInfo = null;
        List<SheetInfo> listSheetInfo = FoldCatalogHolder.getInstance().getListSheetInfo();

        if (listSheetInfo.size() > 0) {
            if (sheetIndex < 0) {
                return true;
            }

            //　sheetIndexに対応したSheetInfoを探索する。
            for (SheetInfo sheetInfo : listSheetInfo) {
                if (sheetInfo.getPagePos() == sheetIndex) {
                    sInfo = sheetInfo;
                }
            }

            if (sInfo == null) {
                return true;
            }

            // Grid indexed as [row][column]; each cell is a list of page blocks, and only the
            // first block of a cell is written.
            List[][] listPageBlockData = sInfo.getListPageBlockData();
            if (listPageBlockData == null) {
                return true;
            }
            int rowNum = listPageBlockData.length;
            if (rowNum <= 0) {
                return true;
            }

            List<PageBlockData>[] listPageBlockDataGet = null;
            for (int i = 0; i < rowNum; i++) {
                listPageBlockDataGet = listPageBlockData[i];

                int colNum = listPageBlockDataGet.length;
                // A row with no columns ends the whole method with true, so no cells from later
                // rows are written.
                if (colNum <= 0) {
                    return true;
                }

                for (int j = 0; j < colNum; j++) {
                    List<PageBlockData> listPageBlockData1 = listPageBlockDataGet[j];

                    if (listPageBlockData1.size() > 0) {
                        PageBlockData pageBlockData = listPageBlockData1.get(0);
                        // Page numbers are stored 1-based and written 0-based: front page 5 is
                        // written as `FrontPage` "4".
                        int pageNumFront = pageBlockData.getPageNumFront() - 1;
                        int pageNumBack = pageBlockData.getPageNumBack() - 1;

                        int pageDirectionFront = pageBlockData.getPageDirectionFront();
                        int pageDirectionBack = pageBlockData.getPageDirectionBack();
                        int pageX = pageBlockData.getPageX();
                        int pageY = pageBlockData.getPageY();

                        // Debug trace printing each cell's front and back page pair; the `println`
                        // at the end of the row ends the trace line.
                        System.out.print("[" + pageNumFront + "--" + pageNumBack + "]");
                        String strDirectionFont = "";
                        String strDirectionBack = "";

                        strDirectionFont = processDirection(pageDirectionFront);
                        strDirectionBack = processDirection(pageDirectionBack);

                        Element signatureCell = doc.createElement(NODE_SCR_SIGNATURE_CELL);
                        if (signatureCell == null) {
                            return false;
                        }

                        // Every cell uses the same ID "Sig1", matching the signature name in
                        // `scr:SignatureInfo`.
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_ID, PARAM_SIG_1);
                        // Rows come from the block's Y value and columns from its X value, and
                        // both are repeated on every cell.
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_NUMBER_OF_ROWS, String.valueOf(pageY));
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_NUMBER_OF_COL, String.valueOf(pageX));
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_FRONT_PAGE, String.valueOf(pageNumFront));
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_BACK_PAGE, String.valueOf(pageNumBack));
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_ORIENTATION_FRONT, strDirectionFont);
                        signatureCell.setAttribute(ATTR_SCR_SIGNATURE_CELL_ORIENTATION_BACK, strDirectionBack);
                        e.appendChild(signatureCell);
                    }
                }
                System.out.println();
            }
        }

        return true;
    }

    /**
     * directionの向きを処理する。
     * @param direction
     * @return
     */
    private String processDirection(int direction) {
        // Maps a direction code to its orientation name: 0 Up, 1 Right, 2 Down, 3 Left; any other
        // code yields null.
        String strDirection = null;
        switch (direction) {
            case 0:
                strDirection = "Up";
                break;
            case 1:
                strDirection = "Right";
                break;
            case 2:
                strDirection = "Down";
                break;
            case 3:
                strDirection = "Left";
                break;
            default:
                break;
        }

        return strDirection;
    }
}
