// Stand-in for the console's API (the real one is not to be had): a point in time.
package vrts.ob.ci.lang.dom;

import java.util.Date;

public class TimeTicks {
	private final long millis;

	public TimeTicks(long millis) {
		this.millis = millis;
	}

	public Date getTime() {
		return new Date(millis);
	}
}
