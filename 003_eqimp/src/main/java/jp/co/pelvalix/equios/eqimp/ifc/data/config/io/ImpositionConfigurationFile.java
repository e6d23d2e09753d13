/*
 * Reads and writes the imposition configuration XML file and converts its accessory settings to
 * and from AccessoryConfiguration. loadFile parses the file into a DOM wrapped as the root
 * element. parseAccessoryConfiguration turns each Layer element into an upper or lower accessory
 * order list, setupAccessoryConfiguration rebuilds that part from a configuration, and saveFile
 * stamps the format version and writes the DOM back. If nothing was loaded, the first write
 * creates an empty root, so saveFile without loadFile replaces the file's content.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element.ElemAccessoryConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element.ElemAccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element.ElemAccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element.ElemLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element.ImpositionConfigurationDocument;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * インポジション設定ファイル（ImpositionConfigurationDocument）の読み書きを行います。
 * <p>
 * アクセサリ設定は、AccessoryOrderSetting要素の下に、ベースオブジェクト（版、用紙、仕上がり領域、折）と
 * 上層・下層ごとのLayer要素を置き、その下に付属物タイプと表示順のAccessoryOrder要素を並べます。
 */
public class ImpositionConfigurationFile {

	/** 現在のフォーマットバージョン（1.00は仕上がり領域・用紙・版、1.01は仕上がり領域の並び順を持ちません） */
	private static final String FORMAT_VERSION = "1.02";

	/** ファイル */
	private final File mFile;

	/** ルート要素 */
	private ImpositionConfigurationDocument mDocument;

	/**
	 * コンストラクタ
	 * @param file 設定ファイル
	 */
	public ImpositionConfigurationFile(File file) {
		mFile = file;
	}

	/**
	 * ファイルから読み込みます。
	 * @return 読み込めた場合true
	 */
	public boolean loadFile() {
		// Declared outside the try so finally can close it even when parsing fails; close accepts
		// null when opening the file itself threw.
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(mFile));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are switched off, so entity references in
			// the file are not resolved from outside sources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = factory.newDocumentBuilder().parse(in);
			ImpositionConfigurationDocument document = new ImpositionConfigurationDocument();
			document.setElement(doc.getDocumentElement());
			// mDocument is replaced only after a successful parse, so a failed load leaves any
			// earlier document in place.
			mDocument = document;
			return true;
		} catch (ParserConfigurationException e) {
			return false;
		} catch (SAXException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			close(in);
		}
	}

	/**
	 * 現在のフォーマットバージョンを付けてファイルに保存します。
	 * @return 保存できた場合true
	 */
	public boolean saveFile() {
		OutputStream out = null;
		try {
			// document() runs first, so saving with nothing loaded writes a fresh root holding the
			// version attribute and whatever setup added. The version is always the current one,
			// even for a file that was read as 1.00.
			document().setAttr_FormatVersion(FORMAT_VERSION);
			out = new BufferedOutputStream(new FileOutputStream(mFile));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(document().toElement()), new StreamResult(out));
			return true;
		} catch (ParserConfigurationException e) {
			return false;
		} catch (TransformerException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * 読み込んだファイルのフォーマットバージョンを返します。
	 * @return フォーマットバージョン（属性がない場合は空文字列、未読み込みの場合はnull）
	 */
	public String getFormatVersion() {
		return mDocument == null ? null : mDocument.getAttr_FormatVersion();
	}

	/**
	 * アクセサリ設定を読み取ります。ファイルにないベースオブジェクトの設定は空の設定になります。
	 * @return アクセサリ設定
	 */
	public AccessoryConfiguration parseAccessoryConfiguration() {
		// All four settings are created up front, so every getter on the result returns non-null
		// even when the file has no accessory section or was never loaded.
		AccessoryConfiguration config = new AccessoryConfiguration();
		config.setPlateAccessoryOrderSetting(new AccessoryOrderSetting());
		config.setSheetAccessoryOrderSetting(new AccessoryOrderSetting());
		config.setMFinishedAreaAccessoryOrderSetting(new AccessoryOrderSetting());
		config.setMFoldAccessoryOrderSetting(new AccessoryOrderSetting());
		ElemAccessoryConfiguration elemConfig = mDocument == null ? null : mDocument.getAccessoryConfiguration();
		ElemAccessoryOrderSetting elemSetting = elemConfig == null ? null : elemConfig.getAccessoryOrderSetting();
		ElemLayer[] layers = elemSetting == null ? null : elemSetting.getElemLayer();
		// A missing document, accessory section or setting element all end here with the empty
		// defaults.
		if (layers == null) {
			return config;
		}
		for (ElemLayer layer : layers) {
			// Layers whose base object matches none of the four known values are skipped.
			AccessoryOrderSetting setting = settingOf(config, layer.getAttr_BaseObject());
			if (setting == null) {
				continue;
			}
			// baseObjectOf maps SHEET to PAPER and sends anything unmatched to FOLD, but settingOf
			// has already filtered out unknown values.
			AccessoryOrder.BaseObject baseObj = baseObjectOf(layer.getAttr_BaseObject());
			List<AccessoryOrder> orders = new ArrayList<AccessoryOrder>();
			ElemAccessoryOrder[] elemOrders = layer.getElemAccessoryOrder();
			// The null check sits in the loop condition, so a layer with no order elements yields
			// an empty list.
			for (int i = 0; elemOrders != null && i < elemOrders.length; i++) {
				ElemAccessoryOrder elemOrder = elemOrders[i];
				AccessoryOrder.AccessoryType type = typeOf(elemOrder.getAttr_AccessoryType());
				// Unknown accessory types are dropped. The order value is trimmed before parsing,
				// so " 3 " reads as 3, while a non-numeric order throws NumberFormatException out
				// of this method.
				if (type != null) {
					orders.add(new AccessoryOrder(type, baseObj, Integer.parseInt(elemOrder.getAttr_Order().trim())));
				}
			}
			// Only an exact UPPER value selects the upper list; any other or missing Type goes to
			// the lower list. If two layers share a base object and type, the later one replaces
			// the earlier list.
			if (ElemLayer.LayerType.UPPER.getValue().equals(layer.getAttr_Type())) {
				setting.setUpperLayerAccessoryOrder(orders);
			} else {
				setting.setLowerLayerAccessoryOrder(orders);
			}
		}
		return config;
	}

	/**
	 * アクセサリ設定を文書に書き込みます（既存のアクセサリ設定は置き換えます）。
	 * @param config アクセサリ設定
	 */
	public void setupAccessoryConfiguration(AccessoryConfiguration config) {
		ImpositionConfigurationDocument document;
		try {
			document = document();
		} catch (ParserConfigurationException e) {
			return;
		}
		// Clearing first keeps old Layer elements from surviving next to the new ones.
		document.clearAccessoryConfiguration();
		ElemAccessoryOrderSetting elemSetting = document.createAccessoryConfiguration().createAccessoryOrderSetting();
		writeSetting(elemSetting, ElemLayer.BaseObject.PLATE, config.getPlateAccessoryOrderSetting());
		writeSetting(elemSetting, ElemLayer.BaseObject.SHEET, config.getSheetAccessoryOrderSetting());
		writeSetting(elemSetting, ElemLayer.BaseObject.FINIDHEDAREA, config.getMFinishedAreaAccessoryOrderSetting());
		writeSetting(elemSetting, ElemLayer.BaseObject.FOLD, config.getMFoldAccessoryOrderSetting());
	}

	private void writeSetting(ElemAccessoryOrderSetting elemSetting, ElemLayer.BaseObject base, AccessoryOrderSetting setting) {
		// A null setting writes no Layer for that base object, so a later parse gives it empty
		// lists.
		if (setting == null) {
			return;
		}
		writeLayer(elemSetting, base, ElemLayer.LayerType.UPPER, setting.getUpperLayerAccessoryOrder());
		writeLayer(elemSetting, base, ElemLayer.LayerType.LOWER, setting.getLowerLayerAccessoryOrder());
	}

	private void writeLayer(ElemAccessoryOrderSetting elemSetting, ElemLayer.BaseObject base, ElemLayer.LayerType type,
			List<AccessoryOrder> orders) {
		// Each call adds one Layer. Each non-null setting therefore yields an upper and a lower
		// Layer even when a list is empty, up to eight in all.
		ElemLayer layer = elemSetting.createElemLayer();
		layer.setAttr_BaseObject(base.getValue());
		layer.setAttr_Type(type.getValue());
		for (AccessoryOrder order : orders) {
			ElemAccessoryOrder elemOrder = layer.createElemAccessoryOrder();
			elemOrder.setAttr_AccessoryType(order.getType().getValue());
			elemOrder.setAttr_Order(Integer.toString(order.getOrder()));
		}
	}

	private static AccessoryOrderSetting settingOf(AccessoryConfiguration config, String baseObject) {
		if (ElemLayer.BaseObject.PLATE.getValue().equals(baseObject)) {
			return config.getPlateAccessoryOrderSetting();
		} else if (ElemLayer.BaseObject.SHEET.getValue().equals(baseObject)) {
			return config.getSheetAccessoryOrderSetting();
		} else if (ElemLayer.BaseObject.FINIDHEDAREA.getValue().equals(baseObject)) {
			return config.getMFinishedAreaAccessoryOrderSetting();
		} else if (ElemLayer.BaseObject.FOLD.getValue().equals(baseObject)) {
			return config.getMFoldAccessoryOrderSetting();
		}
		return null;
	}

	/**
	 * Called only for values that settingOf accepted, so the FOLD fallback in practice covers the
	 * FOLD value itself.
	 */
	private static AccessoryOrder.BaseObject baseObjectOf(String baseObject) {
		if (ElemLayer.BaseObject.PLATE.getValue().equals(baseObject)) {
			return AccessoryOrder.BaseObject.PLATE;
		} else if (ElemLayer.BaseObject.SHEET.getValue().equals(baseObject)) {
			return AccessoryOrder.BaseObject.PAPER;
		} else if (ElemLayer.BaseObject.FINIDHEDAREA.getValue().equals(baseObject)) {
			return AccessoryOrder.BaseObject.FINIDHEDAREA;
		}
		return AccessoryOrder.BaseObject.FOLD;
	}

	private static AccessoryOrder.AccessoryType typeOf(String value) {
		for (AccessoryOrder.AccessoryType type : AccessoryOrder.AccessoryType.values()) {
			if (type.getValue().equals(value)) {
				return type;
			}
		}
		return null;
	}

	/** ルート要素（未読み込みの場合は新しい文書を作ります） */
	private ImpositionConfigurationDocument document() throws ParserConfigurationException {
		// Lazily builds an empty DOM containing only the root element; later setup and save calls
		// then share it.
		if (mDocument == null) {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.newDocument();
			doc.appendChild(doc.createElement(ImpositionConfigurationDocument.EL_IMPOSITIONCONFIGURATIONDOCUMENT));
			ImpositionConfigurationDocument document = new ImpositionConfigurationDocument();
			document.setElement(doc.getDocumentElement());
			mDocument = document;
		}
		return mDocument;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 閉じる際の失敗は無視します
			}
		}
	}
}
