/*
 * The caller of an Alarm: it is called once every period of the alarm.
 */
package nrio;

public interface AlarmCaller {
	/** the alarm name fired for the n-th time */
	public void setAlarmSpike(String name, int n);
}
