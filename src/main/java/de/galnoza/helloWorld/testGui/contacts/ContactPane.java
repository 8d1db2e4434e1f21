/*
 * Shows the account's contacts as a tree grouped by relationship type, next to an HTML panel that
 * renders the selected contact's profile, with a toolbar above for sending a relationship request
 * or checking for messages. The tree starts with one empty group node per relationship type,
 * registered in treeMap by name. UpdateContacts then asks AccountManager in the background for the
 * contact profiles and passes this pane as the listener. Each profileReceived call wraps a contact
 * in an ImageContact leaf under its group and expands the tree again. reloadContacts repeats this
 * whole sequence with a fresh tree for the current account.
 */
package de.galnoza.helloWorld.testGui.contacts;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.actions.messages.MessageManager;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.actions.IProfileRequestListener;
import de.galnoza.helloWorld.interfaces.actions.messages.SignatureAuthenticationFailedException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.testGui.message.SendRelationShipRequestDialog;
import de.galnoza.helloWorld.testGui.template.ProfileWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;

public class ContactPane extends JPanel implements IProfileRequestListener, TreeSelectionListener{
	private static final long serialVersionUID = -7103158815044152323L;

	
	/**
	 * Task runs doInBackground off the event thread and reads the enclosing pane's account field,
	 * so that field must be set before execute() is called.
	 */
	private class UpdateContacts extends Task<Void,Void>{
		private IProfileRequestListener listener;
		public UpdateContacts(
				Application application, IProfileRequestListener listener) {
			super(application);
			this.listener=listener;
			
		}

		@Override
		protected Void doInBackground() throws InterruptedException {
			new AccountManager().requestContactProfiles(ContactPane.this.account.getContacts(), listener);
			return null;
		}
		
		
		/**
		 * Nothing happens on completion; contacts reach the tree only through the profileReceived
		 * callbacks made during the request.
		 */
		@Override
		protected void succeeded(Void result) {
		}
		
	}
	
	
	private static Logger logger =Logger.getLogger(ContactPane.class);
	private HtmlPanel contactData;
	private JToolBar contactToolbar;
	private MessageManager messageManager;
	private Account account;
	SimpleUserAgentContext ucontext;
	private JTree contactList;
	private JPanel treePanel;
	private ArrayList<SubProfile> contacts=new ArrayList<SubProfile>();
	/**
	 * Maps each relationship type name to its group node; every buildTree call replaces it, and
	 * profileReceived reads it to find a contact's group.
	 */
	private HashMap<String,DefaultMutableTreeNode> treeMap;
	/**
	 * Holds the leaf whose profile was rendered last, so selecting it again does not render it a
	 * second time.
	 */
	DefaultMutableTreeNode currentSelection;
	
	
	  DefaultMutableTreeNode root =
		        new DefaultMutableTreeNode("contacts");
	private JSplitPane contactSplitPane;

	
	public ContactPane(MessageManager manager){
		// The root is hidden further down, so the relationship group nodes appear as the top level
		// of the tree.
		contactList=new JTree(root);
		contactList.setRowHeight(34);
		contactList.addTreeSelectionListener(this);
		contactList.setRootVisible(false);
		contactList.setCellRenderer(new ContactTreeCellenderer());
		contactList.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// buildTree reads the account from the application itself, so it works even though the
		// account field is only assigned a few lines later.
		buildTree(root);
		messageManager=manager;
		ucontext= new SimpleUserAgentContext();
		ucontext.setExternalCSSEnabled(true);
		account=Application.getInstance(HelloWorldApp.class).getAccount();
		contactToolbar=new JToolBar();
		contactToolbar.setBorder(BorderFactory.createLineBorder(new Color (200,200,200)));
		setContactToolbar();
		JPanel outer= new JPanel(new BorderLayout());
		contactSplitPane=new JSplitPane();
		outer.add(contactToolbar,BorderLayout.PAGE_START);
		outer.add(contactSplitPane,BorderLayout.CENTER);
		// Passing null makes the split pane compute its preferred and minimum sizes from its UI
		// again.
		contactSplitPane.setPreferredSize(null);
		contactSplitPane.setMinimumSize(null);
		contactData= new HtmlPanel();
		contactData.setBorder(BorderFactory.createLineBorder(new Color (200,200,200)));
		treePanel=new JPanel();
		treePanel.setBorder(BorderFactory.createLineBorder(new Color (200,200,200)));
		treePanel.add(contactList);
		contactSplitPane.add(treePanel,JSplitPane.LEFT);
		contactSplitPane.add(contactData,JSplitPane.RIGHT);
		// A one-cell grid makes the outer panel fill the whole pane.
		setLayout(new GridLayout(1, 1));
		add(outer);
	}
	
	
	
	public void reloadContacts(){
		account=Application.getInstance(HelloWorldApp.class).getAccount();
		// A new JTree replaces the old one, which drops the previous contacts and selection; the
		// selection listener and the renderer must be attached to the new tree again.
		treePanel.remove(contactList);
		root=new DefaultMutableTreeNode("contacts");
		contactList=new JTree(root);
		buildTree(root);
		contactList.addTreeSelectionListener(this);
		treePanel.add(contactList);
		treePanel.revalidate();
	    contactList.setCellRenderer(new ContactTreeCellenderer());
	    contactList.setRowHeight(30);
		// The background task fills the freshly built groups through profileReceived.
		new UpdateContacts(Application.getInstance(HelloWorldApp.class), this).execute();
	}
	
	public void buildTree(DefaultMutableTreeNode root ){
		// Each call discards the previous map, so it has to be rebuilt together with the root it
		// fills.
		treeMap= new HashMap<String, DefaultMutableTreeNode>();
		for(RelationShipType r:Application.getInstance(HelloWorldApp.class).getAccount().getRelationShipTypes()){
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(r.getName());
			node.setAllowsChildren(true);
			
			treeMap.put(r.getName(), node);
			 root.add(node);
		}
	}
	/**
	 * The framework executes the returned Task when this action fires.
	 */
	@Action
	public Task updateContacts() {		
		return new UpdateContacts(Application.getInstance(HelloWorldApp.class),this);
	}
	
	public void setContactToolbar(){
		JButton sendFriendShipRequest= new JButton("invite Friend");
		sendFriendShipRequest.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				SendRelationShipRequestDialog dialog= new SendRelationShipRequestDialog(Application.getInstance(HelloWorldApp.class).getMainframe().getFrame(), messageManager);
				dialog.setVisible(true);
			}
		});
		contactToolbar.add(sendFriendShipRequest);
		
		
		JButton testReceeive= new JButton("test receiver");
		testReceeive.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				
				try {
					ContactPane.this.messageManager.checkForEmailMessages();
				} catch (SignatureAuthenticationFailedException e1) {
					// A failed signature check is only printed; no dialog is shown.
					e1.printStackTrace();
				}
				
			}
		});
		contactToolbar.add(testReceeive);
	}


	/**
	 * Synchronized so that concurrent callbacks cannot interleave their tree updates.
	 */
	public synchronized void profileReceived(Profile p, Contact contact) {
		logger.info("add subproile to contactList : "+contact.getRelation());
		
		DefaultMutableTreeNode node= new DefaultMutableTreeNode();
		
		node.setUserObject(new ImageContact(contact));
		// Each call sets a fresh model over the same root on the tree; the reload after the insert
		// makes the tree rebuild its rows.
		DefaultTreeModel model= new DefaultTreeModel( root );
		contactList.setModel(model);
		// the contact is filed under its first relationship type
		treeMap.get(contact.getRelation().get(0).getName()).insert(node,treeMap.get(contact.getRelation().get(0).getName()).getChildCount());
		model.reload();
		logger.info("Childs "+treeMap.get(contact.getRelation().get(0).getName()).getChildCount());
		treePanel.revalidate();
		// getRowCount is read again on every pass, so rows revealed by expanding a group are
		// visited too. For example, two groups with three contacts each go from 2 rows to 5 to 8,
		// and both groups end up expanded.
		for (int i = 0; i < contactList.getRowCount(); i++)
		{
			contactList.expandRow(i);
		}
		contactList.repaint();
	}


	public void valueChanged(TreeSelectionEvent arg0) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		contactList.getLastSelectedPathComponent();
		// The selected node is null when the selection is cleared.
		if (node == null) return;
		Object nodeInfo = node.getUserObject();
		if (node.isLeaf()&&nodeInfo instanceof ImageContact) {
		ImageContact contact = (ImageContact)nodeInfo;
		// Selecting the same leaf again does not render its profile a second time.
		if(currentSelection==node){
			return;
		}
		currentSelection=node;
		 
				ProfileWriter pwriter=new ProfileWriter();
				// Only the first attribute entry of the contact's profiles is rendered.
				String html=pwriter.writeProfile(contact.contact.getProfiles().getAttributes().get(0));
				SimpleHtmlRendererContext rcontext= new SimpleHtmlRendererContext(contactData, ucontext);
				contactData.setHtml(html, "http://localhost", rcontext);
		}
		}

}
