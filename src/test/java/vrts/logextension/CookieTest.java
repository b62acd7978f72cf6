/*
 * Runs one paging scenario through two front ends, EventFetch and LogViewAction, each wrapped as a
 * Pager over a FakeData that replays queued replies: a first page carrying a cookie, a
 * stale-cookie error, a fresh latest page, then another error. The test checks that the next
 * request sends the kept cookie back. It checks that the stale error raises the resynch dialog and
 * a latest request. It checks that any other error raises the failure dialog, yields a null page,
 * and turns the following call into a latest request.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static vrts.logextension.FakeData.set;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;

/** The paging cookie of EventFetch and of LogViewAction: kept, resynced when stale, dropped on errors. */
class CookieTest {
	/**
	 * Gives both paging APIs one shape, so a single parameterized test drives either.
	 */
	interface Pager {
		PropertySet latest();

		PropertySet next();
	}

	static Stream<Arguments> pagers() {
		Function<IData, Pager> fetch = log -> {
			EventFetch f = new EventFetch(log);
			return new Pager() {
				public PropertySet latest() {
					return f.getLatestData();
				}

				public PropertySet next() {
					return f.getNextData();
				}
			};
		};
		Function<IData, Pager> action = log -> new Pager() {
			public PropertySet latest() {
				return LogViewAction.getInstance().getLatestData(log);
			}

			public PropertySet next() {
				// 25 is the Count the test also expects EventFetch to send on its own, so one
				// assertion covers both pagers.
				return LogViewAction.getInstance().getNextData(log, 25);
			}
		};
		return Stream.of(Arguments.of("EventFetch", fetch), Arguments.of("LogViewAction", action));
	}

	/**
	 * Reads the Count sent with the given operation, numbered in the order FakeData received them.
	 */
	static int count(FakeData log, int operation) {
		return ((Int32) log.input(operation).getProperty("Count").getValue()).intValue();
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("pagers")
	void theCookieIsKeptResyncedWhenStaleAndDroppedOnOtherErrors(String name,
			Function<IData, Pager> make) {
		FakeData log = new FakeData(new PropertySet());
		Pager pager = make.apply(log);
		PropertySet cookie = set("Page", 8, "1");
		PropertySet newest = set("Count", 2, new Int32(0));
		// One reply is used per operation: op 0 (latest) gets the cookie, op 1 (next) the
		// stale-cookie error, op 2 (the resync latest) newest, and op 3 (next) the broken error;
		// op 4 finds the queue empty, so FakeData answers with an empty set.
		log.replies.add(set("Cookie", 10, cookie));
		log.replies.add(new XError(EventFetch.INVALID_COOKIE_ERROR, "stale"));
		log.replies.add(newest);
		log.replies.add(new XError(1, "broken"));
		pager.latest();
		// next runs off the test thread because the resynch dialog is modal and blocks until
		// Gui.answer presses OK.
		CompletableFuture<PropertySet> resynced = CompletableFuture.supplyAsync(pager::next);
		Gui.answer(LogExtensionUtility.getString("TITLE.COOKIE_RESYNCH"), "OK");
		assertSame(newest, resynced.join());
		assertSame(cookie, log.input(1).getProperty("Cookie").getValue());
		assertEquals(25, count(log, 1));
		assertEquals(EventFetch.MINOR_CODE_LATEST, log.operations.get(2).getMinorCode());

		CompletableFuture<PropertySet> failed = CompletableFuture.supplyAsync(pager::next);
		Gui.answer(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), "OK");
		// An error other than the stale cookie is expected to give null once its dialog is closed.
		assertNull(failed.join());
		pager.next();
		// The failed call is expected to drop the cookie, so this next goes out as a latest
		// request.
		assertEquals(EventFetch.MINOR_CODE_LATEST, log.operations.get(4).getMinorCode());
	}
}
