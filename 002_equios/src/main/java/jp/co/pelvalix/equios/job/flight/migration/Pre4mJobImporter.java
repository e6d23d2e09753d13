/*
 * Moves a job made by the Pre4m system into an EQ job folder in two steps, copy then merge, and
 * also turns Pre4m ticket folders into system tickets. updateEQJob copies the legacy data,
 * document and jdf content into the new job folder, then calls updatePre4mToEqFile. While copying,
 * polished page data is filtered, and for EQUIOS-processed jobs .info files are turned into .dat
 * files. The merge handles the settings XML files: for each it reads the legacy copy and the copy
 * already in the output job, combines selected fields from both, and writes the result over the
 * output file. The read helpers print and swallow errors and return null, so most migrations just
 * return false; unreadable section or docpages files and binding-direction mismatches throw
 * LegacyJobImporterException instead.
 */
package jp.co.pelvalix.equios.job.flight.migration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.ctrl.model.LegacyJobImporterException;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoMainFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.xml.sax.SAXException;

/**
 * Pre4mのジョブをEQへImportするクラス.
 *
 */
public class Pre4mJobImporter extends LegacyJobImporter {

    /** クラス名 */
    static final String CLASS_NAME = "Pre4mJobImporter";

    /**
     * Standard page size written into a section when the Pre4m section has none, meaning null or
     * an empty string; used by both migrateSectionXml and migrateSectionProperty.
     */
    private static final String PAGE_SIZE_CUSTOMIZE = "Customize";

    // 面付けタイプ
	/** 紙面順に面付け */
	public static final String IMPOSITION_TYPE_NORMAL = "Normal";
	/** フリーレイアウト */
	public static final String IMPOSITION_TYPE_FREE_LAYOUT = "FreeLayout";
	/** 折丁折順面付け */
	public static final String IMPOSITION_TYPE_COMBINE_SECTION = "CombineSection";
	/** 断ち割り面付け */
	public static final String IMPOSITION_TYPE_CUT_AND_STACK = "CutAndStack";
	/** None */
	public static final String IMPOSITION_TYPE_NONE = "None";
    /** 異サイズ混植面付け */
    public static final String IMPOSITION_MIXED_SIZE= "MixedSize";

    //JOBIMIGRATIONフォルダ配下に作成されるエラーフォルダのデフォルト
    private final String DEFAULT_ESCAPE_DIR = "JobMigration\\Error";

	/**
	* JobImporterのupdateEQJobをオーバーライドします.
	* @throws  LegacyJobImporterException
	*/
	@Override
	public void updateEQJob() throws LegacyJobImporterException {
		// The target folder is built from the job root and job name supplied by the base class;
		// both steps below work on this pair of folders.
		File legacyJobDir = getLegacyJobDir();
        File newJobFile = new File(getJobRoot(), getJobName());

		// Copying runs first, so the data, document and jdf trees are in the new job before the
		// XML settings inside it are merged; a copy failure throws and the merge never starts.
		copyFromPre4mJob(legacyJobDir, newJobFile);

		// Merges the legacy settings files into the matching files of the new job, reading from
		// both folders and writing only under newJobFile.
		updatePre4mToEqFile(legacyJobDir, newJobFile);

	}
	/**
	 * Pre4mで作成されたジョブを読み込みします.
	 *
	 * @param inputJob マイグレート対象のジョブ
	 * @param outputJob 出力先ジョブ
	 * @return 読み込み成功時はtrue 失敗時はfalse
	 * @throws LegacyJobImporterException Importerの例外
	 */
	public boolean copyFromPre4mJob(File inputJob, File outputJob) throws LegacyJobImporterException {

	    // A missing legacy folder fails at once with code 30, the same code this method uses for
	    // any copy IOException.
	    if(!inputJob.exists()) {
	        throw new LegacyJobImporterException("30");
	    }
	    // Combined with &= so a single false from copyData or copyDocument makes the result false;
	    // as written, both of those either return true or throw.
	    boolean isSuccess = true;
		
		try {
			
			// Only subfolders of the legacy job are acted on and top-level files are skipped. The
			// folder name picks the branch: data and document have their own copy routines, jdf
			// copies only jdf.xml, and hotfolder, localsetting, record and any other name are left
			// out of the new job.
			for(File fldr:inputJob.listFiles()) {
				if (fldr.isDirectory()) {
					if ("data".equals(fldr.getName())) {			
						// copyData and copyDocument receive the two job roots rather than the
						// matched folder and build the data or document path themselves.
						isSuccess &= copyData(inputJob,outputJob);
					} else if ("document".equals(fldr.getName())) {			
						isSuccess &= copyDocument(inputJob,outputJob);
					} else if ("hotfolder".equals(fldr.getName())) {
						continue;
					} else if ("jdf".equals(fldr.getName())) {

		                File outJdf = new File(outputJob,"jdf");
		                // Only jdf.xml is taken from the legacy jdf folder; if it is absent the
		                // copy throws an IOException, which ends the loop as code 30.
		                FileUtils.copyFileToDirectory(new File(inputJob + File.separator + "jdf" + File.separator + "jdf.xml"), outJdf);

					} else if ("localsetting".equals(fldr.getName())) {
						// コピーしない
						continue;
					} else if ("record".equals(fldr.getName())) {
						// コピーしない
						continue;
					} else 	{
						continue;
					}
				}
			}
		} catch (IOException e) {
			// Any IOException from the jdf copy stops the whole loop, so folders listed after jdf
			// are not processed.
			throw new LegacyJobImporterException("30");
		}

		// Reaching this line means no exception was thrown.
		return isSuccess;
	}
	
	/**
	 * dataをコピーします
	 * 
	 * @param src Pre4mジョブのフォルダ
	 * @param out 移行先のフォルダ
	 * @return 成功時はtrue 失敗時はfalse
	 * @throws LegacyJobImporterException Importerの例外
	 */
	public boolean copyData(File src, File out) throws LegacyJobImporterException {
		
        // The data folder must exist and be a directory under the legacy job, otherwise code 30 is
        // thrown before anything is copied.
        File inputData = new File(src, "data");
        if(!inputData.exists() || !inputData.isDirectory()) {
            throw new LegacyJobImporterException("30");
        }
		
		// 入力するデータ群
	    boolean isSuccess = true;
		// Decides whether .info files in order folders are turned into .dat files; it is set from
		// the processing system in the job properties below.
		boolean isEQ = false;
        // Output targets under data: polished receives the filtered copies, and olpdfadv and
        // trapped receive generated .dat files.
        File outputData = new File(out, "data");
        File outputPolished = new File(outputData, "polished");
        File outputOlpdfadv = new File(outputData, "olpdfadv");
        File outputTrapped = new File(outputData, "trapped");
        // The input olpdfadv and trapped folders are only probed for subfolders that match a
        // polished folder name.
        File inputOlpdfadv = new File(inputData, "olpdfadv");
        File inputTrapped = new File(inputData, "trapped");
        
   		// Job properties are loaded by job name through the base class; a null processing system
   		// counts as EQUIOS, so job files without that field also get .dat generation.
   		JobProperty property = loadJobProperty(getJobName());
   		String processingSystem = property.getProcessingSystem();
        if(processingSystem == null || "EQUIOS".equals(processingSystem)) {
        	isEQ = true;
        }
		
		try {
			
			// Each entry of data is handled one of three ways: plain files are copied flat, the
			// polished folder (matched in any letter case) is walked in detail, and every other
			// folder is copied whole.
			for(File datadir :inputData.listFiles()) {
				if (datadir.isFile()) {	
					FileUtils.copyFileToDirectory(datadir, outputData);
				} else if ("polished".equals(datadir.getName().toLowerCase())) {
			        
					// Inside polished, files are copied straight across; each subfolder, whose
					// name becomes folderName, holds order folders whose contents are filtered
					// file by file.
					for(File polished :datadir.listFiles()) {
						String folderName = polished.getName();
						if(polished.isFile()) {			
							FileUtils.copyFileToDirectory(polished, outputPolished);
						} else {
							
					        // Holds the .dat produced for this polished subfolder; it stays null
					        // when no .info file is found or isEQ is false, which skips the
					        // olpdfadv and trapped step after the order loop.
					        File datfile = null;
					        // Mirror of the polished subfolder in the output; each order folder
					        // goes underneath it.
					        File outputData_folder = new File(outputPolished, folderName);
					        		
							for(File order:polished.listFiles()) {
								// データがフォルダ内に格納されている場合も存在するためチェック
								if (order.isFile()) {
									FileUtils.copyFileToDirectory(order, outputData_folder);
									continue;
								}
								
								//EQ系
								if (isEQ) {
									
									//.info ファイルが存在すれば .dat を作成する
									File info_file = new File(order, folderName + "." + "info");
									// The .info name uses the polished subfolder name, not the
									// order name: for subfolder doc1 and order folder 001 the file
									// checked is doc1/001/doc1.info. When several orders have one,
									// datfile keeps the last result.
									if (info_file.exists()) {
										datfile = executeInfo2DatTool(info_file, true, null);	
									}		
								}

								// The per-order output folder is made inside this loop, so an
								// order folder with no entries produces nothing in the output.
								for(File file:order.listFiles()) {
									File outputOrder = new File(outputData_folder, order.getName());
									outputOrder.mkdir();
									
									if (file.isDirectory()) {
										// Nested folders inside an order are copied whole, without
										// the extension filter applied to files below.
										FileUtils.copyDirectoryToDirectory(file, outputOrder);
										continue;
									} 
																	
						            String s = file.getName().toLowerCase();
						            // The name is lower-cased first, so the checks below ignore
						            // case; getExtension returns the text after the last dot, so
						            // x.CTBL gives ctbl.
						            String extension = FilenameUtils.getExtension(s);
						            
						            // カラーコンバージョンテーブルとProxyPNGと.infoはコピーしない
						            if ("ctbl".equals(extension) || "png".equals(extension) || "info".equals(extension)) {
						                continue;
						            }
								    
								    //「変換後カラーネーム」も無視
									if ("colornamelist.txt".equals(s)) {
								        continue;
								    }

									FileUtils.copyFileToDirectory(file, outputOrder);
								}
							}
							// Runs once per polished subfolder, after all its orders, using the
							// .dat from the last order that had an .info file.
							if (datfile != null) {
								//入力側にolpdfadvのフォルダがあれば、最初のサブフォルダ名で出力側へdatファイルをコピー
								File inputData_olpdfadv = new File(inputOlpdfadv, folderName);
								
								if(inputData_olpdfadv.exists() && inputData_olpdfadv.isDirectory()) {
									String uuid = null;
									// The uuid is the name of the first subfolder listFiles
									// returns; plain files in the input olpdfadv folder are passed
									// over.
									for (File file : inputData_olpdfadv.listFiles()) {
										if (file.isDirectory()) {
											uuid = file.getName();
											break;
										}
									}
									
									// With no subfolder found, nothing goes to olpdfadv. Example:
									// input data/olpdfadv/doc1/X/ makes the .dat land in output
									// data/olpdfadv/doc1/X/.
									if (uuid != null) {
										File respectOlpdf = new File(outputOlpdfadv, folderName);
										FileUtils.copyFileToDirectory(datfile, new File(respectOlpdf, uuid));										
									}
								}
								
								//入力側にtrappedのフォルダがあれば、出力側へdatファイルをコピー
								File inputData_trapping = new File(inputTrapped, folderName);
								if(inputData_trapping.exists() && inputData_trapping.isDirectory()) {
									// The .dat goes into data/trapped/<folderName>; the copy makes
									// that folder when it is missing.
									FileUtils.copyFileToDirectory(datfile, new File(outputTrapped, folderName));
								} 
							}
						}
					}
				} else {
					// Any other data subfolder, including olpdfadv and trapped themselves, is
					// copied whole into the output data folder, merging with .dat files already
					// placed there.
					FileUtils.copyDirectoryToDirectory(datadir, outputData);
				}
			}
		}
		catch (IOException e) {
			// Here the IOException is kept as the cause of the code 30 exception.
			throw new LegacyJobImporterException("30", e);
		}
		
		// True whenever this line is reached; failures are reported only by exception.
		return isSuccess;
	}
	
	/**
	 * documentをコピーします
	 * 
	 * @param src Pre4mジョブのフォルダ
	 * @param out 移行先のフォルダ
	 * @return 成功時はtrue 失敗時はfalse
	 * @throws LegacyJobImporterException Importerの例外
	 */
	public boolean copyDocument(File src, File out) throws LegacyJobImporterException {
		//pre4mのdocumentフォルダ
        File inputData = new File(src + File.separator + "document");
        // A missing document folder gives code 30, even though copyFromPre4mJob only calls this
        // after seeing the folder.
        if(!inputData.exists()) {
            throw new LegacyJobImporterException("30");
        }
		try {
			// The folder is placed as out/document, merging into any document folder already there
			// and overwriting same-named files.
			FileUtils.copyDirectoryToDirectory(inputData, out);
			return true;
		} catch (IOException e) {
			throw new LegacyJobImporterException("30", e);
		}
	}
	/**
	 * pre4m用pageorderlistを読み込み、sectionプロパティの情報を更新
	 * @param spList SectionPropertyのリスト
	 * @param outputFile 出力先ファイル
	 * @return 成功時はtrue 失敗時はfalse
	 */
	private boolean migratePageOrderList(List<SectionProperty> spList, File outputFile) {
		
		// With no sections read, the page order list is left untouched and false is returned.
		if (spList.size() <= 0) {
			return false;
		}

		//outのpageorderlistの読み込み
		PageOrderList newList = readPageOrderList(outputFile);
		// An unreadable pageorderlist.xml also yields false; the read error is only printed.
		if (newList == null) {
			return false;
		}
		
		//pre4mのsectionの数だけ繰り返す
		for (SectionProperty sp : spList) {
			
			// Each section changes, in place on newList, the page orders whose section name
			// matches it, so sections must have distinct names to avoid overwriting each other.
			updatePageOrder(sp, newList);
		}
		
		//out用pageorderlist.xmlにnewListをXML形式で出力
		return updatePageOrderListXML(UNC.uncPathToLocalPath(outputFile), newList);
	}
	/**
	 * pageorder毎の各種更新処理.
	 * 
     * @param spp sectionpropertyのpre4m版
	 * @param newList pageorderlistクラスのリスト
	 */
	private void updatePageOrder(SectionProperty spp,
			PageOrderList newList) {
		
		// Page settings of the Pre4m section; the order value of each section page is matched
		// against each page order's section index.
		SectionPageSetting iPreSPS = spp.getSectionPageSetting();
		
		newList.sizePageOrder();
		
		//pageorderの数だけ繰り返す
		for (PageOrder pageOrder : newList.toArrayPageOrder()) {

			// Only page orders belonging to this Pre4m section are touched.
			if (pageOrder.getSectionName().equals(spp.getSectionName())) {

				// For a matching page order, the first section page whose order equals the page
				// order's section index supplies the values, and the loop ends after it.
				for (int i=0; i < iPreSPS.sizeSectionPage(); i++) {
					SectionPage secPage = iPreSPS.getSectionPage(i);

					if (!(secPage.getOrder() == pageOrder.getSectionIndex())) {
						continue;
					}
					// Binding type, page size, section name and pagination are copied from the
					// Pre4m section and page, before the assigned-page details are looked at.
					pageOrder.setBindingType(spp.getBindingType());
					pageOrder.setPageSize(spp.getPageSize());			                		
					pageOrder.setSectionName(spp.getSectionName());			                		
					pageOrder.setNomble(secPage.getPagenation());
					pageOrder.setSectionIndex(pageOrder.getSectionIndex());
					
					AssignedInfo assignedInfo = pageOrder.getAssignedInfo();
					// Without assigned info, or when the section page has no assigned page, only
					// the basic fields above change; existing assigned info is marked NotAssigned.
					if (assignedInfo == null || secPage.sizeAssignedPage() <= 0) {
						if (assignedInfo != null) {
							//NotAssignedにする
							assignedInfo.setAssignStatus("NotAssigned");
						}
						break;
					}
					
					// Only the first assigned page of the section page is used.
					AssignedPage ap = secPage.getAssignedPage(0);
	                assignedInfo.setLayoutOrigin(ap.getLayoutOrigin());
	                assignedInfo.setPageNumber(ap.getPageNumber());
	                assignedInfo.setCoordinatedOffset(ap.getOffset());
	                // The auto-calculated offset becomes the base offset; a modified base offset,
	                // color entries and PDF base point are then cleared, so only the Pre4m values
	                // set here remain.
	                assignedInfo.setBaseOffset(ap.getAutoCalcOffset());
	                
	                if(assignedInfo.getModifiedBaseOffset() != null) {
	                	assignedInfo.setModifiedBaseOffset(null);
	                }
	                //色面付レベル用情報(ColorEntry)を消す
	                if (assignedInfo.getColorEntryList() != null) {
	                	assignedInfo.getColorEntryList().clearColorEntry();
	                }
	                //基点情報を消す
	                if (assignedInfo.getPDFBasePoint() != null) {
	                	assignedInfo.setPDFBasePoint(null);
	                }

	                // When the Pre4m spread flag is absent, the spread fields of the assigned info
	                // are left unchanged.
	                if (ap.getIsSpreaded() != null) {
	                	//見開きの情報があるかないか
	                    boolean isSpreaded = ap.getIsSpreaded();
	                    assignedInfo.setIsSpreaded(isSpreaded);
	                    if(isSpreaded) {
	                        int pair = ap.getOtherSpreadedPage();
	                        // A partner page number of zero or less means no partner and is stored
	                        // as 0.
	                        if(pair <= 0) {
	                            assignedInfo.setOtherSpreadedPage(0);
	                        } else {
	                            // 見開き対象が直近か否かで、見開きの端の情報を記録する。
	                            // 相手が後なら1、前なら3とし、直近でない時はBASETYPEを加える。
	                            int myOrderIdx = secPage.getTotalOrder();
	                            int code;
	                            int BASETYPE = 10;
	                            // Worked example with total order 5: partner 6 gives 1, partner 4
	                            // gives 3, partner 8 gives 11, partner 2 gives 13. The partner
	                            // number is compared with getTotalOrder, so both are read in the
	                            // same numbering.
	                            if (Math.abs(myOrderIdx - pair) >= 2) {
	                                if (myOrderIdx < pair) {
	                                    code = 1 + BASETYPE;
	                                } else {
	                                    code = 3 + BASETYPE;
	                                }
	                            } else {
	                                if (myOrderIdx < pair) {
	                                    code = 1;
	                                } else {
	                                    code = 3;
	                                }
	                            }
	                            assignedInfo.setOtherSpreadedPage(code);
	                        }
	                    } else {
	                    	assignedInfo.setOtherSpreadedPage(0);
	                    }
	                }
	                // Blank pages get status Blank and no proof count; all other pages become
	                // Assigned with a proof count of 1.
	                assignedInfo.setDocumentName(ap.getDocumentName());
	                if (ap.getIsBlankPage()) {
	                	assignedInfo.setAssignStatus("Blank");                		    
	                } else {
	                    assignedInfo.setAssignStatus("Assigned");
	                	assignedInfo.setPageProofCount(1);
	                }
	                // Ends the section page loop after the first match, so later section pages
	                // with the same order are ignored.
	                break;
				}
			}
		} 
	}
	/**
	 * pre4m用section.xmlを読み込み
	 * @param xmlFile section.xml
	 * @return SectionProperty 読み込み失敗時はnull
	 */
	public static SectionProperty readPre4mSectionXml(File xmlFile) {

	    XMLManagerForSection sm = new XMLManagerForSection();
		SectionProperty sp = null;
		try {
			// Any exception while reading is printed and swallowed, giving null;
			// updatePre4mToEqFile leaves such sections out of its list.
			sp = (SectionProperty)sm.read(xmlFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sp;
	}
	
	/**
	 * autopilot.xmlの自動移行処理
	 * @param iPreFile Pre4mのAutopilot.xmlファイル
	 * @param outputFile 移行先のAutopilot.xmlファイル
	 * @return 成功時はtrue 失敗時はfalse
	 */
	public boolean migrateAutopilotXML(File iPreFile, File outputFile) {
		
		//Pre4mのAutopilotXmlの読み込み
		AutoPilotConfig iPreAPC = readAutoPilotXml(iPreFile);

		//outのAutopilotXmlの読み込み
		AutoPilotConfig newAPC = readAutoPilotXml(outputFile);
		// Both files must parse, otherwise nothing is written and false is returned.
		if (iPreAPC == null || newAPC == null) {
			return false;
		}
		
		AutoMainFlow amfBase = iPreAPC.getAutoMainFlow();
		AutoMainFlow amfNew = newAPC.getAutoMainFlow();

		// Only three values move from Pre4m: default page assign intent, auto page assign and
		// versioning; every other autopilot setting stays as in the output file.
		amfNew.setDefaultPageAssignIntent(amfBase.getDetaultPageAssignIntent());
		amfNew.setAutoPageAssign(amfBase.getAutoPageAssignBase());
        amfNew.setVersioning(amfBase.getVersioningBase());
		
		// The output autopilot.xml is overwritten with its own config carrying the three Pre4m
		// values.
		return updateAutoPilotCfg(outputFile, newAPC);
	}
    /**
     * autopilot.xmlを読み込む.
     */
	private AutoPilotConfig readAutoPilotXml(File xmlFile) {
		
		XMLManagerForAutoPilot sm = new XMLManagerForAutoPilot();
		AutoPilotConfig apc = null;

		try {
			// Returns null on any read or parse failure after printing the stack trace; each read
			// helper in this class follows this pattern.
			apc = (AutoPilotConfig) sm.read(xmlFile);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return apc;
	}
    /**
     * AutopilotCfgをXMLへ保存する.
     */
	private boolean updateAutoPilotCfg(File outFile, AutoPilotConfig iPreAPC) {

        XMLManager apm = new XMLManagerForAutoPilot();
        try {
			// An IOException during writing is reported as false instead of being thrown.
			apm.write(iPreAPC, outFile);
		} catch (IOException ex) {
			return false;
		}
        return true;
	}
    /**
     * pageorderlist.xmlを読み込む.
     */
	private PageOrderList readPageOrderList(File xmlFile) {

		XMLManager plm = new XMLManagerForPageOrderList();
		PageOrderList pol = null;
		try {
			pol = (PageOrderList) plm.read(xmlFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pol;
	}
    /**
     * pageorderlistをXMLへ保存する.
     */
	private boolean updatePageOrderListXML(File outFile, PageOrderList newList) {
        XMLManager plm = new XMLManagerForPageOrderList();
        try {
			plm.write(newList, outFile);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
    /**
     * job.xmlの読み込み.
     */
	public static JobProperty readJobProperty(File xmlFile) {

		XMLManager jm = new XMLManagerForJob();
		JobProperty jp = null;
		try {
			jp = (JobProperty) jm.read(xmlFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jp;
	}
    /**
     * job.xmlの更新処理.
     */
	private boolean updateJobXML(File newxml, JobProperty newJP) {
        XMLManagerForJob jm = new XMLManagerForJob();
        try {
			jm.write(newJP, newxml);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
    /**
	 * job.xml自動移行処理
	 * @param s pre4m job.xml
	 * @param d equios　job.xml
	 * @return 成功時はtrue 失敗時はfalse
     */
	public boolean migrateJobXML(File s, File d) {

		//job.xmlの読み込み
		JobProperty newJP = readJobProperty(d);
		// The Pre4m properties are the base; the fields set below are taken from the output
		// job.xml so its identity and EQ-side settings are kept.
		JobProperty oldJP = readJobProperty(s);
		
		// Either file failing to parse leaves the output job.xml unchanged.
		if (newJP == null || oldJP == null) {
			return false;
		}
		
		// Name, ID, root and template of the new job come from the output job.xml.
		oldJP.setJobName(newJP.getJobName());
		oldJP.setJobID(newJP.getJobID());
		oldJP.setJobRoot(newJP.getJobRoot());
		oldJP.setJobTemplate(newJP.getJobTemplate());

	    // Proof progress comes from the output job.xml rather than from Pre4m.
	    oldJP.getProgress().setImpositionProof(newJP.getProgress().getImpositionProof());	       	
	    oldJP.getProgress().setPageProof(newJP.getProgress().getPageProof());       	

	    int scheduleSize;
	    // Schedule lists may differ in length, so only indices present in both are copied: 3 Pre4m
	    // entries and 5 output entries copy last output dates for indices 0 to 2.
	    if(oldJP.sizeSchedule() < newJP.sizeSchedule()) {
	        scheduleSize = oldJP.sizeSchedule();
	    } else { 
	        scheduleSize = newJP.sizeSchedule();
	    }
	    
	    for(int i=0; i<scheduleSize; i++) {
	        oldJP.getSchedule(i).setLastOutputDate(newJP.getSchedule(i).getLastOutputDate());
	    }
	    
	    // Hot folder template settings, auto delete settings, processing system and MIS info all
	    // come from the output job.
	    oldJP.setJobTemplateHotFolderSettings(newJP.getJobTemplateHotFolderSettings());
	    oldJP.setAutoDeleteSettings(newJP.getAutoDeleteSettings());
	    oldJP.setProcessingSystem(newJP.getProcessingSystem());
	    // Hot folder activation is always switched off in the migrated job.
	    oldJP.setHotfolderActivation(Boolean.FALSE);
	    oldJP.setMISInfo(newJP.getMISInfo());

		// The merged Pre4m properties overwrite the output job.xml.
		return updateJobXML(d, oldJP);
	}
    /**
	 * autoassignを読み込み
     */
	private AutoAssignOpt readAutoAssign(File xmlFile) {

		XMLManager am = new XMLManagerForAutoAssign();
		AutoAssignOpt aao = null;
		try {
			aao = (AutoAssignOpt) am.read(xmlFile);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return aao;
	}
    /**
	 * autoassignを更新
     */
	private boolean updateAutoAssign(File outfile, AutoAssignOpt newAAO) {
        XMLManagerForAutoAssign am = new XMLManagerForAutoAssign();
        try {
			am.write(newAAO, outfile);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
    /**
	 * autoassign 自動移行処理
	 * @param autoassignPreFile 読み込み用autoassign
	 * @param autoassignNewFile 移行先のautoassignxml
	 * @return 成功時はtrue 失敗時はfalse
     */
	public boolean migrateAutoAssign(File autoassignPreFile,
			File autoassignNewFile) {

		AutoAssignOpt oldAAO = readAutoAssign(autoassignPreFile);
		AutoAssignOpt newAAO = readAutoAssign(autoassignNewFile);
		// Both files must parse; otherwise the output autoassign.xml is left as it was.
		if (oldAAO == null || newAAO == null) {
			return false;
		}

        // 未設定ならSectionにする
        if(oldAAO.getAssignClassification() == null) {
            oldAAO.setAssignClassification("Section");
        }

        // 未設定なら1にする
        if(oldAAO.getNombleAssignLength() == null) {
            oldAAO.setNombleAssignLength(1);
        }
		
		// The Pre4m options, with the two defaults filled in, replace the output autoassign.xml;
		// nothing from the output copy is kept.
		return updateAutoAssign(autoassignNewFile, oldAAO);

	}
    /**
	 * docpages.xml自動移行処理
	 * @param iPreDPF Pre4m用docpages
	 * @param iNewDPF 移行先のdocpages
	 * @return 成功時はtrue 失敗時はfalse
	 * @throws LegacyJobImporterException 
     */
    private boolean migrateDocPages(File iPreDPF, File iNewDPF) throws LegacyJobImporterException, IOException {

		// Unlike the other readers, loadDocPages throws code 33 on parse or I/O errors instead of
		// returning null.
		DocPages dps = loadDocPages(iPreDPF);
		DocPages newPD = loadDocPages(iNewDPF);
		if (dps == null || newPD == null) {
			return false;
		}

        // Every page property is reset to an idle, unapproved state: approval None, empty info
        // file path, and not processing, running or waiting.
        for (int i=0; i<dps.sizePageProperty(); i++) {

            PageProperty pp = dps.getPageProperty(i);

            // 移行時はデフォルトの設定を行う
            pp.setApprove("None");
            pp.setInfoFilePath("");
            pp.setIsProcessing(false);
            pp.setIsRunning(false);
            pp.setIsWaiting(false);

            int pageProofCnt = pp.sizePageProof();
            if (pageProofCnt > 0) {
            	// Page proofs are removed; a verbose log line is written only when there were
            	// some.
            	LOG.verbose(getLogMessage("Remove PageProof element.", "migrateDocPages", CLASS_NAME));
            	pp.clearPageProof();
            }

            // 移行時は非接続状態で移行する
            for(int j=0; j<pp.sizeFileInfo(); j++) {
                pp.getFileInfo(j).setProcessLink("");
            }

        }

    	XMLManager plm = new XMLManagerForDocPages();
    	// The write's IOException goes to the caller, which turns it into a
    	// LegacyJobImporterException.
    	plm.write(dps, iNewDPF);

        return true;
	}
    /**
     * docpages.xmlを読み込み
     */
	private DocPages loadDocPages(File xmlFile) throws LegacyJobImporterException {
		XMLManager plm = new XMLManagerForDocPages();
		try {
			// All three failure types map to code 33 with the cause kept.
			return (DocPages) plm.read(xmlFile);
		} catch (ParserConfigurationException e) {
	        throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
            throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
            throw new LegacyJobImporterException("33", e);
		}
	}
    /**
	 * doclist.xmlを読み込み
     */
	private DocList readDocList(File xmlFile) {

		XMLManager dlm = new XMLManagerForDocList();
		DocList dl = null;
		try {
			// Any exception is printed and gives null.
			dl = (DocList) dlm.read(xmlFile);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return dl;
	}
    /**
	 * doclist.xmlを更新
     */
	private boolean updateDocList(File outfile, DocList newDL) {
        XMLManagerForDocList sm = new XMLManagerForDocList();
        try {
			sm.write(newDL, outfile);
		} catch (IOException ex) {
			return false;
		}
		return true;
	}
    /**
	 * doclistを自動移行
	 * @param iPreDocListFile 旧バージョンのdoclist
	 * @param iNewDocListFile 移行先のDocList
	 * @return 成功時はtrue 失敗時はfalse
     */
	public boolean migrateDocList(File iPreDocListFile, File iNewDocListFile, File ptfile, File totalcolor) {

		DocList oldP = readDocList(iPreDocListFile);
		DocList newP = readDocList(iNewDocListFile);
		TotalColorSetting tc = readTotalColorXml(totalcolor);
		AutoPilotConfig ap = readAutoPilotXml(ptfile);
		
		// All four files must parse; the color and autopilot settings are read from the output
		// job, not from Pre4m.
		if (oldP == null || newP == null || tc == null || ap == null) {
			return false;
		}
		// Every doc summary in the Pre4m list is updated in place before the list is written.
		int j = oldP.sizeDocSummary();
		
		for (int i = 0; i < j; i++) {
			DocSummary dp = oldP.getDocSummary(i);
			// The unified color space is the profile path of the job-wide target color spec.
			dp.setUnifiedColorSpace(tc.getTargetColorSpec().getProfileFilePath());
			// Every document gets the same input color spec: the delegation spec named in the
			// autopilot input workflow list.
			dp.setInputColorSpecName(ap.getAutoMainFlow().getInputWorkFlowList().getDelegationColorSpecName());
			// The setting file path is looked up by that spec name in totalcolor; an unknown name
			// gives an empty string.
			dp.setSettingFilePath(settingFilePathOfDocSummary(dp.getInputColorSpecName(), tc));
			// A missing optimized flag defaults to false, and the process link is emptied,
			// matching the unlinked state docpages gets during migration.
			if(dp.getFileInfo() != null && dp.getFileInfo().getIsInputDataOptimized() == null) {
				dp.getFileInfo().setIsInputDataOptimized(false);
			}
			if(dp.getFileInfo() != null) {
				dp.getFileInfo().setProcessLink("");
			}
		}
		
		// The updated Pre4m list replaces the output doclist.xml.
		return updateDocList(iNewDocListFile, oldP);
	}
    /**
	 * 入力カラースペック名に対応する設定ファイルパスを返す.
     */
	private String settingFilePathOfDocSummary(String name, TotalColorSetting tc) {
		int j = tc.sizeInputColorSpec();
		
		// Linear search where the first spec with an equal name wins: specs A, B, A and name A
		// return the first A's path.
		for(int i = 0;i < j;i++) {
			InputColorSpec icp = tc.getInputColorSpec(i);
			
			if (name.equals(icp.getName())) {
				return icp.getSettingFilePath();
			}
		}
		
		// No match gives an empty path rather than null.
		return "";
	}
    /**
	 * totalcolor.xmlを読み込み
     */
	public TotalColorSetting readTotalColorXml(File xmlFile) {

		XMLManagerForTotalColor tcm = new XMLManagerForTotalColor();
        TotalColorSetting tc = null;
        try {
        	tc = (TotalColorSetting)tcm.read(xmlFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return tc;
	}
    /**
     * surfacelist.xmlを読み込む.
     */
	private static SurfaceList readSurfaceList(File xmlFile) {

		XMLManagerForSurfaceList sm = new XMLManagerForSurfaceList();
		SurfaceList sp = null;
		try {
			sp = (SurfaceList) sm.read(xmlFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sp;
	}
	/**
	 * Writes the surface list to the given file, reporting an IOException as false.
	 */
	private static boolean updateSurfaceList(File outfile, SurfaceList newSL) {

		XMLManagerForSurfaceList sm = new XMLManagerForSurfaceList();
        try {
			sm.write(newSL, outfile);
		} catch (IOException ex) {
			return false;
		}
        return true;
	}
    /**
     * Surfacelistを移行
     * latestoutputfileのエントリは移行先のものを使う
     */
	public static boolean migrateSurfaceList(File iPreFile, File iNewFile) {

		//Pre4mのsurfacelistのリストを読み込み。
		SurfaceList preSL = readSurfaceList(iPreFile);

		//outのsurfacelistの読み込み
		SurfaceList newSL = readSurfaceList(iNewFile);
		// Both lists must parse, otherwise the output surfacelist.xml is not written.
		if (preSL == null || newSL == null) {
			return false;
		}

		//Pre4mのsurfaceEntryの数だけ繰り返す
		int size = preSL.sizeSurfaceEntry();
		
		// Entries are paired by index: Pre4m entry i takes data from output entry i, so the lists
		// are expected to line up entry for entry.
		for (int i = 0; i < size; i++) {
			SurfaceEntry preSE = preSL.getSurfaceEntry(i);
			SurfaceEntry newSE = newSL.getSurfaceEntry(i);
            
			// The Pre4m latest output list is replaced entirely by the output entry's list.
			preSE.clearLatestOutputFile();
			for (int j=0; j < newSE.sizeLatestOutputFile(); j++){
			    preSE.addLatestOutputFile(newSE.getLatestOutputFile(j));
            }

			// Approval and waiting state are reset for the migrated entry.
			preSE.setApprove("None");
            preSE.setIsWaiting(false);
            // A fresh order control, created with the Pre4m list as owner and both statuses
            // Waiting, replaces any control the entry had.
            KeepSurfaceOrderControl ksoc = new KeepSurfaceOrderControl(preSL);
            ksoc.setFinalOutputStatus("Waiting");
            ksoc.setImposedProofStatus("Waiting");
            preSE.setKeepSurfaceOrderControl(ksoc);

			// The proof count ends as 1 whichever branch runs.
			if (preSE.getProofCount() == null) {
				preSE.setProofCount(new Integer(1));
			} else {
				preSE.setProofCount(1);
			}
			preSE.setJustFullAssigned(false);

		}
		// The Pre4m list, with these resets, overwrites the output file.
		return updateSurfaceList(iNewFile, preSL);
	}
    /**
	* section.xmlを読み込み
     */
	public static SectionProperty readSectionXml(File xmlFile) {

		SectionProperty sm = null;
		try {
			sm = (SectionProperty) new XMLManagerForSection().read(xmlFile);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sm;
	}
    /**
	* section.xmlを更新
     */
	private static boolean updateSectionXml(File outfile, SectionProperty sp) {

		XMLManagerForSection sm = new XMLManagerForSection();
        try {
			sm.write(sp, outfile);
		} catch (IOException ex) {
			return false;
		}
		return true;
	}
    /**
	 * section.xml自動移行処理
	 * @param pre4musc pre4msectionのxml
	 * @param newusc 移行先のsectionxml
	 * @param nomble 移行先のノンブル位置
     */
	public static boolean migrateSectionXml(File pre4musc, File newusc, int nomble, LegacyJobImporter importer) throws LegacyJobImporterException {

		
		//Pre4mのsectionの読み込み
		SectionProperty pre4mSP = readSectionXml(pre4musc);

		//outのsectionの読み込み
		SectionProperty newSP = readSectionXml(newusc);
		// Unlike most migrations here, an unreadable file throws: code 42 for the Pre4m section,
		// 41 for the seed section.
		if (pre4mSP == null) {
		    String msg = "Failed to read section.xml of Pre4m Job.";
			throw new LegacyJobImporterException("42" ,msg);
		}
		if (newSP == null) {
		    String msg = "Failed to read section.xml of Seed Job.";
			throw new LegacyJobImporterException("41" ,msg);
		}


        //Pre4mの場合、組み順はSectionで持っている。
        //Normal/MixedSizeの場合、綴じ方向が一致しなければエラーにする。
        if(pre4mSP.getImpositionType().equals(IMPOSITION_TYPE_NORMAL) || pre4mSP.getImpositionType().equals(IMPOSITION_MIXED_SIZE)) {
            // For Normal and MixedSize imposition the binding directions must agree; a non-null
            // resource string means they differ, which is passed to importer.onError before code
            // 43 is thrown.
            String errStr = EQJobUtil.getMisMatchBindingDirectionLogResource(newSP.getBindingDirection(), pre4mSP.getBindingDirection());
            if(errStr != null) {
                importer.onError(errStr, null);
                throw new LegacyJobImporterException("43", "MISMATCH_BINDING_DIRECTION");
            }
        }
		
        //BranchSetting作り直し
        
        if (pre4mSP.getBindingType() != null) {
            // Branch settings are rebuilt from page count and nomble. With nomble 0 and 16 pages,
            // branchAS is 1 and branchBS is 9: PerfectBound gets one branch of 16 from 1,
            // SaddleStitch two branches of 8 from 1 and 9. Integer division makes 15 pages give
            // branches of 7.
            int size_page = pre4mSP.getNPages();
            int branchAS = nomble + 1;
            int branchBS = branchAS + size_page / 2;
            if (pre4mSP.getBindingType().equals("PerfectBound") || pre4mSP.getBindingType().equals("PerfectBoundWithCover")) {
                pre4mSP.setBranch1st_Size(size_page);
                pre4mSP.setBranch1st_Index(branchAS);
                pre4mSP.setBranch2nd_Size(null);
                pre4mSP.setBranch2nd_Index(null);
            } else if (pre4mSP.getBindingType().equals("SaddleStitch")) {
                pre4mSP.setBranch1st_Size(size_page / 2);
                pre4mSP.setBranch1st_Index(branchAS);
                pre4mSP.setBranch2nd_Size(size_page / 2);
                pre4mSP.setBranch2nd_Index(branchBS);
            } else {
                // Binding types other than the three named ones clear both branches.
                pre4mSP.setBranch1st_Size(null);
                pre4mSP.setBranch1st_Index(null);
                pre4mSP.setBranch2nd_Size(null);
                pre4mSP.setBranch2nd_Index(null);
            }
        } else {
            // No binding type clears both branches as well.
            pre4mSP.setBranch1st_Size(null);
            pre4mSP.setBranch1st_Index(null);
            pre4mSP.setBranch2nd_Size(null);
            pre4mSP.setBranch2nd_Index(null);
        }
		
		// A missing or empty standard page size becomes Customize.
		if (pre4mSP.getStandardPageSize() == null || "".equals(pre4mSP.getStandardPageSize())) {
			pre4mSP.setStandardPageSize(PAGE_SIZE_CUSTOMIZE);
		}
		// Page proof and imposition proof progress are taken from the seed section.
		String newPageProof = newSP.getProgress().getPageProof();
		pre4mSP.getProgress().setPageProof(newPageProof);		
		String newImpositionProof = newSP.getProgress().getImpositionProof();
		pre4mSP.getProgress().setImpositionProof(newImpositionProof);		
		
		//ページオーダー番号をすべて更新
		updateSectionPageSetting(nomble, pre4mSP);
		
		//カラーラント順は移行先のものを使う
		pre4mSP.setColorantOrder(newSP.getColorantOrder());
		
		// Default macro values are added only when the section has none.
		fillDefaultMacroValues(pre4mSP);
        
        // The merged Pre4m section overwrites the seed section.xml.
        return updateSectionXml(newusc,pre4mSP);

	}
	
	//  　プロパティの部分更新をするメソッド
	public static boolean migrateSectionProperty(SectionProperty old, SectionProperty update, int nomble, LegacyJobImporter importer)
			throws LegacyJobImporterException {

		//Pre4mの場合、組み順はSectionで持っている。
		//Normal/MixedSizeの場合、綴じ方向が一致しなければエラーにする。
		if (old.getImpositionType().equals(IMPOSITION_TYPE_NORMAL)
				|| old.getImpositionType().equals(IMPOSITION_MIXED_SIZE)) {
			// Same binding-direction check as migrateSectionXml, with update playing the seed
			// role.
			String errStr = EQJobUtil.getMisMatchBindingDirectionLogResource(update.getBindingDirection(),
					old.getBindingDirection());
			if (errStr != null) {
				importer.onError(errStr, null);
				throw new LegacyJobImporterException("43",
						"MISMATCH_BINDING_DIRECTION");
			}
		}

		// Name and path come from the target section, so the merged object carries the target's
		// identity.
		old.setSectionName(update.getSectionName());
		old.setPath(update.getPath());

		// BranchSetting作り直し
		if (old.getBindingType() != null) {
			// Same branch rebuild as migrateSectionXml; see the worked example there.
			int size_page = old.getNPages();
			int branchAS = nomble + 1;
			int branchBS = branchAS + size_page / 2;
			if (old.getBindingType().equals("PerfectBound") || old.getBindingType().equals("PerfectBoundWithCover")) {
				old.setBranch1st_Size(size_page);
				old.setBranch1st_Index(branchAS);
				old.setBranch2nd_Size(null);
				old.setBranch2nd_Index(null);
			} else if (old.getBindingType().equals("SaddleStitch")) {
				old.setBranch1st_Size(size_page / 2);
				old.setBranch1st_Index(branchAS);
				old.setBranch2nd_Size(size_page / 2);
				old.setBranch2nd_Index(branchBS);
			} else {
				old.setBranch1st_Size(null);
				old.setBranch1st_Index(null);
				old.setBranch2nd_Size(null);
				old.setBranch2nd_Index(null);
			}
		} else {
			old.setBranch1st_Size(null);
			old.setBranch1st_Index(null);
			old.setBranch2nd_Size(null);
			old.setBranch2nd_Index(null);
		}

		if (old.getStandardPageSize() == null || "".equals(old.getStandardPageSize())) {
			old.setStandardPageSize(PAGE_SIZE_CUSTOMIZE);
		}
		String newPageProof = update.getProgress().getPageProof();
		old.getProgress().setPageProof(newPageProof);
		String newImpositionProof = update.getProgress().getImpositionProof();
		old.getProgress().setImpositionProof(newImpositionProof);

		// ページオーダー番号をすべて更新
		updateSectionPageSetting(nomble, old);

		// カラーラント順は移行先のものを使う
		old.setColorantOrder(update.getColorantOrder());

		fillDefaultMacroValues(old);

		// Changes old in place and writes no file; true whenever no exception is thrown.
		return true;

	}
	
	/**
	 * MacroValuesが存在しなければ、デフォルト値で作成します.
	 * 
	 * @param pre4m
	 *            Pre4mのプロパティ
	 */
	private static void fillDefaultMacroValues(SectionProperty pre4m) {

		// Existing macro values are kept untouched.
		if (pre4m.getMacroValues() == null) {
			MacroValues mv = new MacroValues(pre4m);
			mv.setCollationField("");
			mv.setSheetIndexOffset(0);
			// Ten accessories with field IDs 0 to 9, each with empty replacement text, under a
			// collation field of empty text and sheet offset 0.
			for (int i = 0; i < 10; i++) {
				SimpleAccessory sah = new SimpleAccessory(pre4m);
				sah.setFieldID(i);
				sah.setReplacedText("");
				mv.addSimpleAccessory(sah);
			}
			pre4m.setMacroValues(mv);
		}
	}
    /**
 	 * sectionpageをsectionxmlに更新
     */
	private static void updateSectionPageSetting(int nomble,
			SectionProperty iPre4m) {
		
		SectionPageSetting iPreSPS = iPre4m.getSectionPageSetting();
		// A section without page settings is left as is.
		if (iPreSPS == null) {
			return;
		}
		
		int j = iPreSPS.sizeSectionPage();
		
		for (int i = 0; i < j; i++) {
			SectionPage sp = iPreSPS.getSectionPage(i);
			// Page order numbers continue from nomble in list order: nomble 4 gives 5, 6, 7 and so
			// on.
			int po = nomble + i + 1;
			sp.setPageOrderNumber(po);
			int k = sp.sizeAssignedPage();
			// Every assigned page has its partner page value re-encoded with the same 1, 3, 11 and
			// 13 codes as updatePageOrder.
			for (int l = 0; l < k; l++) {
				AssignedPage ap = sp.getAssignedPage(l);
				
				// Without a spread flag the partner page value is left unchanged.
				if (ap.getIsSpreaded() != null) {
                    if(ap.getIsSpreaded()) {
                        int pair = ap.getOtherSpreadedPage();
                        if(pair <= 0) {
                          ap.setOtherSpreadedPage(0);
                        } else {
                            // 見開き対象が直近か否かで、見開きの端の情報を記録する。
                            // 相手が後なら1、前なら3とし、直近でない時はBASETYPEを加える。
                            int myOrderIdx = sp.getTotalOrder();
                            int code;
                            int BASETYPE = 10;
                            if (Math.abs(myOrderIdx - pair) >= 2) {
                                if (myOrderIdx < pair) {
                                    code = 1 + BASETYPE;
                                } else {
                                    code = 3 + BASETYPE;
                                }
                            } else {
                                if (myOrderIdx < pair) {
                                    code = 1;
                                } else {
                                    code = 3;
                                }
                            }
                            ap.setOtherSpreadedPage(code);
                        }
                    } else {
                        ap.setOtherSpreadedPage(0);
                    }
				}
			}
		}
	}
    /**
	 * productxmlを読み込む.
     */
	public static ProductProperty readProductProperty(File xmlFile) {

		ProductProperty pp = null;
		XMLManagerForProduct ppm = new XMLManagerForProduct();
		try {
			// Any exception is printed and gives null.
			pp = (ProductProperty) ppm.read(xmlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pp;
	}
    /**
	 * productxmlを更新
     */
	private static boolean updateProductXml(File outfile, ProductProperty pre4mP) {

        XMLManagerForProduct sm = new XMLManagerForProduct();
        try {
			sm.write(pre4mP, outfile);
		} catch (IOException ex) {
			return false;
		}
		return true;
	}
    /**
	 * productxml自動移行メッソド
	 * @param preFile 移行元のproductxml
	 * @param newFile 出力先のproduct１
     */
	public static boolean migrateProductXml(File preFile, File newFile) {

		//Pre4mのproductの読み込み
		ProductProperty pre4mPP = readProductProperty(preFile);

		//outのproductの読み込み
		ProductProperty outPP = readProductProperty(newFile);
		// Both product files must parse, otherwise nothing is written.
		if (pre4mPP == null || outPP == null) {
			return false;
		}
        
        // Binding type is always set to PerfectBound whatever Pre4m had, and the root section name
        // comes from the output product.
        pre4mPP.setBindingType("PerfectBound");
        pre4mPP.setRootSectionName(outPP.getRootSectionName());
		
		// The adjusted Pre4m product overwrites the output product.xml.
		return updateProductXml(newFile, pre4mPP);
	}
  
    /**
     * 4M での移行ファイルを使ってEQへのImportを行います.
     * @param inputJob 移行元ジョブ
     * @param outputJob 出力先ジョブ
     * @return 読み込み成功時はtrue 失敗時はfalse
     * @throws LegacyJobImporterException Importerの例外
     */
    public boolean updatePre4mToEqFile(File inputJob, File outputJob) throws LegacyJobImporterException {

        //Autopilot.xmlの自動移行処理
        File autopilot_4m = new File(inputJob, "autopilot.xml");
        // Each migrate call writes nothing and returns false when a file cannot be read, and
        // processing goes on with the next file.
        File autopilot_newObj = new File(outputJob, "autopilot.xml");
        migrateAutopilotXML(autopilot_4m ,autopilot_newObj);

        //job.xmlの自動移行処理
        File job_4m = new File(inputJob, "job.xml");
        migrateJobXML(job_4m,new File(outputJob, "job.xml"));

        // Only product1 is handled, in both the legacy and the output job.
        File outputProductDir = new File(outputJob, "product/product1");
        File iPreProductDir = new File(inputJob, "product/product1");
        File PageOrderFile = new File(outputJob, "pageorderlist.xml");
        List<SectionProperty> spList = new ArrayList<SectionProperty>();
        // Sections from each Pre4m .db folder under product1 are collected; unreadable ones are
        // skipped, and an empty list leaves pageorderlist.xml unchanged.
        SectionProperty sp = null;

        // sp作成
        for (File pre4mf : iPreProductDir.listFiles()) {
            // .dbフォルダのみ対象
            if (pre4mf.isDirectory() && pre4mf.getName().endsWith(".db")) {
                File sp_file = new File(pre4mf, "section.xml");
                sp = readPre4mSectionXml(sp_file);
                if (sp != null) {
                    spList.add(sp);
                }
            }
        }

        // Pre4m用pageorderlistの読み込み、更新メッソド
        migratePageOrderList(spList, PageOrderFile);		
		// The base-class section update runs after the page order list has been rewritten.
		updateSection();

        
        // オーダーのドキュメント自動移行処理
        File inputDocList = new File(inputJob, "document/doclist.xml");
        File outputDocList = new File(outputJob, "document/doclist.xml");
        
        File newptfile = new File(outputJob,"autopilot.xml");
        
        // totalcolor設定ドキュメント
        File totalcolor = new File(outputJob, "color/jobtotal/totalcolor.xml ");
        
        // The document list is migrated only when both doclist.xml files exist.
        if (inputDocList.exists() && outputDocList.exists()) {
        	migrateDocList(inputDocList, outputDocList, newptfile, totalcolor);
        }
        File iPreDocDir = new File(inputJob, "document");
        // For each Pre4m document .db folder, autoassign.xml and docpages.xml are migrated in the
        // same-named folder of the output job.
        for (File pre4mf : iPreDocDir.listFiles()) {
            // .dbフォルダのみ対象
            if (pre4mf.isDirectory() && pre4mf.getName().endsWith(".db")) {
                // オートアサインの自動移行処理

                File autoassignPreFile = new File(pre4mf, "autoassign.xml");
                File autoassignNewFile = new File(outputJob, "document/"
                        + pre4mf.getName() + "/" + "autoassign.xml");
                if (autoassignPreFile.exists() && autoassignNewFile.exists()) {
                	migrateAutoAssign(autoassignPreFile, autoassignNewFile);
                }

                // docpagesの自動移行処理
                File iPreDPF = new File(outputJob, "document/" + pre4mf.getName() + "/" + "docpages.xml");
                // Both docpages paths point into the output job, so the docpages file there is
                // read, reset and written back in place.
                File iNewDPF = new File(outputJob, "document/" + pre4mf.getName() + "/" + "docpages.xml");
                if (iPreDPF.exists() && iNewDPF.exists()) {
                    try {
                        migrateDocPages(iPreDPF, iNewDPF);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An IOException from writing docpages stops the import with a
                        // LegacyJobImporterException.
                        throw new LegacyJobImporterException(e.getMessage(), "34");
                    }
                }

            }
        }            
        
        File iPreCDF = new File(inputJob, "document/clone/doclist.xml");
        File iNewCDF = new File(outputJob, "document/clone/doclist.xml");
        // The clone doclist gets the same treatment as the main one, again only when both files
        // exist.
        if (iPreCDF.exists() && iNewCDF.exists()) {
            // cloneのdoclistの自動移行処理
        	migrateDocList(iPreCDF, iNewCDF, newptfile, totalcolor);
        }
        
        //以下プロダクトの処理
        
        for (File iPreSectionDir : iPreProductDir.listFiles()) {
            // .dbフォルダのみ対象
        	if (!iPreSectionDir.isDirectory() || !iPreSectionDir.getName().endsWith(".db")) {
        		// Only .db folders under product1 are treated as sections.
        		continue;
            }
        	
            File preSectionFile = new File(iPreSectionDir, "section.xml");
            
        	
        	//productxml読み込み
        	ProductProperty newPP = readProductProperty(new File(outputProductDir, "product.xml"));
        	// The output section folder with the same .db name as the Pre4m section.
        	File outsectionDir = new File(outputProductDir, iPreSectionDir.getName());
        	File iNewSectionFile = new File(outsectionDir, "section.xml");

            //サーフェスのファイルの移行処理
            File iPresurFile = new File(iPreSectionDir, "surfacelist.xml");
            
            File parentDir = iNewSectionFile.getParentFile();
            // Every .db folder (output workflow part) in the output section folder that has a
            // surfacelist.xml gets the surfacelist of the current Pre4m section.
            for (File newsec : parentDir.listFiles()) {
            	
                if (!newsec.isDirectory() || !newsec.getName().endsWith(".db")) {
                    continue;
                }
            	
            	File newsurFile = new File(newsec, "surfacelist.xml");
            	
            	if (newsurFile.exists()) {
            		// The same Pre4m surfacelist is applied to every output .db folder that has a
            		// surfacelist.xml.
            		migrateSurfaceList(iPresurFile, newsurFile);
            	}
            }
        }

        // True whenever no exception was thrown; individual migration results do not affect it.
        return true;
    }
    
    public static void main(String args[]) {
    }

	/**
	 * Turns each subfolder of the legacy ticket folders page and output into a system ticket
	 * through the single-folder createSystemTicket overload; a page or output folder that is
	 * missing or not a directory makes listFiles return null and is skipped.
	 */
	@Override
	public void createSystemTicket() throws LegacyJobImporterException {
		// Pre4m Jobで利用されているチケット情報をSystemチケットとして移行する
        // System Ticketフォルダ情報取得
        File ticketDir = getTicketFolder(getLegacyJobDir());
        
        // ページチケットの移行
        File[] pageTicketDirs = new File(ticketDir, "page").listFiles();
        if(pageTicketDirs != null) {
        	for(File pageTicketDir:pageTicketDirs) {
        		if (pageTicketDir.isDirectory()) {
            		createSystemTicket(pageTicketDir);
        		}
        	}
        }
        
        // アウトプットチケットの移行
        File[] outputTicketDirs = new File(ticketDir, "output").listFiles();
        if(outputTicketDirs != null) {
        	for(File outputTicketDir:outputTicketDirs) {
        		if (outputTicketDir.isDirectory()) {
            		createSystemTicket(outputTicketDir);
        		}
        	}
        }
	}
	
    //旧localsettingフォルダを返す
    public File getLocalSettingFolder(File legacyJob) {
    	// localsetting lies directly under the legacy job; copyFromPre4mJob does not copy it, so
    	// tickets are read from the legacy side.
    	return new File(legacyJob, "localsetting");
    }
    
    //旧Ticketフォルダを返す
    public File getTicketFolder(File legacyJob) {
    	// Resolves to the legacy job's localsetting/ticket folder.
    	return new File(getLocalSettingFolder(legacyJob), "ticket");
    }

	@Override
	String getCreateSystem() {
		// Reports Pre4m as the creating system to the base importer.
		return "Pre4m";
	}

    /**
     * Pre4mでは処理無し
     */
	@Override
	void updateMacroValues(SectionProperty secProp)
			throws LegacyJobImporterException {	
	}

}
