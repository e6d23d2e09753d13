/*
 * Base for editor launchers: the constructor stores the owner component, folder path, default
 * name, mode and a copy of the optional extra arguments, then calls the initialize hook. showDlg
 * chains the two abstract steps a subclass supplies. It runs the editor only when the name dialog
 * returns OK, and returns CANCEL otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.launcher;

import java.awt.Component;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

public abstract class ImpEditExecuter implements IImpEditor
{
	private Component owner = null;

	private String folderPath = null;

	private String defaultName = null;

	private MODE mode = null;

	private ArrayList params = null;

	public ImpEditExecuter(Component owner, String folderPath, String defaultName,
			MODE mode, Object... params)
	{
		this.owner = owner;
		this.folderPath = folderPath;
		this.defaultName = defaultName;
		this.mode = mode;
		if (params != null)
		{
			this.params = new ArrayList();
			for (int i = 0; i < params.length; i++)
			{
				this.params.add(params[i]);
			}
		}
		// initialize runs inside this constructor, before a subclass's own field initializers, so
		// an override must not rely on values those initializers set.
		this.initialize();
	}

	public Component getOwner()
	{
		return this.owner;
	}

	public String getFolderPath()
	{
		return this.folderPath;
	}

	public String getDefaultName()
	{
		return this.defaultName;
	}

	public MODE getMode()
	{
		return this.mode;
	}

	public Object[] getParams()
	{
		if (this.params == null)
		{
			return null;
		}
		Object[] rtn = new Object[this.params.size()];
		return this.params.toArray(rtn);
	}

	/**
	 * Needs a non-null params array at construction and an index from 0 to size minus 1.
	 */
	public Object getParam(int index)
	{
		return this.params.get(index);
	}

	protected void initialize(){};
	public abstract RETURN showInputPartNameDialog();
	public abstract RETURN showEditor();
	public abstract boolean createEditor();
	public RETURN showDlg()
	{
		RETURN returnCode = RETURN.CANCEL;

		if (RETURN.OK.equals(this.showInputPartNameDialog())) {
			returnCode = this.showEditor();
		}

		return returnCode;
	}

	public abstract String getNewName();
}
