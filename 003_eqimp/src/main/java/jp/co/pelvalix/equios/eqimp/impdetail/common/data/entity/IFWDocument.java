package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;

/**
 * <p>
 * IFWDocument は、JDF FWDocument が持つ属性を Getter にて取得できるようにします。<br>
 * Serializable を extends しています。
 */
public interface IFWDocument extends Serializable {

	/**
	 * DocumentのPathを取得します。<br>
	 * Pathとは、DocumentをMESのどの位置に登録するかを示す物です。<br>
	 *
	 * @return Path
	 */
	public Path getPath();

	/**
	 * DocumentのIDを取得します。<br>
	 *
	 * @return docIDのgetter
	 */
	public String getDocID();
}
