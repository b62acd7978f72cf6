/*
 * Feeds EventReader one canned page per operation through FakeData and checks the table it builds.
 * Rows are expected in reverse order of the records in a page, with each cell shown according to
 * the class of its value. The start and end flags are expected to follow the EndOfRecords value of
 * the last page that had records.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vrts.logextension.FakeData.set;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.core.Environment;

class EventReaderTest {
	/**
	 * Builds a page whose Count equals the number of records given and whose EndOfRecords holds
	 * the flags.
	 */
	static PropertySet reply(int flags, PropertySet... records) {
		return set("Count", 2, new Int32(records.length), "LogRecords", 12, new Vector(List.of(records)),
				"EndOfRecords", 3, new Uint32(flags));
	}

	@Test
	void rowsAreNewestFirstWithValuesShownByTheirType() {
		FakeData log = new FakeData(new PropertySet());
		Date time = new Date(1_700_000_000_000L);
		PropertySet older = set("Plain", 8, "older");
		PropertySet newer = set("Time", 65541, new TimeTicks(time.getTime()), "Text", 16, new I18N("text"),
				"Format", 17, new I18NFormattedString(new I18N("{0} of {1}"), new Object[] { "1", "2" }), "Plain", 8,
				"newer");
		log.replies.add(reply(1, older, newer));
		// None is a key no record has; its cell is expected to show the localized LABEL.UNKNOWN
		// text.
		EventReader reader = new EventReader(log, new ArrayList(List.of("Time", "Text", "Format", "Plain", "None")));
		String unknown = LogExtensionUtility.getString("LABEL.UNKNOWN");
		// Time values are expected in the short date, long time format of the current locale, so
		// the expected text is built the same way rather than written out.
		String shown = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG,
				Environment.getCurrentLocale()).format(time);
		// Row 0 is the newer record even though it came second in the page.
		assertArrayEquals(new Object[] { shown, "text", "1 of 2", "newer", unknown }, (Object[]) reader.getTable().get(0));
		assertEquals("older", ((Object[]) reader.getTable().get(1))[3]);
		assertTrue(reader.isStartOfEvent());
		assertFalse(reader.isEndOfEvent());
	}

	@Test
	void aPageWithNoRecordsKeepsTheRowsAndFlags() {
		FakeData log = new FakeData(new PropertySet());
		log.replies.add(reply(2, set("Plain", 8, "only")));
		// The second page is empty with flags 3; after fireOperation reads it, the reader is
		// expected to keep the one row and the flags of the first page (flags 2: not start, end).
		log.replies.add(reply(3));
		EventReader reader = new EventReader(log, new ArrayList(List.of("Plain")));
		reader.fireOperation(EventReader.NEXT_FLAG);
		assertEquals(1, reader.getTable().size());
		assertFalse(reader.isStartOfEvent());
		assertTrue(reader.isEndOfEvent());
	}
}
