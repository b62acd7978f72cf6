// Stand-in for the console program (the real one is not to be had): it builds the stand-in server from
// the log files given (by default the samples in stubs/logs), loads LogEntryPoint and does the host's
// part: the tree of the server's objects, their views and popup menus, File > Print, Page Setup and Exit,
// View > Refresh.
package stub.console;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import stub.server.Server;
import vrts.logextension.LogEntryPoint;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.obguiPrint.extension.IPrintable;

public class Console {
	private final LogEntryPoint extension = new LogEntryPoint();
	private final JFrame frame = new JFrame();
	private final JPanel viewPane = new JPanel(new BorderLayout());
	private final JMenuItem print = new JMenuItem("Print..."), pageSetup = new JMenuItem("Page Setup...");
	private IView shown;

	public static void main(String[] args) {
		String[] names = args.length > 0 ? args : new String[] { "stubs/logs/tasks.log", "stubs/logs/tasks.1.log" };
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++)
			files[i] = new File(names[i]);
		SwingUtilities.invokeLater(() -> new Console(new Server(files)));
	}

	Console(Server server) {
		frame.setTitle("Console - " + server.getServerName());
		Environment.setParentFrame(frame);
		extension.init(new Environment());
		JTree tree = new JTree();
		try {
			tree = new JTree(node(server.root));
		} catch (XError e) {
			XErrorHelper.processXError("The server's objects could not be read.", e);
		}
		tree.setCellRenderer(new Renderer());
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addTreeSelectionListener(e -> select(data(e.getPath())));
		tree.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				JTree t = (JTree) e.getSource();
				TreePath path = t.getPathForLocation(e.getX(), e.getY());
				if (!SwingUtilities.isRightMouseButton(e) || path == null)
					return;
				t.setSelectionPath(path);
				IMenuCustomizer menu = extension.getMenuHandler(data(path));
				JPopupMenu popup = new JPopupMenu();
				if (menu != null)
					menu.updatePopupMenu(data(path), popup);
				if (popup.getComponentCount() > 0)
					popup.show(t, e.getX(), e.getY());
			}
		});
		frame.setJMenuBar(menuBar());
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewPane);
		split.setDividerLocation(200);
		frame.getContentPane().add(split);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		frame.setSize(1000, 600);
		frame.setVisible(true);
	}

	/** The object's node with its children, as the extension leaves them. */
	private DefaultMutableTreeNode node(IData obj) throws XError {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj);
		Vector children = obj.getParentContainer().getObjects(obj.getChildren(null));
		extension.updateChildVector(obj, children);
		for (Object child : children)
			node.add(node((IData) child));
		return node;
	}

	private static IData data(TreePath path) {
		return (IData) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
	}

	/** Shows the large view of the object: the console's table unless the extension puts its own. */
	private void select(IData obj) {
		ViewStore store = new ViewStore();
		try {
			store.add(new ISISTableView(obj));
		} catch (XError e) {
			XErrorHelper.processXError("The object's children could not be read.", e);
		}
		extension.updateViews(obj, store);
		IView large = null;
		for (Enumeration e = store.getViews(); e.hasMoreElements();) {
			IView view = (IView) e.nextElement();
			ICustomize customizer = view instanceof ISISTableView ? extension.getViewCustomizerHandler(view) : null;
			if (customizer != null)
				customizer.update(obj, view);
			if (large == null && view.getLocationPreference() == 1)
				large = view;
		}
		shown = large;
		viewPane.removeAll();
		if (large != null)
			viewPane.add(large.getViewComponent());
		viewPane.revalidate();
		viewPane.repaint();
		print.setEnabled(shown instanceof IPrintable && ((IPrintable) shown).enablePrint());
		pageSetup.setEnabled(shown instanceof IPrintable && ((IPrintable) shown).enablePageSetup());
	}

	private JMenuBar menuBar() {
		JMenu file = new JMenu("File");
		file.setMnemonic('F');
		print.addActionListener(e -> print());
		pageSetup.addActionListener(e -> ((IPrintable) shown).getPageSetupActionListener().actionPerformed(e));
		print.setEnabled(false);
		pageSetup.setEnabled(false);
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(e -> exit());
		file.add(print);
		file.add(pageSetup);
		file.addSeparator();
		file.add(exit);
		JMenu view = new JMenu("View");
		view.setMnemonic('V');
		JMenuItem refresh = new JMenuItem("Refresh");
		refresh.addActionListener(e -> EventInfrastructure.getEventInfrastructure().refresh());
		view.add(refresh);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		bar.add(view);
		return bar;
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(((IPrintable) shown).getPrintDocument());
		try {
			if (job.printDialog())
				job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void exit() {
		extension.shutdown();
		frame.dispose();
		System.exit(0);
	}

	/** Names, icons and tooltips of the tree's objects, from the extension where it gives them. */
	private class Renderer extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean focused) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focused);
			IData obj = (IData) ((DefaultMutableTreeNode) value).getUserObject();
			ICommon common = extension.getCommonHandler();
			String name = common.getName(obj);
			setText(name != null ? name : String.valueOf(obj.getProperty("Name").getValue()));
			IIcon icon = common.getIconHandler(obj);
			if (icon != null)
				setIcon(icon.getIcon());
			setToolTipText(common.getToolTip(obj));
			return this;
		}
	}
}
