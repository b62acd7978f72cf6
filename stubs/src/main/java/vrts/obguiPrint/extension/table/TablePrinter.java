// Stand-in for the console's API (the real one is not to be had): prints a table, its title above its
// header and rows on each page, in the page format chosen in Page Setup.
package vrts.obguiPrint.extension.table;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TablePrinter implements Pageable, Printable {
	private JTable table;
	private String title = "";
	private PageFormat format = new PageFormat();

	public void setTable(JTable table) {
		this.table = table;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Pageable getPrintDocument() {
		return this;
	}

	public ActionListener getPageSetupActionListener() {
		return e -> format = PrinterJob.getPrinterJob().pageDialog(format);
	}

	/** Rows that fit on a page below the title and the header, each a line of the table's font. */
	private int rowsPerPage() {
		int line = table.getFontMetrics(table.getFont()).getHeight();
		return Math.max(1, (int) format.getImageableHeight() / line - 3);
	}

	public int getNumberOfPages() {
		return Math.max(1, (table.getRowCount() + rowsPerPage() - 1) / rowsPerPage());
	}

	public PageFormat getPageFormat(int page) {
		return format;
	}

	public Printable getPrintable(int page) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if (page >= getNumberOfPages())
			return NO_SUCH_PAGE;
		g.setFont(table.getFont());
		int line = g.getFontMetrics().getHeight();
		int x0 = (int) pf.getImageableX(), y = (int) pf.getImageableY() + line;
		g.drawString(title, x0, y);
		y += 2 * line;
		TableColumnModel columns = table.getColumnModel();
		int first = page * rowsPerPage(), last = Math.min(table.getRowCount(), first + rowsPerPage());
		for (int row = first - 1; row < last; row++, y += line) {
			int x = x0;
			for (int c = 0; c < columns.getColumnCount(); c++) {
				Object v = row < first ? columns.getColumn(c).getHeaderValue() : table.getValueAt(row, c);
				g.drawString(String.valueOf(v), x, y);
				x += columns.getColumn(c).getWidth();
			}
		}
		return PAGE_EXISTS;
	}
}
