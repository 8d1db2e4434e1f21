/*
 * Lets the user edit an account's list of relationship types, shown as rows of a remove button and
 * a text field with an add button at the end. Additions and removals change the displayed list at
 * once and are also collected in two pending lists. save() sends those pending lists to the editor
 * handler and then asks the application to save the account. The panel is built on the first
 * getForm call. Removing a row rebuilds the whole panel from the cached list, while adding a row
 * inserts one new row into the existing layout.
 */
package de.galnoza.helloWorld.testGui.account.configuration;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.view.profile.widgets.AttributeEditor;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;

public class RelationShipTypeForm extends DefaultEditor{

	private static final long serialVersionUID = -4988725127804829662L;
	/**
	 * Set on the first build; rebuilds pass a null account and reuse this list.
	 */
	private AttributeList<RelationShipType> list;
	private boolean isInitialized;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Changes made since the last save; save() replaces both with fresh lists so no change is sent
	 * twice.
	 */
	private AttributeList<RelationShipType> newTypes = new AttributeList<RelationShipType>("Added");
	private AttributeList<RelationShipType> removedTypes = new AttributeList<RelationShipType>("Removed");
	


	public RelationShipTypeForm(AccountEditorHandler handler) {
		super(handler);
		
	}
	
	@Override
	public JPanel getForm(Account account) {
		// Only the first call builds the panel; later calls return the same panel without reading
		// the given account.
		if (! isInitialized){
			setContents(account);
			isInitialized = true;
		}
		return this;
	}
	
	public void save(){
		for (RelationShipType r : newTypes)
		{
			// A type whose value is still null is not reported to the handler.
			if (r.getValue() != null)
				handler.relationShipTypeAdded(r);
		}
		for (RelationShipType r : removedTypes)
			handler.relationShipTypeRemoved(r);
		newTypes = new AttributeList<RelationShipType>("Added");
		removedTypes = new AttributeList<RelationShipType>("Removed");
		
		Application.getInstance(HelloWorldApp.class).saveAccount();
	}
	
	public void undoChanges(){
		handler.undoChanges();
	}

	public void setContents(Account account)
	{
		
		// Column 1 is a 10px indent, 2 holds the remove buttons, 3 is a gap and 4 holds the text
		// fields; the leading offset of 1 makes each append start in column 2.
		FormLayout layout = new FormLayout(" 10px,right:pref:grow, " //labels
				+ "10px,right:pref:grow"); //fields
		builder = new DefaultFormBuilder(layout);
		builder.setLeadingColumnOffset(1);
		formPanel.add(builder.getPanel());
		builder.getPanel().setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("mail connections"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		builder.appendSeparator("your relationship types");
		if (account != null)
			this.list = account.getRelationShipTypes();
		for (RelationShipType r : list){
			AttributeEditor editor =  new AttributeEditor(r,"relationShipType",10);
			builder.append(getRemoveButton(r),editor.getTextField());
		}
			
		builder.append(new JLabel(""),getAddButton());
		toolBar.revalidate();
		formPanel.revalidate();
	}
	
	private void repaintAll(){
		formPanel.removeAll();
		setContents(null);
		formPanel.revalidate();
		formPanel.repaint();
	}
	
	public void addRelationShipType(){
		RelationShipType r = new RelationShipType();
		if (r != null){
			newTypes.add(r);
			list.add(r);
		}
		AttributeEditor editor = new AttributeEditor(r,"", 10);
		// The new row goes in front of the last two rows so the add button stays last: with 9 rows
		// it is inserted at 8, the count becomes 10, and the button and field go into row 8 at
		// columns 2 and 4.
		builder.getLayout().insertRow(builder.getRowCount()-1, builder.getDefaultRowSpec());
		builder.add(getRemoveButton(r),cc.rc(builder.getRowCount()-2, 2));
		builder.add(editor.getTextField(), cc.rc(builder.getRowCount()-2, 4));
		
		builder.getPanel().doLayout();
		builder.getPanel().revalidate();
		
		formPanel.doLayout();
		formPanel.revalidate();
	}
	
	
	public void removeRelationShipType(RelationShipType attr){
		try{
			for (RelationShipType a : list){
				if (a == attr){
					// Queued so that save() can report the removal to the handler.
					removedTypes.add(attr);
					list.getAttributes().remove(a);
				}
				repaintAll();
				AccountEditorHandler.repaintTree();
			}
			
		}catch(Exception e){}
	}
	
	private JButton getAddButton()
	{
		JButton add = new JButton("+");
		add.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRelationShipType();			
			}
		});
		return add;
	}
	private JButton getRemoveButton(final RelationShipType r)
	{
		JButton remove = new JButton("-");
		remove.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt){
				removeRelationShipType(r);				
			}
		});
		return remove;
	}
	
}
