/*
 * Writes a list of ResultRecord objects to a UTF-8 CSV file, with one block of columns per
 * printer. createResultCSV first runs calcurateDeviceDetail, which fills two maps keyed by printer
 * name: the union of ink names seen for that printer, and its feed type. formatHeaderTag and
 * formatCSVEntry then walk the same keySet and the same ink sets. Neither map changes while the
 * file is written, so each row's cells line up with the header's columns. The maps are never
 * cleared, so a later call adds to what earlier calls collected.
 */
package jp.co.pelvalix.equios.job.flight.result.csv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ResultRecord を CSV ファイルへ出力するクラス。
 *
 */
public class ResultRecordCSVCreater {

	/**
	 * クラス名 for Logging
	 */
	private final String CNAME = "ResultRecordCSVCreater";

	/**
	 * CSV ファイルの区切り文字
	 */
	private final String SEPARATER = ",";

	/**
	 * デバイス:給紙カセット(Rollfed:ロールフィード) 
	 */
	private final String ROLL_FED= "Rollfed";

	/**
	 * デバイス:給紙カセット(Sheetfed:シートフィード) 
	 */
	private final String SHEET_FED= "Sheetfed";

	/**
	 * 出力対象の ResultRecord のリスト
	 */
	private List<ResultRecord> mRecordList = null;

	/**
	 * デバイス毎の製品色一覧
	 * <p> Map<Device, Set<InkColorName>>
	 */
	private HashMap<String,Object> mDeviceInkMap = new HashMap<String,Object>();

	/**
	 * デバイス毎の給紙カセット種類
	 * <p> Map<Device, カセット種類>
	 */
	private HashMap<String,String> mDeviceFeedTypeMap = new HashMap<String,String>();
	
	/**
	 * BOM
	 */
	final char BOM = (char) 0xFEFF;	
	
	/**
	 * コンストラクタ。
	 * CSV に出力対象とする ResultRecord のリストを指定する。<br>
	 * @param l 実行結果を表現する ResultRecord のリスト
	 */
	public ResultRecordCSVCreater(List<ResultRecord> l){
		// The list is stored as given and read only when createResultCSV runs, so any change made
		// to it before then shows up in the file.
		this.mRecordList = l;
		
	}

	/**
	 * 実行結果の CSV ファイルを作成する。
	 * @param fileName 作成する CSV ファイルのフルパス名
	 * @param isPrintHeaderTag ヘッダ行出力を行う場合に true を指定
	 * @param isPrintBom BOMを出力する
	 * @return 処理結果<br>
	 * 正常終了の場合:true<br>
	 * 異常終了の場合:false
	 */
	public boolean createResultCSV(String fileName, boolean isPrintHeaderTag, boolean isPrintBom){

		//ファイル名をチェック
		if (fileName == null){
			// A null name returns false before any file is touched or the maps are filled.
			return false;			
		}
	
		//デバイス毎の明細情報を整理する(Inkリスト/メディア種類)
		calcurateDeviceDetail();
		
		//ファイル書き込み準備
		FileOutputStream fos;
		OutputStreamWriter osw;
		BufferedWriter bw;
		PrintWriter out = null;
		try {
			// Opening the stream creates or truncates the file; a failure here, such as a missing
			// parent directory, ends in the catch and returns false.
			File f = new File(fileName);
			fos = new FileOutputStream(f);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bw = new BufferedWriter(osw);
			// Closing out in the finally block also closes the writers and the stream it wraps.
			out = new PrintWriter(bw);
	
			//BOM for UTF-8
			if(isPrintBom){
				// The writer encodes U+FEFF as the bytes EF BB BF, and it must precede every other
				// character so it lands at the very start of the file.
				out.append(BOM);
			}
			
			//ヘッダ行の出力
			if(isPrintHeaderTag){
				// The header depends on the maps filled by calcurateDeviceDetail, so it can only
				// be built after that call.
				String header = formatHeaderTag();
				out.println(header);
			}
	
			//明細行の出力
			for(int i = 0; i < mRecordList.size(); i++){
				// Rows follow the list order, and println ends each one with the platform line
				// separator.
				String line = formatCSVEntry(mRecordList.get(i));
				out.println(line);			
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are logged and turned into a false result, and whatever was already written
			// stays on disk.
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed to create CSV.",
							"createResultCSV(String,boolean)",
							CNAME
					));
			return false;
		}finally{
			if(out != null){
				out.close();
			}
		}
		
		// An empty list also returns true, leaving a file with at most the BOM and the header.
		return true;
	}

	/**
	 * CSV ファイルのヘッダ文字列 (1行分) を作成する。
	 * 
	 * @return CSV ファイルのヘッダ 1行
	 */
	private String formatHeaderTag() {
		// The fixed columns come first: job name, process ID, result, start, total, processing and
		// stopping time. Each label is followed by a comma, so the line ends with a trailing
		// separator.
		StringBuilder sb = new StringBuilder();
		
		//リソースバンドルよりメッセージを取得(表題部出力)
		CSVItemResource res = new CSVItemResource();
		
		//【ヘッダタグ】ジョブ実行結果を表現するタグ
		sb.append(res.getProperty("csv.result.jobname"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.proc.id"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.proc.result"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.time.start"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.time.total"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.time.process"));
		sb.append(SEPARATER);
		sb.append(res.getProperty("csv.result.time.stop"));
		sb.append(SEPARATER);
	
		//デバイス毎の【デバイス】/【メディア】/【Ink】のタグ
		for(String deviceName : mDeviceInkMap.keySet()){
			//「デバイス名」をヘッダに付与し、リソースバンドルから取得したメッセージへ付加する
			String nameSuffix = "(" + deviceName + ")";

			//デバイスモデル名
			sb.append(escapeSpecialString(res.getProperty("csv.result.printer.model")+ nameSuffix));
			// Each label gets the device name in parentheses, e.g. "(P1)"; a null device key
			// becomes "(null)" through string concatenation.
			sb.append(SEPARATER);
			
			//メディアの名称
			sb.append(escapeSpecialString(res.getProperty("csv.result.media.name") + nameSuffix));
			sb.append(SEPARATER);
			
			//メディアの使用量(inch/mm/枚)
			if(ROLL_FED.equalsIgnoreCase(mDeviceFeedTypeMap.get(deviceName))){
					// The roll unit is used only when the device's last recorded feed type equals
					// "Rollfed" ignoring case; any other value, including null, gets the sheet
					// unit.
					sb.append(escapeSpecialString(
							res.getProperty("csv.result.media.total") + "[" + res.getProperty("csv.result.media.unit.roll") + "]"  + nameSuffix));
			}else{
					sb.append(escapeSpecialString(
							res.getProperty("csv.result.media.total") + "[" + res.getProperty("csv.result.media.unit.sheet") + "]" + nameSuffix));					
			}
			sb.append(SEPARATER);
			
			//メディアの印刷量-(inch/mm/枚)-
			sb.append(escapeSpecialString(
					res.getProperty("csv.result.media.printed") + nameSuffix));
			sb.append(SEPARATER);
			
			//メディアの紙残り-(inch/mm/枚)-
			sb.append(escapeSpecialString(res.getProperty("csv.result.media.wasted")+ nameSuffix));
			sb.append(SEPARATER);
			
			//Inkの使用量の TOTAL
			sb.append(escapeSpecialString(
					res.getProperty("csv.result.ink.total") + "[" +res.getProperty("csv.result.ink.unit") + "]" + nameSuffix));
			sb.append(SEPARATER);
	
			//Inkの使用量
			@SuppressWarnings("unchecked")
			Set<String> inkSet =  (Set<String>) mDeviceInkMap.get(deviceName);
			// There is one column per ink name, in the set's iteration order, and formatCSVEntry
			// reproduces that order by walking the same set object.
			for(String inkName : inkSet){
				sb.append(escapeSpecialString(
						res.getProperty("csv.result.ink.name") + "-" +inkName + nameSuffix));
				sb.append(SEPARATER);
			}			
		}
	
		return sb.toString();
	}
	

	/**
	 * CSV ファイルにおける一件分の明細行を作成する。
	 * 
	 * @param r データー明細を表現する ResultRecord
	 * @return 整形済みの CSV 明細 (1行分) 文字列
	 */
	private String formatCSVEntry(ResultRecord r){
		// A null field leaves an empty cell but still emits its separator, so the seven fixed
		// fields always take seven cells.
		StringBuilder sb = new StringBuilder();
		
		//【データー明細】/ジョブ実行結果を表現するタグ
		if(r.getJobName() != null){
			sb.append(escapeSpecialString(r.getJobName()));
		}
		sb.append(SEPARATER);
		if(r.getProcessJobID()!=null){
		sb.append(r.getProcessJobID());
		}
		sb.append(SEPARATER);
		if(r.getRusult()!=null){
			sb.append(r.getRusult());
		}
		sb.append(SEPARATER);
		if(r.getStartDate() != null){
			sb.append(r.getStartDate());
		}
		sb.append(SEPARATER);
		if(r.getTotalTime() != null){
			sb.append(r.getTotalTime());
		}
		sb.append(SEPARATER);
		if(r.getProcessingTime() != null){
			sb.append(r.getProcessingTime());
		}
		sb.append(SEPARATER);
		if(r.getStoppingTime() != null){
			sb.append(r.getStoppingTime());
		}
		sb.append(SEPARATER);

		//デバイス毎の【デバイス】/【メディア】/【Ink】の値
		for(String deviceName : mDeviceInkMap.keySet()){
			// Only the block of the record's own printer is filled, matched ignoring case; a null
			// device key matches records whose printer name is null.
			if(deviceName == null ? r.getPrinterName() == null : deviceName.equalsIgnoreCase(r.getPrinterName())){
				//デバイスモデル名
				if(r.getModelName() != null){
					sb.append(escapeSpecialString(r.getModelName()));
				}
				sb.append(SEPARATER);
					//メディアの名称
					if(r.getMediaName() != null){
						sb.append(escapeSpecialString(r.getMediaName()));
					}
					sb.append(SEPARATER);
	
					//メディアの使用量(inch/mm/枚)
					if(r.getTotalMediaAmount() != null){
						sb.append(r.getTotalMediaAmount());
					}
					sb.append(SEPARATER);
		
					//メディアの印刷量-(inch/mm/枚)-
					if(r.getPrintAmount() != null){
						sb.append(r.getPrintAmount());
					}
					sb.append(SEPARATER);
		
					//メディアの紙残り-(inch/mm/枚)-
					if(r.getWastedAmount() != null){
						sb.append(r.getWastedAmount());
					}
					sb.append(SEPARATER);
		
					//Inkの使用量の TOTAL
					if(r.getTotalInkAmount() != null){
						sb.append(r.getTotalInkAmount());
					}
					sb.append(SEPARATER);
	
					//Inkの使用量
					@SuppressWarnings("unchecked")
					Set<String> inkSet =  (Set<String>) mDeviceInkMap.get(deviceName);
					for(String inkName :inkSet){
	
						// An ink with no amount, or with a negative amount, gives an empty cell.
						// Otherwise the Double is printed as-is, e.g. 12.5 becomes "12.5".
						Double useAmount = r.getInkAmount(inkName);
						if(useAmount != null && useAmount >= 0){
							if(useAmount != null){
								sb.append(useAmount);
							}
							sb.append(SEPARATER);
						}else{
							sb.append(SEPARATER);
						}
					}
			}else{
				//他デバイスの列は空欄
				//デバイスモデル名:メディアの名称:メディアの使用量:メディアの印刷量:メディアの紙残り:Inkの使用量の TOTAL
				sb.append(SEPARATER);
				// Every other device still takes six commas plus one per ink, e.g. eight for a
				// device with inks C and M, so later blocks stay aligned with the header.
				sb.append(SEPARATER);
				sb.append(SEPARATER);
				sb.append(SEPARATER);
				sb.append(SEPARATER);
				sb.append(SEPARATER);
				@SuppressWarnings("unchecked")
				Set<String> inkSet =  (Set<String>) mDeviceInkMap.get(deviceName);
				for(@SuppressWarnings("unused") String inkName :inkSet){
					sb.append(SEPARATER);
				}
			}
		}

		// Like the header, the row ends with a trailing comma.
		return sb.toString();
	}

	/**
	 * 出力対象の ResultRecord のリストから、デバイス毎の明細情報を整理する。<br>
	 * mDeviceInkMap:デバイス毎のINKリスト
	 * mDeviceFeedTypeMap:デバイス毎の給紙タイプ
	 */
	@SuppressWarnings("unchecked")
	private void calcurateDeviceDetail(){
		// 一時的なリスト
		Set<String> tempInkSet = null ; 

		// Feed type is overwritten for each record, so the last record for a device decides its
		// unit label. Ink names are merged, so a device's columns are the union over all its
		// records.
		for (int i=0 ; i < mRecordList.size(); i++){
			ResultRecord record = mRecordList.get(i);
			String deviceName = record.getPrinterName();
			
			//デバイス毎の給紙カセット種類Mapの更新　(Map上書き)
			mDeviceFeedTypeMap.put(deviceName,record.getFeedType());
			
			
			// A null ink set still registers the device with an empty set, so it gets its six
			// fixed columns.
			Set<String> recordInkSet = record.getAllInkSet(); 

			//デバイスに対応する Ink リストを確認（Map
			Object findObj = mDeviceInkMap.get(deviceName);
			if(findObj == null){
				//デバイス名に対応する Ink リストが無ければ、新規に作る
				tempInkSet = new HashSet<String>();
				// The new set is stored in the map before merging, so names added through
				// tempInkSet below land in the map too.
				mDeviceInkMap.put(deviceName , tempInkSet);
			}else{
				//デバイス名に対応する Ink リストが有れば、それを取得
				tempInkSet = (Set<String>) findObj;
			}
			
			//Ink リストをマージする
			if(recordInkSet != null){
				for(String inkName : recordInkSet){
					tempInkSet.add(inkName);
				}
			}
		}
	}

	/**
	 * 与えられた文字列をエスケープする。（ダブルクォートで囲む）<br>
	 * その文字(列)が "(ダブルクォート)と ,(コンマ)を含む場合は " でくくる。
	 * @param data エスケープを行う文字列
	 * @return エスケープを行った、またはエスケープ不要と判定された文字列
	 */
	private String escapeSpecialString(String data){
		// Only values containing a double quote or a comma are quoted, with inner quotes doubled,
		// e.g. a,"b" becomes "a,""b""". Any other value, including null, is returned unchanged.
		String result = null;
		if (data == null || data== ""){
			result = data;
		}
		else if(data.contains("\"") || data.contains(",")) {
			result = data.replace("\"", "\"\"");
			result = "\"" + result + "\"";
		} else {
			result = data;
		}
		return result;
	}
	
}
