/*
 * Registers one input file as content of an existing job by sending a register-contents JMF
 * command over HTTP, and reports the outcome in a string map. contentRegister reads a positional
 * parameter list, checks that the job and the file exist, then works out the page assignment. That
 * assignment comes from explicit parameters or, when all four page parameters are empty, from
 * delimiter patterns in the file name. parameterCheck records rejected page values in the shared
 * fields mMessageArray and mBuf, which contentRegister then reports in an event before clearing
 * the page settings. executeContentRegisterJMF builds the command, sends it to a URL built from
 * configuration and tries up to SEND_MAX times.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterContents;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrContentEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * SimpleEditContentRegisterCommand
 *
 */
public class SimpleEditContentRegisterCommand extends SimpleEditCommandBase {
	/**
	 * Collects the "Ignore value={...}" text for event 1092; parameterCheck replaces it with a new
	 * buffer when it creates mMessageArray.
	 */
	private StringBuffer mBuf = new StringBuffer();
	/**
	 * Stays null until parameterCheck rejects a non-empty, non-numeric value, so a non-null list
	 * means at least one page parameter was ignored.
	 */
	private List<String> mMessageArray = null;
	
	/** CLASS_NAME */
	public static final String CLASS_NAME = "SimpleEditContentRegisterCommand";

	/** PCユーザー名 */
	private static final String USER_NAME = "System";
	/** アプリケーション名 */
	private static final String APP_NAME = "SimpleEdit";

	/** JMF送信回数 */
	private static final int SEND_MAX = 3;

	/** HTTPプロトコール */
	private static final String HTTP = "http";
	/** URL(先頭部分) */
	private static final String HTTP_PROTOCOL = HTTP + "://";
	/** URL(ポート番号) */
	private static final char URL_PORT_SEPARATOR = ':';
	/** URL(フォルダ) */
	private static final char URL_FOLDER_SEPARATOR = '/';

	/**
	 * JMF送信コンテンツを登録する
	 * 
	 * @param paramList 入力パラメータリスト
	 * @param moveFlag ファイル移動フラグ
	 * 
	 * @return 結果情報
	 */
	public Map<String, String> contentRegister(ArrayList<String> paramList,
			boolean moveFlag) {
		
		/** メソッド名 */
		String METHOD_NAME = "contentRegister";
		
		/** 変換結果のMap */
		Map<String, String> resultMap = new HashMap<String, String>();
		
		/** Position該当インデックス */
		int resultWorkArrayPangeFrom = 0; 
		/** Position該当インデックス位置 */
		final int RESULT_WORK_ARRAY_PANGE_FROM_INDEX = 1;
		
		/** 入力ジョブ名 */
		String jobName = null;
		/** 取得ジョブ名 */
		String jobNameforSearch = null;
		/** 取得JobID */
		String jobID = null;
		/** 入力ファイル削除指示 */
		boolean deleteInputFile = false; 
		/** 入力ファイル置換指示 */
		boolean isDoReplace = false; 
		/** ファイルパス */
		String filePath = null; 
		
		// Every getter below indexes paramList directly, so a list with fewer than five entries
		// throws, and the catch turns that into the unknown-error result.
		try {
			// パラメータを解析する。
			jobName = getJobName(paramList);
			jobID = getJobID(paramList);
			// Boolean.valueOf gives true only for "true" in any letter case, so any other text,
			// such as "yes", means false; the getter has already replaced an empty entry with
			// "false".
			deleteInputFile = Boolean.valueOf(getDeleteInputFile(paramList));
			// An empty entry has been replaced with "true" by the getter, so replacing the file is
			// the default, while any text other than "true" in any case turns it off.
			isDoReplace = Boolean.valueOf(getIsDoReplace(paramList));
			filePath = getFilePath(paramList);			
			
			// パラメータチェック(必須)
			// ジョブ名とJobIDの有効チェック
			if ("".equals(jobName) && "".equals(jobID)) {
				// 該当ジョブなしエラー
				resultMap = buildResultMap_OnError(
						resultMap,
						"-2",
						String.format("Parameter[JobName:%s JobID:%s] is not found.", jobName, jobID),
						CLASS_NAME, 
						METHOD_NAME);
				return resultMap;
			}
			// 該当ジョブ存在チェック
			jobNameforSearch = getSearchJobName(jobName, jobID);
			// A null root folder for the resolved search name is treated as a job that does not
			// exist.
			if (WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobNameforSearch) == null) {
				// 該当ジョブなしエラー
				resultMap = buildResultMap_OnError(
						resultMap,
						"-2",
						String.format("[JobName:%s][JobID:%s] Job is not found.", jobName, jobID),
						CLASS_NAME, 
						METHOD_NAME);
				return resultMap;
			}
			if (!deleteInputFile && deleteInputFile) {
				// 入力ファイル削除指示のデフォルト値設定
				deleteInputFile = false;
			}
			if (!isDoReplace && isDoReplace) {
				// 入力ファイル置換指示のデフォルト値設定
				isDoReplace = true;
			}
			// ファイルの存在チェック
			if ("".equals(filePath) || !(new File(filePath).isFile())) {
				// ファイルなしエラー
				resultMap = buildResultMap_OnError(
						resultMap,
						"-2",
						String.format("[FilePath:%s]File is not found.", filePath),
						CLASS_NAME, 
						METHOD_NAME);
				return resultMap;
			}
		} catch (Throwable th) {
			return buildResultMap_OnUnkwownError(resultMap, th, CLASS_NAME, METHOD_NAME);
		}
		
		/** 入力ファイルの非SectionComment情報 */
		/** 入力ファイルの指定ページ（S）開始 */
		String assignStartPage = "";
		/** 入力ファイルの指定ページ（E）終了 */
		String assignEndPage = "";
		/** 入力ファイルのページ(N)指定先頭 */
		String nombre =  "";
		/** 入力ファイルのページ(N)指定桁数 */
		String nombreLength = "1";
		/** 入力ファイルの開始本体ページ */
		String startPage =  "";
		
		// The page getters read entries 5 to 9, so a list shorter than ten entries throws here and
		// returns the unknown-error result.
		try {
			// 入力ファイルの非セクション指定情報
			if ("".equals(this.getInputFileStartPageNo(paramList)) &&
				"".equals(this.getStartJobPageNo(paramList)) &&
				"".equals(this.getEndJobPageNo(paramList)) &&
				"".equals(this.getFolioHead(paramList))) {
				// 全て指定なしの場合のみ自動ページ割コメント指定解析

				String splitTexts = EQJobSetup.getInstance().getAutoAssignDerimiterIndex();
				// Each setting is read with charAt(0) and charAt(1), so a value shorter than two
				// characters throws and ends in the unknown-error result.
				String splitTextNombre = EQJobSetup.getInstance().getAutoAssignDerimiterNonbre();
				
				// ***インデックス対応***
				// 例)ABCD_stpno2_endpno10_startpage3.pdf
				int[] resultSectionArray = FileOperation.getAutoPageAssignInfoForSection(new File(filePath).getName(), 
						splitTexts.charAt(0), splitTexts.charAt(1));
				// Section parsing is tried first; the nombre pattern is tried only when the name
				// yields no section array, so a name matching both uses the section values.
				if (resultSectionArray != null) {
					// The start page is kept whatever its value, while the end page and the body
					// start page are kept only when greater than zero, so 0 there means not given.
					assignStartPage = Integer.toString(resultSectionArray[0]);
					if (resultSectionArray[1] > 0) {
						assignEndPage = Integer.toString(resultSectionArray[1]);
					}
					if (resultSectionArray[2] > 0) {
						startPage = Integer.toString(resultSectionArray[2]);
					}
				} else {
					// ***ノンブル対応***
					// 例)ABCD_5(3).pdf 
					String[] resultWorkArray = FileOperation.getAutoPageAssignInfoForNomble(new File(filePath).getName(), 
							splitTextNombre.charAt(0), splitTextNombre.charAt(1));
					// The three entries are strings; entries 1 and 2 go through Integer.valueOf,
					// so a non-numeric entry throws and reaches the catch below.
					if (resultWorkArray != null) {
						nombre = resultWorkArray[0];
						if (Integer.valueOf(resultWorkArray[1]) > 0) {
							// nombreLength keeps its default "1" unless the file name gives a
							// positive length; for example a parsed length of "0" leaves it at
							// "1".
							nombreLength = resultWorkArray[1];
						}
						if (Integer.valueOf(resultWorkArray[2]) > 0) {
							startPage = resultWorkArray[2];
						}
					}
				}
			} else {
				// 入力ファイルの指定ページ（S）開始
				if (parameterCheck(this.getStartJobPageNo(paramList))) {
					// parameterCheck accepts only numeric, non-zero text, so an accepted value is
					// trimmed here; "0" or an empty value leaves the field empty.
					assignStartPage = this.getStartJobPageNo(paramList).trim();
				}
				// 入力ファイルの指定ページ（E）終了
				if (parameterCheck(this.getEndJobPageNo(paramList))) {
					// An end page given without a start page is still kept;
					// createCommandScrRegisterContents then uses it as the start page as well.
					assignEndPage = this.getEndJobPageNo(paramList).trim();
				}
				// 入力ファイルのページ（N）指定
				nombre = this.getFolioHead(paramList); 
				// 入力ファイルの開始本体ページ
				if (parameterCheck(this.getInputFileStartPageNo(paramList))) {
					// An empty value, "0" or a non-numeric value leaves startPage empty, and only
					// the last of these is recorded as ignored.
					startPage = this.getInputFileStartPageNo(paramList).trim();
				}
				// 入力ファイルのページ（N）指定
				if (parameterCheck(this.getFolioPageCount(paramList))) {
					// A rejected length leaves nombreLength at "1", but if the value was
					// non-numeric it is also recorded and triggers the reset below.
					nombreLength = this.getFolioPageCount(paramList).trim();
				}
				// Any rejected value cancels every page setting except nombreLength, so a bad S
				// value also drops a valid E, N and start page; for example rejected "x" and "y"
				// give "Ignore value={x,y}".
				if (mMessageArray != null) {
					mBuf.append("Ignore value={");
					for (int i=0; i<mMessageArray.size(); i++) {
						if (i == mMessageArray.size() - 1) {
							mBuf.append(mMessageArray.get(i) + "}");
						} else {
							mBuf.append(mMessageArray.get(i) + ",");
						}
					}
					// インジケーターに表示するFlightEvent：ID=1092	
					registerSimpleEditEvent(
							"1092",
							String.format(
									"[Register File Name:%s],%s",
									new File(filePath).getName() ,mBuf.toString()),
							CLASS_NAME, 
							METHOD_NAME, 
							jobNameforSearch, 
							true);
					// 入力ファイルの指定ページ（S）開始
					assignStartPage = "";
					// 入力ファイルの指定ページ（E）終了
					assignEndPage = "";
					// 入力ファイルのページ（N）指定
					nombre = ""; 
					// 入力ファイルの開始本体ページ
					startPage = "";
				} 
			}
		} catch (Throwable e) {
			
			return buildResultMap_OnUnkwownError(resultMap, e, CLASS_NAME, METHOD_NAME);
		}
		
		// Event 1091 is raised when S or E is set together with N; registration still goes ahead,
		// and in the command N is then used only if no start page could be set.
		if ((!"".equals(assignStartPage) || !"".equals(assignEndPage)) 
				&& !"".equals(nombre)) {
			// インジケーターに表示するFlightEvent：ID=1091	
			// （S）、（E）と（N）が同時に指定された場合
			registerSimpleEditEvent(
					"1091",
					String.format(
							"[Register File Name:%s]",
							new File(filePath).getName()),
					CLASS_NAME, 
					METHOD_NAME, 
					jobNameforSearch, 
					true);
		}
		
		// ContentRegisterJMFを発行する
		if (!executeContentRegisterJMF(
				resultMap,
				jobNameforSearch,
				deleteInputFile,
				isDoReplace,
				filePath,
				assignStartPage,
				assignEndPage,
				nombre,
				nombreLength,
				startPage,
				moveFlag)) {
			// On failure resultMap already holds the error written by executeContentRegisterJMF,
			// so it is returned without RESPONSE_CODE being set here.
			return resultMap;
		}
		
		resultMap.put("RESPONSE_CODE", "0");
		return resultMap;
	}
	
	/**
	 * Returns true only for numeric text other than the exact string "0"; an empty value or "0"
	 * returns false and is not recorded, and any other text is recorded in mMessageArray. For
	 * example "0.0" and "-3" are both accepted, while "abc" is rejected and recorded.
	 */
	private boolean parameterCheck(String ParmArray) {
		// 1.空の場合
		if ("".equals(ParmArray)) {
			return false;
		}
		// 2.数値チェック
		// 3.0の場合
		if (valueCheck(ParmArray) && !"0".equals(ParmArray)) {
			return true;
		} else if ("0".equals(ParmArray)){
			return false;
		}
		if (mMessageArray == null) {
			mMessageArray = new ArrayList<String>();
			mBuf = new StringBuffer();
		}
		mMessageArray.add(ParmArray);
		return false;
	}
	
	/**
	 * Uses Double.parseDouble, so decimals, signs and exponents all count as numeric; for example
	 * "2.5" passes.
	 */
	private boolean valueCheck(String pagaNo) {
		try { 
			Double.parseDouble(pagaNo); 
		} 
		catch(NumberFormatException e) { 
			return false; 
		}
		return true; 
	}
		
	/**
	 * ContentRegisterCommandJMFを実行する。
	 * 
	 * @param resultMap 返却情報を格納するためのMap(参照渡し)
	 * @param jobName 対象ジョブ名
	 * @param deleteInputFile 入力ファイル削除指示
	 * @param isDoReplace 入力ファイル置換指示
	 * @param filePath ファイルパス
	 * @param assignStartPage Section Comment（S）情報
	 * @param assignEndPage Section Comment（E）情報
	 * @param nombre Section Comment（N）情報（begin）
	 * @param nombreLength Section Comment（N）情報（length）
 	 * @param startPage Section Comment（start）情報
	 * @param moveFlag ファイル移動フラグ
	 * 
	 * @return 実行結果(true/false)
	 */
	private boolean executeContentRegisterJMF(
			Map<String, String> resultMap,
			String jobName,
			boolean deleteInputFile,
			boolean isDoReplace,
			String filePath,
			String assignStartPage,
			String assignEndPage,
			String nombre,
			String nombreLength,
			String startPage,
			boolean moveFlag) {
		/** メソッド名 */
		String METHOD_NAME = "executeContentRegisterJMF";
		
		// The outer catch turns anything thrown outside the send call, including an interrupted
		// sleep, into the unknown-error result.
		try {
			// ジョブパラメータ
			ScrJobOperationParams param = new ScrJobOperationParams();
			param.setJobName(jobName);
			param.setOperatorName(USER_NAME);
			param.setApplicationName(APP_NAME);

			// 送信JMF情報の作成
			CommandScrRegisterContents jMF = createCommandScrRegisterContents(param,
					filePath,
					assignStartPage,
					assignEndPage,
					nombre,
					nombreLength,
					startPage,
					isDoReplace,
					moveFlag,
					deleteInputFile);

			// ContentRegisterJMF送信
			for (int i = 1; i <= SEND_MAX; i++) {
				// Each pass sends the same command object, so every attempt carries the same
				// content entry.
				String jmfresult = null;
				try {
					// JMFRoot 内容を送信し、その応答 JMF の JMF 文字列を取得する。
					// 送信先 URL: JCT の JCIURL
					jmfresult = sendJMF(
							createJMFSendURLString(), 
							CLASS_NAME, 
							jMF);
				} catch (Exception e) {
					// A send exception is retried after a 3 second pause; only the third failure
					// writes the error and ends the method.
					if (i == SEND_MAX) {
						// ContentRegisterJMF送信リトライオーバー
						resultMap = buildResultMap_OnError(
								resultMap,
								"-2",
								String.format(
										"Faild to send ContentRegisterJMF.\r\nEception Message:%s.",
										e.getMessage()),
								CLASS_NAME, 
								METHOD_NAME);
						return false;
					}
					Thread.sleep(3000L);
					continue;
				}
				
				// 受信したJMFの書き込み
				JMFRoot jmfroot = new JMFRoot();
		        // A reply that cannot be parsed ends the method at once without a retry, unlike a
		        // send exception or a non-zero return code.
		        if (!jmfroot.importJMFString(jmfresult)) {
		            // JMF 受信失敗-リターン
		        	resultMap = buildResultMap_OnError(
		        			resultMap, 
		        			"-2", 
		        			"Faild to receive JMF.",
		    				CLASS_NAME, 
		    				METHOD_NAME);
		        	return false;
		        }
		        
		        // Only the first message in the reply is read, and it is cast to Response.
		        Response response = (Response)jmfroot.getMessageList().get(0);
		        // リターンコード確認
		        if (response.getReturnCode() == 0) {
		            // ContentRegisterJMF 発行成功-リターン
		        	return true;
		        } else {
		        	// A non-zero return code is retried after 3 seconds until the third attempt,
		        	// whose return code goes into the error text.
		        	if (i == SEND_MAX) {
		        		// ContentRegisterCommandJMF発行リトライオーバー
		        		resultMap = buildResultMap_OnError(
		        				resultMap,
		        				"-2",
		        				String.format(
		        						"Faild to ContentRegisterCommandJMF(returnCode:%d).",
		        						response.getReturnCode()),
                                CLASS_NAME,
                                METHOD_NAME);
		        		return false;
		        	}
		        	Thread.sleep(3000L);
		        }
			}
		} catch (Throwable e) {
			buildResultMap_OnUnkwownError(resultMap, e, CLASS_NAME, METHOD_NAME);
			return false;
		}
		return true;
	}
	
	/**
	 * JMF情報を作成する
	 */
	private CommandScrRegisterContents createCommandScrRegisterContents(
			ScrJobOperationParams param,
			String filePath,
			String assignStartPage,
			String assignEndPage,
			String nombre,
			String nombreLength,
			String startPage,
			boolean doReplace,
			boolean moveFlag,
			boolean deleteInputFile) {
		ScrContentEntry contentEntry = new ScrContentEntry();
		contentEntry.setFileURL("file://" + filePath);
		contentEntry.setDoReplace(doReplace);
		// The file is moved when either moveFlag or deleteInputFile is true; it stays in place
		// only when both are false.
		if (!moveFlag && !deleteInputFile) {
			contentEntry.setIsMove(false);
		} else {
			contentEntry.setIsMove(true);
		}
		// S wins for the start page; when only E is valid, E is used as both start and end, so E=7
		// alone gives start 7 and end 7.
		if (!"".equals(assignStartPage) && valueCheck(assignStartPage)) {
			contentEntry.setAssignStartPage(Integer.valueOf(assignStartPage));
		} else if (!"".equals(assignEndPage) && valueCheck(assignEndPage)) {
			contentEntry.setAssignStartPage(Integer.valueOf(assignEndPage));
		}
		if (!"".equals(assignEndPage) && valueCheck(assignEndPage)) {
			contentEntry.setAssignEndPage(Integer.valueOf(assignEndPage));
		}
		// The nombre settings are used only when no start page was set, so S or E always takes
		// precedence over N; nombreLength must then parse as an integer.
		if (contentEntry.getAssignStartPage() == null
				&& !"".equals(nombre)) {
			contentEntry.setNombleAssignStart(nombre);
			contentEntry.setNombleAssignLength(Integer.valueOf(nombreLength));
		}
		if (!"".equals(startPage) && valueCheck(startPage)) {
			contentEntry.setStartPage(Integer.valueOf(startPage));
		}
		
		// コンテンツ登録
		CommandScrRegisterContents jMF = new CommandScrRegisterContents();
		// The command carries the job parameters and exactly one content entry.
		jMF.setScrJobOperationParams(param);
		jMF.addContentEntry(contentEntry);
		
		return jMF;
	}
	
	/**
	 * JMFを送信する
	 */
	private String sendJMF(
			String url, 
			String senderID, 
			CommandScrRegisterContents jMF)
			throws Exception {
		
		// The HTTP protocol service is added to PlayClient only when none is registered yet, so
		// repeated calls do not add it again.
		if (!PlayClient.hasEntryProtrocolService(HTTP)) {
			PlayClient.addProtocolService(new HttpProtocolService());
		}
		
		// 送信JMFの作成
		JMFRoot jmfroot = new JMFRoot();
		jmfroot.addMessageList(jMF);
		// The sender ID is the class name passed in by the caller.
		jmfroot.setSenderID(senderID);
		// JMF送信
		return PlayClient.send(jmfroot.exportJMFString(), url, true);
	}
	
	/**
	 * JMF送信先URLの作成
	 */
	private String createJMFSendURLString() {
	
		StringBuffer jmfurl = new StringBuffer();
		jmfurl.append(HTTP_PROTOCOL);
		jmfurl.append(FlcConfigMap.getIPAdress()); // 制御軸IPアドレス
		jmfurl.append(URL_PORT_SEPARATOR);
		jmfurl.append(FlcConfigMap.getEQPortNo()); // EQポート番号
		jmfurl.append(URL_FOLDER_SEPARATOR);
		jmfurl.append(WebDAVFolderStructure.getJciPath()); // JCIパス
	
		return jmfurl.toString();
	}
	
	/**
	 * ジョブ名を取得する
	 */
	private String getJobName(ArrayList<String> paramList) {
	
		return paramList.get(0);
	}
	
	/**
	 * Job IDを取得する
	 */
	private String getJobID(ArrayList<String> paramList) {
	
		return paramList.get(1);
	}
	
	/**
	 * 入力ファイル削除指示を取得する
	 */
	private String getDeleteInputFile(ArrayList<String> paramList) {
		
		// Writes the default "false" back into the caller's list when the entry is empty, so the
		// list changes as a side effect.
		if ("".equals(paramList.get(2))) {
			paramList.set(2, "false");
		}
		
		return paramList.get(2);
	}
	
	/**
	 * 入力ファイル置換指示を取得する
	 */
	private String getIsDoReplace(ArrayList<String> paramList) {
		
		// Writes the default "true" back into the caller's list when the entry is empty.
		if ("".equals(paramList.get(3))) {
			paramList.set(3, "true");
		}
		
		return paramList.get(3);
	}
	
	/**
	 * フルパス＋ファイルを取得する
	 */
	private String getFilePath(ArrayList<String> paramList) {
	
		return paramList.get(4);
	}
	
	/**
	 * 入力ファイルのページ指定(本体ページ)を取得する
	 */
	private String getInputFileStartPageNo(ArrayList<String> paramList) {

		return paramList.get(5);
	}

	/**
	 * 入力ファイルのページ指定(S開始ページ)を取得する
	 */
	private String getStartJobPageNo(ArrayList<String> paramList) {

		return paramList.get(6);
	}
	
	/**
	 * 入力ファイルのページ指定(E終了ページ)を取得する
	 */
	private String getEndJobPageNo(ArrayList<String> paramList) {
		
		return paramList.get(7);
	}
	
	/**
	 * 入力ファイルのページ指定(N先頭ノンブル)を取得する
	 */
	private String getFolioHead(ArrayList<String> paramList) {
		
		return paramList.get(8);
	}
	
	/**
	 * 入力ファイルのページ指定(N桁数)を取得する
	 */
	private String getFolioPageCount(ArrayList<String> paramList) {
		
		return paramList.get(9);
	}

}
