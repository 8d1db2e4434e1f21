/*
 * Base panel for account option editors: a toolbar with undo and save buttons sits above a
 * scrollable form panel. The buttons call the subclass's undoChanges and save. Subclasses supply
 * those and getForm, and fill formPanel.
 */
package de.galnoza.helloWorld.testGui.account;

import com.jgoodies.forms.builder.DefaultFormBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public abstract class DefaultEditor extends JPanel implements AccountOptionEditor{

	protected JPanel outerPanel,formPanel;
	protected JToolBar toolBar;
	protected JScrollPane scrollPane;
	protected DefaultFormBuilder builder;
	protected AccountEditorHandler handler;
	
	public DefaultEditor(AccountEditorHandler handler) {
		this.handler=handler;
		// The 1x1 grid makes outerPanel fill this editor.
		this.setLayout(new GridLayout(1, 1));
		this.outerPanel=new JPanel(new BorderLayout());
		this.toolBar =new JToolBar();
		this.formPanel=new JPanel();
		this.formPanel.setBackground(AccountEditor.EditorBackground);
		this.scrollPane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Forms larger than the pane scroll instead of being clipped.
		this.scrollPane.setViewportView(formPanel);
		//outerPanel is used as content Container-> scrollPane is actually the center, toolbar is above
		this.outerPanel.add(toolBar,BorderLayout.PAGE_START);
		this.outerPanel.add(scrollPane, BorderLayout.CENTER);
		
		JButton undo=new JButton("undo changes");
		undo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Dispatches to the subclass implementation.
				undoChanges();
				
			}
		});
		toolBar.add(undo);
		
		JButton save=new JButton("save");
		save.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				save();
				
			}
		});
		toolBar.add(save);
		
		// A light grey line separates the toolbar from the form.
		toolBar.setBorder(BorderFactory.createLineBorder(new Color(200,200,200)));
		this.add(this.outerPanel);
	}

	/**
	 * Fills formPanel; editors that build their form from the handler's account override it.
	 */
	public void setContents() {
	}
	
	
}
