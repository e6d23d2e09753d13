/*
 * Builds a job name for registered content from a template and validates it. createJobName expands
 * the %n, %l and %h macros in that order, turns a leading or trailing space or dot into an
 * underscore, then rejects empty names, names containing prohibited strings and names over 48
 * bytes. If the JobCreate given to the constructor reports a job with the same name, the caller's
 * override format generates a numbered alternative. Failures return null, and most also append a
 * map with "ErrorCode" and "AddMessage" to the list that getCreateJobEventList returns. Entries
 * accumulate across calls on one instance, because nothing in this class removes them.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * コンテンツの登録処理で使用されるジョブ名作成に関するクラス<br>
 *
 */
public class ConvertJobName {

	//ファイル名(コンテンツ名)に置換するマクロ
	private static final String MACRO_N = "%n";
	//現在日時(MMddHHmmss)に置換するマクロ
	private static final String MACRO_L = "%l";
	//ホスト名に置換するマクロ
	private static final String MACRO_H = "%h";

	//ジョブ名の最大バイト数
	private static final int MAX_BYTE = 48;

	//ファイル分割時に付加される角カッコ
	private static final String CASE_ARC1 = "[";
	private static final String CASE_ARC2 = "]";

	//ファイル名に付加される拡張子
	private static final String EXTENSITON = ".";

	//分割による連番生成時に付加される文字列
	private static final String PAGE = "PAGE";

	//文言生成時エラーコード
	//文言に使用できない文字列が含まれている
	private static final String ERROR_PROHIBITSTR = "69";
	//最大バイトを越えている
	private static final String ERROR_MAXBYTE = "60";
	//その他のエラーコード
	private static final String ERROR_OVERRIDEFMT = "60";

	//ジョブ作成クラス
	private JobCreate mJobCreate = null;

	//マッピング用リスト
	private List<Map> mCreateJobEventList = null;

	/**
	 * コンストラクタ
	 */
	public ConvertJobName(JobCreate jobCreate){
		mJobCreate = jobCreate;
		mCreateJobEventList = new ArrayList<Map>();
	}

	/**
	 * Extension matching is case-sensitive and limited to these spellings: "a.pdf" and "a.PDF"
	 * lose the extension, but "a.Pdf" keeps it.
	 */
	private static final String[] FILE_TYPE = {"pdf","PDF","ps","PS","eps","EPS"};

	//ファイル名末尾のPAGE連番
	private static final String PREFIX_PAGE_PATTERN = "PAGE(\\d+)$";

	//分割することで付加される角カッコ内の文言フォーマット
	//<開始ページ>[-<終了ページ>][_<連番>]
	private static final String PAGE_RANGE_PATTERN = "(\\d+)(?:-(\\d+))?(?:_(\\d+))?";

	//スペース
	private static final String SPACE = " ";
	//アンダースコア
	private static final String UNDERSCORE = "_";


	/**
	 * <p>設定ファイルに設定された文言、コンテンツの「ファイル名」、コンテンツを登録した「ホスト名」に従って入力されたコンテンツ名から<br>
	 * 各種マクロを利用した入力されたコンテンツ名を元にしたファイル名を作成します。</p>
	 *
	 * <p>(マクロがマルチバイト文字を出力する可能性があるので最大文字数の制限は行わない)<br>
	 * </p>
	 *
	 * @param template :ジョブ名テンプレート (正常にセットされているかチェックは設定ファイルクラス側)
	 * @param fileURL  :ジョブ作成対象のファイルURL
	 * @param hostname :ホスト名
	 * @param override :OverRideFmt指定時の間番(この中身の正当性はチェックは呼び出し側)
	 * @return ジョブ名(コンテンツ名)
	 */
	public String createJobName(String template, String fileURL, String hostname, String override) {

		//各マクロに合った処理へ
		String returnName = null;
		// Each macro is matched in lower and upper case (%n/%N and so on). Any exception here, for
		// example from a null template, a null fileURL when %n is present, or a null hostname when
		// %h is present, records ERROR_PROHIBITSTR and returns null.
		try{
			String tmpName1 = parseMacroFileName(template, fileURL);
			String tmpName2 = parseMacroTimeShort(tmpName1);
			returnName = parseMacroTemplateName(tmpName2, hostname);
		}catch(Exception e){
			//マッピング用Mapにエラーコードとメッセージをセットする
			Map map = new HashMap();
			map.put("ErrorCode", ERROR_PROHIBITSTR);
			map.put("AddMessage", "Faild to replace macro string.");
			mCreateJobEventList.add(map);

			return null;
		}

		// replaceJobName runs before checkJobName, so the checks see the name with its ends
		// already rewritten.
		returnName = replaceJobName(returnName);

		//エラーコードは呼び出し側で評価
		//(このクラス内でメッセージの出力は行う)

		//禁則文字列チェック
		//最大バイト数チェック
		if (!checkJobName(returnName)){
			return null;
		}else{
			//重複ファイル名チェック
			try{
				// The event list is also passed to checkSameNameJob; an exception from that call
				// returns null, and this class adds no entry for it.
				if (! mJobCreate.checkSameNameJob(returnName, mCreateJobEventList)){
					//重複ジョブなし
					return returnName;
				}else{
					//重複ジョブあり
					//OverRideFmt設定の有無
					if(override == null || override.equals("")){
						//OverRideFmt未設定

						//マッピング用Mapにエラーコードとメッセージをセットする
						Map map = new HashMap();
						map.put("ErrorCode", ERROR_OVERRIDEFMT);
						map.put("AddMessage", "OverRideFmt attribute is illegal value.");
						mCreateJobEventList.add(map);

						return null;
					}else{
						//OverRideFmt設定

						//ジョブ名作成(禁則文字・最大バイト数チェック済のジョブ名を使用する)
						String tmpJobName = createOverRideJobName(returnName, override);

						if (tmpJobName == null){

							//各処理中にマッピング用Mapにエラーメッセージをセットする
							return null;
						}else{

							//ジョブ名を返す
							return tmpJobName;
						}
					}
				}
			}catch(Exception e){
				return null;
			}
		}
	}



	/**
	 * 入力されたコンテンツ名をテンプレートに従った形にします。<br>
	 * @param templateName  :入力されたコンテンツ名
	 * @param hostname :ホスト名
	 * @return ジョブ名
	 */
	private String parseMacroTemplateName(String templateName, String hostname) {
		String returnName = templateName;
		if( returnName.indexOf( MACRO_H ) != -1 || returnName.indexOf( MACRO_H.toUpperCase() ) != -1 ){
			returnName = returnName.replace( MACRO_H , hostname );
			returnName = returnName.replace( MACRO_H.toUpperCase() , hostname );
		}
		return returnName;
	}



	/**
	 * 入力されたコンテンツ名のマクロを置換します。<br>
	 * @param templateName  :入力されたコンテンツ名
	 * @param fileURL :ファイルURL
	 * @return ファイル名
	 */
	private String parseMacroFileName(String templateName, String fileURL) {
		String returnName = templateName;
		if( returnName.indexOf( MACRO_N ) != -1 || returnName.indexOf( MACRO_N.toUpperCase() ) != -1 ){
			String fileName = contentName(fileURL.substring(fileURL.lastIndexOf('/') + 1));
			returnName = returnName.replace( MACRO_N , fileName );
			returnName = returnName.replace( MACRO_N.toUpperCase() , fileName );
		}
		return returnName;
	}



	/**
	 * 入力されたコンテンツ名のマクロを置換します。<br>
	 * @param templateName  :入力されたコンテンツ名
	 * @return ジョブ名
	 */
	private String parseMacroTimeShort(String templateName) {
		String returnName = templateName;
		if( returnName.indexOf( MACRO_L ) != -1 || returnName.indexOf( MACRO_L.toUpperCase() ) != -1 ){
			SimpleDateFormat sdf = null;
			// The format has ten digits (month, day, hour, minute, second) and no year. The time
			// is read once, so every %l and %L in the template gets the same value.
			sdf = new SimpleDateFormat("MMddHHmmss");
			long tmpTime = new Date().getTime();
			String timeStr = sdf.format(new Date(tmpTime));
			returnName = returnName.replace( MACRO_L , timeStr );
			returnName = returnName.replace( MACRO_L.toUpperCase() , timeStr );
		}
		return returnName;
	}



	/**
	 * ファイル名の中の分割処理が施された部分を除いたファイル名を返します。<br>
	 * @param fileName  ファイル名
	 * @return String ファイル名
	 */
	private String contentName(String fileName) {
		//分割で使われた角カッコの始まりの位置
		int start = -1;
		//分割で使われた角カッコの終わりの位置
		int stop = -1;
		//分割によるコンテンツでなかった時に拡張子削除の対象にする
		String EXTENSITON_TMP = null;

		for(int index = 0; index < FILE_TYPE.length; index++){
			// Examples: "abc[1-3_2].pdf" gives "abc", "abc[x].pdf" gives "abc[x]", "abcPAGE12.pdf"
			// gives "abc", "abc.ps" gives "abc". Bracket text is removed only when it matches
			// PAGE_RANGE_PATTERN. Only the part of the URL after its last '/' arrives here.
			if(fileName.endsWith(EXTENSITON + FILE_TYPE[index])){
				EXTENSITON_TMP = FILE_TYPE[index];
				// stop is the index of the "]" just before the extension, or -1 when no bracket
				// sits there; for "abc[1-3].pdf" it is 7.
				stop = fileName.lastIndexOf(CASE_ARC2 + EXTENSITON + FILE_TYPE[index]);
				break;
			}else{
				EXTENSITON_TMP = null;
			}
		}
		if(EXTENSITON_TMP == null && fileName.endsWith(CASE_ARC2)){
			//拡張子がない時(終わりの角カッコが取れる位置が対象)
			stop = fileName.lastIndexOf(CASE_ARC2);
		}


		if(stop != -1){
			// Searches backward from stop for the nearest '[', so "a[b][1-2].pdf" takes "[1-2]"
			// and gives "a[b]".
			start = fileName.lastIndexOf(CASE_ARC1, stop);
		}


		if(start != -1){
			String CASE_NUM = fileName.substring(start + 1, stop);
			// The bracket text is trimmed first, so "[ 3_2 ]" also matches. A bracket that does
			// not match keeps the name up to and including "]" and drops only the extension.
			CASE_NUM = CASE_NUM.trim();
			Pattern pattern = null;
			pattern = Pattern.compile(PAGE_RANGE_PATTERN);
			Matcher matcher = pattern.matcher(CASE_NUM);
			if(matcher.matches()){
				fileName = fileName.substring(0, start);
			}else{
				fileName = fileName.substring(0, stop + 1);
			}
		}

		if((stop == -1 || start == -1) && EXTENSITON_TMP != null){
			//拡張子だけの部分を削除する
			stop = fileName.lastIndexOf(EXTENSITON_TMP);
			// stop is reused here as the position of the extension text, and cutting at stop - 1
			// also removes the dot: for "abc.ps", lastIndexOf("ps") is 4, which gives "abc".
			fileName = fileName.substring(0, stop - 1);
		}

		//********** 分割によるコンテンツではない時 **********
		if((stop == -1 || start == -1)){
			//正規表現で末尾のPAGE連番を検出し、PAGE以降を削除
			Pattern pt = Pattern.compile(PREFIX_PAGE_PATTERN);
			Matcher mt = pt.matcher(fileName);
			if(mt.find()){
				// This step runs only when no bracket pair was found. It removes a trailing PAGE
				// plus digits and everything after it; "xPAGE" and "PAGE3a" stay as they are.
				stop = fileName.lastIndexOf(PAGE);
				fileName = fileName.substring(0, stop);
			}
		}


		return fileName;
	}


	/**
	 * 設定されている禁則文字にないか調べます。<br>
	 *
	 * @param jobName	String
	 *
	 * @return 成功：true 禁則文字が存在する場合：false
	 */
	public boolean checkJobName(String jobName){

		//ファイル名がNULLまたは空の時
		if(jobName == null || jobName.equals("")){
			//マッピング用Mapにエラーコードとメッセージをセットする
			Map map = new HashMap();
			map.put("ErrorCode", ERROR_PROHIBITSTR);
			map.put("AddMessage", "Job name attribute is illegal value.");
			mCreateJobEventList.add(map);

			return false;
		}

		//NGファイル名の判定
		if(ConverterCreater.getConverter().contain(jobName)){
			// The message lists all configured prohibited strings run together, not only the one
			// found in this name.
			String[] prohibitstrs = ConverterCreater.getConverter().getProhibitStrList();
			StringBuffer prohibitstr = new StringBuffer();
			for(int i = 0; i < prohibitstrs.length; i++){
				prohibitstr.append(prohibitstrs[i]);
			}

			//マッピング用Mapにエラーコードとメッセージをセットする
			Map map = new HashMap();
			map.put("ErrorCode", ERROR_PROHIBITSTR);
			map.put("AddMessage", "The file cannot be processed because the name of file contains the prohibited characters.("+ prohibitstr.toString() + " )");
			mCreateJobEventList.add(map);

			return false;
		}

		//文字列をバイト配列に変換し、バイト数を求める
		byte[] strBytes = jobName.getBytes();
		// Bytes are counted in the platform default charset, so a multibyte character counts more
		// than once; 48 bytes passes and 49 fails.
		if (strBytes.length > MAX_BYTE){
			//マッピング用Mapにエラーコードとメッセージをセットする
			Map map = new HashMap();
			map.put("ErrorCode", ERROR_MAXBYTE);
			map.put("AddMessage", "Specified job name is too long (over 49 byte).");
			mCreateJobEventList.add(map);
			return false;
		}

		return true;
	}


	/**
	 * フォーマットに指定されたフォーマットにしたがってジョブ名を作成する。<br>
	 *
	 * @param jobName	String
	 * @param override	String
	 *
	 * @return 成功：ジョブ名 失敗：null
	 */
	private String createOverRideJobName(String jobName, String override){
		String jobNameFmt = null;

		//指定されたフォーマットから(新)ジョブ名を作成する
		int value = 1;
		String tmpJobNameFmt = null;
		while(true){
			try{
				// override receives the checked base name as its first argument and a counter
				// starting at 1 as the second. With "%s_%d" and "abc", the attempts are "abc_1",
				// "abc_2" and so on, until no job of that name exists.
				jobNameFmt = String.format(override, jobName, value);
			}catch(Exception ex){
				//マッピング用Mapにエラーコードとメッセージをセットする
				Map map = new HashMap();
				map.put("ErrorCode", ERROR_PROHIBITSTR);
				map.put("AddMessage", "Failed to read OverRideFmt attribute.");
				mCreateJobEventList.add(map);

				return null;
			}

			//バイト数チェック
			byte[] strBytes = jobNameFmt.getBytes();
			// Only the byte length is checked on generated names; prohibited strings were checked
			// on the base name before this method ran.
			if (strBytes.length > MAX_BYTE){
				//マッピング用Mapにエラーコードとメッセージをセットする
				Map map = new HashMap();
				map.put("ErrorCode", ERROR_MAXBYTE);
				map.put("AddMessage", "Specified job name is too long (over 49 byte).");
				mCreateJobEventList.add(map);

				return null;
			}

			//同じジョブ名か
			if(jobNameFmt.equals(tmpJobNameFmt)){
				//マッピング用Mapにエラーコードとメッセージをセットする
				Map map = new HashMap();
				map.put("ErrorCode", ERROR_OVERRIDEFMT);
				map.put("AddMessage", "Same job name already exists.");
				mCreateJobEventList.add(map);

				return null;
			}

			//重複ジョブがあるか
			try{
				if (! mJobCreate.checkSameNameJob(jobNameFmt, mCreateJobEventList)){
				//重複ジョブなし
					break;
				}else{
				//重複ジョブあり
					tmpJobNameFmt = new String(jobNameFmt);
					value++;
					jobNameFmt = null;
				}
			}catch(Exception ex){
				return null;
			}
		}


		return jobNameFmt;
	}


	/**
	 * createJobNameメソッド実行時に発生したエラーコードを保持する<br>
	 *
	 * @return マクロ・禁則文字・最大バイト数チェック時のエラーコード
	 */
	public List<Map> getCreateJobEventList(){
		return mCreateJobEventList;
	}

	/**
	 * 引数のStringの先頭・末尾が空白またはドットだった場合、その文字をアンダースコアへ変換する<br>
	 *
	 * @return 変換後のString
	 */
	public String replaceJobName(String jobName){

		if(jobName == null){
			return null;
		}

		// At most one character is replaced at each end: " .abc." gives "_.abc_".
		if(jobName.startsWith(SPACE) || jobName.startsWith(EXTENSITON)){
			jobName = UNDERSCORE + jobName.substring(1);
		}
		if(jobName.endsWith(SPACE) || jobName.endsWith(EXTENSITON)){
			jobName = jobName.substring(0,jobName.length()-1) + UNDERSCORE;
		}
		return jobName;

	}
}
