/*
 * Re-checks registered input components whenever they fire an action, lose focus or report any
 * property change. Each component is registered with its Validation in a shared map; combo boxes
 * can also join a named group. A component that belongs to a group has every member of that group
 * checked against the triggering component's Validation. The single result drives an error icon on
 * an optional label: the icon shows on the first failure and is cleared when all checks pass.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 変化があった時のバリデーションを行います。
 */
public class ConflictActionHandler implements ActionListener,FocusListener,PropertyChangeListener{

	
	/**
	 * エラーアイコン定義
	 */
	private static final Icon CONFLICT_ICON = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
	
	/**
	 * コンポーネントとValidationの入ったハッシュマップ
	 */
	private Map map = new HashMap();
	
	/**
	 * バリデーショングループの入ったハッシュマップ
	 */
	private Map group = new HashMap();
	
	/**
	 * Label that shows the error icon; when null, results are computed but not shown.
	 */
	private JLabel mLabel;
	
	public ConflictActionHandler(){
		super();
	}
	
	public ConflictActionHandler(JLabel label){
		this();
		setLabel(label);
	}

	/**
	 * バリデーションを追加します。<br>
	 * 同一グループのバリデーションは{@link Validator}の指定でコンポーネント同士のValidationとなります。
	 * @param target コンポーネント
	 * @param validate バリデーション
	 */
	public void add(JComboBoxValidation target,Validation validate){
		// Registering the same component again replaces its Validation but adds the listeners
		// again, so each event then triggers validation once per registration.
		map.put(target,validate);

		target.addActionListener(this);
		target.addFocusListener(this);
		target.addPropertyChangeListener(this);
	}
	
	/**
	 * バリデーションを追加します。
	 * @param target コンポーネント
	 * @param validate バリデーション
	 * @param name バリデーショングループ名
	 */
	public void add(JComboBoxValidation target,Validation validate,String name){
		// Only combo boxes can join a group; text fields are always checked alone.
		add(target,validate);
		group.put(target,name);
	}
	
	/**
	 * バリデーションを追加します。
	 * @param target コンポーネント
	 * @param validate バリデーション
	 */
	public void add(JTextFieldValidation target,Validation validate){
		map.put(target,validate);

		target.addActionListener(this);
		target.addFocusListener(this);
		target.addPropertyChangeListener(this);
	}
	
	/**
	 * バリデーションを実施します。
	 * @param target コンポーネント
	 * @param validation バリデーション
	 */
	public static void validate(Verifiable target,Validation validation) throws ValidateException {
		// Failure is signalled by ValidateException, which validate(Verifiable) catches to set the
		// icon.
		ValidationSummary.validate(target,validation);
	}
	
	/**
	 * ラベルを設定します。
	 * @param label ラベル
	 */
	public void setLabel(JLabel label){
		mLabel = label;
	}
	
	/**
	 * アイコンを設定します。
	 * @param icon アイコン
	 */
	public void setIcon(final Icon icon){
		// The disabled icon is set too, so the marker still shows when the label is disabled.
		if(mLabel != null) {
			mLabel.setIcon(icon);
			mLabel.setDisabledIcon(icon);
		}
	}

	/**
	 * アクション発行時の動作
	 */
	 public void actionPerformed(ActionEvent e) {
		 // Only sources that implement Verifiable are checked; other sources are ignored.
		 final Object source = e.getSource();
		 if(source instanceof Verifiable){
			 validate((Verifiable)source);
		 }
	 }

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Losing focus re-checks the component, so a value left unconfirmed is still validated.
	 */
	public void focusLost(FocusEvent e) {
		 final Object source = e.getSource();
		 if(source instanceof Verifiable){
			 validate((Verifiable)source);
		 }
	}

	/**
	 * Every property change triggers a check, whatever the property is.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		final Object source = evt.getSource();
		if(source instanceof Verifiable){
			 validate((Verifiable)source);
		 }
	}
	 
	/**
	 * Components that need no check, or that have no registered Validation, end with the icon
	 * cleared.
	 */
	protected void validate(Verifiable target) {
		Icon isError = null;
		if(target.isValidate()){
			final Validation validate = (Validation)map.get(target);
			if(validate != null){
				final String groupName = (String)group.get(target);
				// Group members are read from the group map; a member is checked only if it also
				// has its own registered Validation, but the rule applied is always the triggering
				// component's.
				if(groupName != null){
					// 同一グループの各コンポーネントを対象コンポーネントのバリデーションで検証する
					Iterator it = group.entrySet().iterator();
					while(it.hasNext()){
						Map.Entry entry = (Map.Entry)it.next();
						if(entry.getValue().equals(groupName)){
							final Verifiable comboBox = (Verifiable)entry.getKey();
							final Validation _validate = (Validation)map.get(comboBox);
							if(_validate != null){								
								try{
									// The first failing member stops the loop, so a single icon
									// stands for the whole group.
									validate(comboBox, validate);
								}catch(ValidateException e){
									isError = CONFLICT_ICON;
									break;
								}
							}
						}
					}
				}else{
					try{
						validate(target, validate);
					}catch(ValidateException e){
						isError = CONFLICT_ICON;
					}
				}
			}
		}
		// A null icon clears any marker left by an earlier failure.
		setError(isError);
	}
	
	/**
	 * Boolean shortcut: true shows the error icon and false clears it.
	 */
	public void setError(boolean error){
		if(error)
			setError(CONFLICT_ICON);
		else
			setError(null);
	}
	
	public void setError(Icon icon){
		setIcon(icon);
	}
}
