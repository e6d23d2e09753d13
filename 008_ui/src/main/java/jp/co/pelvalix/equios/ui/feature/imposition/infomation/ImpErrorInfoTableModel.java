/*
 * Lists the document save errors first, then the flatting errors of the selected signature, both
 * read from the ImpositionErrorData given to setImpositionErrorData. getRowCount adds the two
 * counts, and getValueAt splits the row index between the two sources. Columns follow the COLUMN_
 * constants, which match the order in which the panel defines them.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpDocErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureErrorData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class ImpErrorInfoTableModel extends DefaultTableModel {

	public static final int COLUMN_IMPORTANCE = 0;

	public static final int COLUMN_SHEETINDEX = 1;

	public static final int COLUMN_SIDE = 2;

	public static final int COLUMN_MESSAGE = 3;

	private static final String NO_TEXT = "-";

	private ImpositionErrorData mImpErrorData = null;


	@Override
	public Object getValueAt(int row, int column) {

		// The type is the OR of the signature and document error types; when it counts as no
		// error, every cell is "".
		if (EQImpErrorNumber.isNoError(getCurrentErrorType())) {
			return "";
		}
		final List<ImpDocErrorData> impdocList = getImpDocSaveErrorList();
		int impdocCount = 0;
		if(impdocList != null){
			impdocCount = impdocList.size();
		}


		// document save errors come first, followed by the signature errors
		if (row < impdocCount) {
			// With 2 document errors, row 3 reads signature error index 1.
			return getImpDocErrorValueAt(row, column, impdocList);
		} else {
			return getSigErrorValueAt(row - impdocCount, column);
		}

	}

	public Object getImpDocErrorValueAt(int rowIndex, int columnIndex,
			List<ImpDocErrorData> impDoclist) {
		if(impDoclist == null){
			return "";
		}

		final ImpDocErrorData impdocError = impDoclist.get(rowIndex);

		if (impdocError == null) {
			return "";
		}

		if (columnIndex == COLUMN_IMPORTANCE) {
			return impdocError.getErrorType();
		} else if (columnIndex == COLUMN_SHEETINDEX
				|| columnIndex == COLUMN_SIDE) {
			return NO_TEXT;
		} else if (columnIndex == COLUMN_MESSAGE) {
			String msg = "";
			// Only code 1300 has a message; any other code shows "-", and the error text is
			// appended directly, e.g. "-[ text ]".
			switch(impdocError.getErrorCode()){
			case 1300:
				msg = getLangResource().getProperty("msg.err.ImpSave.CopyFile");
				break;
			default:
				msg = NO_TEXT;
				break;
			}

			if(impdocError.getErrorText() != null){
				msg += "[ " + impdocError.getErrorText()+" ]";
			}

			return msg;
		}
		return "";
	}

	public Object getSigErrorValueAt(int rowIndex, int columnIndex) {
		final SignatureErrorData sigErrData = getSignatureErrorData();

		if(sigErrData == null){
			return "";
		}
		final List<EQImpFlattingError> errorList = sigErrData
				.getFlattingErrorList();

		if (errorList == null) {
			return "";
		}

		EQImpFlattingError error = null;

		// getRowCount counts rows with getFlattingErrorNum while this method reads the list, so an
		// index outside the list is logged to stderr and the cell is left empty.
		if (rowIndex < 0 || rowIndex >= errorList.size()) {
			StringBuffer sb = new StringBuffer();
			sb.append("java.lang.IndexOutOfBoundsException ");
			sb.append("ImpErrorInfoTableModel.getSigErrorValueAt() ");
			sb.append("row:[");
			sb.append(rowIndex);
			sb.append("] ");
			sb.append("errorList.size():[");
			sb.append(errorList.size());
			sb.append("]");
			System.err.println(sb.toString());
		} else {
			error = errorList.get(rowIndex);
		}
		if (error == null) {
			return "";
		}

		if (columnIndex == COLUMN_IMPORTANCE) {
			return error.getType();
		} else if (columnIndex == COLUMN_SHEETINDEX) {
			// A sheet index of -1 shows "-"; any other index is returned as an Integer.
			if (error.getSheetIndex() == -1) {
				return NO_TEXT;
			} else {
				return error.getSheetIndex();
			}
		} else if (columnIndex == COLUMN_SIDE) {
			// Side 0 is the front, 1 is the back, and any other value shows "-".
			switch (error.getSide()) {
			case 0:
				return getLangResource().getProperty("word.Front");
			case 1:
				return getLangResource().getProperty("word.Back");

			default:
				return NO_TEXT;
			}

		} else if (columnIndex == COLUMN_MESSAGE) {
			// Error text is appended after a space in brackets, e.g. "msg [ text ]".
			String msg = ImpErrorMessageGetter.getMessage(error.getErrorNumber());
			if(error.getErrorText() != null){
				msg = msg + " [ " + error.getErrorText()+" ]";
			}
			return msg;
		}
		return "";
	}

	@Override
	public int getRowCount() {
		final List<ImpDocErrorData> docErrorList = getImpDocSaveErrorList();
		int docErrorCount = 0;
		if(docErrorList != null){
			docErrorCount = docErrorList.size();
		}
		final SignatureErrorData sigErrData = getSignatureErrorData();
		int fatConut = 0;
		if(sigErrData != null){
			fatConut = sigErrData.getFlattingErrorNum();
		}

		return docErrorCount + fatConut;
	}

	public void setImpositionErrorData(ImpositionErrorData erD) {
		mImpErrorData = erD;
	}

	public SignatureErrorData getSignatureErrorData() {
		if (mImpErrorData != null) {
			return mImpErrorData.getSelectSigError();
		}
		return null;
	}

	public List<ImpDocErrorData> getImpDocSaveErrorList() {

		if(mImpErrorData != null){
			return mImpErrorData.getImpDocErrorList();
		}

		return null;
	}

	public int getCurrentErrorType() {

		if (mImpErrorData != null) {
			// Both type values are combined with a bitwise OR.
			return mImpErrorData.getSelectSigErrorType() | mImpErrorData.getImpDocErrorType();
		}

		return 0;
	}

	private LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
