/*
 * Lookup contract returning a printer info accessor by printer ID, recorder info by recorder ID,
 * and the media list for a machine name.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.List;

import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;

/**
 * 外部リソースまたはドメインオブジェクトから提供されるパラメータ情報をアクセスするインターフェース
 */
public interface InfoFileAccessor {
	PrinterInfoRemoteAccessor getPrinterInfo(String printerId);

	RecorderInfo getRecorderInfo(String recorderId);

	List<Media> getMediaDBList(String machine);
}
