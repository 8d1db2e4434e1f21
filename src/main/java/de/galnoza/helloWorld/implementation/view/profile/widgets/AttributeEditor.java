/*
 * Swing panel that binds one string attribute to editable widgets: a label and a text field, plus
 * either a password field built alongside or a combobox for the attribute's type. Each widget
 * starts from the attribute's current value or type. Its listener writes each edit straight back
 * into the attribute. Listeners read the fields when an event fires, so the setters change what
 * they touch.
 */
package de.galnoza.helloWorld.implementation.view.profile.widgets;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AttributeEditor extends JPanel{
	
	private JTextField textField;
	private JPasswordField passwordField;
	private JComboBox combobox;
	private SingleAttribute<String> attribute;
	private JLabel label;
	
	public AttributeEditor(SingleAttribute<String> attribute, String label, int textFieldSize) {
		// Stored before the init calls, which read the value and register listeners writing to it.
		// The password field is built, but only the label and text field go on the panel.
		this.attribute = attribute;
		this.label = new JLabel(label);
		add(this.label);
		initTextField(textFieldSize);
		initPasswordField(textFieldSize);
		add(textField);
	}
	
	public AttributeEditor(SingleAttribute<String> attribute, String label, int textFieldSize, String[] comboboxValues) {
		this.attribute = attribute;
		// Panel order is label, combobox, text field. No password field is built here, so
		// getPasswordField returns null.
		initCombobox(comboboxValues);
		initTextField(textFieldSize);
		this.label = new JLabel(label);
		add(this.label);
		add(combobox);
		add(textField);
	}
	
	private void initTextField(int textFieldSize){
		textField = new JTextField();
		textField.setColumns(textFieldSize);
		textField.setText(attribute.getValue());
		textField.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}
			
			@Override
			public void keyReleased(KeyEvent e) {
				// Runs after each key release and copies the whole text, so the attribute matches
				// the field after every keystroke.
				attribute.setValue(textField.getText());
			}
			
			@Override
			public void keyPressed(KeyEvent e) {}
		});
	}
	
	private void initPasswordField(int textFieldSize){
		passwordField = new JPasswordField();
		passwordField.setColumns(textFieldSize);
		passwordField.setText(attribute.getValue());
		passwordField.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}
			
			@Override
			public void keyReleased(KeyEvent e) {
				// getPassword yields a char array, which is turned into a String since the
				// attribute holds strings.
				attribute.setValue(new String(passwordField.getPassword()));
			}
			
			@Override
			public void keyPressed(KeyEvent e) {}
		});
	}
	
	private void initCombobox(String[] values){
		combobox = new JComboBox(values);
		combobox.setSelectedItem(attribute.getType());
		combobox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The cast holds because the model only contains the String values passed in.
				attribute.setType((String)combobox.getSelectedItem());
			}
		});
	}

	/**
	 * @return the textField
	 */
	public JTextField getTextField() {
		return textField;
	}

	/**
	 * @param textField the textField to set
	 */
	public void setTextField(JTextField textField) {
		this.textField = textField;
	}

	/**
	 * @return the passwordField
	 */
	public JPasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * @param passwordField the passwordField to set
	 */
	public void setPasswordField(JPasswordField passwordField) {
		this.passwordField = passwordField;
	}

	/**
	 * @return the combobox
	 */
	public JComboBox getCombobox() {
		return combobox;
	}

	/**
	 * @param combobox the combobox to set
	 */
	public void setCombobox(JComboBox combobox) {
		this.combobox = combobox;
	}

	/**
	 * @return the attribute
	 */
	public Attribute getAttribute() {
		return attribute;
	}

	/**
	 * @param attribute the attribute to set
	 */
	public void setAttribute(SingleAttribute<String> attribute) {
		// The listeners look up this field at event time, so later edits go to the new attribute.
		this.attribute = attribute;
	}

	/**
	 * @return the label
	 */
	public JLabel getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(JLabel label) {
		this.label = label;
	}

	
	
}
