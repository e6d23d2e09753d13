/*
 * Saves one signature of an imposition, together with the imposition's error data, to a file using
 * Java object serialization, and restores it later for undo and redo. saveDocumentStatus wraps the
 * signature at an index in an UndoRedoObject and writes it. openDocumentStatus reads the object
 * back and pushes its signature into the live signature at the same index. It then replaces the
 * error data and reconciles fold catalogs with the shared parts data. The constructor sets the
 * three fields and clear() sets all of them to null, so the other methods need a fresh instance
 * after clear().
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpUndoRedoCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UndoRedoObject;

public class EQImpUndoRedoCommand implements IImpUndoRedoCommand {

	private EQImpositionData mImpositionData = null;
	private PartsManagementData mPartsManagementData = null;
	private IImpLayoutUpdateCommand mLayoutUpdateCommand = null;

	public EQImpUndoRedoCommand(EQImpositionData imposition, PartsManagementData parts,
								IImpLayoutUpdateCommand layoutCommand) {
		mImpositionData = imposition;
		mPartsManagementData = parts;
		mLayoutUpdateCommand = layoutCommand;
	}

	public void clear() {
		mImpositionData = null;
		mPartsManagementData = null;
		mLayoutUpdateCommand = null;
	}

	public void setImpositionData(EQImpositionData data) {
		mImpositionData = data;
		// The layout command is given the same imposition data, so both objects keep working on
		// one model; mLayoutUpdateCommand must be non-null here.
		mLayoutUpdateCommand.setImpositionData(mImpositionData);
	}

	public boolean saveDocumentStatus(int index, File file) {
		return save(createUndoRedoObject(index), file);
	}

	public boolean openDocumentStatus(int index, File file) {
		// open returns null on any read failure, which makes this method return false; a file
		// holding another type makes the cast throw ClassCastException.
		UndoRedoObject object = (UndoRedoObject)open(file);
		if (object == null) {
			return false;
		}
		// The index must name an existing signature in the current imposition, or this call fails.
		mImpositionData.getSignatureData(index).updateUndoModel(object.getSignatureData());

		mImpositionData.setImpositionErrorData(object.getErrorData());

		// Parts data is reconciled last, after the restored signature and error data are in place.
		updatePartsData(object);

		return true;
	}

	/**
	 * For each sheet setting in the restored signature, an unknown fold catalog name registers a
	 * clone in the parts data; a known name replaces the sheet's catalog with a clone of the
	 * shared entry.
	 */
	private void updatePartsData(UndoRedoObject object) {
		SignatureData signature = object.getSignatureData();
		for (int i = 0; i < signature.getSheetSettingDataNum(); i++) {
			SheetSettingData sheetSetting = signature.getSheetSettingData(i);
			FoldCatalogData foldCatalogData = mPartsManagementData.getFoldCatalogData(sheetSetting.getFoldCatalog().getName());
			if (foldCatalogData == null) {
				mPartsManagementData.putFoldCatalogData(sheetSetting.getFoldCatalog().clone());
			} else {
				sheetSetting.setFoldCatalog(foldCatalogData.clone());
			}
		}
	}

	private UndoRedoObject createUndoRedoObject(int index) {
		UndoRedoObject object = new UndoRedoObject();
		object.setSignatureData(mImpositionData.getSignatureData(index));
		object.setErrorData(mImpositionData.getImpositionErrorData());
		return object;
	}

	/**
	 * Returns true only when opening and writing raise no exception; a failure while closing is
	 * ignored and does not change the result.
	 */
	private boolean save(Object object, File file) {

		boolean error = false;

		ObjectOutputStream stream = null;

		try {

			stream = new ObjectOutputStream(
									new FileOutputStream(file));

			stream.writeObject(object);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			error = true;
		}
		catch (IOException e) {
			e.printStackTrace();
			error = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			error = true;
		}
		finally {
			if (stream != null) {
				try {
					stream.close();	} catch (IOException e) {}
			}
		}
		return (! error) ? true : false;
	}

	/**
	 * Returns null when the file cannot be read or names a class that is not on the classpath.
	 */
	private Object open(File file) {

		Object object = null;
		ObjectInputStream stream = null;
		try {

			stream = new ObjectInputStream(
									new FileInputStream(file));

			object = stream.readObject();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finally {
			if (stream != null) {
				try {
					stream.close();	} catch (IOException e) {}
			}
		}
		return object;

	}
}
