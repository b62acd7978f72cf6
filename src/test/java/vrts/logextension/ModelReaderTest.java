/*
 * Builds a view description whose entries are column property sets and checks how ModelReader
 * orders the columns by DetailPositionNo and splits them into basic and advanced lists by
 * PropertyFlag. In the expected result, A and B appear only in the basic list, C only in the
 * advanced list, D in both and E in neither.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static vrts.logextension.FakeData.set;

import java.util.List;

import org.junit.jupiter.api.Test;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;

class ModelReaderTest {
	/**
	 * DisplayName is left out when name is null, and DetailPositionNo is left out when detail is
	 * negative.
	 */
	static PropertySet column(Object name, int nameType, long flag, long detail) {
		PropertySet c = set("PropertyFlag", 3, new Uint32(flag));
		if (name != null)
			FakeData.put(c, "DisplayName", nameType, name);
		if (detail >= 0)
			FakeData.put(c, "DetailPositionNo", 3, new Uint32(detail));
		return c;
	}

	@Test
	void columnsFollowTheirDetailPositionAndSplitIntoBasicAndMultiLine() {
		// A and B swap by position; C has none and D's is out of range, so both keep their index.
		PropertySet view = set("A", 10, column(new I18N("Aa"), 16, 0x1, 1), "B", 10, column("Bb", 8, 0x1, 0),
				"C", 10, column(null, 8, 0x20000, -1), "D", 10, column("Dd", 8, 0x20001, 9), "E", 10,
				column("Ee", 8, 0x10000, 4), "Skipped", 8, "not a column");
		// E's position 4 equals its index, so it stays last; Skipped is not a property set and is
		// expected to be ignored. A's I18N name reads as Aa, and C, which has no name, is expected
		// to show LABEL.UNKNOWN.
		ModelReader reader = new ModelReader(new FakeData(new PropertySet()), view);
		assertEquals(List.of("B", "A", "C", "D", "E"), reader.getTotalPropList(ModelReader.PROPERTY_NAME));
		assertEquals(List.of("Bb", "Aa", "Dd"), reader.getBasePropList(ModelReader.DISPLAY_NAME));
		assertEquals(List.of(LogExtensionUtility.getString("LABEL.UNKNOWN"), "Dd"),
				reader.getAdvancePropList(ModelReader.DISPLAY_NAME));
	}
}
