// Stand-in for the server (the real one is not to be had): the log interface of a LogFile. The file is
// plain text, one record a line, oldest first, its fields split by tabs: time (yyyy-MM-dd HH:mm:ss),
// severity, source, message, details. A page is a range of records counted back from the newest.
package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

class LogFileReader {
	private static final String[] FIELDS = { "Time", "Severity", "Source", "Message", "Details" };

	/**
	 * Minor 1: the newest Count records. Minor 2: the Count records older than the cookie's page, or
	 * the -Count newer ones when Count is negative. The reply lists them oldest first.
	 */
	static void read(File file, int minor, PropertySet input, PropertySet reply) throws XError {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath());
		} catch (IOException e) {
			throw new XError(Server.UNREADABLE, "cannot read " + file + ": " + e);
		}
		lines.removeIf(String::isBlank);
		String version = file.length() + "." + file.lastModified();
		int total = lines.size();
		int count = ((Int32) input.getProperty("Count").getValue()).intValue();
		int from = 0, to = Math.min(count, total);
		if (minor == 2) {
			PropertySet cookie = (PropertySet) input.getProperty("Cookie").getValue();
			if (!version.equals(cookie.getProperty("Version").getValue()))
				throw new XError(Server.STALE_COOKIE, file.getName() + " has changed");
			from = ((Uint32) cookie.getProperty("From").getValue()).intValue();
			to = ((Uint32) cookie.getProperty("To").getValue()).intValue();
			if (count > 0 && to < total) {
				from = to;
				to = Math.min(total, to + count);
			} else if (count < 0 && from > 0) {
				to = from;
				from = Math.max(0, from + count);
			} else {
				count = 0;
			}
		} else if (minor != 1) {
			throw new XError(Server.INVALID, "no log operation " + minor);
		}
		Vector records = new Vector();
		for (int i = total - to; count != 0 && i < total - from; i++)
			records.add(record(lines.get(i)));
		PropertySet cookie = new PropertySet();
		ServerObject.put(cookie, "From", Server.UINT32, new Uint32(from));
		ServerObject.put(cookie, "To", Server.UINT32, new Uint32(to));
		ServerObject.put(cookie, "Version", Server.STRING, version);
		ServerObject.put(reply, "Count", Server.INT32, new Int32(records.size()));
		ServerObject.put(reply, "LogRecords", Server.VECTOR, records);
		ServerObject.put(reply, "EndOfRecords", Server.UINT32,
				new Uint32((from == 0 ? 1 : 0) | (to >= total ? 2 : 0)));
		ServerObject.put(reply, "Cookie", Server.SET, cookie);
	}

	private static PropertySet record(String line) {
		String[] values = line.split("\t");
		PropertySet record = new PropertySet();
		for (int i = 0; i < values.length && i < FIELDS.length; i++) {
			Object value = values[i];
			int type = Server.STRING;
			try {
				if (i == 0) {
					value = new TimeTicks(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(values[i]).getTime());
					type = Server.TIME;
				}
			} catch (java.text.ParseException e) {
				// a time the server cannot read is sent as it stands
			}
			ServerObject.put(record, FIELDS[i], type, value);
		}
		return record;
	}
}
