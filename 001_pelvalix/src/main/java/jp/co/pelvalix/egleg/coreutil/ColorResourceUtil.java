package jp.co.pelvalix.egleg.coreutil;

import java.util.Properties;

/**
 * 色のリソース(色名とスクリーン角度)を提供する
 */
public interface ColorResourceUtil {

	/**
	 * @return 色のリソース
	 */
	Properties getColorResourceData();

	/**
	 * @return スクリーン角度のリソース
	 */
	Properties getAngleResourceData();
}
