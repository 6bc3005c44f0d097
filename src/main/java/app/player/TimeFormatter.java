/*
 * Formats millisecond durations as clock-style strings and turns millisecond positions into whole
 * percentages for playback.
 */
package app.player;

import app.common.util.helper.ToStringHelper;

public class TimeFormatter
{
	public String formatDuration(long duration)
	{
	    // For example, 3,725,000 ms splits into 1 hour, 2 minutes and 5 seconds.
	    int hours = (int) (duration / (1000 * 60 * 60));
	    int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
	    int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

	    String formattedTime = "";

	    if (hours > 0)
	    {
	        formattedTime = ToStringHelper.withSuffix(hours, ":");
	    }

	    // Minutes get a leading zero only when an hour field comes before them. Seconds are always
	    // padded to two digits.
	    formattedTime += (hours > 0 && minutes < 10 ? "0" : "") + String.valueOf(minutes) + ":";
	    formattedTime += seconds < 10 ? ToStringHelper.withPrefix("0", seconds) : ToStringHelper.withPrefix("", seconds);

	    return formattedTime;
	}

	public int calculatePercent(long currentSeconds, long totalDurationSeconds)
	{
	    Double percentDuration = 0.0;

	    // Both values are cut to whole seconds first, so 1,500 of 3,000 ms gives 1 of 3 seconds,
	    // which is 33 percent. A total under 1,000 ms becomes 0, and the result is then 0 or
	    // Integer.MAX_VALUE.
	    currentSeconds = (int) (currentSeconds / 1000);
	    totalDurationSeconds = (int) (totalDurationSeconds / 1000);

	    percentDuration = ((double) currentSeconds / totalDurationSeconds) * 100;

	    return percentDuration.intValue();
	}


}
