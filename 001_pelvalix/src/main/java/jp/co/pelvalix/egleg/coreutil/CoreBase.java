/*
 * Declares server-level lookups: server name, a task's setup info, the color table (listed with or
 * without dummies, edited or replaced), plate data, rubber and OPI roots, and recorder SPM info.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.util.List;

/**
 * サーバの基本情報(サーバ名、色テーブル、セットアップ情報など)へのアクセス
 */
public interface CoreBase {

	String getServerName();

	AbSetupInfo getSetupInfo(String taskName);

	List getColorTable();

	List getColorTable(boolean includeDummy);

	boolean deleteColorOnColorTable(String colorName, String actionType);

	boolean isExsist(String table);

	boolean setColorTable(String[] colorList);

	PlateUtil getPlateUtil();

	boolean getDlcolorList();

	String[] getRubberRoots();

	String[] getOPIRoots();

	String getRubberTemplate(String rubberDataOPIServer);

	IRecorderSPMInfo getRecorderSPMInfo();
}
