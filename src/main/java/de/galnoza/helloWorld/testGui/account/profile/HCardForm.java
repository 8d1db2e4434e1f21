/*
 * Edits the hCard of an account's private profile: fn and bday fields, then six repeatable groups
 * (emails, telephone, websites, nicknames, photos, logos). Each entry row has a remove button, a
 * label, an optional type combo box and a text field, and each group ends with an add button. An
 * AttributeListEditor ties each group's hCard list to its layout row. Adding an entry inserts one
 * row in place and shifts the stored rows of later groups. Removing an entry or importing a vCard
 * rebuilds the whole panel from the cached profile. The toolbar adds a preview and a vCard import,
 * and save() stores the account through the application instance.
 */
package de.galnoza.helloWorld.testGui.account.profile;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.VCardParser;
import de.galnoza.helloWorld.implementation.view.profile.widgets.AttributeEditor;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.ProfileAttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

public class HCardForm extends DefaultEditor {

	private static final long serialVersionUID = -5694029583316054034L;
	private CellConstraints cc = new CellConstraints();
	private boolean isInitialized = false;
	/**
	 * Rebuilt by every setContents call; the index order is the on-screen order that updateRows
	 * relies on.
	 */
	private AttributeListEditor[] lists;
	public static int textFieldSize = 20;
	/**
	 * Type choices for email and telephone entries; the other groups get no combo box.
	 */
	public static String[] keys = { "work", "private" };
	private Profile p;
	private static Logger logger = Logger.getLogger(HCardForm.class);

	File file;
	JFileChooser jfc;
	FileInputStream fis ;
	
	public HCardForm(AccountEditorHandler handler) {
		super(handler);
		
		JButton preview = new JButton("preview");
		preview.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				Application.getInstance(de.galnoza.helloWorld.implementation.application.HelloWorldApp.class).previewPrivateProfile();				
			}
		});
		
		toolBar.add(preview);
		JButton importVCard = new JButton("import VCard");
		importVCard.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try{
					jfc = new JFileChooser()   ;
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int returnVal = jfc.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION) {
						file = jfc.getSelectedFile();
						if (logger.isInfoEnabled())
							logger.info("selected  file: " + file.getPath());
						fis= new FileInputStream(file);
						VCardParser parser = new VCardParser();
						// Only the first parsed hCard is merged into the profile's hCard; an empty
						// result makes next() throw, which ends up in the catch below.
						Collection<HCard> hcards = parser.parseFromFile(fis);
						fis.close();
						parser.joinHcards(p.getHCard(), hcards.iterator().next(),true);
						// Rebuilds the panel so the merged values appear as rows.
						repaintAll();
						logger.info(p.getHCard().toString());
					} else {
						logger.info("no file selected");
					}
					
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		toolBar.add(importVCard);
		
	}

	public void setContents(Profile p) {
		this.p = p;
		HCard hcard = p.getHCard();

		this.lists = new AttributeListEditor[6];
		this.lists[0] = new AttributeListEditor("emails", "email", keys,
				hcard.getEmail(),null);
		this.lists[1] = new AttributeListEditor("telephone", "tel", keys,
				hcard.getTel(),null);
		this.lists[2] = new AttributeListEditor("websites", "url", null,
				hcard.getUrl(),null);
		this.lists[3] = new AttributeListEditor("nicknames", "nickname", null,
				hcard.getNickname(),null);
		this.lists[4] = new AttributeListEditor("photos", "photo", null,
				hcard.getPhoto(),null);
		this.lists[5] = new AttributeListEditor("logos", "logo", null,
				hcard.getLogo(),null);

		// Seven columns: 1 holds remove buttons, 3 labels, 5 type combos and 7 text fields, with
		// 2, 4 and 6 as gaps that the column group keeps at one width.
		FormLayout layout = new FormLayout("38px, " // icon
				+ "10px,right:100px:grow, " // labels
				+ "10px, right:100px:grow, " // fields
				+ "10px,right:pref:grow"); // button
		layout.setColumnGroups(new int[][] { { 2, 4, 6 } });
		builder = new DefaultFormBuilder(layout);
		formPanel.add(builder.getPanel());
		builder.getPanel().setBorder(
				BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder("hCard"), BorderFactory
						.createEmptyBorder(10, 10, 10, 10)));

		AttributeEditor fn = new AttributeEditor(hcard.getFn(), "fn",
				textFieldSize);
		builder.appendSeparator("General");
		// The empty string and the blank JLabel fill columns 1 and 5, so the label lands in column
		// 3 and the text field in column 7.
		builder.append("", fn.getLabel(), new JLabel(), fn.getTextField());

		AttributeEditor bday = new AttributeEditor(hcard.getBday(), "bday",
				textFieldSize);
		builder.append("", bday.getLabel(), new JLabel(), bday.getTextField());

		for (AttributeListEditor al : lists) {
			builder.appendSeparator(al.separator);

			for (Attribute attr : al.list.getAttributes()) {
				AttributeEditor editor = null;
				// Groups with type keys get an editor with a combo box; below, a blank JLabel
				// fills column 5 when there is none, so the text field still reaches column 7.
				if (al.keys != null)
					editor = new AttributeEditor(
							(SingleAttribute<String>) attr, al.key,
							textFieldSize, al.keys);
				else
					editor = new AttributeEditor(
							(SingleAttribute<String>) attr, al.key,
							textFieldSize);
				builder.append(this.getRemoveButton(al, attr));
				builder
						.append(
								editor.getLabel(),
								editor.getCombobox() != null ? editor
										.getCombobox() : new JLabel(), editor
										.getTextField());
			}
			// Stores the row the add button takes after the next append, two rows on from the
			// current one; addAttribute later inserts new entries at this row.
			al.currentRow = builder.getRow() + 2;
			builder.append("", new JLabel(), new JLabel(), getAddButton(al));
		}
	}

	public void addAttribute(AttributeEditor editor,
			AttributeListEditor listEditor) {
		// The group's own stored row is not changed, so each new entry goes in at the same row and
		// pushes earlier additions and the add button down; only later groups are shifted, by
		// updateRows.
		builder.getLayout().insertRow(listEditor.currentRow,
				builder.getDefaultRowSpec());
		updateRows(listEditor);

		JComboBox box = editor.getCombobox();
		// Components go to columns 1, 3, 5 and 7 of the inserted row, the same as the rows built
		// by setContents.
		builder.add(getRemoveButton(listEditor, editor.getAttribute()), cc.rc(
				listEditor.currentRow, 1));
		builder.add(editor.getLabel(), cc.rc(listEditor.currentRow, 3));
		builder.add(box != null ? box : new JLabel(), cc.rc(
				listEditor.currentRow, 5));
		builder.add(editor.getTextField(), cc
				.rc(listEditor.currentRow, 7));

		builder.getPanel().doLayout();
		builder.getPanel().revalidate();

		formPanel.doLayout();
		formPanel.revalidate();
	}

	/**
	 * Rebuilds every row from the cached profile; rows are never removed one at a time.
	 */
	private void repaintAll() {
		formPanel.removeAll();
		setContents(p);
		formPanel.revalidate();
		formPanel.repaint();
	}

	public void removeAttribute(AttributeListEditor listEditor, Attribute attr) {
		try {
			for (Attribute a : listEditor.list.getAttributes()) {
				if (a == attr) {
					// Leaving the loop right after the removal means the iterator is never
					// advanced over the changed list.
					listEditor.list.getAttributes().remove(a);
					repaintAll();
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JButton getRemoveButton(final AttributeListEditor listEditor,
			final Attribute attr) {
		JButton remove = new JButton("-");
		remove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				removeAttribute(listEditor, attr);
			}
		});
		return remove;
	}

	private JButton getAddButton(final AttributeListEditor listEditor) {
		JButton add = new JButton("+");
		add.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				SingleProfileAttribute<String> attr = new SingleProfileAttribute<String>(
						listEditor.key);
				AttributeEditor editor = null;
				if (listEditor.keys != null)
					editor = new AttributeEditor(attr, listEditor.key,
							textFieldSize, keys);
				else
					editor = new AttributeEditor(attr, listEditor.key,
							textFieldSize);

				// The attribute is added to the profile list before its row is inserted, so a
				// later rebuild also shows it.
				listEditor.list.add(attr);
				addAttribute(editor, listEditor);
			}
		});
		return add;
	}

	/** Shifts the add-button rows of all lists following the given one down by one. */
	public void updateRows(AttributeListEditor al) {
		// Example: if the telephone group (index 1) gains a row, groups 2 to 5 each have their
		// stored row raised by one, because their add buttons moved down.
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] == al) {
				for (int j = i + 1; j < lists.length; j++) {
					AttributeListEditor editor = lists[j];
					editor.currentRow += 1;
				}
			}
		}
	}

	private class AttributeListEditor {
		private String separator;
		private String key;
		private String[] keys;
		private ProfileAttributeList<SingleProfileAttribute<String>> list;
		/**
		 * Row at which new entries of this group are inserted; null until setContents sets it.
		 */
		private Integer currentRow;

		public AttributeListEditor(
				String seperator,
				String key,
				String[] keys,
				ProfileAttributeList<SingleProfileAttribute<String>> profileAttributeList,
				Integer currentRow) {
			this.separator = seperator;
			this.key = key;
			this.keys = keys;
			this.list = profileAttributeList;
			this.currentRow = currentRow;
		}
	}
	
	@Override
	public JPanel getForm(Account account) {
		if (!isInitialized) {
			// Built once from the private profile; later calls return the same panel.
			setContents(account.getPrivateProfile());
			isInitialized = true;
		}
		return this;
	}
	
	public void save(){
		Application.getInstance(HelloWorldApp.class).saveAccount();
		AccountEditorHandler.repaintTree();
	}
	
	public void undoChanges(){
		handler.undoChanges();
	}
}
