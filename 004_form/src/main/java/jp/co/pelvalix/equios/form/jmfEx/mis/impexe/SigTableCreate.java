/*
 * Supplies the source data and file locations for building a signature table from a JDF job, by
 * overriding hooks of MisStrippingCreator. The mode given at construction decides where
 * StrippingParams and Assembly are looked up: directly on the process, among its
 * type-process-group children, or under a child of Type "Product" with fallbacks to the job JDF.
 * Template, media and fold catalog files are resolved under a relative "templates/imposition"
 * tree, so they depend on the working directory. Other overrides fill a fallback total page count,
 * extend the Assembly's sections to match the signature parts, and add placeholder Device and
 * Media resources whose IDs match the refs appended to StrippingParams.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUISetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common.ImpExeConfigUtil;
import jp.co.pelvalix.equios.form.jmfEx.mis.stripping.MediaTplGetterCreator;
import jp.co.pelvalix.equios.form.jmfEx.mis.stripping.MisStrippingCreator;

import org.cip4.jdflib.datatypes.JDFAttributeMap;

public class SigTableCreate extends MisStrippingCreator {
	
	private static final String CNAME = "SigTableCreate";
	
	/**
	 * Selects the lookup strategy used by getStrippingParams, getAssembly and getTotalPage. The
	 * values handled are 0, 1, and 2 or 99 (treated alike). With any other value,
	 * getStrippingParams and getAssembly find nothing, and getTotalPage keeps the base result.
	 */
	private int mMode = 0;
	
	public SigTableCreate(IFJdfProcessEx ifProcess, String jobID, int mode){
		super(ifProcess, jobID, "Normal");
		mMode = mode;
	}
	
	@Override
	protected void getStrippingParams(){
		// On a conversion failure this returns and leaves mJdfStrippingParams as it was.
		if (mMode == 0) { // JDF

			try{
				mJdfStrippingParams = mIFJdfProcessEx.getStrippingParams();
			}catch(WrongElemeTypeException e){
				return;
			}
		} else if (mMode == 1) { // JDF中のStrippingParams
			
			IFJdfProcessEx[] jdfs = mIFJdfProcessEx.getTypeProcessGroupJdf();
			
			for (IFJdfProcessEx child : jdfs) {
				
				// A child qualifies if its Category or Types equals ImpositionPreparation, its
				// Category is MISPRE.ImpositionPreparation, its Types contains "Stripping", or its
				// Type is Stripping.
				if (child.getCategory().equals("ImpositionPreparation") ||
					child.getTypes().equals("ImpositionPreparation") ||
					child.getCategory().equals("MISPRE.ImpositionPreparation") ||
					child.getTypes().indexOf("Stripping")!=-1 ||
					child.getType().equals("Stripping")) {
					
					IFJdfResourceLinkEx[] link = child.getInputResourceLink(null,
							"StrippingParams");
					
					for (IFJdfResourceLinkEx lnk : link) {
						
						IFJdfResourceEx res = child.getResource(lnk.getRefID());
						
						if (res!=null && res.isStrippingParams()) {
							try {
								mJdfStrippingParams = res.toStrippingParams();
								// This break only leaves the link loop; the child loop goes on, so
								// when several children match, the last one that yields
								// StrippingParams decides the result.
								break;
							} catch (WrongElemeTypeException e) {
								//なにもしない
							}
						}
							
					}
				}
			}
		} else if (mMode == 2 || mMode == 99) {
			
			IFJdfProcessEx[] childJdfs = mIFJdfProcessEx.getChildJdf();
			IFJdfProcessEx productJdf = null;
			
			for (int i = 0; i < childJdfs.length; i++) {

				IFJdfProcessEx child = childJdfs[i];
				
				// The first child whose Type is "Product" is used; without one, the process itself
				// stands in as the product.
				if (child.getAttribute("Type").equals("Product")) {
					productJdf = child;
					break;
				}
			}
			
			if (productJdf == null) {
				productJdf = mIFJdfProcessEx;
			}
			
			IFJdfProcessEx[] jdfs = productJdf.getTypeProcessGroupJdf();
			
			for (IFJdfProcessEx pp : jdfs) {
				// Searches two levels down: PrePress groups (matched case-insensitively), then
				// their children. Unlike the other searches, the MISPRE category does not qualify
				// here.
				if (pp.getCategory().equalsIgnoreCase("PrePress")) {
					for (IFJdfProcessEx fp : pp.getTypeProcessGroupJdf()) {
						
						if (fp.getCategory().equals("ImpositionPreparation") ||
							fp.getTypes().equals("ImpositionPreparation") ||
							fp.getTypes().indexOf("Stripping")!=-1 ||
							fp.getType().equals("Stripping")) {
							
							IFJdfResourceLinkEx[] link = fp.getInputResourceLink(null,
									"StrippingParams");
							
							for (IFJdfResourceLinkEx lnk : link) {
								IFJdfResourceEx res = fp.getResource(lnk.getRefID());
								
								if (res!=null && res.isStrippingParams()) {
									try {
										// For a partitioned link, the value from
										// cloneStrippingParams is narrowed to the link's part maps
										// with specifiesElement before it is stored.
										if (lnk.hasPart()) {
											IFJdfStrippingParamsEx sp = res.toStrippingParams().cloneStrippingParams();
											sp.specifiesElement(lnk.getPartMapVector());
											mJdfStrippingParams = sp;
										} else {
											mJdfStrippingParams = res.toStrippingParams();
										}
										// Returning here ends the method at the first success, so
										// neither later fallback nor the signature-name filtering
										// below runs.
										return;
									} catch (WrongElemeTypeException e) {
										//なにもしない
									}
								}
									
							}
						}
					}
				}
			}
			
			// Second fallback: the product's own group children. The break at the end of each
			// child stops at the first child that yields params.
			if (mJdfStrippingParams==null) {
				
				for (IFJdfProcessEx child : jdfs) {
					
					if (child.getCategory().equals("ImpositionPreparation") ||
						child.getTypes().equals("ImpositionPreparation") ||
						child.getCategory().equals("MISPRE.ImpositionPreparation") ||
						child.getTypes().indexOf("Stripping")!=-1 ||
						child.getType().equals("Stripping")) {
						
						IFJdfResourceLinkEx[] link = child.getInputResourceLink(null,
								"StrippingParams");
						
						for (IFJdfResourceLinkEx lnk : link) {
							
							IFJdfResourceEx res = child.getResource(lnk.getRefID());
							
							if (res!=null && res.isStrippingParams()) {
								try {
									mJdfStrippingParams = res.toStrippingParams();
									break;
								} catch (WrongElemeTypeException e) {
									//なにもしない
								}
							}
								
						}
						
						if (mJdfStrippingParams!=null) break;
					}
				}
				
			}
			
			// ジョブJDFからStrippingParamsを取得
			if (mJdfStrippingParams==null) {
				
				// Last fallback: the job JDF's group children. Only params found on this path are
				// filtered by signature name below.
				IFJdfProcessEx[] jdfs2 = mIFJdfProcessEx.getTypeProcessGroupJdf();
				
				for (IFJdfProcessEx child : jdfs2) {
					
					if (child.getCategory().equals("ImpositionPreparation") ||
						child.getTypes().equals("ImpositionPreparation") ||
						child.getCategory().equals("MISPRE.ImpositionPreparation") ||
						child.getTypes().indexOf("Stripping")!=-1 ||
						child.getType().equals("Stripping")) {
						
						IFJdfResourceLinkEx[] link = child.getInputResourceLink(null,
								"StrippingParams");
						
						for (IFJdfResourceLinkEx lnk : link) {
							
							IFJdfResourceEx res = child.getResource(lnk.getRefID());
							
							if (res!=null && res.isStrippingParams()) {
								try {
									mJdfStrippingParams = res.toStrippingParams();
									break;
								} catch (WrongElemeTypeException e) {
									//なにもしない
								}
							}
								
						}
						
						if (mJdfStrippingParams!=null) break;
					}
				}
				
				if (mJdfStrippingParams!=null) {
					
					// Used as a set of signature names; each key maps to itself.
					HashMap sigNames = new HashMap();
					
					IFJdfResourceLinkEx[] links = mIFJdfProcessEx.getOutputResourceLinkincludeChild();
					
					for (int j=0; j<links.length; j++) {
						IFJdfResourceLinkEx link = links[j];

						// Only output ExposedMedia links count, and only their part maps that
						// carry SignatureName contribute names.
						if (link.isExposedMediaLink() && link.getAttribute("Usage").equals("Output")) {
						
							if (link.hasPart()) {
								List partAttrs = link.getPartMapVector();
	
								for (int i=0; i<partAttrs.size(); i++) {
									
									JDFAttributeMap attrMap = (JDFAttributeMap)partAttrs.get(i);
									
									if (attrMap.containsKey("SignatureName")) {
										sigNames.put(attrMap.get("SignatureName"), attrMap.get("SignatureName"));
									}
								}
							}
						}
					}
					
					try {
						
						// Example: outputs name Sig1 and Sig2, and StrippingParams has parts Sig1,
						// Sig2 and Sig3. Only Sig3 is removed. If no output part names a
						// signature, the set is empty and every signature part is removed.
						IFJdfStrippingParamsEx sp = mJdfStrippingParams.cloneStrippingParams();
						IFJdfStrippingParamsEx[] sns = sp.getSignatureNamePart();
						
						for (int i=0; i<sns.length; i++) {
							IFJdfStrippingParamsEx sn = sns[i];
							
							if ((String)sigNames.get(sn.getAttribute("SignatureName"))==null) {	
								sn.remove();
							}
						}

						mJdfStrippingParams = sp;
						
					} catch (WrongElemeTypeException e) {
						// If cloning fails, the unfiltered params stay in place.
						;
					}
				}
			}
		}
	}
	
	@Override
	protected void getAssembly() {
		
		// Keyed by resource ID, so an Assembly referenced by several links is stored once.
		Map assemblys = new HashMap();
		
		if (mMode == 0) { // JDF

			// Mode 0 takes every resource whose node name is Assembly, with no link check.
			IFJdfResourceEx[] resArr = mIFJdfProcessEx.getAllResources();
			
			for (IFJdfResourceEx res : resArr) { // IFJdfResource
				
				if (res.getNodeName().equals("Assembly")) { // リソースがAssemblyか判定

					assemblys.put(res.getID(), res);
				}
			}
			
		} else if (mMode == 1) { // JDF中の子プロセス
		
			IFJdfProcessEx[] jdfs = mIFJdfProcessEx.getTypeProcessGroupJdf();
			IFJdfResourceEx[] resources = mIFJdfProcessEx.getAllResources();
			
			for (IFJdfProcessEx pp : jdfs) {
				
				// Links are gathered from each group child including its own children, but their
				// IDs are resolved only against the top process's resources.
				IFJdfResourceLinkEx[] resLinks = pp.getInputResourceLinkincludeChild();
				
				for (IFJdfResourceLinkEx resLink : resLinks) {	// IFJdfResourceLink
					
					if (resLink.getTargetType().equals("Assembly")) {
						
						String refID = resLink.getRefID();
						
						for (IFJdfResourceEx res : resources) { // IFJdfResource
							if (res.getID().equals(refID)) {
								assemblys.put(refID, res);		
							}
						}
					}
				}
			}
		} else if (mMode == 2 || mMode == 99) {
			IFJdfProcessEx[] childJdfs = mIFJdfProcessEx.getChildJdf();
			IFJdfProcessEx productJdf = null;
			
			for (int i = 0; i < childJdfs.length; i++) {

				IFJdfProcessEx child = childJdfs[i];
				
				if (child.getAttribute("Type").equals("Product")) {
					productJdf = child;
					break;
				}
			}
			
			if (productJdf == null) {
				productJdf = mIFJdfProcessEx;
			}
			
			IFJdfProcessEx[] jdfs = productJdf.getTypeProcessGroupJdf();
			IFJdfResourceEx[] resources = productJdf.getAllResources();
			
			for (IFJdfProcessEx pp : jdfs) {
				IFJdfResourceLinkEx[] resLinks = pp.getInputResourceLinkincludeChild();
				
				for (IFJdfResourceLinkEx resLink : resLinks) {	// IFJdfResourceLink
					
					if (resLink.getTargetType().equals("Assembly")) {
						
						String refID = resLink.getRefID();
						
						for (IFJdfResourceEx res : resources) { // IFJdfResource
							if (res.getID().equals(refID)) {
								assemblys.put(refID, res);		
							}
						}
					}
				}
			}
			
			// Falls back to the job JDF only when the product yielded no Assembly at all.
			if (assemblys.size()==0) {
				
				IFJdfProcessEx[] jdfs2 = mIFJdfProcessEx.getTypeProcessGroupJdf();
				IFJdfResourceEx[] resources2 = mIFJdfProcessEx.getAllResources();
				
				for (IFJdfProcessEx pp : jdfs2) {
					IFJdfResourceLinkEx[] resLinks = pp.getInputResourceLinkincludeChild();
					
					for (IFJdfResourceLinkEx resLink : resLinks) {	// IFJdfResourceLink
						
						if (resLink.getTargetType().equals("Assembly")) {
							
							String refID = resLink.getRefID();
							
							// The links come from the job JDF, and the IDs are resolved
							// against the job JDF's resources.
							for (IFJdfResourceEx res : resources2) { // IFJdfResource
								if (res.getID().equals(refID)) {
									assemblys.put(refID, res);		
								}
							}
						}
					}
				}
			}
		}
		
		// HashMap key order is not defined, so when several Assemblies are found, which one
		// becomes mJdfAssembly is not fixed. If none are found, mJdfAssembly is left unchanged.
		Iterator ite = assemblys.keySet().iterator();
		
		if (ite.hasNext()) {
			mJdfAssembly = (IFJdfResourceEx)assemblys.get(ite.next());
		}
	}
	
	// インクジェット
	@Override
	protected String createInkjettPlateTemlateURL(String fileName) {

		File toParentDir = new File("templates/imposition/media/InkJet/");
		File outputFile = new File(toParentDir, fileName);

		return "file://" + outputFile.getAbsolutePath();
	}

	// オフセット
	@Override
	protected String createOffsetPlateTemlateURL(String fileName) {

		// Same construction as the inkjet variant, but under the Offset directory.
		File toParentDir = new File("templates/imposition/media/Offset/");
		File outputFile = new File(toParentDir, fileName);

		return "file://" + outputFile.getAbsolutePath();
	}
	
	@Override
	protected FoldCatalogProperty getFoldCatalogProperty(String foldingCatalogName) throws MisException {
		FoldCatalogProperty fcProperty = null;
		
		try {
			// テンプレートXMLの取得
			File parentDir = new File("templates/imposition/folding/CIP4/");
			// The catalog name is used directly as a file under the CIP4 folder, unlike
			// getTemplatesImpFoldingCIP4CatalogXmlPath, which nests it in a folder of the same
			// name.
			File templateXmlFile = new File(parentDir, foldingCatalogName);
			
			fcProperty = new FoldCatalogProperty();
			
			if (!fcProperty.loadFoldCatalogProperty(templateXmlFile.getAbsolutePath())) {
				// A false load result is thrown so that it reaches the catch. Every failure,
				// including a missing file, is reported as MisException 80000.
				throw new NullPointerException();
			}
			
		} catch (Exception e) {
			throw new MisException(80000, 2, "Failed to get NumberUp from FoldCatalog.");
		}
		
		return fcProperty;
	}

	
	protected String getMediaTemplatesPath() {

		File mediaDir = new File("templates/imposition/media");
		
		// Separators are turned into '/', so a Windows path such as C:\x\media comes back as
		// C:/x/media.
		return mediaDir.getAbsolutePath().replace(File.separatorChar, '/');
	}

	@Override
	protected File getMediaTemplateFile(String templateName, boolean isPlate) {
		
		// Aliases template names: WorkAndTumble looks up Perfecting, and WorkAndTurn looks up
		// WorkAndBack; other names pass through unchanged.
		if (templateName.equals("WorkAndTumble")) {
			templateName = "Perfecting" ;
		} else if (templateName.equals("WorkAndTurn")) {
			templateName = "WorkAndBack";
		}
		
		File mediaDir = new File(getMediaTemplatesPath());
		File mediaTypeDir;
		
		// Plate output reads from the Offset subdirectory; otherwise it reads from InkJet.
		if (isPlate)
			mediaTypeDir = new File(mediaDir, "Offset");
		else
			mediaTypeDir = new File(mediaDir, "InkJet");

		// インスタンス生成
		MediaTplGetterCreator creator = new MediaTplGetterCreator(mediaTypeDir);

		File template = creator.getMediaTplGetter().getMediaTemplateFile(templateName);
		
		return template; 
	}
	
	@Override
	protected int getTotalPage(IFJdfProcessEx[] jdfs) {
		
		int totalPage = super.getTotalPage(jdfs);
		
		// The override only steps in when the base count is 0.
		if (totalPage==0) {
			
			if (mMode == 0 || mMode == 1) {
				
				IFJdfRunListEx runList = null;
				List jrList = new ArrayList();
				
				IFJdfResourceEx resArr[] = mIFJdfProcessEx.getAllResources();
				
				// Modes 0 and 1 collect every RunList resource of the process, regardless of
				// links.
				for (int j = 0; j < resArr.length; j++) {
					
					IFJdfResourceEx res = resArr[j];
					
					if (res.isRunList()) {
						
						runList = null;
						
						try {
							runList = res.toRunList();
						} catch (WrongElemeTypeException e) {
							e.printStackTrace();
						}
						
						jrList.add(runList);
					}
				}
				
				
				IFJdfRunListEx[] rls = (IFJdfRunListEx[])jrList.toArray(new IFJdfRunListEx[0]);
				
				for (IFJdfRunListEx rl : rls) {
					
					int npage = rl.getNPage();
					
					// NPage -1 is skipped and the rest are summed. Example: RunLists with NPage 8,
					// -1 and 4 give 12.
					if (npage != -1) {
						totalPage += rl.getNPage();
					}
				}
			} else if (mMode == 2 || mMode == 99) {
				
				IFJdfProcessEx[] childJdfs = mIFJdfProcessEx.getChildJdf();
				IFJdfProcessEx productJdf = null;
				
				for (int i = 0; i < childJdfs.length; i++) {

					IFJdfProcessEx child = childJdfs[i];
					
					if (child.getAttribute("Type").equals("Product")) {
						productJdf = child;
						break;
					}
				}
				
				if (productJdf == null) {
					productJdf = mIFJdfProcessEx;
				}
				
				// プロダクトJDF直下の入力リソースからRunListを取得
				if (productJdf.hasCategoryPrePress()) {
					
					IFJdfProcessEx[] ppJdfs = productJdf.getCategoryPrePressChildJdf();
					
					for (IFJdfProcessEx pjdf : ppJdfs) {
						
						IFJdfRunListEx[] rls = pjdf.getInputRunListincludeChild();
						
						for (IFJdfRunListEx rl : rls) {
							
							int npage = rl.getNPage();
							
							if (npage != -1) {
								// Here the value is assigned, not added, so the last RunList with
								// an NPage wins. Example: 8 then 16 gives 16.
								totalPage = rl.getNPage();
							}
						}
					}
				} else {
					
					IFJdfRunListEx[] rls = productJdf.getInputRunListincludeChild();
					
					for (IFJdfRunListEx rl : rls) {
						
						int npage = rl.getNPage();
						
						if (npage != -1) {
							totalPage = rl.getNPage();
						}
					}
				}
			}
		}
		
		return totalPage;
	}
	
	@Override
	protected File getTemplate() {
		File toParentDir = new File("templates/imposition/default");
		// A fixed file name in the default directory, relative to the working directory.
		File outputFile = new File(toParentDir, "DafaultsigTable.xml");

		return outputFile;
	}
	
	@Override
	protected String getImpTemplatesPath() {
		
		File impDir = new File("templates/imposition");
		
		return impDir.getAbsolutePath().replace(File.separatorChar, '/');
	}
	
	@Override
	protected File getTemplatesImpFoldingCIP4CatalogXmlPath(String foldCatalogID) {
		// The catalog ID names both the folder and the XML file: ID "Cat1" gives
		// templates/imposition/folding/CIP4/Cat1/Cat1.xml.
		return new File("templates/imposition/folding/CIP4/" + foldCatalogID + "/" + foldCatalogID+ ".xml");
	}
	
	@Override
	protected void setJDFInfo2ScrUISetting_Fold(IFJdfResourceEx mJdfAssembly, Assembly assembly) throws MisException {
		
		String jogSide = mJdfAssembly.getAttribute("JogSide");
		
		if (jogSide==null || jogSide.equals("")) {
			jogSide = "Top";
		}
		
		IFJdfStrippingParamsEx sp = mJdfStrippingParams;
		
		int idx = 0;
		int secLen = 0;
		
		AssemblySection[] assemblySection = assembly.getAssemblySection();
		if (assemblySection!=null) secLen = assemblySection.length;
		
		ScrUISetting scrUISetting = null;
		
		// セクションNo.が不足する場合は補充
		IFJdfStrippingParamsEx[] sigPart = sp.getSignatureNamePart();
		// Each signature part maps to one section index. Existing sections are updated in place,
		// and any beyond the Assembly's length are appended.
		for (int sigCount=0; sigCount<sigPart.length; sigCount++) {
			
			IFJdfStrippingParamsEx sigNms = sigPart[sigCount];
				
			// 既存SectionNo.を書き換える
			if (secLen > sigCount) {
				
				AssemblySection assemblySec =  assemblySection[sigCount];
				
				if (sigNms.getAttribute("scr:Duplication")!=null && 
					!sigNms.getAttribute("scr:Duplication").equals("")) {
					String dup = sigNms.getAttribute("scr:Duplication");
					// A duplication of n makes one section stand for n signature parts. Example:
					// scr:Duplication "3" at index 0 sets sigCount to 2, so after the loop
					// increment the next part read is index 3. A non-numeric value throws
					// NumberFormatException out of the method.
					assemblySec.setDuplication(Integer.parseInt(dup));
					sigCount = sigCount + Integer.parseInt(dup) - 1;
				} else {
					assemblySec.setDuplication(1);
				}
				ScrUISetting tmpSCR = assemblySec.getScrUISetting();
				
				// The first existing section that has a ScrUISetting supplies the template, cloned
				// once, for sections appended later.
				if (scrUISetting == null && tmpSCR != null) {					
					scrUISetting = (ScrUISetting)tmpSCR.clone();
				}
				
			} else {
				
				AssemblySection assemblySec = new AssemblySection();
				
				assemblySec.setAssemblyIDs("");
				
				assemblySec.setFoldNumberInSection(sigCount + 1);
				assemblySec.setFoldNumberInDocument(sigCount + 1);
				if (sigNms.getAttribute("scr:Duplication")!=null && 
						!sigNms.getAttribute("scr:Duplication").equals("")) {
					String dup = sigNms.getAttribute("scr:Duplication");
					assemblySec.setDuplication(Integer.parseInt(dup));
					sigCount = sigCount + Integer.parseInt(dup) - 1;
				} else {
					assemblySec.setDuplication(1);
				}
				// If no earlier section had a ScrUISetting, appended sections are left without
				// one.
				if (scrUISetting != null) {
					ScrUISetting scrUISettingTmp = (ScrUISetting)scrUISetting.clone();
					
					if (scrUISettingTmp != null) {
						assemblySec.setScrUISetting(scrUISettingTmp);
					}
				}
				
				assembly.addAssemblySection(assemblySec);
			}
		}
		
	}
	
	@Override
	protected Position createDefaultPosition() {
		return new Position();
	}

	@Override
	protected StripCellParams createDefaultStrippingCellParams() {
		return new StripCellParams();
	}
	
	@Override
	protected void createDeviceElement(IFJdfProcessEx mParentJdf){
		// ID and DeviceID both take the configured device ref, so the DeviceRef added by
		// createDeviceRefElement resolves to this resource. The descriptive attributes start out
		// empty.
		IFJdfResourceEx resDev = mParentJdf.addResource("Device");
		resDev.setAttribute("ID", ImpExeConfigUtil.getDeviceRef());
		resDev.setAttribute("DeviceID", ImpExeConfigUtil.getDeviceRef());
		resDev.setAttribute("DeviceType", "");
		resDev.setAttribute("DescriptiveName", "");
	}
	
	@Override
	protected void createDeviceRefElement(IFJdfStrippingParamsEx mJdfStrippingParams){
		// DeviceRef
		mJdfStrippingParams.appendChild("DeviceRef").setAttribute("rRef", ImpExeConfigUtil.getDeviceRef());
	}
	
	@Override
	protected void createMediaElement(IFJdfProcessEx mParentJdf) {
		// Creates a placeholder Media whose ID is the configured media ref; every other attribute,
		// including the scr ones, is present but empty.
		IFJdfResourceEx resMadia = mParentJdf.addResource("Media");
		resMadia.setAttribute("ID", ImpExeConfigUtil.getMediaRef());
		resMadia.setAttribute("MediaType", "");
		resMadia.setAttribute("Class", "");
		resMadia.setAttribute("ProductID", "");
		resMadia.setAttribute("Dimension", "");
		resMadia.setAttribute("scr:MediaAnchor", "");
		resMadia.setAttribute("scr:GutterSize", "");
		resMadia.setAttribute("scr:InvalidArea", "");
		resMadia.setAttribute("MediaUnit", "");
		resMadia.setAttribute("StandardPaperSize", "");
		resMadia.setAttribute("GrainDirection", "");
		resMadia.setAttribute("scr:ValidAreaOfLayout", "");
		resMadia.setAttribute("scr:Orientaion", "");
		resMadia.setAttribute("scr:RefAnchor", "");
		resMadia.setAttribute("scr:Offset", "");
		resMadia.setAttribute("scr:RefAnchorOffset", "");
		resMadia.setAttribute("scr:CenterOffset", "");
	}
	
	@Override
	protected void createMediaRefElement(IFJdfStrippingParamsEx mJdfStrippingParams){
		// Points at the ID set in createMediaElement, linking the StrippingParams to that Media.
		mJdfStrippingParams.appendChild("MediaRef").setAttribute("rRef", ImpExeConfigUtil.getMediaRef());
	}
}
