/*
 * Serializable preview entry for a section; it declares no fields of its own.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

/**
 * セクションのプレビュー情報。セクション情報（EQImpSectionInfo）に一覧で保持されます。
 */
public class EQImpSecInfoPreview implements Serializable {

	private static final long serialVersionUID = 1L;
}
