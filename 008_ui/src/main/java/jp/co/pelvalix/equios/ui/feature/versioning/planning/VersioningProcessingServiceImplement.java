/*
 * Sorts the file names of an input folder into versioning plans, one per base page file. FileUtil
 * supplies four name lists: layer keys, base files, server files and unexpected files. A first
 * pass over a copy of the server list finds, for each base file, the layer keys with no matching
 * file, and drops keys that are missing for every base file. A second pass builds a table row and
 * a VersioningPlan with one MergeFile per key for each base file, using up matched server names
 * from the real list. Leftover server names join the unexpected list, and all results come back
 * together in one four-slot array.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * Description. 
 *  Classifies the files of an input folder into versioning plans.
 */
class VersioningProcessingServiceImplement
{
	 /**
	  * One logger shared by all instances.
	  */
	 private static Logger logger = LoggerHolder.getLogger();
	 private Component parentFrame = null;
	    
	public VersioningProcessingServiceImplement(Component parentFrame)
	{
		this.parentFrame = parentFrame;
	}
	/**
	 * Returns unexpected names in slot 0, kept layer keys in slot 1, table rows in slot 2 and
	 * VersioningPlanRowData in slot 3. The slots are filled only at the very end, so a null
	 * folder, a null classification or an exception before then leaves all four null.
	 */
	public  ArrayList[]processingLoadFileFromInputForlder(String inputforder )
	{
		logger.debug(new LogMessage("Start processingLoadFileFromInputForlder","processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement" ));
		long startTime = System.currentTimeMillis();
		ArrayList[] arrayList = new ArrayList[4];
		ArrayList versioningFileNameLayerList = new ArrayList();
	    ArrayList baseFileNameList = new ArrayList();
	    ArrayList serverFileNameList = new ArrayList();
	    ArrayList excpectVersioningFileNameList = new ArrayList();
	    ArrayList versionedPagesTable = new ArrayList();
	    ArrayList noCommonFileName = new ArrayList();
	    ArrayList commCommonFileName = new ArrayList();
	    ArrayList arrayToRemove= new ArrayList();
	    
	    // The prefix marks where the page number starts in a base file name and is also passed
	    // into each file-name pattern.
	    String prefix = SysResourceHolder.getResource("feature/versioning/versioning.res").getPropertyString("Page.prefix");
	    String postfix = SysResourceHolder.getResource("feature/versioning/versioning.res").getPropertyString("Page.prefix");
	    
	    List<VersioningPlanRowData> vpRowDatas = new ArrayList<VersioningPlanRowData>();
		
		try
		{
			if(inputforder !=null)
			{
				// The four returned lists are taken in order: layer keys, base files, server
				// files, unexpected files.
				ArrayList[]arrayFiles = FileUtil.getClassifyFilesNameInServerDirectory(inputforder);
				if(arrayFiles!= null)
				{	
					versioningFileNameLayerList = arrayFiles[0]; 
					baseFileNameList = arrayFiles[1];
					serverFileNameList = arrayFiles[2];  
					excpectVersioningFileNameList = arrayFiles[3];
				
					// 1) For each page, record every layer key that has no matching file
					
					//Sort base files by name length
					Collections.sort(baseFileNameList, new SortByLength() );
					
					// 2) Work on a copy of the server file list.
					ArrayList listCopy = new ArrayList();
					// A copy is used so that removals in the check pass leave serverFileNameList
					// whole for the building pass.
					for(int i =0;i<serverFileNameList.size();i++)
					{
						listCopy.add(serverFileNameList.get(i));
					}
					
					for(int j = 0;j<baseFileNameList.size();j++)
					{
						String pageNumberString1 =baseFileNameList.get(j).toString();
						// The page number is the text between the first prefix match and ".pdf" in
						// the lower-cased name. With prefix "page", "doc_page012.pdf" gives "012",
						// which parses to 12. Non-digit text throws, and the catch below handles
						// it.
						pageNumberString1 =pageNumberString1
						.substring(pageNumberString1.toLowerCase().indexOf(prefix)+prefix.length() , pageNumberString1.toLowerCase().indexOf(".pdf"));
						int pageNumber = Integer.parseInt(pageNumberString1);
						
						for(int m=0;m<versioningFileNameLayerList.size();m++)
						{
							// Matches are collected first and removed only after the scan, so the
							// list is not changed while it is being indexed.
							ArrayList deletedFiles = new ArrayList();
							String currentVersionningKey = versioningFileNameLayerList.get(m).toString();
							Pattern p = StringUtil.buildVersionningFilePatternWithInputData(currentVersionningKey, prefix, String.valueOf(pageNumber));
							boolean isExistMatche = false;
							for(int n =0;n<listCopy.size();n++)
							{
								String target = listCopy.get(n).toString();
								if(StringUtil.isStringMatchPattern(p, target))
								{
									deletedFiles.add(target);
									isExistMatche = true;
								}
							}
							
							// Each missing pair is stored as {base file name, layer key}, at most
							// once per pair.
							if(!isExistMatche)
							{
								String[]arrayError = new String[2];
								arrayError[0] = baseFileNameList.get(j).toString();
								arrayError[1] = currentVersionningKey;
								arrayToRemove.add(arrayError);
							}
							
							listCopy.removeAll(deletedFiles);
							deletedFiles.clear();
						}
						
					}
					
					//Drop layer keys that have no matching file for any base file.
					String tempCompair = "";
					int totalNumeberFile = versioningFileNameLayerList.size();
					int totalNumberOfUnVersioning =  arrayToRemove.size();
					for(int m=0;m<versioningFileNameLayerList.size();m++)
					{
						tempCompair = versioningFileNameLayerList.get(m).toString();
						
						int count = 0;
						for(int i = 0;i< arrayToRemove.size();i++)
						{
							String[]  errorData = (String[])arrayToRemove.get(i);
							String value =errorData[1].toString();
							if ( value.equals(tempCompair))
							{
								count += 1;
							}
						}
						// A key is dropped only if it is missing for every base file. With 3 base
						// files, a key recorded 3 times is dropped. With no base files, every
						// count of 0 equals the size, so every key is dropped.
						if(count == baseFileNameList.size())
						{
							commCommonFileName.add(tempCompair);
						}
					}
					versioningFileNameLayerList.removeAll(commCommonFileName);
					
					//Versioning data for each base file
					int baseFileNameListSize =baseFileNameList.size(); 
					// Column 0 holds the page number, column 1 the base name, and one column
					// follows for each kept key. Three keys give 5 columns.
					int size2=  versioningFileNameLayerList.size()+2;
				
					VersioningPlan vp = null;
					BaseFile baseFile = null;
					for(int k =0;k<baseFileNameListSize;k++)
					{
						String basefileValue =baseFileNameList.get(k).toString();
						String[]arrays = new String[size2];
						//Get sequence number
						String sequence = StringUtil.getTargetPageFromBaseFileName(basefileValue);
						// Parsing and re-printing makes "007" become "7", the same form used for
						// the pattern in the first pass.
						int value = Integer.parseInt(sequence);
					
						arrays[0] = String.valueOf(value);
						arrays[1] = basefileValue;
						
						vp = new VersioningPlan();
						baseFile =new BaseFile(vp);
						baseFile.setPath(basefileValue);
						vp.setBaseFile(baseFile);
						
						
						// Key m fills column m + 2, in the same order as the key list returned in
						// slot 1.
						int index = 2;
						int sizem = versioningFileNameLayerList.size();
						ArrayList matched =null;
						ArrayList sequenceAllMatchFile =null;
						String versioningKey="";
						for(int m=0;m<sizem;m++)
						{
							String currentVersionningKey = versioningFileNameLayerList.get(m).toString();
							Pattern p = StringUtil.buildVersionningFilePatternWithInputData(currentVersionningKey, prefix, String.valueOf(Integer.parseInt(sequence)));
							matched = new ArrayList();
							int listSize = serverFileNameList.size();
							String condideitation = "";
							for(int n =0;n<listSize;n++)
							{
								String target = serverFileNameList.get(n).toString();
								if(StringUtil.isStringMatchPattern(p, target))
								{
									// only the first matching file is shown in the table
									if(arrays[index] ==null)
									{
										arrays[index] = target;
										matched.add(target);
									}
									boolean isTargetExit = false;
									// This keeps one MergeFile per key in a plan, so the
									// MergeFile's display path is the first matching file.
									for(int j = 0;j<vp.sizeMergeFile();j++)
									{
										if(vp.getMergeFile(j).getReplaceName().equals(currentVersionningKey))
										{
											isTargetExit = true;
											break;
										}
									}
									if(!isTargetExit)
									{
										MergeFile mergeFile = new MergeFile(vp);
										mergeFile.setDisplayPath(target);
										mergeFile.setReplaceName(currentVersionningKey);
										vp.addMergeFile(mergeFile);
									}
								}
							}
							
							index+=1;
							// Claimed files are removed so that later base files cannot match them
							// again.
							serverFileNameList.removeAll(matched);
							matched.clear();
						}
						
						
						
						// A cell stays null when no server file matched that key for this page.
						versionedPagesTable.add(arrays);
						vpRowDatas.add(new VersioningPlanRowData(vp, Integer.parseInt(sequence)));
					}
					// Whatever no base file claimed is reported as unexpected, along with the
					// names FileUtil already classified that way.
					excpectVersioningFileNameList.addAll(serverFileNameList);
					arrayList[0] = excpectVersioningFileNameList;
					arrayList[1] = versioningFileNameLayerList;
					arrayList[2] = versionedPagesTable;
					// The cast succeeds because vpRowDatas was created as an ArrayList.
					arrayList[3] = (ArrayList) vpRowDatas;
					logger.debug(new LogMessage("Total unConventional file:"+excpectVersioningFileNameList.size(),"processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement" ));
					logger.debug(new LogMessage("Total versioningFileNameLayerList file:"+versioningFileNameLayerList.size(),"processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement" ));
					logger.debug(new LogMessage("Total versionedPagesTable file:"+versionedPagesTable.size() ,"processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement" ));
				}
			}
	    
			}
		catch (Exception e)
		{
			logger.error(new LogMessage(e.getMessage()+e.getCause()+e.getStackTrace(),"processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement"));
		}
		
		// Elapsed milliseconds are shown in seconds, so 1500 ms is logged as 1.5.
		long estimatedTime = System.currentTimeMillis() - startTime;
		double time = (double)estimatedTime/1000;
		logger.debug(new LogMessage(MessageUtil.replaceParameter("Processing method took #0# second to execute.",  String.valueOf(time)),"processingLoadFileFromInputForlder(String)","VersioningProcessingServiceImplement"));
		logger.debug(new LogMessage("End processingLoadFileFromInputForlder method","processingLoadFileFromInputForlder(String)", "VersioningProcessingServiceImplement" ));
		return arrayList;
	}
	
	
}
