/*
 * Gives XMLManager the optional-job handler for reading and, before handing writing to the
 * superclass, stamps the last update time on the root object if its update flag is set.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * OptionalJobInfoXMLファイルの読み込みと書き出しを管理および制御するクラスです。<br>
 * このクラスは抽象クラスの{@link XMLManager}を継承しています。<br><br>
 * 
 */

public class XMLManagerForOptionalJob
	extends XMLManager
{
	@Override
	protected JobModelXMLHandler makeHandler() {
		// A new handler instance is returned on each call.
		return new XMLHandlerForOptionalJob();
	}

	/**パラメータで指定したXMLファイル（OptionalJobInfo.xml）を書き出します。
	 * 更新されている場合は、書き出す前に最終更新日時を設定する
	 *@param obj  OptionalJobInfo.xmlが管理されているDataObject
	 *@param file XMLファイル（OptionalJobInfo.xml）
	 *@exception IOException IOException
	 */
	@Override
	public void write(DataObjectInterface obj, File file) throws IOException {

		// obj must be both an UpdateManagerInterface and an OptionalJobProperty, or a
		// ClassCastException is thrown. The timestamp is the current time in epoch milliseconds,
		// and this method does not clear the flag.
		if(((UpdateManagerInterface)obj).IsUpdate()) {
			
			//最終更新日時を現在の日時に設定
			((OptionalJobProperty)obj).setLastUpdateDate(Calendar.getInstance().getTime().getTime());
		}
		
		//スーパークラスに処理を委譲
		super.write( obj, file );

	}
}
