/*
 * Turns the result XML files of job folders into ResultRecord objects for the CSV writer. The
 * public method lists the .xml files in each job's audit directory, parses each one with
 * XMLManagerForResult, and passes the resulting Device to the private overload. That overload
 * makes one record per ResultEntry, plus one extra record for each additional media. Records are
 * appended in folder order, then file order, then entry order.
 */
package jp.co.pelvalix.equios.job.flight.result.csv;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.MediaList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.XMLManagerForResult;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/*
 * CSVライターのためのコンサートクラス
 */
public class ResultRecordLoader {
	
	final String CNAME = "ResultRecordLoader";

	/**
	 * ジョブ実行結果IDの一覧(フォルダの一覧)を渡して、List<ResultRecord>を返す
	 * 
	 * @param jobFolderNameArray 結果取得対象のジョブ実行結果IDの一覧
	 * @return ResultRecordのリスト
	 */
	public List<ResultRecord>loadResultXmlAsResultRecord(List<String> jobFolderNameArray){
		// A null list gives null; a list with no readable results gives an empty list.
		if(jobFolderNameArray == null){
			return null;
		}

		List<ResultRecord> result = new ArrayList<ResultRecord>();
		for(String jobName: jobFolderNameArray){
			File auditDir = ResultRecordUtil.getAuditDir(jobName);
			// listFiles yields null when the directory is missing or unreadable, and the check
			// below treats that as no files.
			File[] xmlFiles = ResultRecordUtil.getXmlFiles(auditDir);

			if(xmlFiles != null && xmlFiles.length >= 1){
				for(File xml : xmlFiles){
					XMLManagerForResult m = new XMLManagerForResult();
					try {

						//レコード(デバイス毎の実行結果一件単位)のリスト
						List<ResultRecord> recordList = loadResultXmlAsResultRecord((Device)m.read(xml),jobName);
						// A file's records are added only after the whole file has parsed. A file
						// that fails contributes nothing: the failure is logged as a warning and
						// the loop continues with the next file.
						result.addAll(recordList);

					} catch (ParserConfigurationException e) {
						LoggerHolder.getLogger().warning(
								new LogMessage(
										"failed to parse (ParserConfigurationException): " + xml.getAbsolutePath(),
										"loadResultXmlAsResultRecord(List<String>)",
										CNAME
								));
						e.printStackTrace();
					} catch (SAXException e) {
						LoggerHolder.getLogger().warning(
								new LogMessage(
										"failed to parse (SAXException): " + xml.getAbsolutePath(),
										"loadResultXmlAsResultRecord(List<String>)",
										CNAME
								));
						e.printStackTrace();
					} catch (IOException e) {
						LoggerHolder.getLogger().warning(
								new LogMessage(
										"failed to parse (IOException): " + xml.getAbsolutePath(),
										"loadResultXmlAsResultRecord(List<String>)",
										CNAME
								));
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Deviceエレメントの保持するResultEntryを渡して、内部にリストとして保持しているResult(モデル装飾)を返す
	 * @param device ResultEntryを複数保持するDeviceエレメント
	 * @param jobFolderName ジョブ実行結果IDの一覧(フォルダの一覧)の一つ
	 * @return ResultRecordのリスト
	 */
	private List<ResultRecord> loadResultXmlAsResultRecord(Device device, String jobFolderName){

		List<ResultRecord> result = new ArrayList<ResultRecord>();

		//Deviceエレメントの下位ResultEntryエレメントそれぞれ（デバイス別)について、
		//ResultEntryエレメント毎にResultRecordを作成して設定、result に加える
		for(int i=0; i<device.sizeResultEntry(); i++){

			// Each ResultEntry yields a main record holding the job folder name, timing, device
			// data, the first media and the ink amounts.
			ResultRecord rr = new ResultRecord();

			ResultEntry re = device.getResultEntry(i);

			rr.setJobName(jobFolderName);					//ジョブフォルダ名(ジョブ実行結果ID)
			rr.setProcessJobID(re.getProcessJobID());		//処理ID 
			rr.setRusult(re.getResult());					//実行結果：ステイタス

			// Start is a millisecond timestamp formatted as yyyy/MM/dd HH:mm:ss. Spans become
			// h:m:s without zero padding, e.g. 3725000 ms gives 1:2:5.
			rr.setStartDate(ResultRecordUtil.longToStringDate(re.getStart()));		//開始時刻
			rr.setProcessingTime(ResultRecordUtil.longToStringTimeSpan(re.getTimeFrame().getRunning()));	//処理時間
			rr.setTotalTime(ResultRecordUtil.longToStringTimeSpan(re.getTimeFrame().getTotal()));			//ジョブ処理中の時間
			rr.setStoppingTime(ResultRecordUtil.longToStringTimeSpan(re.getTimeFrame().getStopping()));		//待ち状態での時間
			
			rr.setPrinterName(device.getName());		//デバイス名・キューの名前
			rr.setModelName(device.getDeviceModel());	//デバイスモデル名
			rr.setFeedType(device.getFeedType());

			//(メディアパート)メディアリストが存在すれば、その最初のメディアの設定項目を使う
			MediaList mediaList = re.getMediaList();
			// Only the first media fills the main record, and the list's total amount is stored on
			// that record alone.
			if(mediaList!= null && mediaList.sizeMedia()>0){
				Media m = mediaList.getMedia(0);
				rr.setMediaName(m.getName());						//メディア名
				rr.setTotalMediaAmount(mediaList.getTotalAmount());	//メディアのTotal使用量(Timeの一覧に対応する量)
				rr.setPrintAmount(m.getUse());						//印刷に使用された量
				rr.setWastedAmount(m.getWaste());					//無駄(紙周辺、廃棄対象)になった量
			}

			//(インクパート)使用されたInkプロセスのUse値
			InkList inkList = re.getInkList();
			if(inkList != null){
				rr.setTotalInkAmount(inkList.getTotal());		//インクの全使用量
				
				// Each ink part is stored under its separation name with its actual amount, which
				// the CSV writer reads back by ink name.
				for(int index=0;index < inkList.sizePart();index++){
					Part inkPart = inkList.getPart(index);
					rr.setInkAmount(inkPart.getSeparation(),inkPart.getActualAmount());
				}
			}

			//1. Deviceエレメントの下位ResultEntryエレメントそれぞれ（デバイス別)について作成したResultRecordを追加
			result.add(rr);

			//2. メディアパートに2つめ以降のメディア情報が存在していれば、Deviceエレメントの下位ResultEntryエレメント毎の別Recordとしてそれぞれ追加
			if(mediaList!= null){
				// Starting at index 1 skips the media already placed in the main record, so three
				// media give the main record plus two sub-records. Result, times, total media and
				// ink amounts are not set on the sub-records.
				for(int index=1 ; index < mediaList.sizeMedia(); index++){
					ResultRecord subRecord = new ResultRecord();

					//２つの目以降のメディアについて、各レコードに以下の諸元を設定して、1. のリストに追加
					Media m =mediaList.getMedia(index);

					subRecord.setJobName(jobFolderName);				//ジョブフォルダ名(ジョブ実行結果ID)
					subRecord.setProcessJobID(re.getProcessJobID());	//処理ID 
					subRecord.setPrinterName(device.getName());			//デバイス名・キューの名前
					subRecord.setModelName(device.getDeviceModel());	//デバイスモデル名
					subRecord.setFeedType(device.getFeedType());
					subRecord.setMediaName(m.getName());				//メディア名
					subRecord.setPrintAmount(m.getUse());				//印刷に使用された量
					subRecord.setWastedAmount(m.getWaste());			//無駄(紙周辺、廃棄対象)になった量

					// Each sub-record is appended right after its main record, so the rows for one
					// entry's media stay together.
					result.add(subRecord);
				}
			}
		}

		// A Device with no entries gives an empty list.
		return result;
	}

}
