/*
 * Builds an editor panel that lists every file transfer connection of the handler's account. Each
 * connection appears as a sub-form with a "-" button beside it, and a top row holds a "+" button.
 * Protocol and port changes go straight into the connection objects, so save only asks the
 * application to persist the account, and undoChanges hands back to the handler. Adding a
 * connection inserts one row into the current builder, while removing one rebuilds the whole panel
 * through setContents. getForm must run first, because it builds the panel and loads the
 * connection list that the buttons work on.
 */
package de.galnoza.helloWorld.testGui.account.configuration;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.view.profile.widgets.AttributeEditor;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FileTransferConnection;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.util.protocols.FileTransferProtocol;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;

public class FileTransferDataDialog extends DefaultEditor {

    
    private static final int textFieldSize = 30;
    private boolean isInitialized = false;
    /**
     * Taken from the account configuration on each setContents call; addConnection and
     * removeConnection change this list.
     */
    private AttributeList<FileTransferConnection> connections;
    private JComboBox protocol;
    /**
     * Shared by setContents and addConnection to address cells of the outer builder by row and
     * column.
     */
    private CellConstraints cc = new CellConstraints();


    public FileTransferDataDialog(AccountEditorHandler handler) {
        super(handler);
    }



    public void setContents() {

        // Re-read on every rebuild, so the rows follow the configuration's current list.
        connections = handler.getAccount().getConfiguration().getFileTransferConncetions();

        FormLayout layout = new FormLayout(" 40px,500px");
        builder = new DefaultFormBuilder(layout);
        
        builder.getPanel().setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("file transfer connection"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        // Top row with an empty label as filler in the first column and the add button in the
        // second.
        builder.append(new JLabel(), getAddButton());
        
        
        
        for (FileTransferConnection f : connections) {

            // Inserting at getRowCount()-1 puts the new row just before the last one, which stays
            // last; the count then grows by one, so getRowCount()-2 addresses the new row. With 3
            // rows, the insert is at 2, the count becomes 4, and 4-2 = 2.
            builder.getLayout().insertRow(builder.getRowCount() - 1, builder.getDefaultRowSpec());
            builder.add(getRemoveButton(f), cc.rc(builder.getRowCount() - 2, 1));
            builder.add(getFileTranserConnectionForm(f), cc.rc(builder.getRowCount() - 2, 2));
        }
        
        // The old builder panel is dropped before the new one is added, so repeated calls do not
        // stack panels.
        formPanel.removeAll();
        formPanel.add(builder.getPanel());
        toolBar.revalidate();
        formPanel.revalidate();

    }

    @Override
    public JPanel getForm(Account account) {
        // Builds only on the first request; later calls return the same panel in whatever state
        // the buttons have left it.
        if (!isInitialized) {
            setContents();
            isInitialized = true;
        }
        
        return this;

    }

    @Override
    public void save() {
        // The protocol listener has already written protocol and port into each connection, so
        // saving only asks the application to persist the account.
        Application.getInstance(HelloWorldApp.class).saveAccount();
    }

    @Override
    public void undoChanges() {
        handler.undoChanges();
    }

    private JPanel getFileTranserConnectionForm(final FileTransferConnection conn) {

        // Four columns: a 10px gap, right-aligned labels, a 10px gap, then 300px fields; the
        // leading offset of 1 makes append start after the first gap.
        FormLayout layout = new FormLayout(" 10px,right:pref:grow, 10px,300px");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.setLeadingColumnOffset(1);

        builder.getPanel();
        builder.getPanel().setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("file transfer connection"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        builder.appendSeparator("connection");

        protocol = new JComboBox();
        for (int i = 0; i < FileTransferProtocol.values().length; i++)
            protocol.addItem(FileTransferProtocol.values()[i]);
        // Selects the connection's stored protocol; when that matches no item, the first enum
        // value is chosen instead.
        protocol.setSelectedItem(conn.getProtocol());
        if (protocol.getSelectedIndex() < 0)
            protocol.setSelectedIndex(0);
        builder.append(new JLabel("protocol"), protocol);

        // each connection form keeps its own combo box; the field only holds the newest one
        final JComboBox box = protocol;

        final AttributeEditor host = new AttributeEditor(conn.getHost(), "host", textFieldSize);
        builder.append(host.getLabel(), host.getTextField());

        final AttributeEditor port = new AttributeEditor(conn.getPort(), "port", textFieldSize);
        // An empty port is filled with the FTP standard port and written back to the connection,
        // so the field and the model agree from the start.
        if (port.getTextField().getText().equals("")) {
            port.getTextField().setText(new Integer(FileTransferProtocol.FTP.standardPort()).toString());
            conn.getPort().setValue(port.getTextField().getText());
        }
        // Registered only after the initial selection, so building the form does not fire it and
        // overwrite a stored port. Items were added in values() order, so the selected index maps
        // straight to the enum constant. Any change of protocol replaces the port with that
        // protocol's standard port, in the model and in the field alike.
        protocol.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                conn.setProtocol(FileTransferProtocol.values()[box.getSelectedIndex()]);
                conn.getPort().setValue(new Integer(FileTransferProtocol.values()[box.getSelectedIndex()].standardPort()).toString());

                port.getTextField().setText(new Integer(FileTransferProtocol.values()[box.getSelectedIndex()].standardPort()).toString());

            }
        });
        builder.append(port.getLabel(), port.getTextField());

        final AttributeEditor username = new AttributeEditor(conn.getUsername(), "username", textFieldSize);
        builder.append(username.getLabel(), username.getTextField());

        final AttributeEditor password = new AttributeEditor(conn.getPassword(), "password", textFieldSize);
        builder.append(password.getLabel(), password.getPasswordField());

        return builder.getPanel();

    }


    /**
     * Finds the entry by identity rather than equals, removes it from the underlying attribute
     * list, and then rebuilds the whole panel. Any exception is only printed.
     */
    private void removeConnection(FileTransferConnection f) {

        try {
            FileTransferConnection del = null;
            for (FileTransferConnection c : connections) {

                if (c == f)
                    del = c;

            }
            connections.getAttributes().remove(del);

            repaintAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the panel and rebuilds it through setContents, then repaints so the removed rows
     * disappear at once.
     */
    private void repaintAll() {
        formPanel.removeAll();
        setContents();

        formPanel.revalidate();
        formPanel.repaint();
    }


    /**
     * Adds a fresh connection to the list and inserts one row into the existing builder with the
     * same row arithmetic as setContents, instead of rebuilding. The layout and revalidate calls
     * that follow make the new row show.
     */
    private void addConnection() {
        FileTransferConnection f = new FileTransferConnection();

        connections.add(f);

        builder.getLayout().insertRow(builder.getRowCount() - 1, builder.getDefaultRowSpec());
        builder.add(getRemoveButton(f), cc.rc(builder.getRowCount() - 2, 1));
        builder.add(getFileTranserConnectionForm(f), cc.rc(builder.getRowCount() - 2, 2));

        builder.getPanel().doLayout();
        builder.getPanel().revalidate();
        formPanel.doLayout();
        formPanel.revalidate();

    }

    private JButton getAddButton() {
        JButton add = new JButton("+");
        add.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                FileTransferDataDialog.this.addConnection();
            }
        });
        return add;
    }


    /**
     * Each button captures its own connection, so a click removes that entry no matter what has
     * been added or removed since.
     */
    private JButton getRemoveButton(final FileTransferConnection f) {

        JButton remove = new JButton("-");

        remove.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                FileTransferDataDialog.this.removeConnection(f);
            }
        });

        return remove;

    }

}
