/*
 * Builds the account settings view: a tree whose leaves each pair a label with an
 * AccountOptionEditor, shown inside a scroll pane. Selecting a leaf asks that editor for a form of
 * the handler's current account and places it in the main frame's editor pane. The tree is built
 * from the account at construction and rebuilt by repaintTree, which creates new option and editor
 * objects each time. reloadOptions then reselects by name, so the pane shows a form from the new
 * objects. The constructor registers this editor with the handler, so each holds the other.
 */
package de.galnoza.helloWorld.testGui.account;

import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.testGui.MainFrameView;
import de.galnoza.helloWorld.testGui.account.configuration.FileTransferDataDialog;
import de.galnoza.helloWorld.testGui.account.configuration.MailDataDialogIn;
import de.galnoza.helloWorld.testGui.account.configuration.MailDataDialogOut;
import de.galnoza.helloWorld.testGui.account.configuration.PublicKeyForm;
import de.galnoza.helloWorld.testGui.account.configuration.RelationShipTypeForm;
import de.galnoza.helloWorld.testGui.account.profile.HCardForm;
import de.galnoza.helloWorld.testGui.account.subProfile.SubProfileForm;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class AccountEditor implements TreeSelectionListener{
	
	
	private AccountEditorHandler theHandler;
	private JPanel accountOptions;
	private JTree optionTree;
	private MainFrameView mainframe;
	/**
	 * Option whose form is in the editor pane; valueChanged compares it by identity, so after a
	 * rebuild it still points at an object from the old tree.
	 */
	private AccountOption currentSelectedOption;
	private JScrollPane scrollPane;
	/**
	 * Background colour shared with the form panels of DefaultEditor.
	 */
	public static final Color EditorBackground=new Color(240, 240, 245);
	
	public AccountEditor(AccountEditorHandler theHandler,MainFrameView mainframe) {
		this.theHandler=theHandler;
		this.mainframe=mainframe;
		// Registers this editor with the handler, whose repaintTree and undoChanges call back into
		// it.
		this.theHandler.setEditor(this);
		// A 1x1 grid lets the tree fill the whole scrolled panel.
		accountOptions=new JPanel(new GridLayout(1, 1));
		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(accountOptions);
		currentSelectedOption=null;
		
		DefaultMutableTreeNode top=new DefaultMutableTreeNode("account");
		// createNodes reads the handler's account, so theHandler must be assigned before this
		// call.
		createNodes(top);
		optionTree=new JTree(top);
		optionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Selection changes go to valueChanged.
		optionTree.addTreeSelectionListener(this);
		accountOptions.add(optionTree);
	}
	
	
	public JScrollPane getAccountOptions() {		
		// Besides returning the scroll pane, this puts a form from a separate HCardForm, not the
		// one in the tree, into the editor pane, so the hCard shows first while
		// currentSelectedOption stays null.
		mainframe.setEditorPane(new HCardForm(this.theHandler).getForm(this.theHandler.getAccount()));
		return scrollPane;
	}
	
	/**
	 * Fixed layout: "your profile" with the hcard option, "subProfiles" with one node per
	 * relationship type, and "configuration" holding relationship types, public key and a
	 * "connections" group of three connection options; each call makes new editor objects.
	 */
	private void createNodes(DefaultMutableTreeNode top) {
        DefaultMutableTreeNode category = null;
        DefaultMutableTreeNode node = null;
        
        category = new DefaultMutableTreeNode("your profile");
        top.add(category);
        node = new DefaultMutableTreeNode(new AccountOption("hcard",new HCardForm(this.theHandler)));
        category.add(node);
        
        category = new DefaultMutableTreeNode("subProfiles");
        // An account without relationship types leaves this category a leaf holding a String,
        // which valueChanged ignores.
        createSubProfileNodes(category);
        top.add(category);
        
        category=new DefaultMutableTreeNode("configuration");
        top.add(category);
        node=new DefaultMutableTreeNode(new AccountOption("relationShipTypes",new RelationShipTypeForm(this.theHandler)));
        category.add(node);
        node=new DefaultMutableTreeNode(new AccountOption("publicKey",new PublicKeyForm(this.theHandler)));
        category.add(node);

        //TODO dynamic creation of an option for each connection
        DefaultMutableTreeNode connections=new DefaultMutableTreeNode("connections");
        category.add(connections);
        
        
        
        node=new DefaultMutableTreeNode(new AccountOption("incoming mail connection",new MailDataDialogIn(this.theHandler)));
        connections.add(node);
        
        node=new DefaultMutableTreeNode(new AccountOption("outgoing mail connection",new MailDataDialogOut(this.theHandler)));
        connections.add(node);
        
        node=new DefaultMutableTreeNode(new AccountOption("file transfer connection",new FileTransferDataDialog(this.theHandler)));
        connections.add(node);
        
        
    }
	
	/**
	 * Ignores cleared selections and category nodes, and skips reselecting the option already
	 * shown, so its form is not rebuilt.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) optionTree.getLastSelectedPathComponent();
		if(node ==null)
			return;
		Object nodeInfo=node.getUserObject();
		// empty category nodes carry plain strings, only options open an editor
		if(node.isLeaf() && nodeInfo instanceof AccountOption) {
			AccountOption option=(AccountOption) nodeInfo;
			// Identity test: after repaintTree an option with the same name is a new object, so
			// its form is built again.
			if(currentSelectedOption==option) {
				return;
			}
			currentSelectedOption=option;
			// Each time a different option is chosen, a new form is requested for whatever account
			// the handler holds at that moment.
			mainframe.setEditorPane(option.editor.getForm(this.theHandler.getAccount()));
			
		}
		
	}
	
	/**
	 * Tree user object; JTree labels the node with its toString, which is the name.
	 */
	private class AccountOption{
		String name;
		AccountOptionEditor editor;
		
		public AccountOption(String name,AccountOptionEditor editor) {
			this.name=name;
			this.editor=editor;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}

	public void repaintTree() {
		// The old tree and its listener go with it; the rebuild repeats the constructor's steps so
		// the nodes reflect the account's current relationship types.
		this.accountOptions.remove(optionTree);
		DefaultMutableTreeNode top=new DefaultMutableTreeNode("account");
		createNodes(top);
		optionTree=new JTree(top);
		optionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		optionTree.addTreeSelectionListener(this);
		accountOptions.add(optionTree);
		// Needed after swapping children of a shown panel so its layout is redone.
		accountOptions.revalidate();
		
	}
	
	/**
	 * Rebuilds the tree from the handler's account and opens the fresh form of the option shown
	 * before, or of the hCard, so the editor pane shows that account's values.
	 */
	public void reloadOptions() {
		// The name is read before the rebuild replaces the option objects. Example: with
		// "publicKey" shown, the new "publicKey" leaf is selected; if a removed relationship
		// type's sub-profile was shown, its name is gone and "hcard" is selected.
		String shown = currentSelectedOption == null ? "hcard" : currentSelectedOption.name;
		repaintTree();
		// Selecting fires valueChanged, and the new option differs by identity from
		// currentSelectedOption, so the pane gets a fresh form.
		if (!selectOption(shown))
			selectOption("hcard");
	}

	/**
	 * Selects the first leaf in depth-first order whose option name equals name and returns false
	 * if none does; category nodes hold Strings and never match.
	 */
	private boolean selectOption(String name) {
		for (Enumeration<?> e = ((DefaultMutableTreeNode) optionTree.getModel().getRoot())
				.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof AccountOption
					&& ((AccountOption) node.getUserObject()).name.equals(name)) {
				optionTree.setSelectionPath(new TreePath(node.getPath()));
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds one node per relationship type, each with a SubProfileForm for the first sub-profile
	 * whose relation has the same name; sub-profiles with null getRelationShipTypes are skipped,
	 * and if none matches the form gets null.
	 */
	public void createSubProfileNodes(DefaultMutableTreeNode top) {
		AttributeList<RelationShipType> relationShipTypes=this.theHandler.getAccount().getRelationShipTypes();
		for(RelationShipType r: relationShipTypes) {
			DefaultMutableTreeNode subProfile=null;
			SubProfile sp=null;
			for(SubProfile s: theHandler.getAccount().getSubProfiles()) {
				if(s.getRelationShipTypes()==null) continue;
				if(s.getRelation().getName().equals(r.getName()))  {
					sp=s;
					break;
				}
			}
			subProfile= new DefaultMutableTreeNode(new AccountOption(r.getName(),new SubProfileForm(this.theHandler,sp,r)));
			top.add(subProfile);
		}
	}
}
